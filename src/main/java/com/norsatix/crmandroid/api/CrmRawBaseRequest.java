/*
 * Applies the same login check to raw requests: validation yields 0 when logged in, otherwise 102.
 */
package com.norsatix.crmandroid.api;

import com.norsatix.android.network.api.PccRawBaseRequest;
import com.norsatix.android.network.api.PccStatusResponse;
import app.session.Session;

public class CrmRawBaseRequest<T extends PccStatusResponse, R> extends PccRawBaseRequest<T, R> {

    @Override
    public int preExecuteValidation() {
        return Session.getInstance().isLoggedIn() ? 0 : 102;
    }
}
