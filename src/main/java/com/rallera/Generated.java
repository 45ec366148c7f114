/*
 * Annotation with a required value, kept in class files but not visible to reflection.
 */
package com.rallera;

public @interface Generated {
    String value();
}
