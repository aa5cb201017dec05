/*
 * A plain-text multipart field; the value is encoded to UTF-8 once in the constructor, so
 * getDataLength and writeData use the same bytes, e.g. "né" gives three bytes.
 */
package com.ktplay.net.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StringPart extends FormPart {

	private final byte[] data;

	public StringPart(String name, String value) throws UnsupportedEncodingException {
		super(name);
		data = value.getBytes("UTF-8");
	}

	@Override
	protected String getHeaders() {
		return "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
				+ "Content-Type: text/plain; charset=UTF-8" + CRLF;
	}

	@Override
	protected long getDataLength() {
		return data.length;
	}

	@Override
	protected void writeData(OutputStream out) throws IOException {
		out.write(data);
	}
}
