package com.ktplay.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One request for a NetConnector. Params go into the query (GET) or the form body (POST); a
 * POST with files (byte[] or a path String) is sent as multipart with the params as parts.
 */
public class NetRequest {

	public String url;
	private final int method;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private final Map<String, Object> files = new LinkedHashMap<String, Object>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public NetRequest(String url, int method) {
		this.url = url;
		this.method = method;
	}

	public int getMethod() {
		return method;
	}

	public boolean isMultipart() {
		return !files.isEmpty();
	}

	public void addParam(String name, Object value) {
		params.put(name, value);
	}

	public Set<String> getParamNames() {
		return params.keySet();
	}

	public Object getParam(String name) {
		return params.get(name);
	}

	public void addFile(String name, Object file) {
		files.put(name, file);
	}

	public Set<String> getFileNames() {
		return files.keySet();
	}

	public Object getFile(String name) {
		return files.get(name);
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public Set<String> getHeaderNames() {
		return headers.keySet();
	}

	public String getHeader(String name) {
		return headers.get(name);
	}

	/** The params url-encoded as name=value&... */
	public String getBody() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	/** The url with the params appended as its query. */
	public String getUrl() {
		if (params.isEmpty()) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + getBody();
	}
}
