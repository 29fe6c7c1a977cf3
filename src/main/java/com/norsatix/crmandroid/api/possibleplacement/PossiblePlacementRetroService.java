/*
 * Declares the Retrofit endpoints behind PossiblePlacementApi. Each method returns an unexecuted
 * Call typed to the matching nested Response, with paths relative to the base URL of the service
 * it is created on. Lead-scoped routes put the lead id in the path. Single-placement updates put
 * the placement id in the path, pick the operation with a fixed action query, and send the request
 * object as the body.
 */
package com.norsatix.crmandroid.api.possibleplacement;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PossiblePlacementRetroService {
    /**
     * Same path as retrieveByLeadId: POST creates placements and GET reads them.
     */
    @POST("service/crm/leads/{id}/possibleplacements")
    Call<PossiblePlacementApi.Create.Response> createPossiblePlacement(@Path("id") Integer leadId,
                                                                       @Body PossiblePlacementApi.Create model);

    @GET("service/crm/possibleplacements/filters")
    Call<PossiblePlacementApi.GetFilters.Response> getFilters();

    @GET("service/crm/possibleplacements/units/{unitId}")
    Call<PossiblePlacementApi.GetUnitDetail.Response> getUnitDetail(@Path("unitId") int unitId,
                                                                    @Query("availabilityDate") String availabilityDate);

    /**
     * Parameters are matched by position from SearchFacilities, so reordering them here needs the
     * same change there; null values are dropped from the query string.
     */
    @GET("service/crm/possibleplacements/facilities")
    Call<PossiblePlacementApi.SearchFacilities.Response> searchFacilities(@Query("availabilityDate") String availabilityDate,
                                                                          @Query("facilities") String facilities,
                                                                          @Query("facilityTypes") String facilityTypes,
                                                                          @Query("unitServices") String unitServices,
                                                                          @Query("unitAmenities") String unitAmenities,
                                                                          @Query("unitTypes") String unitTypes,
                                                                          @Query("unitStatuses") String unitStatuses,
                                                                          @Query("stateProvince") String stateProvince,
                                                                          @Query("city") String city,
                                                                          @Query("zipPostal") String zipPostal,
                                                                          @Query("start") Integer start,
                                                                          @Query("limit") Integer limit);

    @GET("service/crm/leads/{id}/possibleplacements")
    Call<PossiblePlacementApi.RetrieveByLeadId.Response> retrieveByLeadId(@Path("id") Integer leadId);

    /**
     * The action=reserve query is fixed in the path, so the three single-placement PUTs share one
     * URL and differ only in this value.
     */
    @PUT("service/crm/possibleplacements/{placementId}?action=reserve")
    Call<PossiblePlacementApi.ReservationUpdate.Response> updateReservation(@Body PossiblePlacementApi.ReservationUpdate model,
                                                                            @Path("placementId") Integer placementId);

    @PUT("service/crm/possibleplacements/{placementId}?action=status")
    Call<PossiblePlacementApi.StatusUpdate.Response> updateStatus(@Body PossiblePlacementApi.StatusUpdate model,
                                                                  @Path("placementId") Integer placementId);

    /**
     * Bulk form with no id or action in the path; the list in the body says which placements
     * change.
     */
    @PUT("service/crm/possibleplacements")
    Call<PossiblePlacementApi.StatusListUpdate.Response> updateStatusList(@Body PossiblePlacementApi.StatusListUpdate model);

    @PUT("service/crm/possibleplacements/{placementId}?action=waitlist")
    Call<PossiblePlacementApi.WaitlistUpdate.Response> updateWaitlist(@Body PossiblePlacementApi.WaitlistUpdate model,
                                                                      @Path("placementId") Integer placementId);
}
