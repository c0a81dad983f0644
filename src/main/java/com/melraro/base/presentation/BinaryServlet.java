package com.melraro.base.presentation;

import com.melraro.base.common.exception.MelraroException;
import com.melraro.base.common.exception.MelraroRuntimeException;
import com.melraro.base.common.logger.MelraroLogger;
import com.sun.media.jai.codec.BMPEncodeParam;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.JPEGDecodeParam;
import com.sun.media.jai.codec.PNGDecodeParam;
import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;

import java.awt.RenderingHints;
import java.awt.image.renderable.ParameterBlock;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jcifs.Config;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * BinaryServlet is the servlet responsible for all binary downloads
 * this application will allow.<br/>
 * <br/>
 * This servlet will streams files of three mime types to the client: images, text, and html.<br/>
 * <br/>
 * All requests to this servlet are GET.<br/>
 * Currently, the implementation allows you to perform the following operations per image get:<br/>
 * <br/>
 * - inline - stream the image out<br/>
 * - convert - change the type of image encoding<br/>
 * - scale - scale the image up or down to the provide width and height<br/>
 * - rotate - rotate the image<br/>
 * <br/>
 * Currently, the implementation allows you to perform the following operations per text or html get:<br/>
 * <br/>
 * - inline - stream the text out<br/>
 * - strip - strip the text of all non-printable characters<br/>
 * <br/>
 * HTTP parameters available for image get:<br/>
 * <br/>
 * binaryName - name of the file, taken from the path info<br/>
 * path - path to the file, inside the fileRoot or cifsRoot folder set in web.xml<br/>
 * mimeType - mime type of the file<br/>
 * convert - if true convert<br/>
 * width - if > 0 then scale to this value<br/>
 * height - if > 0 then scale to this value<br/>
 * rotate - if > 0 then rotate by this value<br/> 
 * <br/> 
 * HTTP parameters available for text and html get:<br/>
 * <br/>
 * binaryName - name of the file, taken from the path info<br/>
 * path - path to the file, inside the fileRoot or cifsRoot folder set in web.xml<br/>
 * mimeType - mime type of the file<br/>
 * strip - if true strip all non-printable characters<br/>
 * <br/>
 * </p>
 *
 */
public class BinaryServlet extends HttpServlet {
	// character encoding
	public static final String CHARACTER_ENCODING_UTF8 = "UTF-8";
	// mime types supported
	public static final String MIME_TYPE_HTML = "text/html";
	public static final String MIME_TYPE_TEXT = "text/plain";
	public static final String MIME_TYPE_BMP = "image/bmp";
	public static final String MIME_TYPE_GIF = "image/gif";
	public static final String MIME_TYPE_JPG = "image/jpg";
	public static final String MIME_TYPE_PNG = "image/png";
	public static final String MIME_TYPE_TIFF = "image/tiff";
	// mime type list for evaluation
	private static final List TEXT_MIME_TYPES = Arrays.asList(new String[] { MIME_TYPE_HTML, MIME_TYPE_TEXT });
	/**
	 * Membership is an exact, case-sensitive string match against these values.
	 */
	private static final List IMAGE_MIME_TYPES = Arrays.asList(new String[] { MIME_TYPE_BMP, MIME_TYPE_GIF, MIME_TYPE_JPG, MIME_TYPE_PNG, MIME_TYPE_TIFF });
	// hints descriptors provided by JAI
	private static final String JAI_DESCRIPTOR_BMP = "BMP";
	private static final String JAI_DESCRIPTOR_GIF = "GIF";
	private static final String JAI_DESCRIPTOR_JPEG = "JPEG";
	private static final String JAI_DESCRIPTOR_PNG = "PNG";
	private static final String JAI_DESCRIPTOR_TIFF = "TIFF";
	// control characters
	private static final String NON_PRINTABLE_PATTERN = "[\\p{Cntrl}]";
	// URI patterns supported
	private static final String PATH_CIFS = "cifs://";
	private static final String PATH_FILE = "file://";
	// patterns
	private static final Pattern PATH_PATTERN = Pattern.compile("^(" + PATH_CIFS + "|" + PATH_FILE + ")");
	// rendering hints used to scale image
	private static RenderingHints RENDERING_HINTS = new RenderingHints(new HashMap());
	static {
		// The map is filled once here and then only read; every JAI.create call below passes this
		// shared instance.
		RENDERING_HINTS.add(new RenderingHints(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC));
		RENDERING_HINTS.add(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF));
		RENDERING_HINTS.add(new RenderingHints(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON));
		RENDERING_HINTS.add(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
		RENDERING_HINTS.add(new RenderingHints(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY));
		RENDERING_HINTS.add(new RenderingHints(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY));
	}

