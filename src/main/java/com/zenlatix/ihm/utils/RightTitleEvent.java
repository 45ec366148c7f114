/*
 * Event object that carries a title string in a public field.
 */
package com.zenlatix.ihm.utils;

public class RightTitleEvent {

    public String title;

    public RightTitleEvent(String title){
        this.title = title;
    }

}
