package com.zenlatix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in (see BackendServer): its in-memory state, seeded from the JSON
 * files of the data folder (ads, agencies, places, users, configurations, bpce-users) and changed
 * by the requests. The JDK server handles one request at a time, so nothing here is locked.
 */
public class Store {

    public final List<JsonObject> ads;
    public final List<JsonObject> agencies;
    public final List<JsonObject> places;
    public final List<JsonObject> configurations;
    public final List<JsonObject> bpceUsers;
    /** Accounts by userApiKey. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Favourite ad ids by userApiKey, in the order they were added. */
    public final Map<String, List<Integer>> favourites = new HashMap<>();
    /** Saved searches and alerts by device token. */
    public final Map<String, List<JsonObject>> alerts = new HashMap<>();
    public final List<JsonObject> contacts = new ArrayList<>();
    public final List<Map<String, String>> tracking = new ArrayList<>();
    /** Long URLs by short code. */
    public final Map<String, String> shortLinks = new LinkedHashMap<>();
    public final List<String> passwordMails = new ArrayList<>();
    private int nextId = 1;

    public Store(Path dataDir) {
        ads = read(dataDir, "ads.json");
        agencies = read(dataDir, "agencies.json");
        places = read(dataDir, "places.json");
        configurations = read(dataDir, "configurations.json");
        bpceUsers = read(dataDir, "bpce-users.json");
        for (JsonObject user : read(dataDir, "users.json")) {
            users.put(user.get("userApiKey").getAsString(), user);
        }
    }

    private static List<JsonObject> read(Path dir, String name) {
        try {
            String text = new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
            JsonArray array = new JsonParser().parse(text).getAsJsonArray();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(element.getAsJsonObject());
            }
            return list;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in data " + dir.resolve(name), e);
        }
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public JsonObject ad(int id) {
        return find(ads, "id", String.valueOf(id));
    }

    public JsonObject agency(String id) {
        return find(agencies, "id", id);
    }

    /** The account of the userApiKey header, or null. */
    public JsonObject user(Resource.Request request) {
        String key = request.header("userApiKey");
        return key == null ? null : users.get(key);
    }

    public List<Integer> favouritesOf(String userApiKey) {
        return favourites.computeIfAbsent(userApiKey, k -> new ArrayList<>());
    }

    static JsonObject find(List<JsonObject> list, String field, String value) {
        for (JsonObject item : list) {
            if (value.equals(text(item, field))) {
                return item;
            }
        }
        return null;
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static Double number(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsDouble();
    }
}
