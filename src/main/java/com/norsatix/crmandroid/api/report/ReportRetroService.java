/*
 * Retrofit interface declaring the report endpoints whose Calls ReportApi wraps; its
 * implementation is obtained through CrmApiClient.createPrimaryService. retrieveChartV2
 * substitutes the sequence number into the path. The six V2 detail methods are GET requests paged
 * by offset and pageSize, with the filter strings sent as query parameters; Retrofit leaves out
 * any query parameter whose value is null. The six by-filter methods all call one dashboard detail
 * URL with only filterId and differ solely in the response class the body is converted into.
 */
package com.norsatix.crmandroid.api.report;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The query names in the annotations, not the Java parameter names, go on the wire: in
 * retrieveOpenLeadsDetailV2 the parameter value is sent as accounts, and in the lost-leads method
 * the lead close dates go out as startDate and endDate. Date names vary by endpoint: lead ranges
 * use startDate and endDate, move-in ranges use moveInDateStart and moveInDateEnd, and activity
 * uses minSchedDate and maxSchedDate alongside parameters such as userId and statusId. ReportApi
 * passes these arguments positionally, so reordering a method's parameters here requires the
 * matching call there to change too.
 */
public interface ReportRetroService
{
	/**
	 * Retrieves tile information for a specific sequence number
     */
	@GET("service/crm/report/v2/dashboard/system/tiles/{sequenceNo}")
	Call<ReportApi.RetrieveChartV2.Response> retrieveChartV2(@Path("sequenceNo") final Integer sequenceNo);

	// /////////////////:
	// Report Detail List
	// /////////////////:

	/**
	 * Retrieves the details behind the Leads By Source chart
     */
	@GET("service/crm/report/v2/leadsbysource/detail")
	Call<ReportApi.RetrieveChartDetailV2.LeadBySource.Response> retrieveLeadsBySourceDetailV2(@Query("offset") final Integer offset,
                                                                                              @Query("pageSize") final Integer pageSize,
                                                                                              @Query("sourceTypes") final String sourceTypes,
                                                                                              @Query("statuses") final String statuses,
                                                                                              @Query("facilities") final String facilities,
                                                                                              @Query("leadRatings") final String leadRatings,
                                                                                              @Query("accounts") final String accounts,
                                                                                              @Query("payers") final String payers,
                                                                                              @Query("subjects") final String leadSubjects,
                                                                                              @Query("startDate") final String leadStartDate,
                                                                                              @Query("endDate") final String leadEndDate);

	/**
	 * Retrieves the details behind the Lost Leads chart
     */
	@GET("service/crm/report/v2/lostleads/detail")
	Call<ReportApi.RetrieveChartDetailV2.LostLead.Response> retrieveLostLeadsDetailV2(@Query("offset") final Integer offset,
																					   @Query("pageSize") final Integer pageSize,
																					   @Query("facilities") final String facilities,
																					   @Query("statuses") final String statuses,
																					   @Query("subjects") final String leadSubjects,
																					   @Query("accounts") final String associatedAccounts,
																					   @Query("sourceTypes") final String leadSourceTypes,
																					   @Query("startDate") final String leadCloseStartDate,
																					   @Query("endDate") final String leadCloseEndDate,
																					   @Query("moveInDateStart") final String moveInDateStart,
																					   @Query("moveInDateEnd") final String moveInDateEnd);

	/**
	 * Retrieves the details behind the Conversion Rate chart
     */
	@GET("service/crm/report/v2/conversionrate/detail")
	Call<ReportApi.RetrieveChartDetailV2.ConversionRate.Response> retrieveConversionRateDetailV2(@Query("offset") final Integer offset,
																								  @Query("pageSize") final Integer pageSize,
																								  @Query("sourceTypes") final String sourceTypes,
																								  @Query("statuses") final String statuses,
																								  @Query("statusReasons") final String statusReasons,
																								  @Query("startDate") final String leadStartDate,
																								  @Query("endDate") final String leadEndDate,
																								  @Query("facilities") final String facilities,
																								  @Query("accounts") final String associatedAccounts,
																								  @Query("leadRatings") final String leadRatings,
																								  @Query("payers") final String leadPayerTypes,
																								  @Query("subjects") final String leadSubjects,
																								  @Query("moveInDateStart") final String moveInDateStart,
																								  @Query("moveInDateEnd") final String moveInDateEnd);

