/*
 * Links an entity to an activity under a role. Role pairs each numeric id with a short code, and
 * its constructor sets both through getCodeById. The constructor never sets description, so
 * getDisplayName returns null until a description is assigned. Activity.getParticipantsByRole
 * trusts a role only when its code is non-null, so a role built from an unknown id is matched by
 * entity type instead.
 */
package com.norsatix.crmandroid.api.activity.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.api.entity.model.Entity;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class EntityParticipant implements IRetrofitDataObj {
    public Entity entity;
    public Role role;
    public String response;

    public static class Role extends PickListSelectable<Integer> {
        public static final int ID_APTWITH = 1;
        public static final int ID_CALLTO = 2;
        public static final int ID_REGARDING = 3;
        public static final int ID_TOURWITH = 4;

        public static final String CODE_APTWITH = "APW";
        public static final String CODE_CALL_TO = "CLT";
        public static final String CODE_REGARDING = "REG";
        public static final String CODE_TOURWITH = "TRW";

        public int id;
        public String description;
        public String code;
        public Integer activityTypeId;

        /**
         * Sets both id and code; an unknown roleId leaves code null.
         */
        public Role(int roleId){
            initRoleById(roleId);
        }

        @Override
        public Integer getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return description;
        }

        public void initRoleById(int id){
            this.id = id;
            code = getCodeById(id);
        }

        /**
         * Returns the code for ids 1 to 4, e.g. 3 gives "REG", and null for anything else.
         */
        public static String getCodeById(int id){
            switch (id){
                case ID_APTWITH:
                    return  CODE_APTWITH;
                case ID_CALLTO:
                    return  CODE_CALL_TO;
                case ID_REGARDING:
                    return  CODE_REGARDING;
                case ID_TOURWITH:
                    return  CODE_TOURWITH;
                default:
                    return null;
            }
        }
    }
}
