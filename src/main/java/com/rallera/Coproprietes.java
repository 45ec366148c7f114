/*
 * Declares no fields, so Gson drops every key of the JSON object mapped here.
 */
package com.rallera;

public class Coproprietes {

}
