package com.epicentric.metastore;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the portal server's MetaStoreFolder, which can't be had here: a folder of named
 * documents and properties. Each getter gives null where the folder holds nothing under the name.
 */
public class MetaStoreFolder {

	private final Map documents = new HashMap();
	private final Map properties = new HashMap();

	public MetaStoreDocument getDocument(final String name) {
		return (MetaStoreDocument) documents.get(name);
	}

	public void putDocument(final String name, final MetaStoreDocument document) {
		documents.put(name, document);
	}

	public String getStringProperty(final String name) {
		return (String) properties.get(name);
	}

	public Integer getIntegerProperty(final String name) {
		return (Integer) properties.get(name);
	}

	public Date getDateProperty(final String name) {
		return (Date) properties.get(name);
	}

	public void setProperty(final String name, final Object value) {
		properties.put(name, value);
	}
}
