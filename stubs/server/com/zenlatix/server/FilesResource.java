package com.zenlatix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Part of the backend stand-in (see BackendServer): serves the ad photos and agency logos,
 * {@code photos/<name>[_large|_large3...].png} being the file stubs/data/photos/<name>.png
 * whatever size the app asks for, and the pages of a folder (the ad page, stubs/data/pub).
 */
public class FilesResource implements HttpHandler {

    private final Path folder;

    public FilesResource(Path folder) {
        this.folder = folder;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll(".*/", "").replaceAll("_large\\d*\\.", ".");
        Path file = folder.resolve(name).normalize();
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            Resource.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Resource.send(exchange, 200, name.endsWith(".html") ? "text/html; charset=utf-8" : "image/png", Files.readAllBytes(file));
    }
}
