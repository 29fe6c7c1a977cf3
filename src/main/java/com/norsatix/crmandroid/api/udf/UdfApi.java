/*
 * Builds the two user-defined field requests; each constructor only stores the Retrofit call it
 * gets from the shared service, so no network traffic happens until the request is run.
 */
package com.norsatix.crmandroid.api.udf;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;

import java.util.ArrayList;

/**
 * User-defined field requests: the fields a lead can carry, and one field with its values.
 */
public class UdfApi implements IRetrofitDataObj {
    /**
     * Created once, on first use of the class, from CrmApplication.instance, so that instance must
     * already be set when any request here is first built.
     */
    private static UdfRetroService service = CrmApiClient.getInstance().createPrimaryService(CrmApplication.instance, UdfRetroService.class);

    public static class RetrieveFieldList extends CrmBaseRequest<RetrieveFieldList.Response> {
        public RetrieveFieldList() {
            setApiCall(service.retrieveFieldList());
        }

        public static class Response extends PccStatusResponse {
            public ArrayList<UserDefinedField.UserDefinedFieldVO> userDefinedFields;
        }
    }

    public static class RetrieveFieldByType extends CrmBaseRequest<RetrieveFieldByType.Response> {
        /**
         * typeId is boxed into the Integer path parameter and fills {typeId}, e.g. 12 gives
         * service/crm/userdefinedfields/12.
         */
        public RetrieveFieldByType(int typeId) {
            setApiCall(service.retrieveFieldByType(typeId));
        }

        public static class Response extends PccStatusResponse {
            public UserDefinedField.UserDefinedFieldVO userDefinedField;
        }
    }
}
