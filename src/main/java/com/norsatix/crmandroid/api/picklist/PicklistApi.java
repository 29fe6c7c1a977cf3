/*
 * Declares the Retrofit requests that load picklist data for the CRM app. Each nested request
 * class builds its call from one shared PicklistRetroService and passes it to setApiCall in its
 * constructor. Its nested Response class is the body type that the matching service method
 * returns. Most requests take no arguments. The county, NPI-facility and user requests each pass
 * one value on as a query parameter. Only the NPI response adds logic of its own, turning
 * facilities into coverage entries.
 */
package com.norsatix.crmandroid.api.picklist;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.account.model.Title;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.activity.model.EntityParticipant;
import com.norsatix.crmandroid.api.contact.ContactCategory;
import com.norsatix.crmandroid.api.contact.model.ContactType;
import com.norsatix.crmandroid.api.contact.model.County;
import com.norsatix.crmandroid.api.facility.model.ExtFacilityType;
import com.norsatix.crmandroid.api.facility.model.Facility;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.api.lead.model.PayerType;
import com.norsatix.crmandroid.api.lead.model.SourceCategory;
import com.norsatix.crmandroid.api.lead.model.SourceType;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.api.relationshiptype.model.RelationshipType;

import java.util.ArrayList;
import java.util.List;

public class PicklistApi implements IRetrofitDataObj{

    /**
     * Created once, when this class is first initialised, so CrmApplication.instance and the
     * CrmApiClient singleton are read at that moment. Every request below builds its call from
     * this one shared service.
     */
    private static PicklistRetroService service = CrmApiClient.getInstance().createPrimaryService(CrmApplication.instance, PicklistRetroService.class);

    /**
     * Loads the main bundle of CRM picklists in one GET, so most dropdowns can be filled from a
     * single response.
     */
    public static class RetrieveAll extends CrmBaseRequest<RetrieveAll.Response> {
        public RetrieveAll() {
            setApiCall(service.retrieveAll());
        }

        /**
         * No list field has an initialiser, so any list the body does not fill stays null and
         * callers must check for that.
         */
        public static class Response extends PccStatusResponse {
            public List<Activity.Type> activityTypes;
            public List<Activity.SubType> activitySubTypes;
            public List<Activity.Priority> activityPriorities;
            public List<Activity.Result> activityResults;
            public List<Activity.Status> activityStatus;
            public List<EntityParticipant.Role> participantRoles;
            public List<Lead.StatusReason> statusReasons;
            public List<Lead.ReferralDiagnosis> referralDiagnoses;
            public List<Facility> userFacilities;
            public List<Title> titles;
            /**
             * Unlike its neighbours, rankings arrive as plain strings rather than typed picklist
             * objects.
             */
            public List<String> insuranceRankings;
            public List<ContactCategory> contactCategories;
            public List<ContactType> professionalContactTypes;
            public List<ContactType> residentContactTypes;
            public List<PossiblePlacement.Status> possiblePlacementsStatuses;
            public List<PossiblePlacement.StatusReason> possiblePlacementsStatusReasons;
            public List<RelationshipType> relationshipTypes;
            public List<LeadCoverage.InsuranceRelationship> insuranceRelationships;
            public List<LeadCoverage.InsuranceCompany> insuranceCompanies;
            public List<Lead.Status> statuses;
            public List<Lead.State> states;
            public List<Lead.Rating> ratings;
            public List<Lead.Subject> subjects;
            public List<SourceCategory> sourceCategories;
            public List<SourceType> sourceTypes;
            /**
             * The same sales-cycle data can also be fetched alone through RetrieveSalesCycles.
             */
            public List<Lead.SalesCycle> salesCycles;
            public List<Lead.LevelOfCare> careLevels;
            public List<PayerType> payerTypes;
            /**
             * Also available on its own through RetrieveExtFacilityType, whose response names this
             * list facilityTypes.
             */
            public List<ExtFacilityType> extfacilityTypes;
        }
    }

    /**
     * Loads the demographic picklists (race, language, religion and so on) from a separate
     * endpoint from RetrieveAll.
     */
    public static class RetrieveMpi extends CrmBaseRequest<RetrieveMpi.Response> {
        public RetrieveMpi() {
            setApiCall(service.retrieveMpi());
        }

        public static class Response extends PccStatusResponse {
            public List<Resident.Race> races;
            public List<PickListItem> citizenships;
            public List<PickListItem> languages;
            public List<PickListItem> religions;
            public List<PickListItem> maritalStatuses;
            public List<PickListItem> ethnicities;
            public List<PickListItem> educations;
            public List<PickListItem> suffixes;
        }
    }

    public static class RetrieveCounties extends CrmBaseRequest<RetrieveCounties.Response> {
        /**
         * The state code is sent unchanged as the "state" query parameter, and the server filters
         * counties by it.
         */
        public RetrieveCounties(String stateCode) {
            setApiCall(service.retrieveCounties(stateCode));
        }

        public static class Response extends PccStatusResponse {
            public ArrayList<County> counties;
        }
    }

    public static class RetrieveNPIWithCompanyId extends CrmBaseRequest<RetrieveNPIWithCompanyId.Response> {
        /**
         * The primitive id is boxed to the service's Integer parameter, so this request always
         * sends a value, never null.
         */
        public RetrieveNPIWithCompanyId(int insuranceCompanyId) {
            setApiCall(service.retrieveNPIWithCompanyId(insuranceCompanyId));
        }

        public static class Response extends PccStatusResponse {
            public List<Facility> facilities;

            /**
             * Builds a new list on each call and keeps only facId and name from each Facility. Two
             * facilities give two NPIFacility entries in the same order. A null facilities list
             * gives an empty list, not null.
             */
            public List<LeadCoverage.NPIFacility> getNPIFacilitiesList() {
                List<LeadCoverage.NPIFacility> list = new ArrayList<>();
                if (facilities != null) {
                    for (Facility f : facilities) {
                        list.add(new LeadCoverage.NPIFacility(f.facId, f.name));
                    }
                }
                return list;
            }
        }
    }

    public static class RetrieveUsers extends CrmBaseRequest<RetrieveUsers.Response>{

        public RetrieveUsers(Integer tenantId){
            setApiCall(service.retrieveUsers(tenantId));
        }

        public static class Response extends PccStatusResponse{
            public ArrayList<PccUser> users;
        }
    }

    public static class RetrieveExtFacilityType extends CrmBaseRequest<RetrieveExtFacilityType.Response>{

        public RetrieveExtFacilityType(){
            setApiCall(service.retrieveExtFacilityType());
        }

        public static class Response extends PccStatusResponse{
            public List<ExtFacilityType> facilityTypes;
        }
    }

    public static class RetrieveSalesCycles extends CrmBaseRequest<RetrieveSalesCycles.Response>{

        public RetrieveSalesCycles() {setApiCall(service.retrieveSalesCycles());}

        public static class Response extends PccStatusResponse{
            public ArrayList<Lead.SalesCycle> salesCycles;
        }
    }

}
