package com.ktplay.net.multipart;

/**
 * File content held in memory, sent by a FilePart under the given file name.
 */
public class ByteArrayPart {

	final String fileName;
	final byte[] data;

	public ByteArrayPart(String fileName, byte[] data) {
		this.fileName = fileName;
		this.data = data;
	}
}
