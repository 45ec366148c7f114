package com.zenlatix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): {@code GET agencies?start&max&area&sort} lists
 * the agencies (Agency), those inside the area "west,north,east,south" when given, by name when
 * sort=name; {@code GET agencies/{id}} answers a list holding that agency.
 */
public class AgenciesResource extends Resource {

    public AgenciesResource(Store store) {
        super(store);
    }

    @Override
    protected Object handle(Request request) {
        if (!request.method.equals("GET") || request.path.size() > 1) {
            throw new HttpError(404, "Ressource inconnue");
        }
        if (request.path.size() == 1) {
            JsonObject agency = store.agency(request.path.get(0));
            if (agency == null) {
                throw new Refused("Agence inconnue");
            }
            JsonArray one = new JsonArray();
            one.add(agency);
            return one;
        }
        List<JsonObject> agencies = new ArrayList<>();
        for (JsonObject agency : store.agencies) {
            if (inArea(request.list("area"), agency.getAsJsonObject("localization"))) {
                agencies.add(agency);
            }
        }
        String sort = request.param("sort");
        if ("name".equals(sort)) {
            agencies.sort(Comparator.comparing(agency -> Store.text(agency, "name"), String.CASE_INSENSITIVE_ORDER));
        } else if (sort != null) {
            throw new Refused("Tri inconnu : " + sort);
        }
        return page(agencies, request.intParam("start"), request.intParam("max"));
    }

    /** area = "west,north,east,south", as the map sends it for agencies and places. */
    static boolean inArea(List<String> area, JsonObject point) {
        if (area.isEmpty()) {
            return true;
        }
        if (area.size() != 4) {
            throw new Refused("Paramètre invalide : area");
        }
        Double lat = point == null ? null : Store.number(point, point.has("lat") ? "lat" : "latitude");
        Double lng = point == null ? null : Store.number(point, point.has("lng") ? "lng" : "longitude");
        if (lat == null || lng == null) {
            return false;
        }
        double west = Double.parseDouble(area.get(0));
        double north = Double.parseDouble(area.get(1));
        double east = Double.parseDouble(area.get(2));
        double south = Double.parseDouble(area.get(3));
        return lat <= north && lat >= south && lng >= west && lng <= east;
    }
}
