package com.zenlatix.services.bitly;

/**
 * Answer of the link shortener: when it succeeded, data holds the short link.
 */
public class Result {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
