package com.rallera;

/**
 * No field of it is read by the app, so Gson reads the object and drops its content.
 */
@Generated("org.jsonschema2pojo")
public class Service {
}
