package com.zenlatix.ihm.biens;

/**
 * Event occurs when a asset is added/removed from favoris
 */
public class FavorisListeChangeEvent {
}
