package com.sun.media.jai.codec;

/**
 * Stand-in for Java Advanced Imaging's TIFFDecodeParam, which no registry here serves: a plain parameter
 * object that the decode and encode operations of the JAI stand-in accept and leave unread.
 */
public class TIFFDecodeParam {
}