	public BinaryServlet() {
		super();
	}

	public void init() {
		// samba auth properties, from the servlet's settings in web.xml
		Config.setProperty("jcifs.smb.client.username", getInitParameter("jcifs.smb.client.username"));
		Config.setProperty("jcifs.smb.client.password", getInitParameter("jcifs.smb.client.password"));
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		// <TRY>
		try {
			// Every "/" is removed, not just the leading one; e.g. "/a/b.png" gives "ab.png" as
			// the download name.
			final String binaryName = request.getPathInfo().replaceAll("/", "");
			final String pathParameter = request.getParameter("path");
			// URLDecoder turns "+" into a space and decodes %xx sequences, so a literal "+" in the
			// path does not survive.
			final String binaryPath = pathParameter == null ? null : URLDecoder.decode(pathParameter, CHARACTER_ENCODING_UTF8);
			final String mimeType = request.getParameter("mimeType");
			final String convertStr = request.getParameter("convert");
			final String widthStr = request.getParameter("width");
			final String heightStr = request.getParameter("height");
			final String rotateStr = request.getParameter("rotate");
			final String stripStr = request.getParameter("strip");
			MelraroLogger.debug(BinaryServlet.class, "doGet(HttpServletRequest request, HttpServletResponse response)", "binaryName=" + 
					binaryName + " binaryPath=" + 
					binaryPath + " mimeType=" + 
					mimeType + " convert=" + 
					convertStr + " widthStr=" + 
					widthStr + " heightStr=" + 
					heightStr + " rotateStr=" + 
					rotateStr + " stripStr=" + 
					stripStr);
			// ensure path not null or empty
			if(StringUtils.isEmpty(binaryPath)) {
				final String message = "A valid path was not present in the request parameters";
				MelraroLogger.error(BinaryServlet.class, "doGet(HttpServletRequest request, HttpServletResponse response)", message);
				throw new MelraroRuntimeException(message);
			}
			// get image request
			// encoding type
			boolean convert = false;
			if(!StringUtils.isEmpty(convertStr)) {
				// Boolean.valueOf is true only for "true" in any case; any other text means false.
				convert = Boolean.valueOf(convertStr).booleanValue();
			}
			// width
			int width = 0;
			if(!StringUtils.isEmpty(widthStr)) {
				// A value that is not an integer throws NumberFormatException, which is not caught
				// in doGet.
				width = Integer.parseInt(widthStr);
			}
			// height
			int height = 0;
			if(!StringUtils.isEmpty(heightStr)) {
				height = Integer.parseInt(heightStr);
			}			
			// rotation angle
			int rotate = 0;
			if(!StringUtils.isEmpty(rotateStr)) {
				rotate = Integer.parseInt(rotateStr);
				// Angles outside 1 to 359 mean no rotation, so 0, 360 and negative values all
				// leave the image unturned.
				if(rotate <= 0 || rotate >= 360) {
					rotate = 0;
				}
			}
			// strip flag
			boolean strip = false;
			if(!StringUtils.isEmpty(stripStr)) {
				strip = Boolean.valueOf(stripStr).booleanValue();
			}
			// ready stream
			response.setContentType(mimeType);
			response.setHeader("Content-Disposition", "attachment; filename=\"" + binaryName + "\"");
			// input stream
			InputStream inputStream = null;
			try {
				// The input is opened before getOutputStream, so a bad path fails before the
				// response body is touched.
				inputStream = getInputStream(binaryPath);
			} catch (MelraroException e) {
				throw new MelraroRuntimeException(e);
			}
			final ServletOutputStream servletOutputStream = response.getOutputStream();
			// decide which type of binary we have
			// <IF>
			if(IMAGE_MIME_TYPES.contains(mimeType)) {
				// we have an image request
				// <DEBUG>
				MelraroLogger.debug(BinaryServlet.class, "doGet(HttpServletRequest request, HttpServletResponse response)", "we have an image request");
				// </DEBUG>
				streamImage(inputStream, servletOutputStream, mimeType, convert, width, height, rotate);
			} else if(TEXT_MIME_TYPES.contains(mimeType)) {
				// we have a text request
				// <DEBUG>
				MelraroLogger.debug(BinaryServlet.class, "doGet(HttpServletRequest request, HttpServletResponse response)", "we have a text request");
				// </DEBUG>
				stream(inputStream, servletOutputStream, strip);
			} else {
				final String message = "A valid mime type was not present in the request parameters";
				MelraroLogger.error(BinaryServlet.class, "doGet(HttpServletRequest request, HttpServletResponse response)", message);
				// Neither streaming method runs on this branch, and they are the ones that close
				// the input, so it is closed here.
				IOUtils.closeQuietly(inputStream);
				throw new MelraroRuntimeException(message);				
			}
			// </IF>
		// </TRY>
		} catch (UnsupportedEncodingException e) {
			final String message = "The chracter encoding=" + CHARACTER_ENCODING_UTF8 + " is unsupported";
			MelraroLogger.error(BinaryServlet.class, "doGet(HttpServletRequest request, HttpServletResponse response)", message, e);
			throw new MelraroRuntimeException(message, e);
		} catch (IOException e) {
			final String message = "An I/O error ocurred";
			MelraroLogger.error(BinaryServlet.class, "doGet(HttpServletRequest request, HttpServletResponse response)", message, e);
			throw new MelraroRuntimeException(message, e);
		} catch (MelraroException e) {
			// MelraroException thrown while streaming is rethrown unchecked, as doGet cannot
			// declare it.
			throw new MelraroRuntimeException(e);
		}
	}
	
