package com.zenlatix.ihm.extranet.demandes;

/**
 * Posted on the EventBus when a new request has been sent, so the list of requests reloads.
 */
public class NouvelleDemandeEvent {
}
