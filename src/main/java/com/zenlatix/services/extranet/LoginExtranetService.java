package com.zenlatix.services.extranet;

import com.rallera.Authenticate;
import com.zenlatix.entities.extranet.Device;
import com.zenlatix.entities.extranet.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Login to the client extranet
 */
public interface LoginExtranetService {

    /**
     * Log in: the answer holds the token that later calls carry, the user, its roles and accounts,
     * its agency and the modules the agency enables
     */
    @POST("auth/login")
    Call<Authenticate> loginExtranet(@Body Login login);

    /**
     * Register the device of the logged-in user (for the push messages)
     */
    @POST("auth/device")
    Call<Authenticate> sendDevice(@Body Device device);

    /**
     * Send the forgotten credentials to the e-mail address; responseText tells the user what was done
     */
    @POST("auth/identifiants")
    Call<Authenticate> getIdentifiants(@Query("email") String email);
}
