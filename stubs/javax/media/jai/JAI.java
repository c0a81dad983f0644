package javax.media.jai;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for Java Advanced Imaging's JAI, which no registry here serves. It runs the operations
 * that BinaryServlet asks for on the JDK: decoding and encoding through javax.imageio.ImageIO,
 * scaling and rotating through java.awt.image.AffineTransformOp.
 */
public class JAI {

	private static final List DECODERS = Arrays.asList(new String[] { "BMP", "JPEG", "PNG", "TIFF" });

	private JAI() {
	}

	/**
	 * Runs "BMP", "JPEG", "PNG" or "TIFF" (decode the stream in parameter 0), "scale" (source 0 by
	 * the factors in parameters 0 and 1, moved by parameters 2 and 3) or "rotate" (source 0 by the
	 * angle in radians in parameter 2 about the point in parameters 0 and 1, keeping the whole image).
	 */
	public static RenderedOp create(final String name, final ParameterBlock parameterBlock, final RenderingHints hints) {
		if(DECODERS.contains(name)) {
			return decode((InputStream) parameterBlock.getObjectParameter(0));
		} else if("scale".equals(name)) {
			final AffineTransform transform = AffineTransform.getTranslateInstance(parameterBlock.getFloatParameter(2), parameterBlock.getFloatParameter(3));
			// The interpolation in parameter 4, which JAI's scale uses, is ignored here. Instead,
			// the hints pick it.
			transform.scale(parameterBlock.getFloatParameter(0), parameterBlock.getFloatParameter(1));
			return transform((RenderedOp) parameterBlock.getSource(0), transform, hints);
		} else if("rotate".equals(name)) {
			final RenderedOp source = (RenderedOp) parameterBlock.getSource(0);
			final AffineTransform transform = AffineTransform.getRotateInstance(parameterBlock.getFloatParameter(2), parameterBlock.getFloatParameter(0), parameterBlock.getFloatParameter(1));
			// move the turned image back to the origin so that all of it is kept
			final Rectangle2D bounds = bounds(source, transform);
			// JAI's rotate keeps the turned bounds, which may start below zero. Here they are
			// moved to the origin.
			transform.preConcatenate(AffineTransform.getTranslateInstance(-bounds.getX(), -bounds.getY()));
			return transform(source, transform, hints);
		}
		throw new IllegalArgumentException("Unknown operation=" + name);
	}

	/**
	 * Runs "stream": decodes an image of any format that ImageIO reads.
	 */
	public static RenderedOp create(final String name, final Object source, final RenderingHints hints) {
		if(!"stream".equals(name)) {
			throw new IllegalArgumentException("Unknown operation=" + name);
		}
		return decode((InputStream) source);
	}

	/**
	 * Runs "encode": writes the image to the output stream in the named format.
	 */
	public static RenderedOp create(final String name, final RenderedOp renderedOp, final OutputStream outputStream, final String format, final Object param) {
		if(!"encode".equals(name)) {
			throw new IllegalArgumentException("Unknown operation=" + name);
		}
		// encode in full before writing, so that a failure leaves the output stream untouched
		final ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		try {
			if(!ImageIO.write(renderedOp.getImage(), format.toLowerCase(), encoded)) {
				throw new IllegalArgumentException("No writer found for format=" + format);
			}
			encoded.writeTo(outputStream);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return renderedOp;
	}

	private static RenderedOp decode(final InputStream inputStream) {
		final BufferedImage image;
		try {
			image = ImageIO.read(inputStream);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if(image == null) {
			throw new IllegalArgumentException("No reader found for the image stream");
		}
		return new RenderedOp(image);
	}

	private static Rectangle2D bounds(final RenderedOp source, final AffineTransform transform) {
		return transform.createTransformedShape(new Rectangle(source.getWidth(), source.getHeight())).getBounds2D();
	}

	private static RenderedOp transform(final RenderedOp source, final AffineTransform transform, final RenderingHints hints) {
		final Rectangle2D bounds = bounds(source, transform);
		// the tolerance keeps rounding errors of the transform from adding a pixel
		final int width = (int) Math.ceil(bounds.getMaxX() - 0.001);
		final int height = (int) Math.ceil(bounds.getMaxY() - 0.001);
		final BufferedImage image = source.getImage();
		final ColorModel colorModel = image.getColorModel();
		final BufferedImage result = new BufferedImage(colorModel, image.getRaster().createCompatibleWritableRaster(width, height), colorModel.isAlphaPremultiplied(), null);
		new AffineTransformOp(transform, hints).filter(image, result);
		return new RenderedOp(result);
	}
}
