package com.sun.media.jai.codec;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Stand-in for Java Advanced Imaging's SeekableStream, which no registry here serves: a stream
 * whose reset() goes back to its start, so its first bytes can be read before it is decoded.
 */
public class SeekableStream extends BufferedInputStream {

	private SeekableStream(final InputStream inputStream) {
		super(inputStream);
		mark(Integer.MAX_VALUE);
	}

	public static SeekableStream wrapInputStream(final InputStream inputStream, final boolean canSeekBackwards) {
		// canSeekBackwards is ignored here, unlike in JAI, where it picks the kind of stream.
		return new SeekableStream(inputStream);
	}
}
