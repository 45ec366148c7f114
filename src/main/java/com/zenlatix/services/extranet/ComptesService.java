package com.zenlatix.services.extranet;

import com.rallera.DataSituationComptable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Account statement of the current account
 */
public interface ComptesService {

    /**
     * @param dateDebut first day, dd/MM/yyyy
     * @param dateFin   last day, dd/MM/yyyy
     * @return the entries of the period, each with the balance after it, and the balance
     */
    @GET("comptes/situation")
    Call<DataSituationComptable> getTransactions(@Query("acl_roles_id") String aclRoleId,
                                                 @Query("date_debut") String dateDebut,
                                                 @Query("date_fin") String dateFin);
}
