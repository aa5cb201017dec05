package com.ktplay.net.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * One part of a multipart/form-data body: boundary line, its own headers, blank line, data, CRLF.
 */
public abstract class FormPart {

	static final String CRLF = "\r\n";

	protected final String name;

	protected FormPart(String name) {
		this.name = name;
	}

	/** Header lines of the part, each ending in CRLF. */
	protected abstract String getHeaders();

	protected abstract long getDataLength();

	protected abstract void writeData(OutputStream out) throws IOException;

	private byte[] head(String boundary) throws UnsupportedEncodingException {
		return ("--" + boundary + CRLF + getHeaders() + CRLF).getBytes("UTF-8");
	}

	long getLength(String boundary) throws UnsupportedEncodingException {
		return head(boundary).length + getDataLength() + 2;
	}

	void write(OutputStream out, String boundary) throws IOException {
		out.write(head(boundary));
		writeData(out);
		out.write(CRLF.getBytes("UTF-8"));
	}
}
