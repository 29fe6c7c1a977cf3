/*
 * Maps each picklist request in PicklistApi to a GET path under service/crm/picklists. Paths are
 * relative to the base URL of the service that CrmApiClient builds. The last segment picks the
 * list, and any filter goes as a query parameter.
 */
package com.norsatix.crmandroid.api.picklist;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PicklistRetroService {

    @GET("service/crm/picklists")
    Call<PicklistApi.RetrieveAll.Response> retrieveAll();

    @GET("service/crm/picklists/mpi")
    Call<PicklistApi.RetrieveMpi.Response> retrieveMpi();

    /**
     * The parameter is named stateCode in Java, but the query key is "state".
     */
    @GET("service/crm/picklists/counties")
    Call<PicklistApi.RetrieveCounties.Response> retrieveCounties(@Query("state") String stateCode);

    @GET("service/crm/picklists/facilities")
    Call<PicklistApi.RetrieveNPIWithCompanyId.Response> retrieveNPIWithCompanyId(@Query("insuranceCompanyId") Integer insuranceCompanyId);
    
    /**
     * PicklistApi.RetrieveUsers passes its tenant id here, so the query key entityId carries that
     * value.
     */
    @GET("service/crm/picklists/users")
    Call<PicklistApi.RetrieveUsers.Response> retrieveUsers(@Query("entityId") Integer entityId);

    @GET("service/crm/picklists/extfacilitytypes")
    Call<PicklistApi.RetrieveExtFacilityType.Response> retrieveExtFacilityType();

    @GET("service/crm/picklists/salescycles")
    Call<PicklistApi.RetrieveSalesCycles.Response> retrieveSalesCycles();

}
