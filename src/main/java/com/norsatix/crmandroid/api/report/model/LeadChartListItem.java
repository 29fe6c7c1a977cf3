/*
 * Shared base for lead rows in report charts: holds the lead fields and builds the text pieces
 * (title, status, date, payer and rating) that subclasses place into their info map slots.
 * Labelled strings come from CrmApplication resources, with picklist values passed through
 * nullToEmpty. Subclasses build and cache their map in mInfoMap and supply the view type, and the
 * index and search defaults come from here.
 */
package com.norsatix.crmandroid.api.report.model;

import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.facility.model.Facility;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.lead.model.PayerType;
import com.norsatix.crmandroid.api.lead.model.SourceType;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import crm.util.DateUtil;
import crm.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public abstract class LeadChartListItem implements IChartListItem {

    public int id;

    public SourceType sourceType;

    public Lead.Rating leadRating;

    public PayerType payerType;

    public String firstName;

    public String lastName;

    public BigDecimal revenue;

    public List<Facility> possiblePlacements;

    public Account account;

    public Lead.Status status;

    public Lead.StatusReason statusReason;

    public String leadDate;

    /**
     * Filled lazily by each subclass's getInfoMap on first call and never rebuilt, so changing
     * fields afterwards does not change the returned map.
     */
    protected Map<Integer,String> mInfoMap; // Cache results

    /**
     * Joins lastName and firstName with ", " and appends " (id)" when id is nonzero. For example,
     * Doe, John and 100 give "Doe, John (100)". Only firstName John with id 0 gives "John", and no
     * names with id 7 give " (7)" with a leading space.
     */
    @Override
    public String getDisplayTitle() {
        StringBuilder sb = new StringBuilder();
        if (lastName != null) {
            sb.append(lastName);
        }
        if (firstName != null) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(firstName);
        }
        if (id != 0) {
            sb.append(" (").append(id).append(")");
        }
        return sb.toString();
    }

    public String getExpectedPayerStr() {
        return CrmApplication.instance.getString(R.string.lead_expected_payer_display,
            PickListSelectable.nullToEmpty(payerType));
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public boolean isIdEqual(Integer id) {
        // A null argument matches only an unset id of 0; otherwise the unboxed value is compared.
        return id != null ? this.id == id : this.id == 0;
    }

    /**
     * Groups by the joined descriptions of the possible placements, falling back to the
     * not-specified string when the list is null or empty. Some subclasses override this with
     * their own grouping.
     */
    @Override
    public String getIndexString() {
        if (possiblePlacements != null && !possiblePlacements.isEmpty()) {
            return PickListSelectable.joinListDesc(possiblePlacements);
        }
        return CrmApplication.instance.getString(R.string.not_specified_option);
    }

    /**
     * leadDate is read in DateUtil.isoDateFormat and rewritten in usDateFormat before being
     * inserted into the lead_date_display string.
     */
    public String getLeadDateStr() {
        return CrmApplication.instance.getString(R.string.lead_date_display,
            DateUtil.reformatDate(leadDate, DateUtil.isoDateFormat, DateUtil.usDateFormat));
    }

    public String getLeadPayerStr() {
        return CrmApplication.instance.getString(R.string.lead_payer_display,
            PickListSelectable.nullToEmpty(payerType));
    }

    public String getLeadRatingStr() {
        return CrmApplication.instance.getString(R.string.lead_rating_display,
            PickListSelectable.nullToEmpty(leadRating));
    }

    @Override
    public String getSearchableContent() {
        return getDisplayTitle();
    }

    /**
     * Status name first, then in parentheses either a non-empty status reason (followed by the
     * placements when there are any) or, with no usable reason, revenue formatted by
     * StringUtil.currencyFormat. For example, status Lost with reason Moved and no placements
     * gives "Lost (Moved)". With neither reason nor revenue only the status name remains, possibly
     * empty. A statusReason whose display name is null would throw on isEmpty.
     */
    public String getStatusStr() {
        StringBuilder sb = new StringBuilder();
        if (status != null) {
            sb.append(status.getDisplayName());
        }
        if (statusReason != null && !statusReason.getDisplayName().isEmpty()) {
            sb.append(" (");
            sb.append(statusReason.getDisplayName());
            if (possiblePlacements != null && possiblePlacements.size() != 0) {
                sb.append(", ");
                sb.append(PickListSelectable.joinListDesc(possiblePlacements));
            }
            sb.append(")");
        } else if (revenue != null) {
            sb.append(" (");
            sb.append(StringUtil.currencyFormat.format(revenue));
            sb.append(")");
        }
        return sb.toString();
    }
}
