/*
 * Declares the lead endpoints for Retrofit: each method's annotations give the HTTP verb, a path
 * relative to the client's base URL, the path slots and the query parameters, and the return type
 * names the LeadApi Response the reply is parsed into. LeadApi calls these methods from its
 * request constructors. The write methods take a LeadApi request object as the body, so that
 * object's public fields are what gets sent.
 */
package com.norsatix.crmandroid.api.lead;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LeadRetroService {

    /**
     * Retrofit leaves out any query parameter whose String value is null, so unset filters are
     * simply absent from the URL; the int and boolean ones are always sent.
     */
    @GET("service/crm/leads/search")
    Call<LeadApi.RetrieveLeadsWithSearchParams.Response> retrieveListWithSearchParams(
            @Query("pageSize") int pageSize,
            @Query("facilities") String facilityIds,
            @Query("states") String statusIds,
            @Query("startDate") String dateFilterValue,
            @Query("endDate") String todayDateString,
            @Query("offset") int offset,
            @Query("sortColumn") String sortColumn,
            @Query("leadsWithResident") boolean leadsWithResident
    );

    @GET("service/crm/leads/v2")
    Call<LeadApi.RetrieveList.Response> retrieveList( @Query("filter") String filter );

    @GET("service/crm/leads/v2/{entityId}")
    Call<LeadApi.RetrieveById.Response> retrieveById( @Path("entityId") int id );

    @GET("service/crm/leadratings")
    Call<LeadApi.RatingPicklist.Response> ratingPicklist();

    /**
     * Returns the bare ResponseBody so file bytes and headers stay available;
     * LeadApi.RetrieveDocumentDetail reads Content-Type and content-disposition from them.
     */
    @GET("service/crm/leads/{entityId}/documents/{fileMetadataId}")
    Call<ResponseBody> retrieveDocumentDetail(@Path("entityId") int leadId,
                                    @Path("fileMetadataId") int fileMetaDataId);

    @GET("service/crm/leads/{entityId}/documents")
    Call<LeadApi.RetrieveDocumentList.Response> retrieveDocuments( @Path("entityId") int leadId );

    @GET("service/crm/leads/{entityId}/history")
    Call<LeadApi.RetrieveHistory.Response> retrieveHistory( @Path("entityId") int leadId );

    /**
     * The request object is serialized as the body; LeadApi fills the path from the body's
     * lead.entityId.
     */
    @PUT("service/crm/leads/v2/{entityId}")
    Call<LeadApi.Update.Response> update(@Body LeadApi.Update updateRequest, @Path("entityId") int entityId );

    @POST("service/crm/leads/v2")
    Call<LeadApi.Create.Response> create(@Body LeadApi.Create updateRequest);

    @GET("service/crm/leadsubjects")
    Call<LeadApi.SubjectPicklist.Response> leadSubjectsPicklist();

    @GET("service/crm/leadstatusreasons")
    Call<LeadApi.StatusReasonPicklist.Response> leadStatusReasonsPicklist();

    @GET("service/crm/leadstatuses")
    Call<LeadApi.StatusesPicklist.Response> leadStatusesPicklist();

    @GET("service/crm/leadstates")
    Call<LeadApi.StatesPicklist.Response> leadStatesPicklist();

    @GET("service/crm/payertypes")
    Call<LeadApi.PayerTypePicklist.Response> payerTypePicklist();

    @GET("service/crm/sourcecategories")
    Call<LeadApi.SourceCategoriesPicklist.Response> sourceCategoriesPicklist();

    @GET("service/crm/sourcetypes")
    Call<LeadApi.SourceTypePicklist.Response> sourceTypesPicklist();

    /**
     * Trigger and confirm are both POSTs with no body; confirm adds the token as a query
     * parameter.
     */
    @POST("service/crm/leads/{leadId}/activities/predefined/trigger")
    Call<LeadApi.TriggerPDA.Response> triggerPDA(@Path("leadId") int leadId);

    @POST("service/crm/leads/{leadId}/activities/predefined/confirm")
    Call<LeadApi.ConfirmPDA.Response> confirmPDA(@Path("leadId") int leadId,
                                                 @Query("confirmationToken") String activityToken);

    @GET("service/crm/leads/{entityId}/insurance")
    Call<LeadApi.GetInsuranceList.Response> getInsuranceList(@Path("entityId") int entityId);

    @GET("service/crm/leads/{entityId}/insurance/{insCoverageId}")
    Call<LeadApi.GetInsuranceDetail.Response> getInsuranceDetail(@Path("entityId") int entityId,
                                                                 @Path("insCoverageId") int insCoverageId);

    @POST("service/crm/leads/{entityId}/insurance")
    Call<LeadApi.CreateInsurance.Response> createInsurance(@Body LeadApi.CreateInsurance request,
                                                           @Path("entityId") int entityId);

    /**
     * The path slot insuranceCoverageId is filled from the insCoverageId parameter.
     */
    @PUT("service/crm/leads/{entityId}/insurance/{insuranceCoverageId}")
    Call<LeadApi.UpdateInsurance.Response> updateInsurance(@Body LeadApi.UpdateInsurance insuranceCoverage,
                                                           @Path("entityId") int entityId,
                                                           @Path("insuranceCoverageId") int insCoverageId);

    @POST("service/crm/leads/{entityId}/insurance/{insuranceCoverageId}/eligibility")
    Call<LeadApi.VerifyInsuranceEligibility.Response> verifyInsuranceEligibility(@Path("entityId") int entityId,
                                                                                 @Path("insuranceCoverageId") int insCoverageId);

    /**
     * LeadApi.CloseOrReopen defines 'close' and 'reopen' for action; any string given is passed
     * through as the query value.
     */
    @PUT("service/crm/leads/{entityId}/status")
    Call<LeadApi.CloseOrReopen.Response> closeOrReopen(@Body LeadApi.CloseOrReopen request,
                                                       @Path("entityId") int leadId,
                                                       @Query("action") String action );
}
