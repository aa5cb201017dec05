/*
 * Sends a NetRequest over Apache HttpClient and returns the whole response body as bytes in a
 * NetResponse. sendRequest picks POST (method code 1) or GET and builds a fresh client per call
 * through createHttpClient. For POST it attaches the entity from createRequestEntity and a
 * Content-Type header, then copies every request header onto the method and executes it with
 * 30-second timeouts. Any exception is logged and answered with a NetResponse that has no data
 * set. The client's connection manager is shut down after each call, so no client outlives a
 * request.
 */
package com.ktplay.net;

import com.ktplay.net.multipart.ByteArrayPart;
import com.ktplay.net.multipart.FilePart;
import com.ktplay.net.multipart.FormPart;
import com.ktplay.net.multipart.MultipartEntity;
import com.ktplay.net.multipart.StringPart;
import com.ktplay.util.KTLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ApacheNetConnector implements NetConnector {

    private static final String TAG = "KTNetConnectorApache";

    /**
     * Builds an HTTP/1.1 client with a UTF-8 content charset that maps http to port 80 and https
     * to port 443 with the default SSL socket factory. A single-connection manager is enough
     * because each request gets its own client. If any step throws, it falls back to a
     * DefaultHttpClient with default settings.
     */
    private HttpClient createHttpClient(NetRequest request) {
        HttpClient client;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new SingleClientConnManager(params, registry);

            client = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            KTLog.d(TAG, "", e);
            client = new DefaultHttpClient();
        }
        return client;
    }

    /**
     * Returns null when both the parameter and file name sets are null or empty, so such a POST is
     * sent without a body. Otherwise it builds a multipart form or, for non-multipart requests, a
     * string entity from getBody().
     */
    private HttpEntity createRequestEntity(NetRequest request)
            throws UnsupportedEncodingException {
        HttpEntity entity = null;
        Set<String> paramNames = request.getParamNames();
        Set<String> fileNames = request.getFileNames();
        if ((paramNames != null && !paramNames.isEmpty())
                || (fileNames != null && !fileNames.isEmpty())) {
            if (request.isMultipart()) {
                int len = 0;
                if (paramNames != null) {
                    len += paramNames.isEmpty() ? 0 : paramNames.size();
                }
                if (fileNames != null) {
                    len += fileNames.isEmpty() ? 0 : fileNames.size();
                }

                // Parameters fill the array first, then files; with 2 parameters and 1 file, len
                // is 3 and the file lands in slot 2.
                FormPart[] parts = new FormPart[len];
                Iterator iter;
                int i = 0;
                if (paramNames != null) {
                    iter = paramNames.iterator();
                    while (iter.hasNext()) {
                        String name = (String) iter.next();
                        Object value = request.getParam(name);
                        parts[i++] = new StringPart(name, value.toString());
                    }
                }
                if (fileNames != null) {
                    iter = fileNames.iterator();
                    while (iter.hasNext()) {
                        String name = (String) iter.next();
                        Object value = request.getFile(name);
                        // Byte-array values become an in-memory part named "f"; any other value is
                        // cast to a String path and read as a file, and a missing file is logged
                        // and given no part.
                        if (value instanceof byte[]) {
                            FilePart part = new FilePart(name, new ByteArrayPart("f",
                                    (byte[]) value));
                            parts[i++] = part;
                        } else {
                            try {
                                FilePart part = new FilePart(name, new File((String) value));
                                parts[i++] = part;
                            } catch (FileNotFoundException e) {
                                KTLog.d(TAG, "", e);
                            }
                        }
                    }
                }

                entity = new MultipartEntity(parts);
            } else {
                entity = new StringEntity(request.getBody());
            }
        }
        return entity;
    }

    @Override
    public NetResponse sendRequest(NetRequest request) {

        HttpRequestBase method = null;
        HttpClient client = null;
        try {
            // method 1 is POST, anything else is GET
            boolean isPost = request.getMethod() == 1;
            String url;

            // POST takes the url field as is and carries its data in the entity, while GET takes
            // getUrl().
            url = isPost ? request.url : request.getUrl();

            method = isPost ? new HttpPost(url)
                    : new HttpGet(url);

            client = createHttpClient(request);
            if (KTLog.isLogOn()) {
                String methodName = isPost ? "[post]" : "[get]";
                KTLog.v(TAG, methodName + url);
                if (isPost) {
                    KTLog.v(TAG, methodName + request.getBody());
                }
            }

            if (isPost) {
                HttpPost hpost = (HttpPost) method;
                HttpEntity entity = this.createRequestEntity(request);
                if (entity != null) {
                    hpost.setEntity(entity);
                }

                // The Content-Type is added to the request, not the method, and still reaches the
                // method only because the header copy loop below runs afterwards. For multipart it
                // is read from the multipart entity itself, so the header matches the entity's own
                // content type.
                if (request.isMultipart()) {
                    request.addHeader("Content-Type",
                            ((MultipartEntity) entity).getContentType().getValue());
                } else {
                    request.addHeader("Content-Type", "application/x-www-form-urlencoded");
                }
            }

            Set<String> headerNames = request.getHeaderNames();
            if (headerNames != null) {
                Iterator iter = headerNames.iterator();
                while (iter.hasNext()) {
                    String name = (String) iter.next();
                    String value = request.getHeader(name);
                    method.setHeader(name, value);
                }
            }

            // 30 * 1000 = 30000 ms, used for both the connect timeout and the socket read timeout.
            int timeout = 30 * 1000;
            client.getParams().setParameter("http.connection.timeout", timeout);
            client.getParams().setParameter("http.socket.timeout", timeout);

            HttpResponse response = client.execute(method);

            InputStream input = response.getEntity().getContent();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // available() is only an estimate, so the buffer size is clamped: 0 or anything above
            // 2048 becomes 2048, while 500 gives a 500-byte buffer. The loop reads until end of
            // stream whatever the buffer size.
            int bufSize = input.available();
            if (bufSize == 0 || bufSize > 2048) {
                bufSize = 2048;
            }
            byte[] buf = new byte[bufSize];
            int size;
            while ((size = input.read(buf)) != -1) {
                bos.write(buf, 0, size);
            }
            input.close();

            byte[] data = bos.toByteArray();
            bos.close();

            NetResponse netResponse = new NetResponse();
            netResponse.setData(data);

            return netResponse;

        } catch (Exception ex) {
            // Every failure, from building the request to reading the body, ends here and is only
            // logged.
            KTLog.d(TAG, "", ex);
            return new NetResponse();
        } finally {
            // The client's own connection manager is closed with it, with any open stream.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }
}
