/*
 * Declares the HTTP endpoints behind ActivityApi for Retrofit, with paths resolved against the
 * base URL of the client that builds it. Each method returns a Call typed to the Response class of
 * the matching ActivityApi request, and that request's constructor is the only caller shown.
 */
package com.norsatix.crmandroid.api.activity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ActivityRetroService {

    @POST("service/crm/activities")
    Call<ActivityApi.Create.Response> create(@Body ActivityApi.Create request);

    @PUT("service/crm/activities/{activityId}")
    Call<ActivityApi.Update.Response> update(@Body ActivityApi.Update request, @Path("activityId") int activityId);

    @GET("service/crm/activities/{activityId}")
    Call<ActivityApi.RetrieveById.Response> retrieveById(@Path("activityId") int activityId);

    /**
     * Every filter is a boxed Integer or String, so a caller can pass null to skip it and Retrofit
     * omits that query key.
     */
    @GET("service/crm/activities/v2")
    Call<ActivityApi.RetrieveList.Response> retrieveList(@Query("entityId") Integer entityId, @Query("userId") Integer userId,
                                                         @Query("statusId") Integer statusId, @Query("typeId") Integer typeId,
                                                         @Query("minSchedDate") String minSchedDate, @Query("maxSchedDate") String maxSchedDate);

    @GET("service/crm/activitytypes")
    Call<ActivityApi.TypePicklist.Response> typePicklist();

    /**
     * Subtypes hang off the picklists path and need the parent type id, unlike the other picklist
     * calls, which take no arguments.
     */
    @GET("service/crm/picklists/activitySubTypes/{activityTypeId}")
    Call<ActivityApi.SubTypePicklist.Response> subTypePicklist(@Path("activityTypeId") int activityTypeId);

    @GET("service/crm/activitystatuses")
    Call<ActivityApi.StatusPicklist.Response> statusPicklist();

    @GET("service/crm/activitypriorities")
    Call<ActivityApi.PriorityPicklist.Response> priorityPicklist();

    @GET("service/crm/activityresults")
    Call<ActivityApi.ResultPicklist.Response> resultPicklist();

    @GET("service/crm/activities/followupdefault")
    Call<ActivityApi.FollowUpDefault.Response> followUpDefault(@Query("entityId") int entityId);
}
