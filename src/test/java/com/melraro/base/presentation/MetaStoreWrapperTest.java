/*
 * Checks how MetaStoreWrapper reads view preferences. Each getter tries the view's own folder
 * first, falls back to the bean's admin folder, and gives null when neither holds the name. The
 * constructor puts the admin folder into a PortalBean and gives the view its own folder, and the
 * tests fill both folders through these shared references. JUnit builds a new instance for each
 * test, so every test starts with empty folders.
 */
package com.melraro.base.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.epicentric.metastore.MetaStoreDocument;
import com.epicentric.metastore.MetaStoreFolder;
import com.epicentric.portalbeans.PortalBean;
import com.epicentric.portalbeans.PortalPageContext;

import java.util.Date;

import org.junit.Test;

public class MetaStoreWrapperTest {

	private final MetaStoreFolder folder = new MetaStoreFolder();
	private final MetaStoreFolder adminFolder = new MetaStoreFolder();
	private final DataSourcesExample.DataSourcesView view;

	public MetaStoreWrapperTest() {
		final PortalBean portalBean = new PortalBean();
		portalBean.setAdminFolder(adminFolder);
		view = new DataSourcesExample.DataSourcesView(portalBean, new PortalPageContext());
		view.setFolder(folder);
	}

	@Test
	public void readsTheViewFolderFirstThenTheAdminFolder() {
		// The two dates differ, so the assertions can tell which folder answered.
		final Date viewDate = new Date(1000);
		final Date adminDate = new Date(2000);
		// "both" is in both folders, while "admin" is only in the admin folder, so each getter is
		// tried for both the override and the fallback.
		folder.putDocument("both", new MetaStoreDocument("view"));
		adminFolder.putDocument("both", new MetaStoreDocument("admin"));
		adminFolder.putDocument("admin", new MetaStoreDocument("admin"));
		folder.setProperty("string", "view");
		adminFolder.setProperty("string", "admin");
		adminFolder.setProperty("adminString", "admin");
		folder.setProperty("date", viewDate);
		adminFolder.setProperty("date", adminDate);
		adminFolder.setProperty("adminDate", adminDate);
		folder.setProperty("integer", Integer.valueOf(1));
		adminFolder.setProperty("integer", Integer.valueOf(2));
		adminFolder.setProperty("adminInteger", Integer.valueOf(2));
		// Both folders hold "both", and the view's value wins.
		assertEquals("view", MetaStoreWrapper.getObject("both", view));
		assertEquals("admin", MetaStoreWrapper.getObject("admin", view));
		// A name held in neither folder gives null, not an exception.
		assertNull(MetaStoreWrapper.getObject("none", view));
		assertEquals("view", MetaStoreWrapper.getString("string", view));
		assertEquals("admin", MetaStoreWrapper.getString("adminString", view));
		assertNull(MetaStoreWrapper.getString("none", view));
		assertEquals(viewDate, MetaStoreWrapper.getDate("date", view));
		assertEquals(adminDate, MetaStoreWrapper.getDate("adminDate", view));
		assertNull(MetaStoreWrapper.getDate("none", view));
		// The Integer values 1 and 2 show which folder answered, in the same way as the two dates.
		assertEquals(Integer.valueOf(1), MetaStoreWrapper.getInteger("integer", view));
		assertEquals(Integer.valueOf(2), MetaStoreWrapper.getInteger("adminInteger", view));
		assertNull(MetaStoreWrapper.getInteger("none", view));
		// a view without a folder of its own reads the admin folder
		view.setFolder(null);
		assertEquals("admin", MetaStoreWrapper.getString("string", view));
	}

	@Test
	public void getBooleanTurnsZeroIntoTrueAndOtherIntegersIntoFalse() {
		// Zero sits in the view folder and one sits only in the admin folder, so the conversion is
		// checked on both lookup paths.
		folder.setProperty("zero", Integer.valueOf(0));
		adminFolder.setProperty("one", Integer.valueOf(1));
		assertEquals(Boolean.TRUE, MetaStoreWrapper.getBoolean("zero", view));
		assertEquals(Boolean.FALSE, MetaStoreWrapper.getBoolean("one", view));
		assertNull(MetaStoreWrapper.getBoolean("none", view));
	}
}
