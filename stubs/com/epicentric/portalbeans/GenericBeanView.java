package com.epicentric.portalbeans;

import com.epicentric.metastore.MetaStoreFolder;

/**
 * Stand-in for the portal server's GenericBeanView, which can't be had here. The portal gives the
 * view its folder through setFolder.
 */
public class GenericBeanView implements PortalBeanView {

	private final PortalBean portalBean;
	private MetaStoreFolder folder;

	public GenericBeanView(final PortalBean portalBean, final PortalPageContext portalPageContext) {
		this.portalBean = portalBean;
	}

	public MetaStoreFolder getFolder() {
		return folder;
	}

	public void setFolder(final MetaStoreFolder folder) {
		this.folder = folder;
	}

	public PortalBean getBean() {
		return portalBean;
	}
}