	/**
	 * <p>
	 * Returns an input stream to the provided path.
	 * </p>
	 * 
	 * @param binaryPath The path representation.
	 * @return InputStream
	 */
	private InputStream getInputStream(final String binaryPath) throws MelraroException {
		// <TRY>
		try {
			// streams
			InputStream inputStream = null;
			// local
			File file = null;
			// remote
			SmbFile smbFile = null;
			// parse binary path
			final Matcher matcher = PATH_PATTERN.matcher(binaryPath);
			// <IF>
			if(!matcher.lookingAt()) {
				final String message = "The path=" + binaryPath + " is not recognized by this binary servlet";
				MelraroLogger.error(BinaryServlet.class, "getInputStream(String binaryPath)", message);
				throw new MelraroException(message);
			}
			// </IF>
			// <IF>
			// get local stream
			if(binaryPath.startsWith(PATH_FILE)) {
				// strip off file prefix
				file = new File(binaryPath.replaceFirst(PATH_FILE, ""));
				// <IF>
				// keep to the folder set in web.xml
				if(!file.getCanonicalFile().toPath().startsWith(new File(getInitParameter("fileRoot")).getCanonicalFile().toPath())) {
					final String message = "The specified file is outside the folder of this binary servlet";
					MelraroLogger.error(BinaryServlet.class, "getInputStream(String binaryPath)", message);
					throw new MelraroException(message);
				}
				// </IF>
				// <IF>
				if(file == null || !file.exists() || !file.canRead() || file.isDirectory()) {
					// file not recognizable as file
					final String message = "The specified file could not be read from the filesystem";
					MelraroLogger.error(BinaryServlet.class, "getInputStream(String binaryPath)", message);
					throw new MelraroException(message);
				}
				// </IF>
				// <DEBUG>
				MelraroLogger.debug(BinaryServlet.class, "getInputStream(String binaryPath)", "file.getPath=" + file.getAbsolutePath());
				// </DEBUG>
				// return stream
				inputStream = new FileInputStream(file);
			// fetch remote stream
			} else if(binaryPath.startsWith(PATH_CIFS)) {
				// get remote binary
				smbFile = new SmbFile(binaryPath);
				// <IF>
				// keep to the share folder set in web.xml
				if(!smbFile.getCanonicalPath().startsWith(new SmbFile(getInitParameter("cifsRoot")).getCanonicalPath())) {
					final String message = "The specified file is outside the share folder of this binary servlet";
					MelraroLogger.error(BinaryServlet.class, "getInputStream(String binaryPath)", message);
					throw new MelraroException(message);
				}
				// </IF>
				// <IF>
				if(smbFile == null || !smbFile.exists() || !smbFile.canRead() || smbFile.isDirectory()) {
					// remote file not recognizable as file
					final String message = "The specified file could not be read from the remote filesystem";
					MelraroLogger.error(BinaryServlet.class, "getInputStream(String binaryPath)", message);
					throw new MelraroException(message);
				}
				// </IF>
				// <DEBUG>
				MelraroLogger.debug(BinaryServlet.class, "getInputStream(String binaryPath)", "smbFile.getPath=" + smbFile.getPath());
				// </DEBUG>
				// return stream
				inputStream = smbFile.getInputStream();
			}
			// </IF>
			return inputStream;
		// </TRY>
		// <CATCH>
		} catch (FileNotFoundException e) {
			final String message = "The requested file was not found";
			MelraroLogger.error(BinaryServlet.class, "getInputStream(String binaryPath)", message, e);
			throw new MelraroException(message, e);
		} catch (MalformedURLException e) {
			final String message = "The cifs url was malformed";
			MelraroLogger.error(BinaryServlet.class, "getInputStream(String binaryPath)", message, e);
			throw new MelraroException(message, e);
		} catch (SmbException e) {
			final String message = "A samba error ocurred";
			MelraroLogger.error(BinaryServlet.class, "getInputStream(String binaryPath)", message, e);
			throw new MelraroException(message, e);
		} catch (IOException e) {
			final String message = "And I/O error ocurred";
			MelraroLogger.error(BinaryServlet.class, "getInputStream(String binaryPath)", message, e);
			throw new MelraroException(message, e);
		}
		// </CATCH>
	}
	
