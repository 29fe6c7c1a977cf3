/*
 * Wraps each entity relationship and entity search endpoint in its own request class. The
 * constructor builds a Retrofit call from one shared service and passes it to setApiCall, and the
 * nested Response names the fields the reply is read into. UpdateRelationship and
 * CreateRelationship pass the request object itself as the body, so their public
 * entityRelationship field is what gets serialised. SearchEntities.Response also answers paging
 * questions through PageInfo2, using the server's offset and limit.
 */
package com.norsatix.crmandroid.api.entity;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.ui.lead.PagingState;
import com.norsatix.crmandroid.ui.uicomponent.PageInfo2;

import crm.util.StringUtil;

import java.util.List;

public class EntityApi implements IRetrofitDataObj {

    /**
     * Built once, when the class loads, from CrmApplication.instance, so the application must
     * already be initialised before any request here is constructed.
     */
    private static EntityRetroService service =
        CrmApiClient.getInstance().createPrimaryService(CrmApplication.instance, EntityRetroService.class);

    //<editor-fold desc="Retrieve Relationship List (Version 2 api)">
    public static class RetrieveRelationshipList extends CrmBaseRequest<RetrieveRelationshipList.Response> {

        /**
         * entityId is unboxed into the service's int parameter, so a null id throws
         * NullPointerException here.
         */
        public RetrieveRelationshipList(Integer entityId) {
            setApiCall(service.retrieveRelationshipList(entityId));
        }

        public static class Response extends PccStatusResponse {
            /**
             * The reply splits related records by kind: leads, contacts and accounts each come in
             * a separate list.
             */
            public List<EntityRelationship<Lead>> relatedLeads;

            public List<EntityRelationship<Contact>> relatedContacts;

            public List<EntityRelationship<Account>> relatedAccounts;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Remove Relationship">
    public static class RemoveRelationship extends CrmBaseRequest<RemoveRelationship.Response> {

        /**
         * The constructor takes relationshipId first, but the service takes entityId first, so the
         * two are swapped on the next line.
         */
        public RemoveRelationship(Integer relationshipId, Integer entityId) {
            setApiCall(service.removeRelationship(entityId, relationshipId));
        }

        public static class Response extends PccStatusResponse {
            public EntityRelationship<CrmBaseEntity> entityRelationship;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Update Relationship">
    public static class UpdateRelationship extends CrmBaseRequest<UpdateRelationship.Response> {
        public EntityRelationship<CrmBaseEntity> entityRelationship;

        public UpdateRelationship(EntityRelationship entityRelationship, Integer entityId) {
            this.entityRelationship = entityRelationship;
            // The field must be assigned before this call, because this object is the request
            // body.
            setApiCall(service.updateRelationship(entityId, entityRelationship.relationshipId, this));
        }

        public static class Response extends PccStatusResponse {
            public EntityRelationship<CrmBaseEntity> entityRelationship;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Create Relationship">
    public static class CreateRelationship extends CrmBaseRequest<CreateRelationship.Response> {
        public EntityRelationship<CrmBaseEntity> entityRelationship;

        public CreateRelationship(EntityRelationship<CrmBaseEntity> entityRelationship, Integer entityId) {
            this.entityRelationship = entityRelationship;
            // This changes the caller's object. Any temporary id, such as the negative one from
            // getDefaultTemplate (for example -57), becomes 0 before it is sent.
            entityRelationship.relationshipId = 0;
            setApiCall(service.createRelationship(entityId, this));
        }

        public static class Response extends PccStatusResponse {
            public EntityRelationship<CrmBaseEntity> entityRelationship;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Search entities">
    public static class SearchEntities extends CrmBaseRequest<SearchEntities.Response> {

        public SearchEntities(PagingState pagingState) {
            // sortKey is sent as the "type" query parameter, not as a sort field.
            setApiCall(service.searchEntities(pagingState.queryText, pagingState.pageSize, pagingState.nextOffset,
                    pagingState.sortKey));
        }

        public static class Response extends PccStatusResponse implements PageInfo2 {
            public List<CrmBaseEntity> leads;
            public EntityApi.SearchEntities.PageInfo pageInfo;

            @Override
            public int getNextOffset() {
                // For example, offset 20 with limit 10 gives a next offset of 30. A reply without
                // pageInfo throws NullPointerException.
                return pageInfo.offset + pageInfo.limit;
            }

            @Override
            public int getPageSize() {
                return pageInfo.limit;
            }

            @Override
            public boolean hasMore() {
                // Paging continues while a page returns any results, so only an empty or null list
                // stops it, which costs one final request.
                return !StringUtil.isListEmpty(leads);
            }
        }

        public static class PageInfo implements IRetrofitDataObj {
            public int offset;
            public int limit;
        }
    }
    //</editor-fold>
}
