/*
 * Wraps a list of SellerItem entries under the JSON key sellerItems, which Gson fills directly or
 * code builds one item at a time through addSellerItemsItem.
 */
package com.zenlatix.entities.espaceVendeur;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EspaceVendeur {
    @SerializedName("sellerItems")
    private List<SellerItem> sellerItems = null;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public EspaceVendeur sellerItems(ArrayList<SellerItem> sellerItems) {
        this.sellerItems = sellerItems;
        return this;
    }

    public EspaceVendeur addSellerItemsItem(SellerItem sellerItemsItem) {
        // Creates the list on the first add, so adding works even when no list was set or the JSON
        // had no sellerItems key.
        if (this.sellerItems == null) {
            this.sellerItems = new ArrayList<SellerItem>();
        }
        this.sellerItems.add(sellerItemsItem);
        return this;
    }

    
    /**
     * Returns the stored list itself, or null if none was set or added.
     */
    public List<SellerItem> getSellerItems() {
        return sellerItems;
    }
    public void setSellerItems(ArrayList<SellerItem> sellerItems) {
        this.sellerItems = sellerItems;
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class EspaceVendeur {\n");
        
        sb.append("    sellerItems: ").append(toIndentedString(sellerItems)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
    
}
