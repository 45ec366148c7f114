package com.zenlatix.services;

import com.zenlatix.entities.ApplicationConfiguration;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Application IHM configuration Service
 */

public interface ApplicationConfigurationService {

    /**
     * Get the application configuration data
     *
     * @param appId the application id
     * @return the configuration of the application
     */
    @GET("mobile/configuration/{appId}")
    Call<ServiceAnswer<ApplicationConfiguration>> getApplication(@Path("appId") String appId);

    /**
     * Get all the registered applications
     *
     * @return a list of ApplicationConfiguration
     */
    @GET("mobile/configuration")
    Call<ServiceAnswer<List<ApplicationConfiguration>>> getApplications();

}
