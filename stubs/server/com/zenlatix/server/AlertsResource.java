package com.zenlatix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): saved searches and alerts of a device.
 * {@code POST alerts} stores the body of Alert.toMap() (name, token, push, mail, byPush, byMail,
 * frequency, mode and the criteria keys) with a new "id" and its "date" (epoch millis, as Alert
 * reads it); {@code GET alerts?token} lists the device's; {@code DELETE alerts/{id}?token}
 * removes one.
 */
public class AlertsResource extends Resource {

    public AlertsResource(Store store) {
        super(store);
    }

    @Override
    protected Object handle(Request request) {
        if (request.method.equals("POST") && request.path.isEmpty()) {
            JsonObject alert = request.body();
            String token = Store.text(alert, "token");
            if (token == null) {
                throw new Refused("Appareil non identifié");
            }
            boolean byMail = alert.has("byMail") && alert.get("byMail").getAsBoolean();
            if (byMail && Store.text(alert, "mail") == null) {
                throw new Refused("Adresse e-mail manquante");
            }
            if (!byMail && (Store.text(alert, "name") == null || Store.text(alert, "name").trim().isEmpty())) {
                throw new Refused("Nom de la recherche manquant");
            }
            alert.addProperty("id", store.newId());
            alert.addProperty("date", String.valueOf(System.currentTimeMillis()));
            store.alerts.computeIfAbsent(token, t -> new ArrayList<>()).add(alert);
            return null;
        }
        String token = request.param("token");
        if (token == null) {
            throw new Refused("Appareil non identifié");
        }
        List<JsonObject> alerts = store.alerts.computeIfAbsent(token, t -> new ArrayList<>());
        if (request.method.equals("GET") && request.path.isEmpty()) {
            JsonArray list = new JsonArray();
            alerts.forEach(list::add);
            return list;
        }
        if (request.method.equals("DELETE") && request.path.size() == 1) {
            if (!alerts.removeIf(alert -> alert.get("id").getAsString().equals(request.path.get(0)))) {
                throw new Refused("Recherche inconnue");
            }
            return null;
        }
        throw new HttpError(404, "Ressource inconnue");
    }
}
