/*
 * Singleton HTTP helper. request sends a GET with URL-encoded parameters and lets I/O errors
 * propagate. requestEncrypted posts a cipher-encrypted body, decrypts the reply and catches every
 * exception. Both open connections through open(), read bodies through read(), and record the name
 * and elapsed time in an ActivityUtils result.
 */
package app.common.util.helper.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import crypto.CryptoCipher;

/**
 * 发起 HTTP 请求并把结果写入 ActivityUtils
 */
public class CDKeyDialog {

    public static CDKeyDialog instance;
    /**
     * Milliseconds, applied by open() to both connect and read; a change affects only connections
     * opened afterwards.
     */
    public int timeout = 15000;

    public static synchronized CDKeyDialog getInstance() {
        if (instance == null) {
            instance = new CDKeyDialog();
        }
        return instance;
    }

    /**
     * GET 请求，参数拼在地址后
     */
    public ActivityUtils request(String url, Map<String, String> params) throws IOException {
        StringBuilder full = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator depends on whether the URL built so far has a '?', so a base URL
                // with its own query gets '&'; for example, a/b with x=1 then y=2 becomes
                // a/b?x=1&y=2. Parameters follow the map's iteration order, and a null value is
                // sent as the text null.
                full.append(full.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        ActivityUtils result = new ActivityUtils();
        // Timing starts before connecting, so time covers the connection, the response and the
        // body read.
        long start = System.currentTimeMillis();
        HttpURLConnection connection = open(full.toString());
        try {
            result.setCode(connection.getResponseCode());
            result.setData(read(connection));
            result.setContent(new String(result.getData(), "UTF-8"));
        } finally {
            connection.disconnect();
        }
        // The name is the base URL, without the query parameters.
        result.setName(url);
        result.time = System.currentTimeMillis() - start;
        return result;
    }

    /**
     * POST 加密后的请求体，解密应答；出错时返回默认结果（code 500）并带上错误信息
     */
    public ActivityUtils requestEncrypted(String url, CryptoCipher cipher) {
        ActivityUtils result = new ActivityUtils();
        result.setName(url);
        long start = System.currentTimeMillis();
        try {
            // Encrypting first means a cipher failure happens before any connection is opened.
            byte[] body = cipher.encrypt();
            HttpURLConnection connection = open(url);
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
                int code = connection.getResponseCode();
                byte[] data = read(connection);
                result.setData(data);
                // An empty body skips decryption and gives empty content.
                result.setContent(data.length == 0 ? "" : cipher.decrypt(data));
                // The code is set only after decryption succeeds, so a failure leaves the result's
                // default code.
                result.setCode(code);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // A null exception message is stored as the text null.
            result.setContent(String.valueOf(e.getMessage()));
        }
        result.time = System.currentTimeMillis() - start;
        return result;
    }

    public final HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        return connection;
    }

    public static byte[] read(HttpURLConnection connection) throws IOException {
        // Status 400 and above reads the error stream, which may be null; that case gives an empty
        // array.
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toByteArray();
    }
}
