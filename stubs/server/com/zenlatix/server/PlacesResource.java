package com.zenlatix.server;

import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in (see BackendServer): {@code GET places?place&level&country&start&max
 * &area&reference} answers the places (ZenlatixPlace: towns, departments, countries and points of
 * interest) of the given levels (comma-separated) and country, whose name or zip code starts with
 * the typed text (any word of the name, accents and case ignored), of the given code (reference),
 * inside the area "west,north,east,south".
 */
public class PlacesResource extends Resource {

    public PlacesResource(Store store) {
        super(store);
    }

    @Override
    protected Object handle(Request request) {
        if (!request.method.equals("GET") || !request.path.isEmpty()) {
            throw new HttpError(404, "Ressource inconnue");
        }
        List<String> levels = request.list("level");
        String country = request.param("country");
        String text = request.param("place") == null ? null : plain(request.param("place"));
        String reference = request.param("reference");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : store.places) {
            if ((levels.isEmpty() || levels.contains(Store.text(place, "level")))
                    && (country == null || country.equalsIgnoreCase(Store.text(place, "country")))
                    && (reference == null || reference.equals(Store.text(place, "code")))
                    && (text == null || matches(place, text))
                    && AgenciesResource.inArea(request.list("area"), place)) {
                found.add(place);
            }
        }
        if (text != null) {
            found.sort(Comparator.comparing(place -> plain(Store.text(place, "place"))));
        }
        return page(found, request.intParam("start"), request.intParam("max"));
    }

    private static boolean matches(JsonObject place, String text) {
        String zip = Store.text(place, "zip_code");
        if (zip != null && zip.startsWith(text)) {
            return true;
        }
        String name = plain(Store.text(place, "place"));
        if (name.startsWith(text)) {
            return true;
        }
        for (String word : name.split("[ '-]")) {
            if (word.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }
}
