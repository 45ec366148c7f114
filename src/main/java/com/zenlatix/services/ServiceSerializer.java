package com.zenlatix.services;

import com.zenlatix.entities.Alert;
import com.zenlatix.entities.Criteria;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapters shared by the services.
 */
public class ServiceSerializer {

    /**
     * Reads an alert as the backend gives it back: the body the app posted (Alert.toMap, the
     * alert's own fields and its criteria's request parameters side by side) with the alert's id.
     * The criteria, transient in Alert, are read from the same object with the request parameter
     * parser; "id" is the alert's there, and the bbox "neLng,neLat,swLng,swLat" is read back by hand.
     */
    public static class AlertSerializer implements JsonDeserializer<Alert> {

        @Override
        public Alert deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Alert alert = new Gson().fromJson(json, Alert.class);

            JsonObject criteriaJson = json.getAsJsonObject().deepCopy();
            criteriaJson.remove("id");
            JsonElement bbox = criteriaJson.remove("bbox");
            Criteria criteria = Criteria.getCriteriaGsonParser().fromJson(criteriaJson, Criteria.class);
            if (bbox != null && !bbox.isJsonNull()) {
                String[] c = bbox.getAsString().split(",");
                criteria.setBbox(new LatLngBounds(
                        new LatLng(Double.parseDouble(c[3]), Double.parseDouble(c[2])),
                        new LatLng(Double.parseDouble(c[1]), Double.parseDouble(c[0]))));
            }
            alert.setCriteria(criteria);
            return alert;
        }
    }

    /**
     * Writes nothing for the registered type, so the field is left out.
     */
    public static class NullSerializer implements JsonSerializer<Object> {

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return JsonNull.INSTANCE;
        }
    }
}
