/*
 * Retrofit description of the scope GET call, with mode and entityType sent as query parameters.
 */
package com.norsatix.crmandroid.api.scope;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ScopeRetroService {
    @GET("service/crm/scope")
    Call<ScopeApi.GetScopeData.Response> getScopeData(@Query("mode") String mode, @Query("entityType") String entityType);
}
