/*
 * Round-trips an alert through the JSON form the backend returns. The body from toMap, with an id
 * added, is written by plain Gson as a one-element array. It is then read back by a Gson that has
 * AlertSerializer registered for Alert. Every criterion set before posting must come back equal,
 * and the asset ids, never set, must stay null.
 */
package com.zenlatix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlatix.entities.Alert;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.Criteria;
import com.zenlatix.services.ServiceSerializer.AlertSerializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlertSerializerTest {

    @Test
    public void anAlertIsReadBackWithTheCriteriaItWasPostedWith() {
        Criteria criteria = new Criteria();
        LatLngBounds bbox = new LatLngBounds(new LatLng(48.8, 2.2), new LatLng(48.9, 2.4));
        criteria.setBbox(bbox);
        criteria.setNbRooms(Arrays.asList("2", "3"));
        criteria.setPriceMax(300000);
        criteria.setWithPhotoOnly(true);
        criteria.setTransaction(Asset.Transaction.Vente);
        Alert posted = new Alert();
        posted.setName("Paris centre");
        posted.setByPush(true);
        posted.setCriteria(criteria);
        // The posting body is reused as the body read back, so a key that toMap names differently
        // from what the serializer reads would show up here as a lost field.
        Map<String, Object> body = posted.toMap();
        body.put("id", "42"); // given by the backend

        // Only Alert gets the custom adapter; the list around it goes through Gson's default
        // collection handling.
        List<Alert> alerts = new GsonBuilder().registerTypeAdapter(Alert.class, new AlertSerializer()).create()
                .fromJson(new Gson().toJson(Collections.singletonList(body)), new TypeToken<List<Alert>>() {}.getType());

        Alert alert = alerts.get(0);
        assertEquals("42", alert.getId());
        assertEquals("Paris centre", alert.getName());
        // The by-push flag set before posting is read back through hasNotif.
        assertTrue(alert.hasNotif());
        Criteria read = alert.getCriteria();
        assertEquals(Arrays.asList("2", "3"), read.getNbRooms());
        assertEquals(Integer.valueOf(300000), read.getPriceMax());
        assertTrue(read.getWithPhotoOnly());
        assertEquals(Asset.Transaction.Vente, read.getTransaction());
        assertNull(read.getAssetsIds());
        // LatLngBounds equality compares both corners, so the box must come back corner for
        // corner.
        assertEquals(bbox, read.getBbox());
    }
}
