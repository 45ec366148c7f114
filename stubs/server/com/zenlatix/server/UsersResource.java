package com.zenlatix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the accounts and their favourites.
 * {@code POST users} creates an account from a LoginUser (facebookIdKey header for Facebook);
 * {@code POST users/login} signs in by mail and password, by facebookIdKey, or (empty LoginUser)
 * answers the account of the userApiKey header; {@code PUT users} updates that account from a
 * User; {@code GET users/forgotPassword?mail} sends (records) a new-password mail.
 * {@code GET users/ads?status&start&max} lists the account's ads of that status (AssetStatus) and
 * {@code PUT users/ads/{id}/status/{favorite|notFavorite}} sets one. Accounts answer as User:
 * sexe, name, surname, mail, tel, adresse, optIn, userAgency, userApiKey.
 */
public class UsersResource extends Resource {

    public UsersResource(Store store) {
        super(store);
    }

    @Override
    protected Object handle(Request request) {
        String route = request.method + " " + String.join("/", request.path);
        if (route.equals("POST ")) {
            return create(request.body(), request.header("facebookIdKey"));
        }
        if (route.equals("POST login")) {
            return login(request.body(), request);
        }
        if (route.equals("GET forgotPassword")) {
            String mail = request.param("mail");
            if (mail == null || byMail(mail) == null) {
                throw new Refused("Aucun compte n'existe pour cette adresse e-mail");
            }
            store.passwordMails.add(mail);
            return null;
        }
        JsonObject user = store.user(request);
        if (user == null) {
            throw new Refused("Vous n'êtes pas connecté");
        }
        if (route.equals("PUT ")) {
            return update(user, request.body());
        }
        List<Integer> favourites = store.favouritesOf(user.get("userApiKey").getAsString());
        if (route.equals("GET ads")) {
            List<JsonObject> statuses = new ArrayList<>();
            if ("favorite".equals(request.param("status")) || request.param("status") == null) {
                for (Integer id : favourites) {
                    JsonObject status = new JsonObject();
                    status.addProperty("status", "favorite");
                    status.add("ad", AdsResource.lite(store, store.ad(id), true));
                    statuses.add(status);
                }
            }
            return page(statuses, request.intParam("start"), request.intParam("max"));
        }
        if (request.method.equals("PUT") && request.path.size() == 4 && request.path.get(0).equals("ads")
                && request.path.get(2).equals("status")) {
            Integer id = Integer.valueOf(request.path.get(1));
            String status = request.path.get(3);
            if (store.ad(id) == null) {
                throw new Refused("Cette annonce n'est plus disponible");
            }
            if (status.equals("favorite")) {
                if (!favourites.contains(id)) {
                    favourites.add(id);
                }
            } else if (status.equals("notFavorite")) {
                favourites.remove(id);
            } else {
                throw new Refused("Statut inconnu : " + status);
            }
            return status;
        }
        throw new HttpError(404, "Ressource inconnue");
    }

    private JsonObject create(JsonObject login, String facebookHeader) {
        String mail = Store.text(login, "mail");
        String facebookId = facebookHeader != null ? facebookHeader : Store.text(login, "facebookId");
        String password = Store.text(login, "password");
        if (mail == null || mail.trim().isEmpty() || facebookId == null && (password == null || password.isEmpty())) {
            throw new Refused("Adresse e-mail et mot de passe obligatoires");
        }
        if (byMail(mail) != null) {
            throw new Refused("Un compte existe déjà pour cette adresse e-mail");
        }
        JsonObject user = new JsonObject();
        user.addProperty("mail", mail.trim());
        user.addProperty("password", password);
        user.addProperty("facebookId", facebookId);
        user.addProperty("sexe", Store.text(login, "civilite"));
        user.addProperty("name", Store.text(login, "nom"));
        user.addProperty("surname", Store.text(login, "prenom"));
        user.addProperty("tel", Store.text(login, "telephone"));
        user.addProperty("typeCompte", Store.text(login, "typeCompte"));
        user.addProperty("optIn", login.has("optIn") && !login.get("optIn").isJsonNull() && login.get("optIn").getAsBoolean());
        setAgency(user, login.get("agency"));
        String key = Store.newKey();
        user.addProperty("userApiKey", key);
        store.users.put(key, user);
        return shown(user);
    }

    private JsonObject login(JsonObject login, Request request) {
        String mail = Store.text(login, "mail");
        String facebookId = request.header("facebookIdKey");
        JsonObject user;
        if (mail != null) {
            user = byMail(mail);
            if (user == null) {
                throw new Refused("Ce compte n'existe pas");
            }
            if (!String.valueOf(Store.text(login, "password")).equals(Store.text(user, "password"))) {
                throw new Refused("Mot de passe incorrect");
            }
        } else if (facebookId != null) {
            user = Store.find(new ArrayList<>(store.users.values()), "facebookId", facebookId);
            if (user == null) {
                throw new Refused("Ce compte n'existe pas");
            }
        } else {
            user = store.user(request);
            if (user == null) {
                throw new Refused("Vous n'êtes pas connecté");
            }
        }
        return shown(user);
    }

    private JsonObject update(JsonObject user, JsonObject changes) {
        String mail = Store.text(changes, "mail");
        if (mail != null && byMail(mail) != null && byMail(mail) != user) {
            throw new Refused("Un compte existe déjà pour cette adresse e-mail");
        }
        for (String field : new String[]{"sexe", "name", "surname", "mail", "tel", "adresse", "optIn"}) {
            if (changes.has(field)) {
                user.add(field, changes.get(field));
            }
        }
        if (Store.text(changes, "password") != null && !Store.text(changes, "password").isEmpty()) {
            user.add("password", changes.get("password"));
        }
        if (changes.has("userAgency")) {
            setAgency(user, changes.get("userAgency"));
        }
        return shown(user);
    }

    /** The account's agency: the store's agency of that id, or the one given. */
    private void setAgency(JsonObject user, JsonElement agency) {
        if (agency == null || !agency.isJsonObject()) {
            user.remove("userAgency");
            return;
        }
        String id = Store.text(agency.getAsJsonObject(), "id");
        JsonObject known = id == null ? null : store.agency(id);
        user.add("userAgency", known != null ? known : agency);
    }

    private JsonObject byMail(String mail) {
        for (JsonObject user : store.users.values()) {
            if (mail.trim().equalsIgnoreCase(Store.text(user, "mail"))) {
                return user;
            }
        }
        return null;
    }

    /** The account as the app gets it, without its password. */
    private static JsonObject shown(JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        shown.remove("facebookId");
        return shown;
    }
}
