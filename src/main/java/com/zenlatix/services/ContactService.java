package com.zenlatix.services;

import com.zenlatix.entities.Contact;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Contact REST service
 */
public interface ContactService {
    
    /**
     * Post a contact Form
     */
    @POST("contact")
    Call<ServiceAnswer<Void>> contactForm(@Body Contact contact, @Query("token") String androidId);    

}
