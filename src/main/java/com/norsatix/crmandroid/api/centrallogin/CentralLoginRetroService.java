/*
 * Retrofit interface for the secondary service; the organization string fills the orgId path
 * segment.
 */
package com.norsatix.crmandroid.api.centrallogin;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CentralLoginRetroService {

    @GET("ws/getenvironment/{orgId}")
    Call<CentralLoginApi.CentralLogin.Response> GetLoginUrl(@Path("orgId") String organization);

}
