/*
 * Builds a multipart/form-data body from FormParts under a fresh random boundary; getContentLength
 * and writeTo skip the same null parts, so the declared length matches the bytes written.
 */
package com.ktplay.net.multipart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * multipart/form-data body of the given parts under a random boundary. Null parts (files that
 * could not be opened) are left out.
 */
public class MultipartEntity extends AbstractHttpEntity {

	private final FormPart[] parts;
	private final String boundary;

	public MultipartEntity(FormPart[] parts) {
		this.parts = parts;
		// A UUID without its dashes is 32 hex characters, so the boundary is always 36 characters
		// long.
		boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
		// The 6 covers the closing line "--" + boundary + "--" + CRLF; with a 36-character
		// boundary that line is 42 bytes.
		long len = boundary.length() + 6;
		try {
			for (FormPart part : parts) {
				if (part != null) {
					len += part.getLength(boundary);
				}
			}
		} catch (IOException e) {
			// -1 reports the length as unknown.
			return -1;
		}
		return len;
	}

	@Override
	public InputStream getContent() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		for (FormPart part : parts) {
			if (part != null) {
				part.write(out, boundary);
			}
		}
		out.write(("--" + boundary + "--" + FormPart.CRLF).getBytes("UTF-8"));
		out.flush();
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
