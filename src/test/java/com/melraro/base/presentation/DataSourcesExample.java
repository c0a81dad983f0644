package com.melraro.base.presentation;

import com.epicentric.metastore.MetaStoreDocument;
import com.epicentric.metastore.MetaStoreFolder;
import com.epicentric.portalbeans.PortalBean;
import com.epicentric.portalbeans.PortalPageContext;
import com.melraro.base.common.HMSDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Example of a portal bean view built on AbstractProcessView. Its main does the portal's part: it
 * gives the bean an admin folder holding the data sources and the view a folder of its own, then
 * starts and renders the view.
 */
public class DataSourcesExample {

	/**
	 * A view that reads the data sources from its preferences and prints them.
	 */
	public static class DataSourcesView extends AbstractProcessView {

		/**
		 * Null until pageStart runs, and still null where neither folder holds the data sources
		 * document.
		 */
		private List dataSources;

		public DataSourcesView(PortalBean portalBean, PortalPageContext portalPageContext) {
			super(portalBean, portalPageContext);
		}

		public void pageStart() {
			// Looks in the view's own folder first, then in the bean's admin folder. main stores
			// the list only in the admin folder.
			dataSources = (List) MetaStoreWrapper.getObject(HMSPreference.META_STORE_DATA_SOURCES, this);
		}

		public void serviceHTML() {
			System.out.println("<table>");
			System.out.println("<tr><th>Facility</th><th>Name</th><th>Hospital library</th><th>Order library</th><th>Scheduling library</th></tr>");
			// The null check renders an empty table where no data sources are stored.
			for(int i = 0; dataSources != null && i < dataSources.size(); i++) {
				final HMSDataSource dataSource = (HMSDataSource) dataSources.get(i);
				System.out.println("<tr><td>" + dataSource.getFacility() + "</td><td>" + dataSource.getName() + "</td><td>" + dataSource.getHospitalLibrary() + "</td><td>" + dataSource.getOrderLibrary() + "</td><td>" + dataSource.getSchedulingLibrary() + "</td></tr>");
			}
			System.out.println("</table>");
		}
	}

	/**
	 * The three libraries share the given prefix: "NOR" gives NORHOS, NORORD and NORSCH.
	 */
	private static HMSDataSource dataSource(String facility, String name, String library) {
		final HMSDataSource dataSource = new HMSDataSource();
		dataSource.setFacility(facility);
		dataSource.setName(name);
		dataSource.setHospitalLibrary(library + "HOS");
		dataSource.setOrderLibrary(library + "ORD");
		dataSource.setSchedulingLibrary(library + "SCH");
		return dataSource;
	}

	public static void main(String[] args) {
		final List dataSources = new ArrayList();
		dataSources.add(dataSource("North", "jdbc/hmsNorth", "NOR"));
		dataSources.add(dataSource("South", "jdbc/hmsSouth", "SOU"));
		final MetaStoreFolder adminFolder = new MetaStoreFolder();
		adminFolder.putDocument(HMSPreference.META_STORE_DATA_SOURCES, new MetaStoreDocument(dataSources));
		final PortalBean portalBean = new PortalBean();
		portalBean.setAdminFolder(adminFolder);
		final DataSourcesView view = new DataSourcesView(portalBean, new PortalPageContext());
		// An empty folder of the view's own, so every lookup falls through to the admin folder.
		view.setFolder(new MetaStoreFolder());
		view.pageStart();
		view.serviceHTML();
	}
}
