package com.zenlatix.services.espaceVendeur;

import com.zenlatix.entities.espaceVendeur.EspaceVendeur;
import com.zenlatix.entities.espaceVendeur.EstimateItem;
import com.zenlatix.services.ServiceAnswer;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The seller space of the signed-in user (the userApiKey header): the properties under mandate
 * with their statistics, history and media, and the user's estimates.
 */
public interface EspaceVendeurService {

    @GET("espaceVendeur")
    Call<ServiceAnswer<EspaceVendeur>> getEspaceVendeur();

    @GET("espaceVendeur/estimations")
    Call<ServiceAnswer<List<EstimateItem>>> getEstimations();
}
