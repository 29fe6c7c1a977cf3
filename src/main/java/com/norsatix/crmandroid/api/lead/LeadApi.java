/*
 * Wraps each lead endpoint of the CRM server in its own request class: the constructor turns its
 * arguments into a Retrofit call on the shared LeadRetroService and hands it to setApiCall, and
 * the nested Response names the fields expected in the reply. Lookups such as picklists, lead
 * lists, history and insurance take only ids or nothing. The write requests (Create, Update,
 * CreateInsurance, UpdateInsurance, CloseOrReopen) pass the request object itself as the body, so
 * their public fields form the payload. Paged search replies expose offset math through PageInfo2,
 * and document downloads read file metadata from the response headers.
 */
package com.norsatix.crmandroid.api.lead;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.CrmRawBaseRequest;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.lead.model.Document;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.api.lead.model.PDATemplate;
import com.norsatix.crmandroid.api.lead.model.PayerType;
import com.norsatix.crmandroid.api.lead.model.SourceCategory;
import com.norsatix.crmandroid.api.lead.model.SourceType;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.lead.LeadSearchParams;
import com.norsatix.crmandroid.ui.uicomponent.PageInfo2;

import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.List;

public class LeadApi implements IRetrofitDataObj {
    /**
     * Built once, when LeadApi is first initialized, from CrmApplication.instance; every nested
     * request shares it, and a later change to that instance is not seen here.
     */
    private static LeadRetroService service = CrmApiClient.getInstance().createPrimaryService(CrmApplication.instance, LeadRetroService.class);

    public static class VerifyInsuranceEligibility extends CrmBaseRequest<VerifyInsuranceEligibility.Response>{

        public VerifyInsuranceEligibility(int entityId , int id){

            // Both ids fill path slots, entityId for the lead and id for the coverage whose
            // eligibility is checked; the call is a POST with no body.
            setApiCall(service.verifyInsuranceEligibility(entityId,id));

        }

        public static class Response extends PccStatusResponse{
            public LeadCoverage.InsuranceEligibility insuranceEligibility;
        }
    }


    public static class GetInsuranceDetail extends CrmBaseRequest<GetInsuranceDetail.Response> {

        public GetInsuranceDetail(int entityId , int id){

            // Fetches one coverage of the lead; id is the coverage id, not the lead id.
            setApiCall(service.getInsuranceDetail(entityId,id));

        }

        public static class Response extends PccStatusResponse{
            public LeadCoverage leadCoverage;
        }
    }



    public static class GetInsuranceList extends CrmBaseRequest<GetInsuranceList.Response> {

        public GetInsuranceList(int entityId){

            setApiCall(service.getInsuranceList(entityId));

        }

        public static class Response extends PccStatusResponse{
            public List<LeadCoverage> leadCoverages;
        }
    }


    public static class CreateInsurance extends CrmBaseRequest<CreateInsurance.Response> {

        public LeadCoverage insuranceCoverage;

        public CreateInsurance(int entityId , LeadCoverage insuranceCoverage){

            // The request object itself is the body, so this public field is what gets serialized;
            // it is set before the call is created so the object is complete when passed.
            this.insuranceCoverage = insuranceCoverage;

            setApiCall(service.createInsurance(this, entityId));

        }

        public static class Response extends PccStatusResponse{
            public LeadCoverage leadCoverage;
        }
    }


    public static class UpdateInsurance extends CrmBaseRequest<UpdateInsurance.Response> {

        public LeadCoverage insuranceCoverage;

        public UpdateInsurance(int entityId , LeadCoverage insuranceCoverage){

            this.insuranceCoverage = insuranceCoverage;

            // The coverage's own insCoverageId fills the path, so the coverage must already carry
            // that id; a null insuranceCoverage throws NullPointerException here, before any call
            // is built.
            setApiCall(service.updateInsurance(this, entityId, insuranceCoverage.insCoverageId));

        }

        public static class Response extends PccStatusResponse{
            public LeadCoverage leadCoverage;
        }
    }

    public static class ConfirmPDA extends CrmBaseRequest<ConfirmPDA.Response> {

        public ConfirmPDA(int entityId , String token){

            // The token goes out as the confirmationToken query parameter, the same name as the
            // field TriggerPDA.Response returns.
            setApiCall( service.confirmPDA(entityId, token));

        }

        public static class Response extends PccStatusResponse{
            public List<PDATemplate> activityTemplates;
        }
    }

    public static class TriggerPDA extends CrmBaseRequest<TriggerPDA.Response> {

