package com.zenlatix.services.extranet;

import com.rallera.DataEvenementLight;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The informations the agency sends to the current account
 */
public interface InfosService {

    /**
     * A page of the informations, latest first
     */
    @GET("evenements/informations")
    Call<DataEvenementLight> getInformations(@Query("acl_roles_id") String aclRoleId,
                                             @Query("itemCountPerPage") int itemCountPerPage, @Query("page") int page);
}
