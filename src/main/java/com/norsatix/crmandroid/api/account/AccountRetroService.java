/*
 * Declares the account HTTP endpoints relative to the client's base URL. POST creates an account,
 * PUT updates one by id, and the two GETs fetch a single account or a page of them.
 */
package com.norsatix.crmandroid.api.account;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountRetroService {
    @POST("service/crm/accounts")
    Call<AccountApi.Create.Response> create(@Body AccountApi.Create request);

    @PUT("service/crm/accounts/{entityId}")
    Call<AccountApi.Update.Response> update(@Body AccountApi.Update request, @Path("entityId") Integer account);

    @GET("service/crm/accounts/{entityId}")
    Call<AccountApi.RetrieveById.Response> retrieveById(@Path("entityId") Integer entityId, @Query("externalFacilityId") Integer externalFacilityId);

    /**
     * Retrofit leaves out null query values, so a null name or includeInactive is simply not sent.
     */
    @GET("service/crm/accounts")
    Call<AccountApi.RetrieveList.Response> retrieveList(@Query("start") Integer start, @Query("limit") Integer limit, @Query("name") String name, @Query("includeInactive") Boolean includeInactive);
}
