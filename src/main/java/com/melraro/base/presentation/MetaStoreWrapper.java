/*
 * Looks up a named setting for a portal bean view in two places, first the view's own folder and
 * then the bean's admin folder, and returns the first non-null value found. Each getter repeats
 * this two-step fallback with a different folder accessor, and getBoolean reuses getInteger, so
 * every getter returns null only when neither folder gives a value.
 */
package com.melraro.base.presentation;

import com.epicentric.metastore.MetaStoreDocument;
import com.epicentric.metastore.MetaStoreFolder;
import com.epicentric.portalbeans.PortalBeanView;

import java.util.Date;

public class MetaStoreWrapper {
	
	/**
	 * Reads the document stored under the property name and returns its object; a folder with no
	 * such document is treated the same as a missing folder.
	 */
	public static Object getObject(String property,PortalBeanView view) {
		Object object = null;
		MetaStoreFolder folder = view.getFolder();
		MetaStoreDocument document = null;
        if (folder!=null) {
            document = folder.getDocument(property);
            if (document!=null) {
            	object = document.getObject();
            }	
        }
        // A value from the view folder wins, so the bean's admin folder is only fetched when the
        // view folder gives nothing.
        if(object!=null) return object;
        
        // Also check global admin folder
        folder = view.getBean().getAdminFolder();
        if (folder!=null) {
            document = folder.getDocument(property);
	        if (document!=null) {
	          	object = document.getObject();
	        }	
        }
        return object;		
	}
	
	public static Date getDate(String property,PortalBeanView view) {
		Date date = null;
		MetaStoreFolder folder = view.getFolder();
        if (folder!=null) {
        	date = folder.getDateProperty(property);
        }
        if(date!=null) return date;
        
        // Also check global admin folder
        folder = view.getBean().getAdminFolder();
        if (folder!=null) {
        	date = folder.getDateProperty(property);
        }
        return date;		
	}
	
	public static String getString(String property,PortalBeanView view) {
		String string = null;
		MetaStoreFolder folder = view.getFolder();
        if (folder!=null) {
        	string = folder.getStringProperty(property);
        }
        if(string!=null) return string;
        
        // Also check global admin folder
        folder = view.getBean().getAdminFolder();
        if (folder!=null) {
        	string = folder.getStringProperty(property);
        }
        return string;		
	}

	public static Integer getInteger(String property,PortalBeanView view) {
		Integer integer = null;
		MetaStoreFolder folder = view.getFolder();
        if (folder!=null) {
        	integer = folder.getIntegerProperty(property);
        }
        if(integer!=null) return integer;
        
        // Also check global admin folder
    	folder = view.getBean().getAdminFolder();
        if (folder!=null) {
        	integer = folder.getIntegerProperty(property);
        }
        return integer;		
	}
	
	public static Boolean getBoolean(String property,PortalBeanView view) {
		Boolean bool = null;		
		Integer integer= MetaStoreWrapper.getInteger(property,view);
		// Converts through getInteger, so it uses the same folder order; an integer of 0 becomes
		// TRUE and any other value FALSE.
		if(integer!=null) bool = integer.intValue() == 0 ? Boolean.TRUE: Boolean.FALSE;
		return bool;		
	}		
}
