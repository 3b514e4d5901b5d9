/*
 * Sends HTTP requests described by an HttpRequest and wraps the response in a CDKeyDialog holding
 * the status, message, length and body stream. Class loading first installs a process-wide HTTPS
 * socket factory that wraps every SSL socket it creates. fetch calls doRequest, which calls
 * openConnection to set headers, timeouts and method, and calls writeBody for POST bodies.
 * doRequest follows at most one 301 or 302 redirect, reusing the same request, and returns null on
 * any exception.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.logging.AppContextHolder;
import sdk.lib.core.common.base.utils.Logger5;
import com.xiaomi.onetrack.util.IOUtils;

public class AdInfo2 implements EmptyMarker {
    /**
     * Three times the shared timeout in AppContextHolder; if that were 10000, this would be 30000
     * and would apply to both connect and read.
     */
    public static final int TIMEOUT = AppContextHolder.TIMEOUT * 3;
    static{
        // Runs once when the class loads and replaces the default factory for every
        // HttpsURLConnection opened afterwards in the process, not only those opened here.
        try {
            SSLContext sslContext = SSLContext.getInstance(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 129));
            // Null arguments make the context use the platform's default key managers, trust
            // managers and random source.
            sslContext.init(null, null, null);
            final SSLSocketFactory factory = sslContext.getSocketFactory();

            // Each createSocket overload delegates to the context's factory and then passes the
            // socket through applyProtocols; cipher suite lists are passed through unchanged.
            HttpsURLConnection.setDefaultSSLSocketFactory(
                    new SSLSocketFactory() {

                        @Override
                        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
                                throws IOException {
                            Socket socket = factory.createSocket(address, port, localAddress, localPort);
                            return applyProtocols(socket);
                        }

                        @Override
                        public Socket createSocket(InetAddress address, int port)
                                throws IOException {
                            Socket socket = factory.createSocket(address, port);
                            return applyProtocols(socket);
                        }

                        @Override
                        public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
                                throws IOException, UnknownHostException {
                            Socket socket = factory.createSocket(host, port, localHost, localPort);
                            return applyProtocols(socket);
                        }

                        @Override
                        public Socket createSocket(String host, int port)
                                throws IOException, UnknownHostException {
                            Socket socket = factory.createSocket(host, port);
                            return applyProtocols(socket);
                        }

                        @Override
                        public Socket createSocket(Socket s, String host, int port, boolean autoClose)
                                throws IOException {
                            Socket socket = factory.createSocket(s, host, port, autoClose);
                            return applyProtocols(socket);
                        }

                        @Override
                        public String[] getDefaultCipherSuites() {
                            return factory.getDefaultCipherSuites();
                        }

                        @Override
                        public String[] getSupportedCipherSuites() {
                            return factory.getSupportedCipherSuites();
                        }

                        // Only SSLSocket instances get their enabled protocol list set; null or
                        // plain sockets are returned as they are.
                        private Socket applyProtocols(Socket socket) {
                            if (socket != null && socket instanceof SSLSocket) {
                                ((SSLSocket) socket).setEnabledProtocols(new String[] {});
                            }

                            return socket;
                        }
                    }
            );
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is passed separately from the request so that doRequest can reopen the same request
     * against a redirect target. The caller owns the returned, already connected connection.
     */
    public final HttpURLConnection openConnection(String url, HttpRequest request, int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        List<KeyValuePair> headers = request.b();
        // A null header list means no headers are added; a header repeated in the list overwrites
        // the earlier value, since setRequestProperty replaces.
        if(headers != null) {
            for (KeyValuePair header : headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
        }

        // The same value bounds connecting and each read separately, so a slow response can take
        // longer than one timeout overall.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // Any method other than GET gets the second string, but only POST gets a body below.
        connection.setRequestMethod(request.d() == HttpRequest.Method.GET ? com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 29) : com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 53));
        if(request.d() == HttpRequest.Method.POST) {
            writeBody(connection, request);
        }

        connection.connect();
        return connection;
    }

    /**
     * Form-encodes the request's parameters into the output stream. If the list is null or empty,
     * output is enabled but nothing is written. Exceptions are swallowed so the request still
     * proceeds, and the writer is closed quietly in either case.
     */
    public final void writeBody(HttpURLConnection connection, HttpRequest request) {
        OutputStreamWriter writer = null;
        try {
            connection.setDoOutput(true);
            List<KeyValuePair> params = request.f();
            if(params != null && params.size() > 0) {
                StringBuilder sb = new StringBuilder();

                for(int i = 0; i < params.size(); ++i) {
                    KeyValuePair param = params.get(i);
                    // Null entries and entries with an empty name or value are skipped; for pairs
                    // (a,1) and (b,2) the builder gets a, separator, 1, delimiter, b, separator,
                    // 2, delimiter.
                    if(param != null && !TextUtils.isEmpty(param.getName()) && !TextUtils.isEmpty(param.getValue())) {
                        sb.append(URLEncoder.encode(param.getName(), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 175)));
                        sb.append(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 104));
                        sb.append(URLEncoder.encode(param.getValue(), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 52)));
                        sb.append(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 68));
                    }
                }

                // Drops the single character appended after the last kept pair; if every pair was
                // skipped, an empty body is written.
                if(sb.length() > 0) {
                    sb = sb.deleteCharAt(sb.length() - 1);
                }

                // No charset is given, so the writer uses the platform default.
                writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(sb.toString());
                writer.flush();
            }
        } catch (Exception e) {
            // failures while writing the body are ignored
        } finally {
            IOUtils.closeQuietly(writer);
        }

    }

    @Override
    public CDKeyDialog fetch(HttpRequest request) {
        // Uses the class-wide TIMEOUT for both connect and read.
        return doRequest(request, TIMEOUT);
    }

    public CDKeyDialog doRequest(HttpRequest request, int timeout) {
        try {
            HttpURLConnection connection = openConnection(request.a(), request, timeout);
            int statusCode = connection.getResponseCode();
            String statusMessage = connection.getResponseMessage();
            // Only these two codes are followed, and only once; a second redirect or a 307 falls
            // through to the non-200 result below.
            if(statusCode == 301 || statusCode == 302) {
                String redirectUrl = connection.getHeaderField(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 175));
                // The first connection is released before reopening; the second connection reuses
                // the same request, so its headers and any POST body are sent again.
                connection.disconnect();
                Logger5.logInfo(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 157), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 109) + statusCode + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 98) + statusMessage + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 33) + redirectUrl + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 94));
                connection = openConnection(redirectUrl, request, timeout);
                statusCode = connection.getResponseCode();
                statusMessage = connection.getResponseMessage();
            }

            if(!TextUtils.isEmpty(statusMessage)) {
                Logger5.logInfo(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 4), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 236) + statusCode + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 246) + statusMessage);
            } else {
                Logger5.logInfo(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 112), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 136) + statusCode);
            }

            if(statusCode != 200) {
                // Non-200 results carry a zero length and no stream, so callers must check the
                // status before reading.
                return new CDKeyDialog(statusCode, statusMessage, 0L, null);
            } else {
                InputStream inputStream = connection.getInputStream();
                // The encoding is lowercased and matched as a substring, so a value containing the
                // marker anywhere triggers decompression.
                if(!TextUtils.isEmpty(connection.getContentEncoding())) {
                    String encoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                    if(!TextUtils.isEmpty(encoding) && encoding.indexOf(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 165)) >= 0) {
                        inputStream = new GZIPInputStream(connection.getInputStream());
                    }
                }

                // getContentLength returns -1 when the length is unknown, and for compressed
                // bodies it is the compressed size. The connection is left open so the caller can
                // read the stream.
                return new CDKeyDialog(statusCode, statusMessage, connection.getContentLength(), inputStream);
            }
        } catch (Exception e) {
            // Any failure, including a redirect that cannot be opened, is logged and reported as
            // null rather than thrown.
            Logger5.logError(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 60), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 218), e);
            return null;
        }
    }
}
