/*
 * Sends a multipart file field whose bytes come either from memory or from a file read at write
 * time. The File constructor checks up front that the path is a regular file, so a missing path or
 * a directory fails when the part is built, not while the body is written.
 */
package com.ktplay.net.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file field: bytes from a ByteArrayPart, or read from a file when the body is written.
 */
public class FilePart extends FormPart {

	private final String fileName;
	private final byte[] data;
	private final File file;

	public FilePart(String name, ByteArrayPart source) {
		super(name);
		fileName = source.fileName;
		data = source.data;
		file = null;
	}

	public FilePart(String name, File file) throws FileNotFoundException {
		super(name);
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		fileName = file.getName();
		data = null;
		this.file = file;
	}

	@Override
	protected String getHeaders() {
		return "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\""
				+ CRLF + "Content-Type: application/octet-stream" + CRLF;
	}

	@Override
	protected long getDataLength() {
		// The file's length is read on every call, so the declared size matches the written bytes
		// only while the file stays unchanged.
		return file != null ? file.length() : data.length;
	}

	@Override
	protected void writeData(OutputStream out) throws IOException {
		if (file == null) {
			out.write(data);
			return;
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