	/**
	 * Retrieves the details behind the Referrals by Account chart
     */
	@GET("service/crm/report/v2/referralsbyaccount/detail")
	Call<ReportApi.RetrieveChartDetailV2.ReferralByAccount.Response> retrieveReferralsByAccountDetailV2(@Query("offset") final Integer offset,
                                                                                                        @Query("pageSize") final Integer pageSize,
                                                                                                        @Query("moveInDateStart") final String moveInDateStart,
                                                                                                        @Query("moveInDateEnd") final String moveInDateEnd,
                                                                                                        @Query("accounts") final String associatedAccounts,
                                                                                                        @Query("subjects") final String leadSubjects,
                                                                                                        @Query("startDate") final String leadStartDate,
                                                                                                        @Query("endDate") final String leadEndDate,
                                                                                                        @Query("facilities") final String facilities,
                                                                                                        @Query("sourceTypes") final String sourceTypes,
                                                                                                        @Query("statuses") final String statuses);

	/**
	 * Retrieves the details behind the Open Leads chart
     */
	@GET("service/crm/report/v2/openleads/detail")
	Call<ReportApi.RetrieveChartDetailV2.OpenLead.Response> retrieveOpenLeadsDetailV2(@Query("offset") final Integer offset,
																					   @Query("pageSize") final Integer pageSize,
																					   @Query("facilities") final String facilities,
																					   @Query("moveInDateStart") final String moveInDateStart,
																					   @Query("moveInDateEnd") final String moveInDateEnd,
																					   @Query("leadRatings") final String leadRatings,
																					   @Query("subjects") final String leadSubjects,
																					   @Query("startDate") final String leadCreateStartDate,
																					   @Query("endDate") final String leadCreateEndDate,
																					   @Query("payers") final String payers,
																					   @Query("accounts") final String value,
																					   @Query("statuses") final String statuses);

	/**
	 * Retrieves the details behind the Activity chart
     */
	@GET("service/crm/report/v2/activity/detail")
	Call<ReportApi.RetrieveChartDetailV2.Activity.Response> retrieveActivityDetailV2(@Query("offset") final Integer offset,
																					 @Query("pageSize") final Integer pageSize,
																					 @Query("userId") final String activityOwnerIds,
																					 @Query("statusId") final String activityStatusIds,
																					 @Query("typeId") final String activityTypeIds,
																					 @Query("subTypeId") final String activitySubTypeIds,
																					 @Query("priorityId") final String activityPriorityIds,
																					 @Query("categoryId") final String activityCategoryIds,
																					 @Query("minSchedDate") final String activityStartDate,
																					 @Query("maxSchedDate") final String activityEndDate);

	// ////////////////////
	// Retrieve by Filter ID
	// ////////////////////

	/**
	 * Retrieves the details behind the Leads By Source chart from the filter
     */
	@GET("service/crm/report/v2/dashboard/detail")
	Call<ReportApi.RetrieveDetailByFilterId.LeadBySource.Response> retrieveLeadBySourceDetailByFilterId(@Query("filterId") final Integer filterId);

	/**
	 * Retrieves the details behind the Lost Leads chart from the filter
     */
	@GET("service/crm/report/v2/dashboard/detail")
	Call<ReportApi.RetrieveDetailByFilterId.LostLead.Response> retrieveLostLeadDetailByFilterId(@Query("filterId") final Integer filterId);

	/**
	 * Retrieves the details behind the Conversion Rate chart from the filter
     */
	@GET("service/crm/report/v2/dashboard/detail")
	Call<ReportApi.RetrieveDetailByFilterId.ConversionRate.Response> retrieveConversionRateDetailByFilterId(@Query("filterId") final Integer filterId);

	/**
	 * Retrieves the details behind the Referrals by Account chart from the filter
     */
	@GET("service/crm/report/v2/dashboard/detail")
	Call<ReportApi.RetrieveDetailByFilterId.ReferralByAccount.Response> retrieveReferralByAccountDetailByFilterId(@Query("filterId") final Integer filterId);

	/**
	 * Retrieves the details behind the Open Leads chart from the filter
     */
	@GET("service/crm/report/v2/dashboard/detail")
	Call<ReportApi.RetrieveDetailByFilterId.OpenLead.Response> retrieveOpenLeadDetailByFilterId(@Query("filterId") final Integer filterId);

	/**
	 * Retrieves the details behind the Activity chart from the filter
     */
	@GET("service/crm/report/v2/dashboard/detail")
	Call<ReportApi.RetrieveDetailByFilterId.Activity.Response> retrieveActivityDetailByFilterId(@Query("filterId") final Integer filterId);
}
