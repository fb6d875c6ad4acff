/*
 * Stand-in for the update server. It answers GET /apps/update?chl=..&pack=.. with
 * {"code":200,"versionCode":N} for a package listed in a versions file (package=N lines), and with
 * {"code":404} for any other. Start it with: java stubs/com/common/UpdateServer.java PORT [FILE]
 */
package com.common;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Properties;

public class UpdateServer {

    public static HttpServer start(int port, final File versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Reached through a proxy setting, the request line holds the absolute URI.
                String query = exchange.getRequestURI().getRawQuery();
                String pack = null;
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("pack=")) {
                        pack = URLDecoder.decode(pair.substring(5), "UTF-8");
                    }
                }
                Properties known = new Properties();
                InputStream in = new FileInputStream(versions);
                known.load(in);
                in.close();
                String versionCode = pack == null ? null : known.getProperty(pack);
                String body = "/apps/update".equals(exchange.getRequestURI().getPath()) && versionCode != null
                        ? "{\"code\":200,\"versionCode\":" + versionCode.trim() + "}" : "{\"code\":404}";
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/com/common/update-versions.properties"));
    }
}
