/*
 * Builds the request that fetches the server for an organization: the constructor wraps a Retrofit
 * call from a service created once at class load, and the response counts as successful only when
 * it names a server.
 */
package com.norsatix.crmandroid.api.centrallogin;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.CrmApiClient;

public class CentralLoginApi implements IRetrofitDataObj {

    private static CentralLoginRetroService service;

    static {
        // Runs once, when the class loads, so CrmApplication.instance must already be set before
        // any CentralLogin is built.
        service = CrmApiClient.getInstance().createSecondaryService(CrmApplication.instance, CentralLoginRetroService.class);
    }

    public static class CentralLogin extends CrmBaseRequest<CentralLogin.Response> {

        public CentralLogin(String organization) {
            setApiCall(service.GetLoginUrl(organization));
        }

        @Override
        public int preExecuteValidation() {
            return 0;
        }

        public static class Response extends PccStatusResponse {

            public String server;

            @Override
            public boolean isSuccess() {
                return server != null;
            }
        }
    }

}
