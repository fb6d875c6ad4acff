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
import java.net.InetSocketAddress;
import java.util.Properties;

public class UpdateServer {

    public static HttpServer start(int port, final File versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Reached through a proxy setting, the request holds the absolute URI; its path is matched.
        server.createContext("/apps/update", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Properties known = new Properties();
                try (InputStream in = new FileInputStream(versions)) {
                    known.load(in);
                }
                String versionCode = null;
                for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                    if (pair.startsWith("pack=")) {
                        versionCode = known.getProperty(pair.substring(5));
                    }
                }
                byte[] body = (versionCode == null ? "{\"code\":404}" : "{\"code\":200,\"versionCode\":" + versionCode.trim() + "}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/com/common/update-versions.properties"));
    }
}
