package com.zenlatix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): the client extranet, served under
 * /zenlatix-web/extranet/ (the urlExtranet of configurations.json). It answers the extranet's
 * entities themselves (no ServiceAnswer) from stubs/data/extranet.json (agency, office, modules,
 * users with their roles and accounts, account entries, folders, documents, requests and
 * informations, news) and the document files of stubs/data/extranet/.
 * <p>
 * {@code POST auth/login} (body login, password) opens a session: its token, sent back in the
 * authenticationToken header, is what every other call but {@code POST auth/identifiants?email}
 * needs; the session keeps the user's current role (its first one at login) and account (the
 * role's first), which {@code POST comptes/role/{role}} and {@code POST comptes/compte/{roles_id}}
 * change. Requests, documents and the account statement are the current account's; informations
 * are those of a role the user holds ({@code acl_roles_id}). Other calls: {@code POST auth/device},
 * {@code GET comptes/situation?date_debut&date_fin} (dd/MM/yyyy), {@code GET documents?classeurs_id}
 * and {@code GET documents/{id}/download}, {@code POST evenements} (opens a request) then
 * {@code PUT evenements/{id}} (saves its title and message), {@code GET evenements/demandes},
 * {@code GET evenements/informations}, {@code GET evenements/{id}} and {@code /{id}/documents},
 * {@code GET actualites} and the article pages {@code actualites/{id}}. Lists take
 * itemCountPerPage and page (from 1), and documents sort and direction.
 */
public class ExtranetResource implements HttpHandler {

    public static final String PATH = BackendServer.CONTEXT + "extranet/";
    public static final String TOKEN_HEADER = "authenticationToken";
    private static final String[] ROLES = {"proprietaire", "locataire", "coproprietaire"};

    private final JsonObject data;
    private final Path files;
    private final List<JsonObject> users;
    private final List<JsonObject> ecritures;
    private final List<JsonObject> classeurs;
    private final List<JsonObject> documents;
    private final List<JsonObject> evenements;
    private final List<JsonObject> actualites;
    private final Map<String, Session> sessions = new HashMap<>();
    /** The devices registered, each with the id of its user. */
    public final List<JsonObject> devices = new ArrayList<>();
    /** The addresses the forgotten credentials were sent to. */
    public final List<String> credentialMails = new ArrayList<>();
    private int nextEventId;

    /** A logged-in user, its current role and account. */
    static final class Session {
        JsonObject user;
        String role;
        String compte;
    }