        public TriggerPDA(int entityId ){

            setApiCall(service.triggerPDA(entityId));

        }

        public static class Response extends PccStatusResponse{
            public List<PDATemplate> activityTemplates;
            /**
             * Matches the name of the confirmationToken query parameter that ConfirmPDA sends.
             */
            public String confirmationToken;
        }
    }

    public static class SourceTypePicklist extends CrmBaseRequest<SourceTypePicklist.Response>{

        public SourceTypePicklist(){
            // Picklist requests take no arguments; each one maps to a fixed GET and its Response
            // holds only the list.
            setApiCall(service.sourceTypesPicklist());
        }

        public static class Response extends PccStatusResponse{
            public List<SourceType> sourceTypes;
        }

    }

    public static class SourceCategoriesPicklist extends CrmBaseRequest<SourceCategoriesPicklist.Response>{

        public SourceCategoriesPicklist(){
            setApiCall(service.sourceCategoriesPicklist());
        }

        public static class Response extends PccStatusResponse{
            public List<SourceCategory> sourceCategories;
        }
    }

    public static class PayerTypePicklist extends CrmBaseRequest<PayerTypePicklist.Response> {

        public PayerTypePicklist(){

            setApiCall(service.payerTypePicklist());

        }

        public static class Response extends PccStatusResponse{
            public List<PayerType> payerTypes;
        }
    }

    public static class SubjectPicklist extends CrmBaseRequest<SubjectPicklist.Response>{

        public SubjectPicklist(){

            setApiCall(service.leadSubjectsPicklist());

        }

        public static class Response extends PccStatusResponse{
            public List<Lead.Subject> subjects;
        }
    }

    public static class StatusReasonPicklist extends CrmBaseRequest<StatusReasonPicklist.Response> {

        public StatusReasonPicklist(){

            setApiCall(service.leadStatusReasonsPicklist());

        }


        public static class Response extends PccStatusResponse {
            public List<Lead.StatusReason> statusReasons;
        }
    }

    public static class StatusesPicklist extends CrmBaseRequest<StatusesPicklist.Response> {

        public StatusesPicklist(){

            setApiCall(service.leadStatusesPicklist());

        }

        public static class Response extends PccStatusResponse{
            public List<Lead.Status> statuses;
        }
    }


    public static class StatesPicklist extends CrmBaseRequest<StatesPicklist.Response> {

        public StatesPicklist(){

            setApiCall(service.leadStatesPicklist());

        }

        public static class Response extends PccStatusResponse{
            public List<Lead.State> states;
        }
    }

    public static class RetrieveLeadsWithSearchParams extends CrmBaseRequest<RetrieveLeadsWithSearchParams.Response>{

        public RetrieveLeadsWithSearchParams(LeadSearchParams searchParams){

            // Arguments are positional and follow LeadRetroService's parameter order: pageSize,
            // facility ids as the facilities query, status ids as states, the date filter as
            // startDate, today's date as endDate, nextOffset as offset and sortKey as sortColumn;
            // swapping two of the same type still compiles but sends the wrong values.
            setApiCall(service.retrieveListWithSearchParams(
                    searchParams.pageSize,
                    searchParams.getFacilityIdsParam(),
                    searchParams.getStatusIdParam(),
                    searchParams.getDateFilterValue(),
                    searchParams.getTodayDateString(),
                    searchParams.nextOffset,
                    searchParams.sortKey,
                    searchParams.sortDescending
            ));

        }
        public static class Response extends PccStatusResponse implements PageInfo2{
            public List<Lead> leads;
            public PagingInfo pagingInfo;

            @Override
            public int getNextOffset() {
                // Offset of the next page from the server's page number and size: pageNumber 2
                // with pageSize 25 gives 50. A reply without pagingInfo makes this throw
                // NullPointerException.
                return pagingInfo.pageNumber * pagingInfo.pageSize;
            }

            @Override
            public int getPageSize() {
                return pagingInfo.pageSize;
            }

            @Override
            public boolean hasMore() {

                // True while records remain past the next offset: with 60 total and next offset 50
                // the difference is 10, so more pages exist; with 50 total it is 0 and paging
                // stops.
                return pagingInfo.totalRecords - getNextOffset() > 0;
            }
        }
        /**
         * Filled from the reply's pagingInfo object; the fields are package-private, so outside
         * code reads them only through the Response methods above.
         */
        public static class PagingInfo implements IRetrofitDataObj {
            int pageSize;
            int pageNumber;
            int totalRecords;
        }
    }

    public static class RetrieveList extends CrmBaseRequest<RetrieveList.Response>{

