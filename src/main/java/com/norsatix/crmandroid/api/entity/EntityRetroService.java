/*
 * Declares the Retrofit endpoints behind EntityApi: fetch, delete, update and create for
 * relationships nested under an entity path, plus a paged entity search. The path ids are
 * primitive ints.
 */
package com.norsatix.crmandroid.api.entity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EntityRetroService {

    @GET("service/crm/entities/{entityId}/relationships/v2")
    Call<EntityApi.RetrieveRelationshipList.Response> retrieveRelationshipList(@Path("entityId") int entityId);

    /**
     * A relationship is addressed by both the owning entity id and its own id in the path.
     */
    @DELETE("service/crm/entities/{entityId}/relationships/{relationshipId}")
    Call<EntityApi.RemoveRelationship.Response> removeRelationship(@Path("entityId") int entityId,
                                                                   @Path("relationshipId") int relationshipId);

    /**
     * The whole UpdateRelationship request object is serialised as the JSON body.
     */
    @PUT("service/crm/entities/{entityId}/relationships/{relationshipId}")
    Call<EntityApi.UpdateRelationship.Response> updateRelationship(@Path("entityId") int entityId,
                                                                   @Path("relationshipId") int relationshipId,
                                                                   @Body EntityApi.UpdateRelationship request);

    @POST("service/crm/entities/{entityId}/relationships")
    Call<EntityApi.CreateRelationship.Response> createRelationship(@Path("entityId") int entityId,
                                                                   @Body EntityApi.CreateRelationship request);

    /**
     * Paging is offset-based through start and limit. Retrofit leaves out a query parameter whose
     * value is null, so a null name or type is simply not sent.
     */
    @GET("service/crm/entities")
    Call<EntityApi.SearchEntities.Response> searchEntities(@Query("name") String queryText,
                                                           @Query("limit") int pageSize,
                                                           @Query("start") int nextOffset,
                                                           @Query("type") String entityType);
}
