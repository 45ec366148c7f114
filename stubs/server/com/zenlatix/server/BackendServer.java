package com.zenlatix.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's backend server, which can't be had: a small HTTP server of this machine
 * (JDK HttpServer + Gson) serving the REST resources the app's Retrofit services call, under
 * /zenlatix-web/resources/, from in-memory state seeded by the JSON files of stubs/data. It also
 * serves the ad photos and agency logos (/zenlatix-web/photos/), the ad page (/zenlatix-web/pub/),
 * the news feed (/zenlatix-web/rss/) and the link shortener the share
 * flow uses (services.bitly).
 *
 * Settings (system properties): zenlatix.server.port (default 8089; 0 takes a free port) and
 * zenlatix.server.data (default stubs/data). Each resource has its own handler; other resources
 * join through {@link #addResource}.
 */
public class BackendServer {

    public static final String CONTEXT = "/zenlatix-web/";
    public static final String RESOURCES = CONTEXT + "resources/";

    private final HttpServer http;
    private final Store store;

    public BackendServer(int port, Path dataDir) throws IOException {
        store = new Store(dataDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        addResource("ads", new AdsResource(store));
        addResource("tracking", new TrackingResource(store));
        addResource("agencies", new AgenciesResource(store));
        addResource("alerts", new AlertsResource(store));
        addResource("mobile/configuration", new ConfigurationResource(store));
        addResource("contact", new ContactResource(store));
        addResource("users", new UsersResource(store));
        addResource("places", new PlacesResource(store));
        addResource("bpce/login", new BpceLoginResource(store));
        http.createContext(ExtranetResource.PATH, new ExtranetResource(dataDir));
        addResource("espaceVendeur", new EspaceVendeurResource(store, dataDir));
        http.createContext(CONTEXT + "photos/", new FilesResource(dataDir.resolve("photos")));
        http.createContext(CONTEXT + "pub/", new FilesResource(dataDir.resolve("pub")));
        http.createContext(CONTEXT + "rss/", new RssResource(dataDir.resolve("rss")));
        ShortLinkResource shortLinks = new ShortLinkResource(store);
        http.createContext(ShortLinkResource.API, shortLinks);
        http.createContext(ShortLinkResource.LINKS, shortLinks.redirects());
    }

    /** Serves {@code handler} at {@code resources/<path>} and below. */
    public void addResource(String path, HttpHandler handler) {
        http.createContext(RESOURCES + path, handler);
    }

    public Store getStore() {
        return store;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The root URL the app's ServiceGenerator takes (ends in "/"). */
    public String getRootUrl() {
        return "http://localhost:" + getPort() + CONTEXT;
    }

    /** The root URL of the link shortener (BitlyServiceGenerator). */
    public String getShortenerUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts a server on the port and data folder of the settings. */
    public static BackendServer startFromSettings() throws IOException {
        return start(Integer.getInteger("zenlatix.server.port", 8089));
    }

    public static BackendServer start(int port) throws IOException {
        Path data = Paths.get(System.getProperty("zenlatix.server.data", "stubs/data"));
        return new BackendServer(port, data).start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = startFromSettings();
        System.out.println("Backend stand-in at " + server.getRootUrl());
    }
}
