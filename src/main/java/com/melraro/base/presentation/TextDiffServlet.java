/*
 * Serves an HTML download showing the differences between two text documents named by URL in the
 * path1 and path2 request parameters. doGet decodes both parameters, getText checks each URL
 * against the rootUrl init parameter and reads it into a string, the DiffMatchPatch library
 * computes and tidies the diff and renders it as HTML, and stream copies that HTML to the
 * response. Failures inside getText and stream arrive as MelraroException and are rethrown from
 * doGet as MelraroRuntimeException.
 */
package com.melraro.base.presentation;

import com.melraro.base.common.exception.MelraroException;
import com.melraro.base.common.exception.MelraroRuntimeException;
import com.melraro.base.common.logger.MelraroLogger;
import com.sksamuel.diffpatch.DiffMatchPatch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Paths;
import java.util.LinkedList;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

public class TextDiffServlet extends HttpServlet {
	
	/**
	 * Created once in the constructor and reused by every request this servlet instance handles.
	 */
	private DiffMatchPatch diffMatchPatch;
	
	public TextDiffServlet() {
		super();
		this.diffMatchPatch = new DiffMatchPatch();
	}

	/*
	 * @see HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res) {		
		try {
			String textPath1 = URLDecoder.decode(req.getParameter("path1"),"UTF-8");
			String textPath2 = URLDecoder.decode(req.getParameter("path2"),"UTF-8");
			
			MelraroLogger.debug(TextDiffServlet.class,"doGet(HttpServletRequest request, HttpServletResponse response)", "textPath1=" + textPath1 + " textPath2=" + textPath2);
			
			String text1 = this.getText(textPath1);
			String text2 = this.getText(textPath2);
			
			LinkedList diffs = this.diffMatchPatch.diff_main(text1,text2);
			// Cleanup rewrites the diff list in place, merging small fragments into readable
			// edits, so it must run before the HTML is built from the same list.
			this.diffMatchPatch.diff_cleanupSemantic(diffs);
			String diffHtml = this.diffMatchPatch.diff_prettyHtml(diffs);			
			
		    res.setContentType("text/html");
	    	// Marks the response as a file download named diffs.html instead of a page shown
	    	// inline.
	    	res.setHeader("Content-Disposition", "attachment; filename=\"diffs.html\"");
	    	this.stream(new StringReader(diffHtml),res.getOutputStream());
		} catch (UnsupportedEncodingException uee) {
			String errMsg = "The chracter encoding=UTF-8 is unsupported";
			MelraroLogger.error(TextDiffServlet.class,"doGet(HttpServletRequest request, HttpServletResponse response)", errMsg,uee);
			throw new MelraroRuntimeException(errMsg,uee);
		} catch (IOException ioe) {
			String errMsg = "An I/O error ocurred while getting the servlet output stream";
			MelraroLogger.error(TextDiffServlet.class,"doGet(HttpServletRequest request, HttpServletResponse response)", errMsg,ioe);
			throw new MelraroRuntimeException(errMsg,ioe);
		} catch(MelraroException me) {			
			throw new MelraroRuntimeException(me);
		}
	}

    /**
     * Returns the whole text with each line ending in a newline, so CRLF endings become LF and a
     * final newline is always present; bytes are decoded with the platform default charset.
     */
    private String getText(String urlStr) throws MelraroException {
    	StringBuffer stringBuffer = new StringBuffer();
    	InputStream is = null;    	
    	BufferedReader br = null;
    	try {
        	URL url = new URL(urlStr);
        	// keep to the root url set in web.xml: same protocol and host, path below the root's once decoded as the url handlers do
        	URL rootUrl = new URL(getInitParameter("rootUrl"));
        	// Resolving "/" against each URL keeps only protocol, host and port, so those must
        	// match the root's. The path check decodes plus signs as literal pluses, normalizes
        	// away dot segments and compares whole path elements, so with root path /docs a path
        	// /docs/../x normalizes to /x and is rejected, and /docs2/a is rejected too.
        	if(!new URL(url, "/").toString().equals(new URL(rootUrl, "/").toString()) ||
        			!Paths.get(URLDecoder.decode(url.getPath().replace("+", "%2B"), "UTF-8")).normalize().startsWith(Paths.get(URLDecoder.decode(rootUrl.getPath().replace("+", "%2B"), "UTF-8")))) {
        		String errMsg = "The url=" + urlStr + " is outside the root url=" + rootUrl;
        		MelraroLogger.error(TextDiffServlet.class,"getText(String urlStr)",errMsg);
        		throw new MelraroException(errMsg);
        	}
        	is = url.openStream();
        	br = new BufferedReader(new InputStreamReader(is));
        	String line = null;
        	while ((line = br.readLine()) != null) {
        		stringBuffer.append(line).append("\n");
        	}
    	} catch(MalformedURLException mue) {
    		String errMsg = "The url=" + urlStr + " is not a valid url";
        	MelraroLogger.error(TextDiffServlet.class,"getText(String urlStr)",errMsg,mue);
            throw new MelraroException(errMsg,mue);
    	} catch(IOException ioe) {
    		String errMsg = "An I/O error ocurred while trying to read the text from the url=" + urlStr;
        	MelraroLogger.error(TextDiffServlet.class,"getText(String urlStr)",errMsg,ioe);
            throw new MelraroException(errMsg,ioe);    	
    	} finally {
    		IOUtils.closeQuietly(is);
    		IOUtils.closeQuietly(br);
    	}
    	return stringBuffer.toString();
    }

    /**
     * Copies line by line, writing the platform line separator after each line; closing the writer
     * in finally flushes the buffered HTML to the response and closes its output stream.
     */
    private void stream(Reader inputReader, OutputStream outputStream) throws MelraroException {
    	BufferedReader bufferedReader = new BufferedReader(inputReader);
    	BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
    	String line = null;

    	try {
    		while ((line = bufferedReader.readLine()) != null) {
        		bufferedWriter.write(line);
        		bufferedWriter.newLine();
    		}
    	} catch (IOException ioe) {
    		String errMsg = "An error ocurred while reading and writing the binary";
			MelraroLogger.error(TextDiffServlet.class,"stream(InputStream inputStream, OutputStream outputStream, boolean strip)", errMsg,ioe);
			throw new MelraroException(errMsg, ioe);
    	} finally {
    		IOUtils.closeQuietly(bufferedReader);
    		IOUtils.closeQuietly(bufferedWriter);
    	}
    }	
}
