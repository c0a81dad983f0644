package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * Stand-in for Java Advanced Imaging's RenderedOp, which no registry here serves: the image that
 * an operation of the JAI stand-in gives.
 */
public class RenderedOp {

	/**
	 * Holds an image that is already rendered. JAI's RenderedOp renders on demand.
	 */
	private final BufferedImage image;

	RenderedOp(final BufferedImage image) {
		this.image = image;
	}

	BufferedImage getImage() {
		return image;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}
}
