/*
 * Declares the Retrofit endpoints for master patient index records: a query-string search under
 * the leads path, plus create, read and update under service/crm/mpi.
 */
package com.norsatix.crmandroid.api.mpi;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MpiRetroService {

    @GET("service/crm/leads/mpi")
    Call<MpiApi.Search.Response> search(@Query("firstName") String firstName,
        @Query("lastName") String lastName,
        @Query("mpiNumber") Integer mpiNumber,
        @Query("ssnSin") String ssnSin,
        @Query("dob") String dateOfBirth);

    /**
     * The id travels both in the path and inside the body's resident.
     */
    @PUT("service/crm/mpi/{mpiId}")
    Call<MpiApi.Update.Response> update(@Body MpiApi.Update params, @Path("mpiId") int mpiId);

    @GET("service/crm/mpi/{mpiId}")
    Call<MpiApi.RetrieveById.Response> retrieveById( @Path("mpiId") int mpiId);

    @POST("service/crm/mpi")
    Call<MpiApi.Create.Response> create(@Body MpiApi.Create params);
}
