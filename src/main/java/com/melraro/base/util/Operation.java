package com.melraro.base.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Type-safe enumeration of diff operations on commons-lang Enum. Instances compare by identity and
 * are found by name ("delete", "equal", "insert").
 */
public final class Operation extends org.apache.commons.lang.enums.Enum {

	public static final Operation DELETE = new Operation("delete");

	public static final Operation EQUAL = new Operation("equal");

	public static final Operation INSERT = new Operation("insert");

	/**
	 * Restricted constructor.
	 */
	private Operation(String operation) {
		// The superclass registers each instance under its name, which getEnum, getEnumMap and
		// getEnumList then rely on.
		super(operation);
	}

	/**
	 * Factory method for <code>Operation</code> 
	 * @param operation  the operation name to retrieve, null returns null
	 * @return the <code>Operation</code> instance
	 */
	public static Operation getEnum(String operation) {
		return (Operation) getEnum(Operation.class, operation);
	}

	/**
	 * Gets the enumeration as a map keyed by name.
	 * @return the map
	 */
	public static Map getEnumMap() {
		return getEnumMap(Operation.class);
	}

	/**
	 * Gets the enumeration as a list.
	 * @return the list
	 */
	public static List getEnumList() {
		return getEnumList(Operation.class);
	}

	/**
	 * Gets an iterator over the enumeration.
	 * @return the iterator
	 */
	public static Iterator iterator() {
		return iterator(Operation.class);
	}
}
