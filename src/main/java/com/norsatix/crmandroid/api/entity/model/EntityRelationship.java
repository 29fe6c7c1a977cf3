/*
 * Links an entity of type T to its relationship type, contact category and contact types, as a
 * serialisable data object. getDefaultTemplate makes a blank link with a temporary id of zero or
 * below, which CreateRelationship resets to 0.
 */
package com.norsatix.crmandroid.api.entity.model;

import android.text.TextUtils;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.contact.ContactCategory;
import com.norsatix.crmandroid.api.contact.model.ContactType;
import com.norsatix.crmandroid.api.relationshiptype.model.RelationshipType;

import java.util.List;
import java.util.Random;

public class EntityRelationship<T extends CrmBaseEntity> implements IRetrofitDataObj {
    public int relationshipId;
    public RelationshipType relationshipType;
    public ContactCategory contactCategory;
    public List<ContactType> contactTypes;
    public T entity;
    public Boolean primary;

    public static EntityRelationship getDefaultTemplate() {
        EntityRelationship relationship = new EntityRelationship<>();
        relationship.primary = false;
        int id = new Random().nextInt();
        //make sure id is negative
        relationship.relationshipId = id > 0 ? 0 - id : id;
        relationship.contactCategory = new ContactCategory();
        return relationship;
    }

    public int getContactCategoryId() {
        // Returns 0 when no category is set.
        return contactCategory != null ? contactCategory.id : 0;
    }

    /**
     * Joins the non-empty descriptions with ", ", so ["A", "", "B"] gives "A, B". Returns null
     * rather than "" when the list is null or empty, or when every description is empty.
     */
    public String getContactTypesString() {
        StringBuilder builder = new StringBuilder();
        if (contactTypes != null && contactTypes.size() > 0) {
            for (ContactType con : contactTypes) {
                if (!TextUtils.isEmpty(con.description)) {
                    builder.append(con.description);
                    builder.append(", ");
                }
            }
            if (builder.length() > 2) {
                // Drops the trailing ", " left by the last append.
                return builder.substring(0, builder.length() - 2);
            }
        }
        return null;
    }

    public boolean isProfessionalType() {
        // Returns false when no category is set, and the same holds for isResidentType.
        return contactCategory != null && contactCategory.isProfessionalType();
    }

    public boolean isResidentType() {
        return contactCategory != null && contactCategory.isResidentType();
    }
}
