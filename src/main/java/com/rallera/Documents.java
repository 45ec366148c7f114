package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class Documents {

    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("mime_type")
    @Expose
    private Object mimeType;

    /**
     *
     * @return
     * The count
     */
    public String getCount() {
        return count;
    }

    /**
     *
     * @param count
     * The count
     */
    public void setCount(String count) {
        this.count = count;
    }

    /**
     *
     * @return
     * The mimeType
     */
    public Object getMimeType() {
        return mimeType;
    }

    /**
     *
     * @param mimeType
     * The mime_type
     */
    public void setMimeType(Object mimeType) {
        this.mimeType = mimeType;
    }

}
