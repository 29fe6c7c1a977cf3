/*
 * Attaches a user to an activity together with that user's response, which is held as free text;
 * the constants give the expected response values.
 */
package com.norsatix.crmandroid.api.activity.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.api.account.model.PccUser;

public class UserParticipant implements IRetrofitDataObj {
    public static final String RESPONSE_ACCEPTED = "ACCEPTED";
    public static final String RESPONSE_DECLINDED = "DECLINED";
    public static final String RESPONSE_TENTATIVE = "TENTATIVE";

    public PccUser user;
    public String response;

}
