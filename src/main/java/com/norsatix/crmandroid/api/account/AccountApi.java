/*
 * Wraps the account endpoints as request objects. Each constructor builds its Retrofit call on the
 * shared service and hands it to setApiCall. The nested Response class is the type the JSON reply
 * is parsed into.
 */
package com.norsatix.crmandroid.api.account;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.entity.model.PageInfo;

import java.util.List;

public class AccountApi implements IRetrofitDataObj {
    /**
     * Built once, when the class is first used, so CrmApplication.instance must already be set by
     * then.
     */
    private static AccountRetroService service = CrmApiClient.getInstance().createPrimaryService(CrmApplication.instance, AccountRetroService.class);

    public static class Create extends CrmBaseRequest<Create.Response> {
        public Account account;

        public Create(Account account) {
            this.account = account;
            // Passing this makes the request object itself the JSON body, so its account field
            // becomes the payload.
            setApiCall(service.create(this));
        }

        public static class Response extends PccStatusResponse {
            public int entityId;
        }
    }

    public static class Update extends CrmBaseRequest<Update.Response> {
        public Account account;

        public Update(Account account) {
            this.account = account;
            // account.entityId fills the path segment, so the account must already carry its
            // server id.
            setApiCall(service.update(this, account.entityId));
        }

        public static class Response extends PccStatusResponse {
            public int entityId;
        }
    }

    public static class RetrieveById extends CrmBaseRequest<RetrieveById.Response> {

        public RetrieveById(int entityId, int externalFacilityId) {
            setApiCall(service.retrieveById(entityId, externalFacilityId));
        }


        public static class Response extends PccStatusResponse {
            public Account account;
        }
    }

    public static class RetrieveList extends CrmBaseRequest<RetrieveList.Response> {
        public RetrieveList(int start, int limit, Boolean includeInactive, String name) {
            // The constructor takes includeInactive before name, but the service takes name first,
            // so the arguments are reordered here to match.
            setApiCall(service.retrieveList(start, limit, name, includeInactive));
        }

        public static class Response extends PccStatusResponse {
            public PageInfo pageInfo;
            public List<Account> accountList;
        }
    }
}
