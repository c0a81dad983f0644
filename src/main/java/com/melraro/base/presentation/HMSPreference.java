package com.melraro.base.presentation;

/**
 * <p>
 * HMSPreference holds the preference constants for the HMS application.
 * </p>
 */

public class HMSPreference {

	// preference folders
	public static final String META_STORE_FOLDER_PATH = "/beans/shared/melraro/hms";
	// preference keys
	public static final String META_STORE_DATA_SOURCES = "DATA_SOURCES";

	/**
	 * Holds only static constants, so instances carry no state.
	 */
	public HMSPreference() {
	}
}
