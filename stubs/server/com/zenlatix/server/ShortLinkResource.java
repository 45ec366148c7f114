package com.zenlatix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): the link shortener of the share flow
 * (services.bitly). {@code GET v3/shorten?longUrl} stores the link under a short code and answers
 * {"status_code":200,"data":{"url":<short link>,"hash":<code>,"long_url":...}};
 * {@code GET s/<code>} redirects to the stored link.
 */
public class ShortLinkResource extends Resource {

    static final String API = "/v3/shorten";
    static final String LINKS = "/s/";

    public ShortLinkResource(Store store) {
        super(store);
    }

    @Override
    protected Object handle(Request request) {
        String longUrl = request.param("longUrl");
        if (longUrl == null) {
            return null;
        }
        for (Map.Entry<String, String> link : store.shortLinks.entrySet()) {
            if (link.getValue().equals(longUrl)) {
                return link.getKey();
            }
        }
        String code = Integer.toString(store.shortLinks.size() + 1, 36);
        store.shortLinks.put(code, longUrl);
        return code;
    }

    @Override
    protected JsonElement answer(Request request) {
        String code = (String) handle(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", code == null ? 500 : 200);
        answer.addProperty("status_txt", code == null ? "MISSING_ARG_LONGURL" : "OK");
        if (code != null) {
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + request.exchange.getRequestHeaders().getFirst("Host") + LINKS + code);
            data.addProperty("hash", code);
            data.addProperty("long_url", store.shortLinks.get(code));
            answer.add("data", data);
        }
        return answer;
    }

    /** The handler of the short links: a redirection to the stored link. */
    HttpHandler redirects() {
        return exchange -> {
            String longUrl = store.shortLinks.get(exchange.getRequestURI().getPath().substring(LINKS.length()));
            if (longUrl == null) {
                send(exchange, 404, "text/plain", "Lien inconnu".getBytes(StandardCharsets.UTF_8));
                return;
            }
            exchange.getResponseHeaders().set("Location", longUrl);
            send(exchange, 301, "text/plain", new byte[0]);
        };
    }
}
