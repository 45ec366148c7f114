package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Generated("org.jsonschema2pojo")
public class NewsFeed {

    @SerializedName("items")
    @Expose
    private List<Item> items = new ArrayList<Item>();

    public List<Item> getItems() {
        return items;
    }

}
