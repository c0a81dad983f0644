package com.sun.media.jai.codec;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for Java Advanced Imaging's ImageCodec, which no registry here serves: it names the
 * format of a stream from the signature in its first bytes.
 */
public class ImageCodec {

	private ImageCodec() {
	}

	/**
	 * Returns the name of the format (BMP, GIF, JPEG, PNG or TIFF) whose signature starts the stream,
	 * or an empty array, and leaves the stream at its start.
	 */
	public static String[] getDecoderNames(final SeekableStream seekableStream) {
		final byte[] head;
		try {
			head = seekableStream.readNBytes(8);
			seekableStream.reset();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if(startsWith(head, 'B', 'M')) {
			return new String[] { "BMP" };
		} else if(startsWith(head, 'G', 'I', 'F', '8')) {
			return new String[] { "GIF" };
		} else if(startsWith(head, 0xFF, 0xD8, 0xFF)) {
			return new String[] { "JPEG" };
		} else if(startsWith(head, 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A)) {
			return new String[] { "PNG" };
		} else if(startsWith(head, 'I', 'I', 42, 0) || startsWith(head, 'M', 'M', 0, 42)) {
			return new String[] { "TIFF" };
		}
		// Only these five formats are named here. JAI's codecs also name others, such as PNM.
		return new String[0];
	}

	private static boolean startsWith(final byte[] head, final int... signature) {
		if(head.length < signature.length) {
			return false;
		}
		for(int i = 0; i < signature.length; i++) {
			if((head[i] & 0xFF) != signature[i]) {
				return false;
			}
		}
		return true;
	}
}
