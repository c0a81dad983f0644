/*
 * Runs UuidFactory.main with standard output captured. A count of 3 must print three distinct ids
 * and no argument must print one. Every id must end in the configured Ethernet address.
 */
package com.melraro.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class UuidFactoryTest {

	private static final String ETHERNET_ADDRESS = "00:16:3e:aa:bb:cc";

	static {
		// set before UuidFactory is first used, as -DethernetAddress does
		System.setProperty("ethernetAddress", ETHERNET_ADDRESS);
	}

	/**
	 * System.out is restored in finally, so a failing main does not leave output redirected. The
	 * output is split on any whitespace.
	 */
	private List printedIds(final String[] args) {
		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			UuidFactory.main(args);
		} finally {
			System.setOut(out);
		}
		return Arrays.asList(printed.toString().trim().split("\\s+"));
	}

	@Test
	public void mainPrintsDistinctIdsEndingInTheEthernetAddress() {
		final List ids = printedIds(new String[] { "3" });
		assertEquals(3, new HashSet(ids).size());
		for(int i = 0; i < ids.size(); i++) {
			// Each id is 20 hex digits followed by the address written without colons.
			assertTrue((String) ids.get(i), ((String) ids.get(i)).matches("[0-9a-f]{20}00163eaabbcc"));
		}
		assertEquals(1, printedIds(new String[0]).size());
	}
}
