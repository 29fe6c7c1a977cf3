/*
 * Stops a CRM request before it runs unless a user is logged in: validation yields 0 when logged
 * in, otherwise 102.
 */
package com.norsatix.crmandroid.api;

import com.norsatix.android.network.api.PccBaseRequest;
import com.norsatix.android.network.api.PccStatusResponse;
import app.session.Session;

public class CrmBaseRequest<T extends PccStatusResponse> extends PccBaseRequest<T> {
    @Override
    public int preExecuteValidation() {
        return Session.getInstance().isLoggedIn() ? 0 : 102;
    }
}
