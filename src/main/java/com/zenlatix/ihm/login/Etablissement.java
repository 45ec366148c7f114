/*
 * Mutable holder for one establishment entry: a numeric id, a display name, a short code and an
 * initWidth string, each with a getter and a setter.
 */
package com.zenlatix.ihm.login;

public class Etablissement {
    int id;
    String name;
    String abrege;
    String initWidth;

    public Etablissement(int id, String name, String abrege, String initWidth) {
        this.id = id;
        this.name = name;
        this.abrege = abrege;
        this.initWidth = initWidth;
    }

    public String getInitWidth() {
        return initWidth;
    }

    /**
     * Sets the initWidth field that getInitWidth returns.
     */
    public void setInitWith(String initWith) {
        this.initWidth = initWith;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAbrege() {
        return abrege;
    }

    public void setAbrege(String abrege) {
        this.abrege = abrege;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
