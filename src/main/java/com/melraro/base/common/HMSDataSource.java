package com.melraro.base.common;

import java.io.Serializable;

/**
 * Plain holder of one data source's names. No setter checks its value, so any field may be null or
 * empty.
 */
public class HMSDataSource extends AbstractPojo implements Serializable
{
	/**
	 * Fixed at 1 so serialized instances stay readable only while the field layout stays
	 * compatible; bump it on an incompatible change.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Facility
	 */
	private String facility;
	/**
	 * Facility - this is <i>not</i> the name of the datasource, as it were.
	 * @return
	 */
	public String getFacility()
	{
		// The facility is kept apart from the data source name returned by getName.
		return facility;
	}
	/**
	 * Facility - this is <i>not</i> the name of the datasource, as it were.
	 * @param facility
	 */
	public void setFacility(String facility)
	{
		this.facility = facility;
	}


	/**
	 * Datasource name.
	 */
	private String name;
	/**
	 * Datasource name.
	 * @return
	 */
	public String getName()
	{
		// The data source name, distinct from the facility.
		return name;
	}

	/**
	 * Set name
	 * @param name
	 */
	public void setName(String name)
	{
		this.name = name;
	}


	/**
	 * Hospital Library 
	 */
	private String hospitalLibrary;
	/**
	 * Hospital Library 
	 * @return
	 */
	public String getHospitalLibrary()
	{
		// Library names are stored exactly as given, with no trimming or case change.
		return hospitalLibrary;
	}

	/**
	 * Hospital Library 
	 * @param hospitalLibrary
	 */
	public void setHospitalLibrary(String hospitalLibrary)
	{
		this.hospitalLibrary = hospitalLibrary;
	}


	/**
	 * Order Library 
	 */
	private String orderLibrary;
	/**
	 * Order Library 
	 * @return
	 */
	public String getOrderLibrary()
	{
		return this.orderLibrary;
	}

	/**
	 * Order Library 
	 * @param orderLibrary
	 */
	public void setOrderLibrary(String orderLibrary)
	{
		this.orderLibrary = orderLibrary;
	}


	/**
	 * Scheduling Library 
	 */
	private String schedulingLibrary;
	/**
	 * Scheduling Library 
	 * @return
	 */
	public String getSchedulingLibrary()
	{
		return this.schedulingLibrary;
	}
	/**
	 * Scheduling Library 
	 * @param schedulingLibrary
	 */
	public void setSchedulingLibrary(String schedulingLibrary)
	{
		this.schedulingLibrary = schedulingLibrary;
	}
}
