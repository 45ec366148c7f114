package com.zenlatix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (see BackendServer): {@code GET mobile/configuration} lists the
 * client applications of stubs/data/configurations.json (ApplicationConfiguration: name, imageUrl,
 * settings with colors and urlExtranet); {@code GET mobile/configuration/{appId}} answers the one
 * whose appId it is.
 */
public class ConfigurationResource extends Resource {

    public ConfigurationResource(Store store) {
        super(store);
    }

    @Override
    protected Object handle(Request request) {
        if (!request.method.equals("GET") || request.path.size() > 1) {
            throw new HttpError(404, "Ressource inconnue");
        }
        if (request.path.isEmpty()) {
            JsonArray all = new JsonArray();
            store.configurations.forEach(all::add);
            return all;
        }
        JsonObject configuration = Store.find(store.configurations, "appId", request.path.get(0));
        if (configuration == null) {
            throw new Refused("Application inconnue : " + request.path.get(0));
        }
        return configuration;
    }
}
