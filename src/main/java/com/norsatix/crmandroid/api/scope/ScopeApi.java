package com.norsatix.crmandroid.api.scope;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.scope.model.Scope;

/**
 * Scope choices (regions, states or provinces, facilities) for an entity being created or edited.
 */
public class ScopeApi implements IRetrofitDataObj {
    private static ScopeRetroService service = CrmApiClient.getInstance().createPrimaryService(CrmApplication.instance, ScopeRetroService.class);

    public static class GetScopeData extends CrmBaseRequest<GetScopeData.Response> {
        /**
         * mode is "create" or "edit"; entityType names the entity, e.g. "account".
         */
        public GetScopeData(String mode, String entityType) {
            setApiCall(service.getScopeData(mode, entityType));
        }

        public static class Response extends PccStatusResponse {
            public Scope scope;
        }
    }
}
