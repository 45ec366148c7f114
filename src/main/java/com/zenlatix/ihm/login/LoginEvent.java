/*
 * Empty class with no fields or methods, so only its type identifies it.
 */
package com.zenlatix.ihm.login;

public class LoginEvent {
}
