package com.zenlatix.server;

import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (see BackendServer): {@code GET bpce/login?email&cdEtab&date&retry}
 * identifies a bank customer of stubs/data/bpce-users.json by e-mail, establishment code (part of
 * the bank's id) and birth date (yyyyMMdd). The customer (BPCEUser: civilite, nom, prenom,
 * dateNaissance, id, email, agency, apiKey) comes back as JSON in the ZenlatixContext header,
 * from which the app takes its current customer, and as the results.
 */
public class BpceLoginResource extends Resource {

    public BpceLoginResource(Store store) {
        super(store);
    }

    @Override
    protected Object handle(Request request) {
        if (!request.method.equals("GET") || !request.path.isEmpty()) {
            throw new HttpError(404, "Ressource inconnue");
        }
        String email = request.param("email");
        String establishment = request.param("cdEtab");
        String date = request.param("date");
        if (email == null || establishment == null || date == null) {
            throw new Refused("Identification incomplète");
        }
        for (JsonObject customer : store.bpceUsers) {
            String bank = Store.text(customer.getAsJsonObject("agency"), "id");
            if (email.equalsIgnoreCase(Store.text(customer, "email")) && bank.contains(establishment)
                    && date.equals(Store.text(customer, "dateNaissance"))) {
                request.exchange.getResponseHeaders().set("ZenlatixContext", ascii(GSON.toJson(customer)));
                return customer;
            }
        }
        throw new Refused("Identification impossible : vérifiez votre établissement, votre e-mail et votre date de naissance");
    }

    /** JSON with its non-ASCII characters escaped, as a header carries it. */
    private static String ascii(String json) {
        StringBuilder out = new StringBuilder();
        for (char c : json.toCharArray()) {
            out.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return out.toString();
    }
}
