package com.zenlatix.ihm.biens;

/**
 * Event about the criteria: used to retried request when a network error occured
 */
public class CriteriaEvent {
}
