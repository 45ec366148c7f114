/*
 * A review is fixed once built: the constructor sets all five fields and there are no setters, so
 * an edit means a new Review.
 */
package com.zenlatix.entities;

/**
 * The user's own review of an ad, kept on the device.
 */
public class Review {

    private Integer id;
    /**
     * Held as a String, not a number, so parse it before any arithmetic.
     */
    private String rating;
    private String resume;
    private String plus;
    private String less;

    public Review(Integer id, String rating, String resume, String plus, String less) {
        this.id = id;
        this.rating = rating;
        this.resume = resume;
        this.plus = plus;
        this.less = less;
    }

    public Integer getId() {
        return id;
    }

    public String getRating() {
        return rating;
    }

    public String getResume() {
        return resume;
    }

    public String getPlus() {
        return plus;
    }

    public String getLess() {
        return less;
    }
}
