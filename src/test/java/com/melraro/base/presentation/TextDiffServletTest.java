/*
 * Asks /textdiff to compare two file URIs. The returned HTML must show the changed word as a del
 * followed by an ins, with the unchanged text kept around them. A path outside the allowed root
 * must give status 500.
 */
package com.melraro.base.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextDiffServletTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void showsRemovedAndAddedText() throws Exception {
		final File file1 = folder.newFile("old.txt");
		final File file2 = folder.newFile("new.txt");
		// Only the second word differs ("quick" against "slow"), so the diff holds one removal and
		// one insertion.
		Files.write(file1.toPath(), "the quick brown fox".getBytes("UTF-8"));
		Files.write(file2.toPath(), "the slow brown fox".getBytes("UTF-8"));
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		assertEquals(200, WebApp.get("/textdiff?path1=" + WebApp.encode(file1.toURI().toString()) + "&path2=" + WebApp.encode(file2.toURI().toString()), body).getResponseCode());
		final String html = body.toString("UTF-8");
		// (?s) lets .* run across line breaks. The HTML is passed as the assertion message, so a
		// failed match shows the whole page.
		assertTrue(html, html.matches("(?s).*the .*<del[^>]*>quick</del><ins[^>]*>slow</ins>.* brown fox.*"));
		// a readable file outside the root url of web.xml
		final String outside = new File(System.getProperty("java.home"), "release").toURI().toString();
		// The body is reused here and only the status is checked.
		assertEquals(500, WebApp.get("/textdiff?path1=" + WebApp.encode(outside) + "&path2=" + WebApp.encode(file2.toURI().toString()), body).getResponseCode());
	}
}
