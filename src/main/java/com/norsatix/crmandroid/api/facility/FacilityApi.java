/*
 * Wraps the external-facility search as a request class. The constructor builds a Retrofit call
 * from a static service that is created when the class loads, and Response receives the matching
 * facilities along with offset and limit page info. CrmApplication.instance must be set before the
 * class is first used.
 */
package com.norsatix.crmandroid.api.facility;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.entity.model.PageInfo;
import com.norsatix.crmandroid.api.facility.model.ExtFacility;

import java.util.List;

public class FacilityApi implements IRetrofitDataObj {

    private static FacilityRetroService service =
        CrmApiClient.getInstance().createPrimaryService(CrmApplication.instance, FacilityRetroService.class);

    //<editor-fold desc="Search External Facilities">
    public static class SearchExt extends CrmBaseRequest<SearchExt.Response> {

        public SearchExt(Integer start, Integer limit, String typeIds, String counties, String secureEmail) {
            // The constructor takes start and limit first, while the service takes typeIds and
            // counties first. The counties value is sent as the searchStr parameter.
            setApiCall(service.searchExtFacilities(typeIds, counties, start, limit, secureEmail));
        }

        public static class Response extends PccStatusResponse {
            public List<ExtFacility> extFacilities;
            public PageInfo pageInfo;
        }
    }
    //</editor-fold>
}
