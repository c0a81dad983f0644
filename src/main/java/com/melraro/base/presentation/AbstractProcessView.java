package com.melraro.base.presentation;

import com.epicentric.portalbeans.GenericBeanView;
import com.epicentric.portalbeans.PortalBean;
import com.epicentric.portalbeans.PortalPageContext;

/**
 * Base for portal bean views that start a page and then render it. Subclasses supply pageStart and
 * serviceHTML.
 */
public abstract class AbstractProcessView 
	extends GenericBeanView
{
	/*
	 *  ================================================================
	 *  Constants
	 *  ==============================================================*
	 */
	public static final String TASK_SAVE = "TASK_SAVE";
	/**
	 * Task names are compared as plain strings, so the values must match what the requests send.
	 */
	public static final String TASK_CANCEL = "TASK_CANCEL";
	public static final String TASK_FILTER = "TASK_FILTER";
	public static final String TASK_FORCE_DEFAULT = "TASK_FORCE_DEFAULT";

	
	/*
	 *  ================================================================
	 *  Constructor
	 *  ==============================================================*
	 */
	

	/**
	 * Primary constructor
	 * @param portalBean
	 * @param portalPageContext
	 */
	public AbstractProcessView(PortalBean portalBean, PortalPageContext portalPageContext)
	{
		// Hands the bean and page context to GenericBeanView without change.
		super(portalBean, portalPageContext);
	}


	/*
	 *  ================================================================
	 *  Service methods
	 *  ==============================================================*
	 */

	/**
	 * Typically this is where you launch a "default" data collection
	 * and state, based on portal settings. 
	 */
	public abstract void pageStart();


	/**
	 * Render or update rendered appearance 
	 */
	public abstract void serviceHTML();

}
