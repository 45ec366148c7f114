package com.zenlatix.services.extranet;

import com.rallera.DataEvenement;
import com.rallera.DataEvenementLight;
import com.rallera.Evenement;
import com.rallera.EvenementDetail;
import com.rallera.EvenementSave;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The requests (demandes) of the current account and the informations sent to it
 */
public interface EvenementService {

    /**
     * Opens a new request of the current account, to be written and saved with saveEvent
     */
    @POST("evenements")
    Call<EvenementDetail> createEvent(@Body Evenement evenement);

    /**
     * Saves the title and message of a request opened by createEvent
     */
    @PUT("evenements/{id}")
    Call<EvenementSave> saveEvent(@Path("id") String id, @Body Evenement evenement);

    /**
     * The saved requests of the current account, latest first
     */
    @GET("evenements/demandes")
    Call<DataEvenementLight> getDemandes(@Query("acl_roles_id") String aclRoleId);

    @GET("evenements/{id}")
    Call<EvenementDetail> getEventInfo(@Path("id") String id);

    /**
     * The attachments of a request or an information, a page of them
     */
    @GET("evenements/{id}/documents")
    Call<DataEvenement> getDocumentsJoints(@Path("id") String id, @Query("itemCountPerPage") int itemCountPerPage,
                                           @Query("page") int page, @Query("sort") String sort,
                                           @Query("direction") String direction);
}
