package com.epicentric.portalbeans;

import com.epicentric.metastore.MetaStoreFolder;

/**
 * Stand-in for the portal server's PortalBean, which can't be had here. The portal gives the bean
 * its admin folder through setAdminFolder.
 */
public class PortalBean {

	private MetaStoreFolder adminFolder;

	public MetaStoreFolder getAdminFolder() {
		return adminFolder;
	}

	public void setAdminFolder(final MetaStoreFolder adminFolder) {
		this.adminFolder = adminFolder;
	}
}
