/*
 * Checks ApacheNetConnector end to end against a JDK HttpServer on a free loopback port. Most
 * tests build a NetRequest, send it, then assert on the reply bytes and on what the handler saw:
 * method, raw query, Content-Type and body. The handler stores these in fields that the asserts
 * read after send returns. A new server is started before each test and stopped after it. The last
 * test uses no server and expects null data when the connection is refused.
 */
package com.ktplay.net;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApacheNetConnectorTest {

	/** The methods as ApacheNetConnector reads NetRequest.getMethod(). */
	static final int GET = 0, POST = 1;
	/**
	 * Holds a zero byte and 0xff, so assertArrayEquals checks the raw reply bytes and not a text
	 * form of them.
	 */
	static final byte[] REPLY = {0, 1, (byte) 0xff, 'o', 'k'};

	HttpServer server;
	String url, method, query, type, body;

	@Before
	public void start() throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				method = ex.getRequestMethod();
				query = ex.getRequestURI().getRawQuery();
				type = ex.getRequestHeaders().getFirst("Content-Type");
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int b;
				while ((b = in.read()) != -1) bos.write(b);
				// ISO-8859-1 maps each byte to one char, so the zero byte in a file part survives
				// into body for the endsWith checks.
				body = bos.toString("ISO-8859-1");
				ex.sendResponseHeaders(200, REPLY.length);
				ex.getResponseBody().write(REPLY);
				ex.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private byte[] send(NetRequest request) {
		// getData is null when no response arrives (see the last test).
		return new ApacheNetConnector().sendRequest(request).getData();
	}

	@Test
	public void getSendsParamsInQuery() {
		NetRequest r = new NetRequest(url, GET);
		r.addParam("a", "x y");
		assertArrayEquals(REPLY, send(r));
		assertEquals("GET", method);
		// The raw query is not decoded, so the space shows as the form-encoded '+'.
		assertEquals("a=x+y", query);
	}

	@Test
	public void postSendsForm() {
		NetRequest r = new NetRequest(url, POST);
		r.addParam("a", "1&2");
		r.addParam("b", 3);
		assertArrayEquals(REPLY, send(r));
		assertEquals("POST", method);
		assertEquals("application/x-www-form-urlencoded", type);
		// The '&' inside a value must be %26 so it is not read as a separator, and the int 3 is
		// sent as "3".
		assertEquals("a=1%262&b=3", body);
	}

	@Test
	public void postWithFilesSendsMultipart() throws IOException {
		File f = File.createTempFile("upload", ".txt");
		FileOutputStream out = new FileOutputStream(f);
		out.write("from file".getBytes());
		out.close();
		NetRequest r = new NetRequest(url, POST);
		r.addParam("a", "1 2");
		r.addFile("bytes", new byte[] {'b', 0, 'c'});
		r.addFile("path", f.getPath());
		// This file does not exist, and the count of 5 pieces below expects no part for it.
		r.addFile("gone", new File(f.getParent(), "missing.bin").getPath());
		assertArrayEquals(REPLY, send(r));
		f.delete();

		assertEquals("POST", method);
		assertTrue(type, type.startsWith("multipart/form-data; boundary="));
		String b = "--" + type.substring(type.indexOf('=') + 1);
		// With limit -1 the trailing piece is kept: the leading boundary gives an empty parts[0],
		// the three parts follow, and the closing "--\r\n" is last, 5 pieces in all.
		String[] parts = body.split(b, -1);
		assertEquals(5, parts.length);
		assertEquals("", parts[0]);
		assertTrue(parts[1], parts[1].contains("name=\"a\"") && parts[1].endsWith("\r\n\r\n1 2\r\n"));
		assertTrue(parts[2], parts[2].contains("name=\"bytes\"; filename=\"f\"")
				&& parts[2].endsWith("\r\n\r\nb\0c\r\n"));
		assertTrue(parts[3], parts[3].contains("name=\"path\"; filename=\"" + f.getName() + "\"")
				&& parts[3].endsWith("\r\n\r\nfrom file\r\n"));
		assertEquals("--\r\n", parts[4]);
	}

	@Test
	public void refusedConnectGivesEmptyResponse() throws IOException {
		// Binding to port 0 and then closing gives a port that nothing listens on, so the connect
		// is refused.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		assertNull(send(new NetRequest("http://127.0.0.1:" + port + "/", GET)));
	}
}
