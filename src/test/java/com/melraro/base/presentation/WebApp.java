/*
 * Starts one embedded Jetty server on the first request and keeps it for the rest of the JVM, so
 * all the presentation tests share it. Each get opens a new HttpURLConnection and copies the
 * response into the caller's buffer.
 */
package com.melraro.base.presentation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Serves src/main/webapp, as web.xml joins it, on a free port of localhost for the tests.
 */
class WebApp {

	private static Server server;

	/**
	 * Sends a GET and returns the connection, its response read into body.
	 */
	static HttpURLConnection get(final String pathAndQuery, final ByteArrayOutputStream body) throws Exception {
		if(server == null) {
			// Port 0 lets the operating system choose a free port, which is read back from the
			// connector on each call.
			server = new Server(new InetSocketAddress("localhost", 0));
			final WebAppContext context = new WebAppContext("src/main/webapp", "/");
			// The web app loads classes from the test classpath first, so it uses the same classes
			// as the tests.
			context.setParentLoaderPriority(true);
			server.setHandler(context);
			server.start();
		}
		final int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		final HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + pathAndQuery).openConnection();
		// HttpURLConnection throws from getInputStream on an error status, so errors are read from
		// the error stream, which may be null.
		final InputStream inputStream = connection.getResponseCode() == 200 ? connection.getInputStream() : connection.getErrorStream();
		if(inputStream != null) {
			IOUtils.copy(inputStream, body);
			inputStream.close();
		}
		return connection;
	}

	static String encode(final String value) throws Exception {
		return URLEncoder.encode(value, "UTF-8");
	}
}
