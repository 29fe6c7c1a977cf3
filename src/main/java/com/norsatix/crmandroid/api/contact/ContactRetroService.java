/*
 * Retrofit interface behind ContactApi. Each method maps one contact endpoint to the matching
 * nested Response type, with ids going into path segments and search keywords and limits into
 * query parameters.
 */
package com.norsatix.crmandroid.api.contact;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContactRetroService {

    @GET("service/crm/contacts")
    Call<ContactApi.RetrieveList.Response> retrieveList();

    @GET("service/crm/contacts/{entityId}")
    Call<ContactApi.RetrieveById.Response> retrieveById(@Path("entityId") int id);

    @GET("service/crm/relatedadmincontacts/{mpiId}")
    Call<ContactApi.RelatedAdminContact.Response> retrieveContactForMpiId(@Path("mpiId") int mpiId);

    /**
     * This is a PUT with no body, and the contact id travels only as the contactId query
     * parameter.
     */
    @PUT("service/crm/contacts")
    Call<ContactApi.LinkAdminContact.Response> linkAdminContact(@Query("contactId") Integer id);

    /**
     * All three searches send the same name and limit queries and differ only in their path.
     * Retrofit leaves a null limit out of the query.
     */
    @GET("service/crm/entities/v2/contacts")
    Call<ContactApi.SearchContact.Response> searchContact(@Query("name") String keyword, @Query("limit") Integer limit);

    @GET("service/crm/entities/v2/professionalcontacts")
    Call<ContactApi.SearchProfessionalContact.Response> searchProfessionalContact(@Query("name") String keyword, @Query("limit") Integer limit);

    @GET("service/crm/entities/v2/residentcontacts")
    Call<ContactApi.SearchResidentContact.Response> searchResidentContact(@Query("name") String keyword, @Query("limit") Integer limit);

    @PUT("service/crm/contacts/{entityId}")
    Call<ContactApi.Update.Response> update(@Body ContactApi.Update contact, @Path("entityId") int id);

    @POST("service/crm/contacts")
    Call<ContactApi.Create.Response> create(@Body ContactApi.Create contact);

}