	/**
	 * <p>
	 * Returns the JAI descriptor name from a mime type.
	 * </p>
	 * 
	 * @param mimeType The mime type.
	 * @return String The descriptor name.
	 * @exception MelraroException Thrown if no descriptor name could be retrieved for the mime type.
	 */
	private String getJAIDescriptorName(final String mimeType) throws MelraroException {
		// get image type from mime type
		final String imageType = mimeType.substring(mimeType.indexOf("/") + 1);
		// <IF>
		// map mime type to jai descriptor
		if("bmp".equals(imageType)) {
			return JAI_DESCRIPTOR_BMP;
		} else if("gif".equals(imageType)) {
			return JAI_DESCRIPTOR_GIF;
		} else if("jpg".equals(imageType)) {
			return JAI_DESCRIPTOR_JPEG;
		} else if("png".equals(imageType)) {
			return JAI_DESCRIPTOR_PNG;
		} else if("tiff".equals(imageType)) {
			return JAI_DESCRIPTOR_TIFF;
		} else {
			// no descriptor name found
			final String message = "No JAI descriptor found for mimeType=" + mimeType;
			MelraroLogger.error(BinaryServlet.class, "getJAIDescriptorName(String mimeType)", message);
			throw new MelraroException(message);
		}
		// </IF>
	}
	
