package com.zenlatix.server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): {@code GET tracking?asset&agency&type&token
 * &push&app_id&version_ios&device} records the event (type call, display, consult or call-bank)
 * and answers the number of events recorded so far, as a string.
 */
public class TrackingResource extends Resource {

    private static final String[] TYPES = {"call", "display", "consult", "call-bank"};

    public TrackingResource(Store store) {
        super(store);
    }

    @Override
    protected Object handle(Request request) {
        if (!request.method.equals("GET") || !request.path.isEmpty()) {
            throw new HttpError(404, "Ressource inconnue");
        }
        if (!Arrays.asList(TYPES).contains(request.param("type"))) {
            throw new Refused("Type de suivi inconnu");
        }
        Map<String, String> event = new LinkedHashMap<>();
        for (String key : new String[]{"asset", "agency", "type", "token", "push", "app_id", "version_ios", "device"}) {
            event.put(key, request.param(key));
        }
        store.tracking.add(event);
        return String.valueOf(store.tracking.size());
    }
}
