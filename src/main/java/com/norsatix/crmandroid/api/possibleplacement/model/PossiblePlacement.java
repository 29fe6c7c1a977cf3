/*
 * Models one possible placement of a lead's client at a facility, room and bed, as sent and
 * received by the placement API, with nested types for the client, the status and the status
 * reason. Client stores its dates as ISO strings and converts them through DateUtil on get and
 * set. isOpen, isClosed, isWaitlistable and isStatusMutable read possiblePlacementsStatus,
 * waitlist and accessLevel. The string builders format the same fields for display.
 */
package com.norsatix.crmandroid.api.possibleplacement.model;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseModel;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import crm.logging.Logger;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class PossiblePlacement extends CrmBaseModel {
    public String accessLevel;
    public String bedDesc;
    public Integer bedId;
    public boolean deposit;
    public Integer facId;
    public String facName;
    /**
     * Primitive, so an unset id reads as 0; it is boxed into the path of the single-placement
     * updates.
     */
    public int id;
    public Integer leadId;
    public Integer roomId;
    public String roomDesc;
    public boolean reserved;
    public boolean waitlist;
    public Client client;
    public Integer clientId;
    public Status possiblePlacementsStatus;
    public StatusReason possiblePlacementsStatusReason;

    public static class Client implements IRetrofitDataObj {
        public String clientIdNumber;
        public BigDecimal depositAmount;
        public String preferredName;
        public String dateRequested;
        public boolean waitingList;
        public Integer desiredBedId;
        public String desiredMoveDate;
        public Integer facId;
        public Integer mpiId;

        public Client() {

        }

        /**
         * Parses the ISO string on each call. An empty or null value yields null, and so does one
         * that fails to parse, after the error is logged.
         */
        public Date getDateRequested() {
            Date retVal = null;
            if (!TextUtils.isEmpty(dateRequested)) {
                try {
                    retVal = DateUtil.isoDateFormat.parse(dateRequested);
                } catch (ParseException e) {
                    Logger.logError("error parsing date", e);
                }
            }
            return retVal;
        }

        public Date getDesiredMoveDate() {
            Date retVal = null;
            if (!TextUtils.isEmpty(desiredMoveDate)) {
                try {
                    retVal = DateUtil.isoDateFormat.parse(desiredMoveDate);
                } catch (ParseException e) {
                    Logger.logError("error parsing date", e);
                }
            }
            return retVal;
        }

        /**
         * A null date leaves the stored string unchanged, so this setter cannot clear the field;
         * desiredMoveDate behaves the same way.
         */
        public void setDateRequested(Date dateRequested) {
            if (dateRequested != null) {
                this.dateRequested = DateUtil.isoDateFormat.format(dateRequested);
            }
        }

        public void setDesiredMoveDate(Date desiredMoveDate) {
            if (desiredMoveDate != null) {
                this.desiredMoveDate = DateUtil.isoDateFormat.format(desiredMoveDate);
            }
        }
    }

    public static class Status extends PickListSelectable<Integer> {
        public String description;
        public Integer possiblePlacementsStatusId;
        public Integer sequenceNo;
        public boolean system;
        public ArrayList<StatusReason> possiblePlacementsStatusReasons;

        /**
         * Consecutive ids 1 to 4, matched against possiblePlacementsStatusId; isOpen and isClosed
         * compare only against ID_OPEN.
         */
        public static final int ID_OPEN = 1;
        public static final int ID_WON = ID_OPEN + 1;
        public static final int ID_LOST = ID_WON + 1;
        public static final int ID_DENIED = ID_LOST + 1;

        @Override
        public String getDisplayName() {
            return description;
        }

        @Override
        public Integer getId() {
            return possiblePlacementsStatusId;
        }
    }

    public static class StatusReason extends PickListSelectable<Integer> {

        public String description;
        public Integer possiblePlacementsStatusId;
        public Integer possiblePlacementsStatusReasonId;
        public Integer sequenceNo;
        public boolean system;
        public boolean inactive;

        /**
         * Consecutive ids 1 to 5, matched against possiblePlacementsStatusReasonId.
         */
        public static final int ID_COMPETITOR = 1;
        public static final int ID_SISTER_FACILITY = ID_COMPETITOR + 1;
        public static final int ID_FINANCIAL = ID_SISTER_FACILITY + 1;
        public static final int ID_SERVICES = ID_FINANCIAL + 1;
        public static final int ID_HIGH_RISK = ID_SERVICES + 1;

        @Override
        public String getDisplayName() {
            return this.description;
        }

        @Override
        public Integer getId() {
            return this.possiblePlacementsStatusReasonId;
        }

        @Override
        public boolean isInactive() {
            return this.inactive;
        }
    }

    public PossiblePlacement() {

    }

    @Override
    public String getDisplayName() {
        return facName;
    }

    /**
     * The reason is appended only when a status exists and the reason has text, and a null status
     * description becomes empty. For example, status "Lost" with reason "Financial" gives "Lost,
     * Financial", while a reason with no status gives "".
     */
    public String getStatusAndReasonString() {
        String retVal = "";
        if (possiblePlacementsStatus != null) {
            retVal = Strings.nullToEmpty(possiblePlacementsStatus.description);
            if (possiblePlacementsStatusReason != null && TextUtils.isEmpty(possiblePlacementsStatusReason.description) == false) {
                retVal = retVal + ", " + possiblePlacementsStatusReason.description;
            }
        }
        return retVal;
    }

    /**
     * The bed is shown only when a room is. For example, facName "Oak", room "12" and bed "B" give
     * "Oak, 12, B". A bed with no room gives just "Oak", and a null facName with room "12" gives
     * ", 12".
     */
    public String getFacilityNameWithRoomInfo() {
        String retVal = Strings.nullToEmpty(facName);
        if (!TextUtils.isEmpty(roomDesc)) {
            retVal = retVal + ", " + roomDesc;
            if (!TextUtils.isEmpty(bedDesc)) {
                retVal = retVal + ", " + bedDesc;
            }
        }
        return retVal;
    }


    @Override
    public Integer getId() {
        return id;
    }

    /**
     * Reads the placement's waitlist flag, not client.waitingList. A null deposit shows the fixed
     * text $0.00 instead of going through currencyFormat, and the result is prefixed with the
     * deposit label from resources.
     */
    public String getWaitlistDepositString() {
        if (this.waitlist && client != null) {
            BigDecimal amount = client.depositAmount;
            String value;
            if (amount != null) {
                value = StringUtil.currencyFormat.format(amount);
            } else {
                value = "$0.00";
            }

            return CrmApplication.instance.getString(R.string.deposit) + ": " + value;
        }

        return "";
    }

    public boolean hasAccess() {
        // Only the exact string NONE denies access; a null or any other level counts as having
        // access.
        return !"NONE".equals(accessLevel);
    }

    public boolean isOpen() {
        // The status id is unboxed in this comparison, so it must be non-null whenever a status is
        // present.
        return possiblePlacementsStatus != null
                && Status.ID_OPEN == possiblePlacementsStatus.possiblePlacementsStatusId;
    }

    /**
     * With no status, both isOpen and isClosed return false; any present status other than
     * ID_OPEN, such as ID_WON, counts as closed.
     */
    public boolean isClosed() {
        return possiblePlacementsStatus != null
                && Status.ID_OPEN != possiblePlacementsStatus.possiblePlacementsStatusId;
    }

    public boolean isReservable() {
        return false;
    }

    public boolean isReserved() {
        return false;
    }

    /**
     * With no status at all, a change is allowed as long as access is granted; otherwise the
     * current status must also be selectable.
     */
    public boolean isStatusMutable() {
        return hasAccess()
                && (possiblePlacementsStatus == null
                || possiblePlacementsStatus.isSelectable());
    }

    /**
     * Needs an open status, so a placement with no status or a closed one is never waitlistable.
     */
    public boolean isWaitlistable() {
        return isOpen() && !isWaitlisted();
    }

    public boolean isWaitlisted() {
        return waitlist;
    }
}
