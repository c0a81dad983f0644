package com.epicentric.metastore;

/**
 * Stand-in for the portal server's MetaStoreDocument, which can't be had here: a document that
 * holds one object.
 */
public class MetaStoreDocument {

	private final Object object;

	public MetaStoreDocument(final Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}
}
