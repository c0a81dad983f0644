/*
 * Streams a file from a running Samba share through the /binary endpoint of the web app that
 * WebApp serves. It then expects status 500 for a missing file on the share and for the same share
 * reached by another host name.
 */
package com.melraro.base.presentation;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Needs the Samba that src/test/samba/start-samba.sh starts, serving target/samba/share.
 */
public class CifsTest {

	@Test
	public void streamsAFileFromTheShareAndRefusesAMissingOneOrAnotherHost() throws Exception {
		// The file goes straight into the directory that the share serves, so target/samba/share
		// must already exist or Files.write throws.
		Files.write(new File("target/samba/share/cifs-notes.txt").toPath(), "from the share\n".getBytes("UTF-8"));
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		assertEquals(200, WebApp.get("/binary/cifs-notes.txt?path=" + WebApp.encode("cifs://localhost/share/cifs-notes.txt") + "&mimeType=text/plain", body).getResponseCode());
		assertEquals("from the share\n", body.toString("UTF-8"));
		// The body is reused, and the error text is appended after the content already checked, so
		// only the status is asserted.
		assertEquals(500, WebApp.get("/binary/missing.txt?path=" + WebApp.encode("cifs://localhost/share/missing.txt") + "&mimeType=text/plain", body).getResponseCode());
		// the same share under a host that web.xml does not name
		assertEquals(500, WebApp.get("/binary/cifs-notes.txt?path=" + WebApp.encode("cifs://127.0.0.1/share/cifs-notes.txt") + "&mimeType=text/plain", body).getResponseCode());
	}
}
