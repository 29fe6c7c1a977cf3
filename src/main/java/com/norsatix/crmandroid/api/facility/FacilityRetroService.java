/*
 * Declares the GET endpoint for external facility search. Every parameter is a String or a boxed
 * Integer, and Retrofit leaves null values out of the query.
 */
package com.norsatix.crmandroid.api.facility;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FacilityRetroService {

    @GET("service/crm/externalfacilities")
    Call<FacilityApi.SearchExt.Response> searchExtFacilities(@Query("types") String typeIds,
                                                             @Query("searchStr") String counties,
                                                             @Query("start") Integer start,
                                                             @Query("limit") Integer limit,
                                                             @Query("secureEmail") String secureEmail);
}
