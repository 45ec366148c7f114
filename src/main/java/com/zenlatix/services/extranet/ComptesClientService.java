package com.zenlatix.services.extranet;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The role and the account the logged-in user works with; the server keeps them for later calls
 */
public interface ComptesClientService {

    /**
     * @param aclRole proprietaire, locataire or coproprietaire
     */
    @POST("comptes/role/{aclRole}")
    Call<ResponseBody> setRole(@Path("aclRole") String aclRole);

    /**
     * @param rolesId the roles_id of one of the user's accounts in its current role
     */
    @POST("comptes/compte/{rolesId}")
    Call<ResponseBody> switchCompte(@Path("rolesId") String rolesId);
}