        public RetrieveList( String filter ){
            // The filter string is sent unchanged as the filter query parameter.
            setApiCall(service.retrieveList(filter));
        }

        public static class Response extends PccStatusResponse{
            public List<Lead> leads;
        }

    }

    public static class RetrieveById extends CrmBaseRequest<RetrieveById.Response> {
        public RetrieveById(int id){
            setApiCall(service.retrieveById(id));
        }

        public static class Response extends PccStatusResponse{
            public Lead lead;
        }
    }

    public static class RatingPicklist extends CrmBaseRequest<RatingPicklist.Response>{
        public RatingPicklist(){
            setApiCall(service.ratingPicklist());
        }

        public static class Response extends PccStatusResponse{
            public List<Lead.Rating> ratings;
        }
    }

    /**
     * Uses the raw base request because the service method returns Call<ResponseBody>, not a typed
     * Response; the metadata fields are added in onSuccess.
     */
    public static class RetrieveDocumentDetail extends CrmRawBaseRequest<RetrieveDocumentDetail.Response,
            ResponseBody> {

        public RetrieveDocumentDetail(int leadId, int fileMetaDataId) {
            setApiCall(service.retrieveDocumentDetail(leadId, fileMetaDataId));
        }

        @Override
        public PccStatusResponse onSuccess(retrofit2.Response response) {
            // The base class builds the result object; the cast relies on it being this Response
            // type.
            Response result = (Response) super.onSuccess(response);
            try {
                // OkHttp header lookup ignores case, so Content-Type is found however the server
                // spells it; it is read first so it is kept even if the file name step fails.
                result.contentType = response.headers().get("Content-Type");
                // Takes the piece between the first and any second '=': 'attachment;
                // filename=report.pdf' yields 'report.pdf'. A missing header gives null and a
                // header without '=' has no second element; both throw and are caught below.
                result.fileName = response.headers().get("content-disposition").split("=")[1];
            } catch (Throwable e) {
                // Failures only log; the result is still returned, with fileName left unset.
                HttpLoggingInterceptor.Logger.DEFAULT.log("unable to fetch attachment meta data");
            }
            return result;
        }

        public static class Response extends PccStatusResponse {
            public String contentType;
            public String fileName;
        }
    }

    public static class RetrieveDocumentList extends CrmBaseRequest<RetrieveDocumentList.Response>{

        public RetrieveDocumentList(int id){
            // The id is the lead's id in the path; the reply lists its attachments as
            // leadAttachments.
            setApiCall(service.retrieveDocuments(id));
        }

        public static class Response extends PccStatusResponse{
            public List<Document> leadAttachments;
        }
    }

    public static class RetrieveHistory extends CrmBaseRequest<RetrieveHistory.Response>{

        public RetrieveHistory(int id){
            // History entries are parsed as a list of Lead objects.
            setApiCall(service.retrieveHistory(id));
        }

        public static class Response extends PccStatusResponse{
            public List<Lead> leads;
        }
    }

    public static class Update extends CrmBaseRequest<Update.Response>{

        public Lead lead;

        public Update(Lead lead){
            this.lead = lead;
            // The same lead's entityId picks the path, so it must be set; this object, holding the
            // lead, is the PUT body.
            setApiCall(service.update(this, lead.entityId));
        }

        public static class Response extends PccStatusResponse{
            public int entityId;
        }
    }

    public static class Create extends CrmBaseRequest<Create.Response>{

        public Lead lead;

        public Create(Lead lead){
            this.lead = lead;
            // No id goes in the path; the reply's entityId field carries the lead's id.
            setApiCall(service.create(this));
        }

        public static class Response extends PccStatusResponse{
            public int entityId;
        }
    }


    public static class CloseOrReopen extends CrmBaseRequest<CloseOrReopen.Response> {

        /**
         * Values for the action query parameter of the status PUT.
         */
        public static final String ACTION_CLOSE = "close";

        public static final String ACTION_REOPEN = "reopen";

        public Lead lead;
        public List<PossiblePlacement> possiblePlacements;

        public CloseOrReopen(Lead lead, List<PossiblePlacement> possiblePlacements, int leadId, String action){
            this.lead =  lead;
            this.possiblePlacements = possiblePlacements;

            // leadId fills the path separately from lead.entityId, while lead and
            // possiblePlacements travel in the body through this object.
            setApiCall(service.closeOrReopen(this, leadId, action));

        }

        public static class Response extends PccStatusResponse {
            public int returnStatus;
        }
    }
}
