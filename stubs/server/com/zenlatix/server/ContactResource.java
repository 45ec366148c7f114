package com.zenlatix.server;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * Part of the backend stand-in (see BackendServer): {@code POST contact?token} keeps the contact
 * message (Contact: civilite, name, surname, phone, mail, postalCode, message, mailTo, mailCc,
 * asset, agency, context, subject, template...) in the store's outbox; it refuses a message
 * without a reply address, a recipient or a text.
 */
public class ContactResource extends Resource {

    private static final Pattern MAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public ContactResource(Store store) {
        super(store);
    }

    @Override
    protected Object handle(Request request) {
        if (!request.method.equals("POST") || !request.path.isEmpty()) {
            throw new HttpError(404, "Ressource inconnue");
        }
        JsonObject contact = request.body();
        String mail = Store.text(contact, "mail");
        String mailTo = Store.text(contact, "mailTo");
        if (mail == null || !MAIL.matcher(mail).matches()) {
            throw new Refused("Adresse e-mail invalide");
        }
        if (mailTo == null && Store.text(contact, "agency") == null) {
            throw new Refused("Destinataire inconnu");
        }
        if (Store.text(contact, "message") == null) {
            throw new Refused("Message vide");
        }
        if (mailTo == null) {
            JsonObject agency = store.agency(Store.text(contact, "agency"));
            if (agency == null) {
                throw new Refused("Agence inconnue");
            }
            contact.addProperty("mailTo", Store.text(agency, "mail"));
        }
        contact.addProperty("token", request.param("token"));
        store.contacts.add(contact);
        return null;
    }
}
