package com.melraro.base.presentation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BinaryServletTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpURLConnection get(final String name, final String path, final String query, final ByteArrayOutputStream body) throws Exception {
		return WebApp.get("/binary/" + name + "?path=" + WebApp.encode(path) + query, body);
	}

	@Test
	public void streamsTextAsIsOrStripped() throws Exception {
		final File file = folder.newFile("notes.txt");
		Files.write(file.toPath(), "one\u0007two\n".getBytes("UTF-8"));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		final HttpURLConnection connection = get("notes.txt", "file://" + file.getAbsolutePath(), "&mimeType=text/plain", body);
		assertEquals(200, connection.getResponseCode());
		assertEquals("attachment; filename=\"notes.txt\"", connection.getHeaderField("Content-Disposition"));
		assertEquals("one\u0007two\n", body.toString("UTF-8"));
		body = new ByteArrayOutputStream();
		get("notes.txt", "file://" + file.getAbsolutePath(), "&mimeType=text/plain&strip=true", body);
		assertEquals("onetwo\n", body.toString("UTF-8"));
	}

	@Test
	public void streamsConvertsScalesAndRotatesImages() throws Exception {
		final BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.RED);
		graphics.fillRect(0, 0, 20, 20);
		graphics.dispose();
		final File file = folder.newFile("image.png");
		ImageIO.write(image, "png", file);
		final String path = "file://" + file.getAbsolutePath();
		// unchanged
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		assertEquals(200, get("image.png", path, "&mimeType=image/png", body).getResponseCode());
		assertArrayEquals(Files.readAllBytes(file.toPath()), body.toByteArray());
		// converted
		body = new ByteArrayOutputStream();
		get("image.bmp", path, "&mimeType=image/bmp&convert=true", body);
		assertEquals("BM", new String(body.toByteArray(), 0, 2, "US-ASCII"));
		assertEquals(40, ImageIO.read(new ByteArrayInputStream(body.toByteArray())).getWidth());
		// scaled to fit
		body = new ByteArrayOutputStream();
		get("image.png", path, "&mimeType=image/png&width=20&height=20", body);
		BufferedImage result = ImageIO.read(new ByteArrayInputStream(body.toByteArray()));
		assertEquals(20, result.getWidth());
		assertEquals(10, result.getHeight());
		// scaled to a width alone
		body = new ByteArrayOutputStream();
		get("image.png", path, "&mimeType=image/png&width=20", body);
		result = ImageIO.read(new ByteArrayInputStream(body.toByteArray()));
		assertEquals(20, result.getWidth());
		assertEquals(10, result.getHeight());
		// rotated by 90 degrees: the red left half comes to the top
		body = new ByteArrayOutputStream();
		get("image.png", path, "&mimeType=image/png&rotate=90", body);
		result = ImageIO.read(new ByteArrayInputStream(body.toByteArray()));
		assertEquals(20, result.getWidth());
		assertEquals(40, result.getHeight());
		assertEquals(Color.RED.getRGB(), result.getRGB(10, 5));
		assertEquals(Color.BLACK.getRGB(), result.getRGB(10, 35));
	}

	@Test
	public void badRequestsEndInServerErrors() throws Exception {
		final File file = folder.newFile("notes.txt");
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		assertEquals(500, WebApp.get("/binary/notes.txt?mimeType=text/plain", body).getResponseCode());
		assertEquals(500, get("notes.txt", "file://" + file.getAbsolutePath(), "&mimeType=application/pdf", body).getResponseCode());
		assertEquals(500, get("notes.txt", "http://localhost/notes.txt", "&mimeType=text/plain", body).getResponseCode());
		assertEquals(500, get("missing.txt", "file://" + file.getAbsolutePath() + ".missing", "&mimeType=text/plain", body).getResponseCode());
		// a readable file outside the folder of web.xml
		assertEquals(500, get("release", "file://" + new File(System.getProperty("java.home"), "release").getAbsolutePath(), "&mimeType=text/plain", body).getResponseCode());
	}
}
