package com.epicentric.portalbeans;

import com.epicentric.metastore.MetaStoreFolder;

/**
 * Stand-in for the portal server's PortalBeanView, which can't be had here: a view with its own
 * preference folder and the bean it belongs to.
 */
public interface PortalBeanView {

	public MetaStoreFolder getFolder();

	public PortalBean getBean();
}
