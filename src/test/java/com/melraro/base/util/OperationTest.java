/*
 * Checks Operation lookup: "insert" finds INSERT, an unknown name gives null, and getEnumList
 * gives DELETE, EQUAL and INSERT in that order.
 */
package com.melraro.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class OperationTest {

	@Test
	public void getEnumFindsOperationsByName() {
		assertSame(Operation.INSERT, Operation.getEnum("insert"));
		assertNull(Operation.getEnum("replace"));
		assertEquals(Arrays.asList(new Operation[] { Operation.DELETE, Operation.EQUAL, Operation.INSERT }), Operation.getEnumList());
	}
}
