package com.zenlatix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Part of the backend stand-in (see BackendServer): the news feed, {@code rss/<language>.xml}, an
 * RSS 2.0 document read from stubs/data/rss/<language>.xml; a language without its own feed gets
 * the French one. "{server}" in the feed becomes the server's root URL.
 */
public class RssResource implements HttpHandler {

    static final String DEFAULT_LANGUAGE = "fr";

    private final Path folder;

    public RssResource(Path folder) {
        this.folder = folder;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll(".*/", "");
        if (!name.matches("[a-z]{2}\\.xml")) {
            Resource.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Path file = folder.resolve(name);
        if (!Files.isRegularFile(file)) {
            file = folder.resolve(DEFAULT_LANGUAGE + ".xml");
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "localhost:" + exchange.getLocalAddress().getPort();
        }
        String server = "http://" + host + BackendServer.CONTEXT;
        String feed = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{server}", server);
        Resource.send(exchange, 200, "application/rss+xml; charset=utf-8", feed.getBytes(StandardCharsets.UTF_8));
    }
}
