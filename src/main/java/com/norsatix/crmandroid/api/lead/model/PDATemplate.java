/*
 * Describes one activity template together with the warnings and errors the server reports for it,
 * and maps them to an icon and a message resource id. Errors outrank warnings, and only the first
 * state of the chosen list is shown. With neither list filled, the template reads as ready. Each
 * State maps its code to an icon, a short message and a long message.
 */
package com.norsatix.crmandroid.api.lead.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.activity.model.Activity;

import crm.util.StringUtil;

import java.util.List;

public class PDATemplate implements IRetrofitDataObj {

    public int              templateId;
    public int              templateOrder;
    public int              dueNumber;
    public Activity.Type    type;
    public String templateSubject;
    public List<State> warnings;
    public List<State> errors;

    public int getStatusIcon() {
        // Picks errors if non-empty, else warnings if non-empty, else null. For example, one
        // warning and no errors shows that warning's icon.
        List<State> states = StringUtil.isListEmpty(errors) ? StringUtil.isListEmpty(warnings) ? null : warnings : errors;
        return states == null ? R.drawable.ic_pda_ready : states.get(0).getIcon();
    }

    public int getStatusMessage() {
        List<State> states = StringUtil.isListEmpty(errors) ? (StringUtil.isListEmpty(warnings) ? null : warnings) : errors;
        return states == null ? R.string.pda_ready : states.get(0).getShortMsg();
    }

    public static class State implements IRetrofitDataObj{
        static public final String CODE_DUPLICATE   = "DUPLICATE";
        static public final String CODE_MISSING     = "MISSING";
        public String code;
        public String message;
        public Integer duplicatedActivityId;

        public int getIcon() {
            // DUPLICATE gives the error icon; MISSING and any unrecognised code share the warning
            // branch.
            switch (code) {
                case CODE_DUPLICATE:
                    return R.drawable.ic_pda_error;
                case CODE_MISSING:
                default:
                    return R.drawable.ic_pda_warning;
            }
        }

        public int getShortMsg() {
            // Same code split as getIcon: duplicates map to error text, and every other code maps
            // to missing text.
            switch (code) {
                case CODE_DUPLICATE:
                    return R.string.error_duplicate;
                case CODE_MISSING:
                default:
                    return R.string.error_missing;
            }
        }

        public int getLongMsg() {
            switch (code) {
                case CODE_DUPLICATE:
                    return R.string.pda_error_desc;
                case CODE_MISSING:
                default:
                    return R.string.pda_warning_desc;
            }
        }

    }
}
