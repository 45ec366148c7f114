package com.zenlatix.entities;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The configuration of a client application (mobile/configuration): its name, logo and settings
 * ("colors", "urlExtranet"...). toString is its JSON, which is stored and read back with Gson.
 */
public class ApplicationConfiguration {

    private String name;
    private String imageUrl;
    private JsonObject settings;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public JsonObject getSettings() {
        return settings;
    }

    public void setSettings(JsonObject settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
