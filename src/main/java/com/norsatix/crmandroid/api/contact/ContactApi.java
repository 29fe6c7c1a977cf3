/*
 * Wraps each contact endpoint of ContactRetroService in a request class whose constructor builds
 * the Retrofit call and hands it to setApiCall, so creating an object prepares one call. The
 * service is created once, when the class loads, and every request shares it. Each request pairs
 * with a nested Response that extends PccStatusResponse and carries that endpoint's fields. The
 * three search requests share one response shape.
 */
package com.norsatix.crmandroid.api.contact;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.model.PageInfo;

import java.util.List;

public class ContactApi implements IRetrofitDataObj {

    private static ContactRetroService service;

    static {
        // CrmApplication.instance must be set before any nested class is first used, because this
        // block runs only once.
        service = CrmApiClient.getInstance().createPrimaryService(CrmApplication.instance, ContactRetroService.class);
    }

    public static class RelatedAdminContact extends CrmBaseRequest<RelatedAdminContact.Response> {
        public RelatedAdminContact(int mpiId) {
            setApiCall(service.retrieveContactForMpiId(mpiId));
        }

        public static class Response extends PccStatusResponse {
            List<?> relatedContactList;
        }
    }

    public static class SearchProfessionalContact extends CrmBaseRequest<SearchProfessionalContact.Response> {
        /**
         * The keyword is cut to its first 100 characters before it is sent as the name query, so a
         * 130-character keyword sends only 100. A null keyword throws NullPointerException at
         * length().
         */
        public SearchProfessionalContact(String keyword, Integer limit) {
            if (keyword.length() > 100) {
                keyword = keyword.substring(0, 100);
            }
            setApiCall(service.searchProfessionalContact(keyword, limit));
        }

        /**
         * Inherits contacts and pageInfo from SearchContact.Response, so callers can read all
         * three kinds of search result the same way.
         */
        public static class Response extends SearchContact.Response {
        }
    }

    public static class SearchResidentContact extends CrmBaseRequest<SearchResidentContact.Response> {
        public SearchResidentContact(String keyword, Integer limit) {
            if (keyword.length() > 100) {
                keyword = keyword.substring(0, 100);
            }
            setApiCall(service.searchResidentContact(keyword, limit));
        }

        public static class Response extends SearchContact.Response {
        }
    }

    public static class SearchContact extends CrmBaseRequest<SearchContact.Response> {
        public SearchContact(String keyword, Integer limit) {
            if (keyword.length() > 100) {
                keyword = keyword.substring(0, 100);
            }

            setApiCall(service.searchContact(keyword, limit));
        }

        public static class Response extends PccStatusResponse {
            public List<Contact> contacts;
            public PageInfo pageInfo;
        }
    }

    public static class RetrieveList extends CrmBaseRequest<RetrieveList.Response> {
        public RetrieveList() {
            setApiCall(service.retrieveList());
        }

        public static class Response extends PccStatusResponse {
            public List<Contact> contactList;
        }
    }

    public static class RetrieveById extends CrmBaseRequest<RetrieveById.Response> {
        public RetrieveById(int entityId) {
            setApiCall(service.retrieveById(entityId));
        }

        public static class Response extends PccStatusResponse {
            public Contact contactVo;
        }
    }

    public static class LinkAdminContact extends CrmBaseRequest<LinkAdminContact.Response> {
        /**
         * Sends the id only as the contactId query on a PUT with no body.
         */
        public LinkAdminContact(int pccContactId) {
            setApiCall(service.linkAdminContact(pccContactId));
        }

        public static class Response extends PccStatusResponse {
            public Contact contactVo;
        }
    }

    public static class Update extends CrmBaseRequest<Update.Response> {
        public Contact contact;

        /**
         * The contact must be non-null, because its entityId fills the path. The Update object
         * itself, with its public contact field, is passed as the request body.
         */
        public Update(Contact contact) {
            this.contact = contact;
            setApiCall(service.update(this, this.contact.entityId));
        }

        public static class Response extends PccStatusResponse {
            public int entityId;
        }
    }

    public static class Create extends CrmBaseRequest<Create.Response> {
        public Contact contact;

        /**
         * The Create object itself is passed as the body, so the contact travels as its public
         * field. The new id comes back in Response.entityId.
         */
        public Create(Contact contact) {
            this.contact = contact;
            setApiCall(service.create(this));
        }

        public static class Response extends PccStatusResponse {
            public int entityId;
        }
    }
}
