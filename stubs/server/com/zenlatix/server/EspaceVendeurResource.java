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
import java.util.Locale;

/**
 * Part of the backend stand-in (see BackendServer): the seller space of the account of the
 * userApiKey header, from the sellers of espace-vendeur.json (by the account's mail).
 * {@code GET espaceVendeur} answers an EspaceVendeur, {"sellerItems": [SellerItem...]} (empty for
 * an account that sells nothing); {@code GET espaceVendeur/estimations} answers the account's
 * estimates (EstimateItem). An agency given by its id becomes the store's agency; prices get
 * their formatted text.
 */
public class EspaceVendeurResource extends Resource {

    private final JsonArray sellers;

    public EspaceVendeurResource(Store store, Path dataDir) {
        super(store);
        try {
            String text = new String(Files.readAllBytes(dataDir.resolve("espace-vendeur.json")), StandardCharsets.UTF_8);
            sellers = new JsonParser().parse(text).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in data espace-vendeur.json", e);
        }
    }

    @Override
    protected Object handle(Request request) {
        String route = request.method + " " + String.join("/", request.path);
        if (!route.equals("GET ") && !route.equals("GET estimations")) {
            throw new HttpError(404, "Ressource inconnue");
        }
        JsonObject user = store.user(request);
        if (user == null) {
            throw new Refused("Vous n'êtes pas connecté");
        }
        JsonObject seller = seller(Store.text(user, "mail"));
        if (route.equals("GET estimations")) {
            JsonArray estimations = new JsonArray();
            for (JsonElement element : list(seller, "estimations")) {
                JsonObject estimation = element.getAsJsonObject().deepCopy();
                estimation.addProperty("estimatedPriceMinFormatted", price(estimation, "estimatedPriceMin"));
                estimation.addProperty("estimatedPriceMaxFormatted", price(estimation, "estimatedPriceMax"));
                estimation.add("annonce", annonce(estimation.getAsJsonObject("annonce")));
                estimations.add(estimation);
            }
            return estimations;
        }
        JsonArray sellerItems = new JsonArray();
        for (JsonElement element : list(seller, "sellerItems")) {
            JsonObject sellerItem = element.getAsJsonObject().deepCopy();
            sellerItem.add("annonce", annonce(sellerItem.getAsJsonObject("annonce")));
            sellerItems.add(sellerItem);
        }
        JsonObject espaceVendeur = new JsonObject();
        espaceVendeur.add("sellerItems", sellerItems);
        return espaceVendeur;
    }

    private JsonObject seller(String mail) {
        for (JsonElement seller : sellers) {
            if (mail != null && mail.equalsIgnoreCase(Store.text(seller.getAsJsonObject(), "mail"))) {
                return seller.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray list(JsonObject seller, String field) {
        return seller == null || !seller.has(field) ? new JsonArray() : seller.getAsJsonArray(field);
    }

    /** The property as the app reads it (Asset): its agency in full and its formatted price. */
    private JsonObject annonce(JsonObject annonce) {
        if (annonce == null) {
            return null;
        }
        String agency = annonce.has("agency") && annonce.get("agency").isJsonPrimitive() ? Store.text(annonce, "agency") : null;
        if (agency != null) {
            annonce.add("agency", store.agency(agency));
        }
        if (annonce.has("price")) {
            annonce.addProperty("priceFormatted", price(annonce, "price"));
        }
        return annonce;
    }

    private static String price(JsonObject object, String field) {
        Double price = Store.number(object, field);
        return price == null ? null : String.format(Locale.FRANCE, "%,d €", Math.round(price));
    }
}