    public ExtranetResource(Path dataDir) {
        try {
            String text = new String(Files.readAllBytes(dataDir.resolve("extranet.json")), StandardCharsets.UTF_8);
            data = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in data " + dataDir.resolve("extranet.json"), e);
        }
        files = dataDir.resolve("extranet");
        users = list("users");
        ecritures = list("ecritures");
        classeurs = list("classeurs");
        documents = list("documents");
        evenements = list("evenements");
        actualites = list("actualites");
        for (JsonObject evenement : evenements) {
            nextEventId = Math.max(nextEventId, Integer.parseInt(Store.text(evenement, "id")));
        }
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Resource.Request request = new Resource.Request(exchange);
        List<String> path = request.path;
        try {
            if (path.size() == 3 && path.get(0).equals("documents") && path.get(2).equals("download")) {
                JsonObject document = document(path.get(1), session(request));
                byte[] content = Files.readAllBytes(files.resolve(Store.text(document, "file")));
                Resource.send(exchange, 200, Store.text(document, "mime_type"), content);
            } else if (path.size() == 2 && path.get(0).equals("actualites")) {
                JsonObject actualite = Store.find(actualites, "id", path.get(1));
                if (actualite == null) {
                    throw new Resource.HttpError(404, "Actualité inconnue");
                }
                String html = "<html><body><h1>" + escape(Store.text(actualite, "title")) + "</h1><p>"
                        + escape(Store.text(actualite, "text")) + "</p></body></html>";
                Resource.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                json(exchange, request, 200, answer(request));
            }
        } catch (Resource.HttpError | Resource.Refused e) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("response", false);
            refusal.addProperty("responseText", e.getMessage());
            json(exchange, request, e instanceof Resource.HttpError ? ((Resource.HttpError) e).code : 400, refusal);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Resource.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange exchange, Resource.Request request, int code, JsonElement answer)
            throws IOException {
        String text = Resource.GSON.toJson(answer).replace("{server}", request.server());
        Resource.send(exchange, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(Resource.Request request) {
        String route = request.method + " " + String.join("/", request.path);
        List<String> path = request.path;
        if (route.equals("POST auth/login")) {
            return login(request.body());
        }
        if (route.equals("POST auth/identifiants")) {
            return identifiants(request.param("email"));
        }
        Session session = session(request);
        if (route.equals("POST auth/device")) {
            JsonObject device = request.body();
            device.addProperty("user", Store.text(session.user, "id"));
            devices.add(device);
            JsonObject answer = new JsonObject();
            answer.addProperty("response", true);
            return answer;
        }
        if (path.size() == 3 && request.method.equals("POST") && path.get(0).equals("comptes")) {
            return choose(session, path.get(1), path.get(2));
        }
        if (route.equals("GET comptes/situation")) {
            role(request, session);
            return situation(session.compte, date(request, "date_debut"), date(request, "date_fin"));
        }
        if (route.equals("GET documents")) {
            role(request, session);
            return dossier(request, session);
        }
        if (route.equals("POST evenements")) {
            return detail(create(session, request.body()));
        }
        if (route.equals("GET evenements/demandes") || route.equals("GET evenements/informations")) {
            return evenements(request, session, path.get(1).equals("demandes"));
        }
        if (path.size() >= 2 && path.get(0).equals("evenements")) {
            JsonObject evenement = evenement(path.get(1), session);
            if (path.size() == 2 && request.method.equals("GET")) {
                return detail(evenement);
            }
            if (path.size() == 2 && request.method.equals("PUT")) {
                return save(evenement, request.body());
            }
            if (path.size() == 3 && path.get(2).equals("documents") && request.method.equals("GET")) {
                return attachments(request, evenement);
            }
        }
        if (route.equals("GET actualites")) {
            return news();
        }
        throw new Resource.HttpError(404, "Ressource inconnue");
    }

    // region login, session, role and account

    private JsonObject login(JsonObject credentials) {
        String login = Store.text(credentials, "login");
        String password = Store.text(credentials, "password");
        JsonObject user = Store.find(users, "login", login == null ? "" : login);
        if (user == null || !Store.text(user, "password").equals(password)) {
            throw new Resource.HttpError(401, "Identifiant ou mot de passe incorrect");
        }
        Session session = new Session();
        session.user = user;
        for (String role : ROLES) {
            if (session.role == null && accounts(user, role).size() > 0) {
                session.role = role;
                session.compte = Store.text(accounts(user, role).get(0).getAsJsonObject(), "roles_id");
            }
        }
        String token = Store.newKey();
        sessions.put(token, session);

        JsonObject identiteRoles = new JsonObject();
        for (String role : ROLES) {
            JsonArray roleAccounts = new JsonArray();
            for (JsonElement account : accounts(user, role)) {
                JsonObject entry = account.getAsJsonObject().deepCopy();
                entry.addProperty("nom", Store.text(user, "nom"));
                entry.addProperty("acl_roles_id", role);
                roleAccounts.add(entry);
            }
            identiteRoles.add(role, roleAccounts);
        }
        JsonObject authStorage = new JsonObject();
        authStorage.addProperty("id", session.compte);
        authStorage.addProperty("identites_id", Store.text(user, "id"));
        authStorage.addProperty("login", login);
        authStorage.addProperty("nom", Store.text(user, "nom"));
        authStorage.addProperty("acl_roles_id", session.role);
        authStorage.add("identite_roles", identiteRoles);

        JsonObject modules = data.getAsJsonObject("modules").deepCopy();
        if (user.has("modules")) {
            for (Map.Entry<String, JsonElement> module : user.getAsJsonObject("modules").entrySet()) {
                modules.add(module.getKey(), module.getValue());
            }
        }
        JsonObject loginData = new JsonObject();
        loginData.add("Agence", data.get("agence"));
        loginData.add("Bureau", data.get("bureau"));
        loginData.add("AuthStorage", authStorage);
        loginData.add("ModulesConfiguration", modules);
        JsonObject answer = new JsonObject();
        answer.addProperty("authentication", true);
        answer.addProperty("authenticationToken", token);
        answer.add("data", loginData);
        return answer;
    }

    private JsonObject identifiants(String email) {
        JsonObject answer = new JsonObject();
        for (JsonObject user : users) {
            if (Store.text(user, "email").equalsIgnoreCase(email)) {
                credentialMails.add(Store.text(user, "email"));
                answer.addProperty("response", true);
                answer.addProperty("responseText", "Vos identifiants ont été envoyés à " + Store.text(user, "email"));
                return answer;
            }
        }
        answer.addProperty("response", false);
        answer.addProperty("responseText", "Aucun compte n'est lié à l'adresse " + email);
        return answer;
    }

    private Session session(Resource.Request request) {
        String token = request.header(TOKEN_HEADER);
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            throw new Resource.HttpError(401, "Non connecté");
        }
        return session;
    }

    private static JsonArray accounts(JsonObject user, String role) {
        JsonArray accounts = user.getAsJsonObject("roles").getAsJsonArray(role);
        return accounts == null ? new JsonArray() : accounts;
    }

    /** The role the request names (acl_roles_id), or the session's; it must be one of the user's. */
    private static String role(Resource.Request request, Session session) {
        String role = request.param("acl_roles_id");
        if (role == null) {
            role = session.role;
        }
        if (accounts(session.user, role).size() == 0) {
            throw new Resource.HttpError(403, "Rôle non attribué : " + role);
        }
        return role;
    }

    /** {@code comptes/role/{role}}: the role and its first account; {@code comptes/compte/{id}}: an account of the role. */
    private JsonObject choose(Session session, String what, String id) {
        if (what.equals("role")) {
            JsonArray accounts = accounts(session.user, id);
            if (accounts.size() == 0) {
                throw new Resource.HttpError(403, "Rôle non attribué : " + id);
            }
            session.role = id;
            session.compte = Store.text(accounts.get(0).getAsJsonObject(), "roles_id");
        } else if (what.equals("compte")) {
            boolean found = false;
            for (JsonElement account : accounts(session.user, session.role)) {
                found |= id.equals(Store.text(account.getAsJsonObject(), "roles_id"));
            }
            if (!found) {
                throw new Resource.HttpError(403, "Compte non attribué : " + id);
            }
            session.compte = id;
        } else {
            throw new Resource.HttpError(404, "Ressource inconnue");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("acl_roles_id", session.role);
        answer.addProperty("roles_id", session.compte);
        return answer;
    }

    // endregion

    // region account statement

    private static Date date(Resource.Request request, String name) {
        String value = request.param(name);
        try {
            return day().parse(value == null ? "" : value);
        } catch (ParseException e) {
            throw new Resource.HttpError(400, "Date invalide : " + name);
        }
    }

    private static SimpleDateFormat day() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        format.setLenient(false);
        return format;
    }

    private static String amount(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** The entries of the account from the first day to the last, each with the balance after it. */
    private JsonObject situation(String compte, Date debut, Date fin) {
        List<JsonObject> entries = new ArrayList<>();
        for (int i = 0; i < ecritures.size(); i++) {
            if (compte.equals(Store.text(ecritures.get(i), "compte"))) {
                JsonObject entry = ecritures.get(i).deepCopy();
                entry.addProperty("id", String.valueOf(i + 1));
                entries.add(entry);
            }
        }
        entries.sort(Comparator.comparing(ExtranetResource::entryDate));
        double anterieur = 0;
        double solde = 0;
        JsonArray periode = new JsonArray();
        for (JsonObject entry : entries) {
            Date date = entryDate(entry);
            double change = Store.number(entry, "credit") - Store.number(entry, "debit");
            if (date.before(debut)) {
                anterieur += change;
                solde += change;
            } else if (!date.after(fin)) {
                solde += change;
                JsonObject ecriture = new JsonObject();
                ecriture.addProperty("id", Store.text(entry, "id"));
                ecriture.addProperty("date_ecriture", Store.text(entry, "date_ecriture"));
                ecriture.addProperty("libelle", Store.text(entry, "libelle"));
                ecriture.addProperty("debit", amount(Store.number(entry, "debit")));
                ecriture.addProperty("credit", amount(Store.number(entry, "credit")));
                ecriture.addProperty("roles_id", compte);
                ecriture.addProperty("solde", amount(solde));
                periode.add(ecriture);
            }
        }
        JsonObject situation = new JsonObject();
        situation.addProperty("solde", amount(solde));
        situation.addProperty("solde_periode", amount(solde - anterieur));
        situation.addProperty("solde_anterieur", amount(anterieur));
        situation.addProperty("first_date", entries.isEmpty() ? null : Store.text(entries.get(0), "date_ecriture"));
        situation.addProperty("date_begin", day().format(debut));
        situation.addProperty("date_end", day().format(fin));
        situation.add("ecritures", periode);
        JsonObject answer = new JsonObject();
        answer.add("SituationComptable", situation);
        return answer;
    }

    private static Date entryDate(JsonObject entry) {
        try {
            return day().parse(Store.text(entry, "date_ecriture"));
        } catch (ParseException e) {
            throw new IllegalStateException("date_ecriture " + entry, e);
        }
    }

    // endregion

    // region folders and documents

    private JsonObject dossier(Resource.Request request, Session session) {
        String folder = request.param("classeurs_id");
        folder = folder == null ? "" : folder;
        if (!folder.isEmpty()) {
            JsonObject classeur = Store.find(classeurs, "id", folder);
            if (classeur == null || !session.compte.equals(Store.text(classeur, "compte"))) {
                throw new Resource.HttpError(403, "Classeur non accessible");
            }
        }
        JsonArray folders = new JsonArray();
        for (JsonObject classeur : classeurs) {
            if (session.compte.equals(Store.text(classeur, "compte")) && folder.equals(Store.text(classeur, "parent"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", Store.text(classeur, "id"));
                entry.addProperty("nom", Store.text(classeur, "nom"));
                entry.addProperty("fileCount", fileCount(Store.text(classeur, "id")));
                folders.add(entry);
            }
        }
        List<JsonObject> inFolder = new ArrayList<>();
        for (JsonObject document : documents) {
            if (session.compte.equals(Store.text(document, "compte")) && folder.equals(Store.text(document, "classeur"))) {
                inFolder.add(document);
            }
        }
        String sort = request.param("sort") == null ? "id" : request.param("sort");
        Comparator<JsonObject> order = Comparator.comparing(d -> sortKey(Store.text(d, sort)));
        inFolder.sort("desc".equalsIgnoreCase(request.param("direction")) ? order.reversed() : order);
        JsonArray page = page(request, inFolder, this::documentJson);

        JsonObject dataClasseur = new JsonObject();
        dataClasseur.add("classeurs", folders);
        dataClasseur.add("documents", page);
        JsonObject pages = new JsonObject();
        int perPage = perPage(request);
        pages.addProperty("itemCountPerPage", perPage);
        pages.addProperty("current", pageNumber(request));
        pages.addProperty("pageCount", (inFolder.size() + perPage - 1) / perPage);
        pages.addProperty("totalItemCount", inFolder.size());
        pages.addProperty("currentItemCount", page.size());
        JsonObject answer = new JsonObject();
        answer.add("data", dataClasseur);
        answer.addProperty("totalItemCount", inFolder.size());
        answer.addProperty("resultsCount", page.size());
        answer.add("pages", pages);
        return answer;
    }

    /** The documents of the folder and of its folders. */
    private int fileCount(String folder) {
        int count = 0;
        for (JsonObject document : documents) {
            count += folder.equals(Store.text(document, "classeur")) ? 1 : 0;
        }
        for (JsonObject classeur : classeurs) {
            count += folder.equals(Store.text(classeur, "parent")) ? fileCount(Store.text(classeur, "id")) : 0;
        }
        return count;
    }

    /** Numbers sort as numbers, other values as text. */
    private static String sortKey(String value) {
        value = value == null ? "" : value;
        return value.matches("\\d{1,18}") ? String.format("%018d", Long.parseLong(value)) : value;
    }

    private JsonObject documentJson(JsonObject document) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.text(document, "id"));
        json.addProperty("title", Store.text(document, "title"));
        json.addProperty("mime_type", Store.text(document, "mime_type"));
        String commit = Store.text(document, "date_commit");
        json.addProperty("date_commit", commit);
        json.addProperty("date_commit_libelle",
                commit.substring(8, 10) + "/" + commit.substring(5, 7) + "/" + commit.substring(0, 4));
        return json;
    }

    /** A document of the current account, or attached to a request or information the user sees. */
    private JsonObject document(String id, Session session) {
        JsonObject document = Store.find(documents, "id", id);
        if (document == null) {
            throw new Resource.HttpError(404, "Document inconnu");
        }
        if (session.compte.equals(Store.text(document, "compte"))) {
            return document;
        }
        for (JsonObject evenement : evenements) {
            if (evenement.getAsJsonArray("documents").contains(document.get("id")) && visible(evenement, session)) {
                return document;
            }
        }
        throw new Resource.HttpError(403, "Accès refusé");
    }

    // endregion

    // region requests and informations

    private boolean visible(JsonObject evenement, Session session) {
        if (Store.text(evenement, "type").equals("demande")) {
            return session.compte.equals(Store.text(evenement, "compte"));
        }
        for (JsonElement role : evenement.getAsJsonArray("roles")) {
            if (accounts(session.user, role.getAsString()).size() > 0) {
                return true;
            }
        }
        return false;
    }

    private JsonObject evenement(String id, Session session) {
        JsonObject evenement = Store.find(evenements, "id", id);
        if (evenement == null) {
            throw new Resource.HttpError(404, "Demande inconnue");
        }
        if (!visible(evenement, session)) {
            throw new Resource.HttpError(403, "Accès refusé");
        }
        return evenement;
    }

    /** The saved requests of the current account, or the informations of the role, latest first. */
    private JsonObject evenements(Resource.Request request, Session session, boolean demandes) {
        String role = role(request, session);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject evenement : evenements) {
            if (demandes ? Store.text(evenement, "type").equals("demande") && evenement.get("saved") == null
                    && session.compte.equals(Store.text(evenement, "compte"))
                    : Store.text(evenement, "type").equals("information")
                    && evenement.getAsJsonArray("roles").contains(new JsonPrimitive(role))) {
                found.add(evenement);
            }
        }
        found.sort(Comparator.comparing((JsonObject e) -> Store.text(e, "date_begin")).reversed());
        JsonObject answer = new JsonObject();
        answer.add("data", page(request, found, ExtranetResource::light));
        return answer;
    }

    private static JsonObject light(JsonObject evenement) {
        JsonObject json = new JsonObject();
        for (String field : new String[] {"id", "titre", "date_begin", "processing_state_libelle"}) {
            json.addProperty(field, Store.text(evenement, field));
        }
        json.addProperty("type_libelle", Store.text(evenement, "type").equals("demande") ? "Demande" : "Information");
        return json;
    }

    private static JsonObject detail(JsonObject evenement) {
        JsonObject json = light(evenement);
        json.addProperty("description", Store.text(evenement, "description"));
        json.addProperty("service", Store.text(evenement, "service"));
        json.addProperty("service_libelle", Store.text(evenement, "service"));
        json.addProperty("agenda", Store.text(evenement, "agenda"));
        JsonObject answer = new JsonObject();
        answer.add("Evenement", json);
        answer.add("EvenementsHistorique", new JsonArray());
        return answer;
    }

    /** Opens a request of the current account; it is listed once saved. */
    private JsonObject create(Session session, JsonObject body) {
        JsonObject evenement = new JsonObject();
        evenement.addProperty("id", String.valueOf(++nextEventId));
        evenement.addProperty("type", "demande");
        evenement.addProperty("compte", session.compte);
        evenement.addProperty("titre", "");
        evenement.addProperty("description", "");
        evenement.addProperty("agenda", Store.text(body, "agenda"));
        JsonArray services = data.getAsJsonObject("bureau").getAsJsonArray("services");
        evenement.addProperty("service", Store.text(services.get(0).getAsJsonObject(), "libelle"));
        evenement.addProperty("date_begin", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        evenement.addProperty("processing_state_libelle", "A traiter");
        evenement.addProperty("saved", false);
        evenement.add("documents", new JsonArray());
        evenements.add(evenement);
        return evenement;
    }

    private JsonObject save(JsonObject evenement, JsonObject body) {
        if (!Store.text(evenement, "type").equals("demande")) {
            throw new Resource.HttpError(403, "Accès refusé");
        }
        String titre = Store.text(body, "titre");
        String description = Store.text(body, "description");
        if (titre == null || titre.trim().isEmpty() || description == null || description.trim().isEmpty()) {
            throw new Resource.HttpError(400, "Objet et message requis");
        }
        evenement.addProperty("titre", titre.trim());
        evenement.addProperty("description", description.trim());
        evenement.remove("saved");
        JsonObject answer = new JsonObject();
        answer.addProperty("saveEvenement", 1);
        return answer;
    }

    private JsonObject attachments(Resource.Request request, JsonObject evenement) {
        List<JsonObject> attached = new ArrayList<>();
        for (JsonElement id : evenement.getAsJsonArray("documents")) {
            attached.add(Store.find(documents, "id", id.getAsString()));
        }
        JsonObject detail = new JsonObject();
        detail.add("documents", page(request, attached, this::documentJson));
        JsonObject answer = new JsonObject();
        answer.add("data", detail);
        answer.addProperty("idResource", Store.text(evenement, "id"));
        answer.addProperty("resource", "evenements");
        return answer;
    }

    // endregion

    private JsonObject news() {
        List<JsonObject> sorted = new ArrayList<>(actualites);
        sorted.sort(Comparator.comparing((JsonObject a) -> Store.text(a, "date")).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject actualite : sorted) {
            JsonObject item = new JsonObject();
            item.addProperty("title", Store.text(actualite, "title"));
            item.addProperty("link", "{server}extranet/actualites/" + Store.text(actualite, "id"));
            item.addProperty("pubDate", Store.text(actualite, "date"));
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    private static int perPage(Resource.Request request) {
        Integer perPage = request.intParam("itemCountPerPage");
        return perPage == null || perPage < 1 ? 10 : perPage;
    }

    private static int pageNumber(Resource.Request request) {
        Integer page = request.intParam("page");
        return page == null || page < 1 ? 1 : page;
    }

    private static JsonArray page(Resource.Request request, List<JsonObject> all,
                                  java.util.function.Function<JsonObject, JsonObject> toJson) {
        int perPage = perPage(request);
        int from = (int) Math.min((long) (pageNumber(request) - 1) * perPage, all.size());
        JsonArray page = new JsonArray();
        for (JsonObject item : all.subList(from, Math.min(from + perPage, all.size()))) {
            page.add(toJson.apply(item));
        }
        return page;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
