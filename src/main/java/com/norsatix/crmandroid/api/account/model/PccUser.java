/*
 * Represents a user as a pick-list item keyed by userId and labelled by longUserName. The Session
 * constructor copies the session's user id and name.
 */
package com.norsatix.crmandroid.api.account.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import app.session.Session;

public class PccUser extends PickListSelectable<Integer> {
    public int userId;
    public static final int UNASSIGNED_ID = -1;

    public String longUserName;

    @Override
    public Integer getId() {
        return userId;
    }

    @Override
    public String getDisplayName() {
        return longUserName;
    }

    public PccUser() {
    }

    public PccUser(Session session) {
        this.userId = session.getUserId();
        this.longUserName = session.getUserName();
    }
}