	/**
	 * <p>
	 * Convert an image from one type of encoding to another.
	 * </p>
	 * 
	 * @param seekableStream A seekable strema representing the image to be encoding type.
	 * @return RenderedOp A rendered operation.
	 * @exception MelraroException Thrown if no decoder could be found for the stream.
	 */
	private RenderedOp convert(SeekableStream seekableStream) throws MelraroException {
		// get all the decoders which decode this input image stream
		final String[] decoderNames = ImageCodec.getDecoderNames(seekableStream);
		// <IF>
		// decoders found
		if(decoderNames == null || decoderNames.length == 0) {
			// no decoders found
			final String message = "No registered decoder found to decode the image stream";
			MelraroLogger.error(BinaryServlet.class, "convert(SeekableStream seekableStream)", message);
			throw new MelraroException(message);
		}
		// </IF>
		// get the image decoder used to encode the stream
		final String decoderName = decoderNames[0];
		Object param = null;
		// <IF>
		// create one parameters object for the appropriate type
		if(JAI_DESCRIPTOR_BMP.equalsIgnoreCase(decoderName)) {
			param = new BMPEncodeParam();
		} else if(JAI_DESCRIPTOR_JPEG.equalsIgnoreCase(decoderName)) {
			param = new JPEGDecodeParam();
		} else if(JAI_DESCRIPTOR_PNG.equalsIgnoreCase(decoderName)) {
			param = new PNGDecodeParam();
		} else if(JAI_DESCRIPTOR_TIFF.equalsIgnoreCase(decoderName)) {
			param = new TIFFDecodeParam();
		} else {
			final String message = "No JAI decoder found for decoderName=" + decoderName;
			MelraroLogger.error(BinaryServlet.class, "convert(SeekableStream seekableStream)", message);
			throw new MelraroException(message);
		}
		// </IF>
		// create a ParameterBlock object to parametrize the image decode
		ParameterBlock parameterBlock = new ParameterBlock();
		// The parameter order is fixed by the operation: the stream first, then the decode
		// parameters.
		parameterBlock.add(seekableStream);
		parameterBlock.add(param);
		return JAI.create(decoderName, parameterBlock, RENDERING_HINTS);
	}
	
	/**
	 * <p>
	 * Scale a provided rendered operation to the provided width and height.
	 * </p>
	 * 
	 * @param renderedOp A rendered operation.
	 * @param width The width.
	 * @param height The height.
	 * @return RenderedOp.
	 */
	private RenderedOp scale(final RenderedOp renderedOp, final int width, final int height) {
		// get image width and height
		final int imageWidth = renderedOp.getWidth(); 
		final int imageHeight = renderedOp.getHeight();
		// <DEBUG>
		MelraroLogger.debug(BinaryServlet.class, "scale(RenderedOp renderedOp, int width, int height)", "imageWidth=" + imageWidth + " imageHeight=" + imageHeight);
		// </DEBUG>
		// ensure width and height are sufficient for scaling
		if(imageWidth < width && imageHeight < height) {
			// return unscaled
			return renderedOp;
		}
		// get scaling factors
		final float scale = Math.min((float) width / imageWidth, (float) height / imageHeight);
		// create parameter block
		ParameterBlock parameterBlock = new ParameterBlock();
		parameterBlock.addSource(renderedOp);
		parameterBlock.add(scale);
		parameterBlock.add(scale);
		// The two zeros are the x and y translation, leaving the scaled image at the origin.
		parameterBlock.add(0.0F);
		parameterBlock.add(0.0F);
		// return as rendered operation
		return JAI.create("scale", parameterBlock, RENDERING_HINTS);		
	}
	
	/**
	 * <p>
	 * Rotates a provided rendered operation by the angle.
	 * </p>
	 * 
	 * @param renderedOp A rendered operation.
	 * @param rotate The angle to rotate.
	 * @return RenderedOp.
	 */
	private RenderedOp rotate(final RenderedOp renderedOp, final int rotate) {
		// <DEBUG>
		MelraroLogger.debug(BinaryServlet.class, "rotate(RenderedOp renderedOp, int rotate)", "rotate=" + rotate);
		// </DEBUG>
		// get angle in radians
		float radiansAngle = (float) Math.toRadians(rotate);
		// get width and height of image
		float centerX = renderedOp.getWidth() / 2F;
		float centerY = renderedOp.getHeight() / 2F;
		// populate parameter block
		ParameterBlock parameterBlock = new ParameterBlock();
		parameterBlock.addSource(renderedOp);
		parameterBlock.add(centerX);
		parameterBlock.add(centerY);
		parameterBlock.add(radiansAngle);
		// return as rendered operation
		return JAI.create("rotate", parameterBlock, RENDERING_HINTS);		
	}
	
