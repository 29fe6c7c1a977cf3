/*
 * Wraps each possible-placement endpoint in a request class. Its constructor keeps any body data
 * in public fields and hands setApiCall the Retrofit call built by one shared service. Its nested
 * Response adds payload fields on top of PccStatusResponse. The shared service is built once in a
 * static block when the class is first used, so CrmApplication.instance and the client must be
 * ready by then. Requests that send a body pass the request object itself as the body, so its
 * public fields become the serialized payload.
 */
package com.norsatix.crmandroid.api.possibleplacement;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.entity.model.PagingInfo;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyFacility;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilitySearchFilters;
import com.norsatix.crmandroid.api.occupancy.model.SearchParam;
import com.norsatix.crmandroid.api.occupancy.model.TermConfiguration;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;

import java.util.List;

public class PossiblePlacementApi implements IRetrofitDataObj {
    /**
     * Shared by every nested request; all calls go through the primary service created by
     * CrmApiClient.
     */
    private static PossiblePlacementRetroService service;

    static {
        service = CrmApiClient.getInstance().createPrimaryService(CrmApplication.instance, PossiblePlacementRetroService.class);
    }

    /**
     * Posts a batch of placements for one lead: the lead id fills the URL path and this object is
     * the body.
     */
    public static class Create extends CrmBaseRequest<Create.Response> {
        public List<PossiblePlacement> possiblePlacements;

        public Create(Integer leadId, List<PossiblePlacement> possiblePlacements) {
            this.possiblePlacements = possiblePlacements;
            setApiCall(service.createPossiblePlacement(leadId, this));
        }

        /**
         * Carries a placements list next to the status fields inherited from PccStatusResponse.
         */
        public static class Response extends PccStatusResponse {
            public List<PossiblePlacement> possiblePlacements;
        }
    }

    /**
     * Fetches the search filter options and the term configuration; it takes no arguments and
     * sends no body.
     */
    public static class GetFilters extends CrmBaseRequest<GetFilters.Response> {
        public GetFilters() {
            setApiCall(service.getFilters());
        }

        public static class Response extends PccStatusResponse {
            public AvailabilitySearchFilters filters;
            public TermConfiguration configurableTerms;
        }
    }

    public static class GetUnitDetail extends CrmBaseRequest<GetUnitDetail.Response> {
        /**
         * availabilityDate goes out unchanged as a query string, so the caller must already have
         * it in the form the server expects.
         */
        public GetUnitDetail(int unitId, String availabilityDate) {
            setApiCall(service.getUnitDetail(unitId, availabilityDate));
        }

        public static class Response extends PccStatusResponse {
            public AvailabilityOccupancyUnit unit;
        }
    }

    public static class RetrieveByLeadId extends CrmBaseRequest<RetrieveByLeadId.Response> {
        public RetrieveByLeadId(Integer leadId) {
            setApiCall(service.retrieveByLeadId(leadId));
        }

        public static class Response extends PccStatusResponse {
            public List<PossiblePlacement> possiblePlacements;
        }
    }

    /**
     * Reserve action: the placement's id picks the URL and the whole placement is sent in the
     * body.
     */
    public static class ReservationUpdate extends CrmBaseRequest<ReservationUpdate.Response> {
        public PossiblePlacement possiblePlacement;

        public ReservationUpdate(PossiblePlacement possiblePlacement) {
            this.possiblePlacement = possiblePlacement;
            // A null possiblePlacement throws here, before any call is built, because its id is
            // read; the int id is boxed for the Integer path parameter.
            setApiCall(service.updateReservation(this, possiblePlacement.id));
        }

        public static class Response extends PccStatusResponse {
            public PossiblePlacement possiblePlacement;
        }
    }

    /**
     * Maps a SearchParam onto query parameters; Retrofit leaves out any that are null, so unset
     * filters are simply not sent.
     */
    public static class SearchFacilities extends CrmBaseRequest<SearchFacilities.Response> {
        public SearchFacilities(SearchParam searchParam) {
            // Arguments are positional and must stay in the order searchFacilities declares.
            // stateProvinces feeds the stateProvince query, and start and limit page the results.
            setApiCall(service.searchFacilities(searchParam.availabilityDate,
                    searchParam.facilities, searchParam.facilityTypes,
                    searchParam.unitServices, searchParam.unitAmenities, searchParam.unitTypes,
                    searchParam.unitStatuses, searchParam.stateProvinces, searchParam.city, searchParam.zipPostal,
                    searchParam.start, searchParam.limit));
        }

        public static class Response extends PccStatusResponse {
            public List<AvailabilityOccupancyFacility> facilities;
            /**
             * Paging data for the facility list, matching the start and limit sent in the query.
             */
            public PagingInfo facilityPagingData;
        }
    }

    /**
     * Same shape as ReservationUpdate, but it hits the status action.
     */
    public static class StatusUpdate extends CrmBaseRequest<StatusUpdate.Response> {
        public PossiblePlacement possiblePlacement;

        public StatusUpdate(PossiblePlacement possiblePlacement) {
            this.possiblePlacement = possiblePlacement;
            setApiCall(service.updateStatus(this, possiblePlacement.id));
        }

        public static class Response extends PccStatusResponse {
            public PossiblePlacement possiblePlacement;
        }
    }

    /**
     * Updates many placements in one PUT with no id in the path; each placement in the list
     * carries its own id field.
     */
    public static class StatusListUpdate extends CrmBaseRequest<StatusListUpdate.Response> {
        public List<PossiblePlacement> possiblePlacements;

        public StatusListUpdate(List<PossiblePlacement> possiblePlacements) {
            this.possiblePlacements = possiblePlacements;
            setApiCall(service.updateStatusList(this));
        }

        /**
         * Has no fields of its own, so callers get only the inherited status.
         */
        public static class Response extends PccStatusResponse {

        }
    }

    /**
     * Waitlist action, keyed by the placement id like the other single-placement updates.
     */
    public static class WaitlistUpdate extends CrmBaseRequest<WaitlistUpdate.Response> {
        public PossiblePlacement possiblePlacement;

        public WaitlistUpdate(PossiblePlacement possiblePlacement) {
            this.possiblePlacement = possiblePlacement;
            setApiCall(service.updateWaitlist(this, possiblePlacement.id));
        }

        public static class Response extends PccStatusResponse {
            public PossiblePlacement possiblePlacement;
        }
    }
}
