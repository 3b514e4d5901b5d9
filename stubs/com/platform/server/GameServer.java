// Stand-in for the game platform's server (cash-out, invites, PvP, points wall, surveys, notices):
// that server is not rebuilt. It serves on this machine at the address that the application's
// meta-data "game_server" names, and answers each GET /<call>?<field>=<value>... from what it was
// sent: {"code":0,"call":"<call>","data":{<the fields>}}, or HTTP 400 with code 1 and the name of
// the first empty field.
package com.platform.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

    private static HttpServer server;

    public static synchronized void start(String address) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(address);
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (BindException e) {
            return; // already serving there (a test sandbox loads this class once more)
        }
        server.createContext("/", exchange -> {
            byte[] body;
            int status = 200;
            try {
                JSONObject data = new JSONObject();
                String empty = null;
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    if (value.isEmpty() && empty == null) {
                        empty = key;
                    }
                    data.put(key, value);
                }
                JSONObject answer = new JSONObject().put("call", exchange.getRequestURI().getPath().substring(1));
                if (empty != null) {
                    status = 400;
                    answer.put("code", 1).put("msg", empty + " is empty");
                } else {
                    answer.put("code", 0).put("data", data);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                status = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