	/**
	 * <p>
	 * Encodes an image based on the parameters, scales the image to the provided width and height, and rotates the image by
	 * the provided angle.
	 * </p>
	 * 
	 * @param inputStream The input stream.
	 * @param outputStream The output stream.
	 * @param mimeType The mime type of the image.
	 * @param convert True if encoding type conversion is required.
	 * @param width The max width of the image.
	 * @param height The max height of the image.
	 * @param rotate The angle to rotate the image.
	 */
	private void streamImage(final InputStream inputStream, final OutputStream outputStream, final String mimeType, final boolean convert, final int width, final int height, final int rotate) throws MelraroException {
		// <IF>
		// save on processing time (no conversion required, no resizing and no rotation)
		if(!convert && width == 0 && height == 0 && rotate == 0) {
			// <TRY>
			// copy the bytes unchanged
			try {
				IOUtils.copy(inputStream, outputStream);
			// </TRY>
			// <CATCH>
			} catch (IOException e) {
				final String message = "An error ocurred while copying the image";
				MelraroLogger.error(BinaryServlet.class, "streamImage(InputStream inputStream, OutputStream outputStream, String mimeType, boolean convert, int width, int height, int rotate)", message, e);
				throw new MelraroException(message, e);
			// </CATCH>
			// <FINALLY>
			} finally {
				IOUtils.closeQuietly(inputStream);
				IOUtils.closeQuietly(outputStream);
			}
			// </FINALLY>
			return;
		}
		// </IF>
		// wrap with the seekable stream jai construct
		final SeekableStream seekableStream = SeekableStream.wrapInputStream(inputStream, true);
		// <TRY>
		try {
			// rendered operation
			RenderedOp renderedOp;
			// <IF>
			// convert
			if(convert) {
				renderedOp = convert(seekableStream);
			} else {
				// just decode
				renderedOp = JAI.create("stream", seekableStream, RENDERING_HINTS);
			}
			// </IF>
			// <IF>
			// scale, a side left at zero not limiting it
			if(width != 0 || height != 0) {
				// A side left at zero becomes Integer.MAX_VALUE so it never wins the Math.min in
				// scale; e.g. width=100, height=0 on a 400x300 image gives factor 0.25 and a
				// 100x75 result.
				renderedOp = scale(renderedOp, width == 0 ? Integer.MAX_VALUE : width, height == 0 ? Integer.MAX_VALUE : height);
			}
			// </IF>
			// <IF>
			// rotate
			if(rotate != 0) {
				// Runs after scaling, so the centre is taken from the scaled size and the angle
				// turns the already resized image.
				renderedOp = rotate(renderedOp, rotate);
			}
			// </IF>
			// encode the image to the output stream
			JAI.create("encode", renderedOp, outputStream, getJAIDescriptorName(mimeType), null);
		// </TRY>
		// <FINALLY>
		} finally {
			// close the file or network stream
			IOUtils.closeQuietly(inputStream);
		}
		// </FINALLY>
	}
	
	/**
	 * <p>
	 * Stream to the output stream from the input stream. Strip when indicated.
	 * </p>
	 * 
	 * @param inputStream The input stream.
	 * @param outputStream The output stream.
	 * @param strip Whether to strip non-printable characters.
	 * @exception MelraroException Thrown if an error ocurred when streaming binary.
	 */
	private void stream(final InputStream inputStream, final OutputStream outputStream, final boolean strip) throws MelraroException {
		// open streams
		final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
		// line of text
		String line = null;
		// <TRY>
		// stream
		try {
			// <WHILE>
			while((line = bufferedReader.readLine()) != null) {
				// <IF>
				// strip out non-printable chacracters
				if(strip) {
					// \p{Cntrl} matches U+0000 to U+001F and U+007F, so tabs are removed as well;
					// line terminators are already gone after readLine.
					line = line.replaceAll(NON_PRINTABLE_PATTERN, "");
				}
				// </IF>
				// write the line to the output stream
				bufferedWriter.write(line);
				bufferedWriter.newLine();
			}
			// </WHILE>
		// </TRY>
		// <CATCH>
		} catch (IOException e) {
			final String message = "An error ocurred while reading and writing the binary";
			MelraroLogger.error(BinaryServlet.class, "stream(InputStream inputStream, OutputStream outputStream, boolean strip)", message, e);
			throw new MelraroException(message, e);
		// </CATCH>
		// <FINALLY>
		} finally {
			// close streams
			IOUtils.closeQuietly(bufferedReader);
			// The writer is closed before the raw streams so its buffered text is flushed to the
			// response; closing outputStream first would lose the last buffer.
			IOUtils.closeQuietly(bufferedWriter);
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(outputStream);
		}
		// </FINALLY>
	}
}
