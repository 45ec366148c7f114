package com.zenlatix.services.extranet;

import com.rallera.Dossier;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Folders and documents of the current account
 */
public interface DocumentsService {

    /**
     * @param classeurId the folder, "" for the top
     * @return the folders and documents the folder holds, a page of them
     */
    @GET("documents")
    Call<Dossier> getDocuments(@Query("acl_roles_id") String aclRoleId, @Query("classeurs_id") String classeurId,
                               @Query("itemCountPerPage") int itemCountPerPage, @Query("page") int page,
                               @Query("sort") String sort, @Query("direction") String direction);

    /**
     * The content of a document (refused when the document is not the user's)
     */
    @Streaming
    @GET("documents/{id}/download")
    Call<ResponseBody> downloadFile(@Path("id") String id);
}
