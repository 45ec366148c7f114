/*
 * Retrofit interface for account handling: login with or without a Facebook token, account
 * creation, profile update, password reminder, and a separate bpce login. Each call returns an
 * unsent Call wrapped in ServiceAnswer.
 */
package com.zenlatix.services;

import com.zenlatix.entities.LoginUser;
import com.zenlatix.entities.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface LoginService {

    /**
     * Authenticate on the server
     */
    @POST("users/login")
    Call<ServiceAnswer<User>> loginAccountFB(@Body LoginUser user, @Header("facebookIdKey") String facebookToken);

    /**
     * Uses the same endpoint as loginAccountFB but sends no facebookIdKey header.
     */
    @POST("users/login")
    Call<ServiceAnswer<User>> loginAccount(@Body LoginUser user);

    @POST("users")
    Call<ServiceAnswer<User>> createAccount(@Body LoginUser user);

    /**
     * This overload of createAccount also sends the Facebook id in the facebookIdKey header.
     */
    @POST("users")
    Call<ServiceAnswer<User>> createAccount(@Body LoginUser user, @Header("facebookIdKey") String fbIde );

    @PUT("users")
    Call<ServiceAnswer<User>> updateAccount(@Body User user);

    /**
     * The email goes in the mail query parameter, and the answer body is left untyped.
     */
    @GET("users/forgotPassword")
    Call<ServiceAnswer<Object>> forgotPassword(@Query("mail") String email);

    /**
     * This call hits the bpce path and not users; a null retry leaves that parameter out.
     */
    @GET("bpce/login")
    Call<ServiceAnswer<Object>> login(@Query("email") String email,
                                      @Query("cdEtab") String cdEtab,
                                      @Query("date") String date,
                                      @Query("retry") Integer retry);

}
