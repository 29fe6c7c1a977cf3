/*
 * Generic serialisable link from a relationship to a related model of type T. It carries the
 * relationship's id, type and subclass and has no behaviour.
 */
package com.norsatix.crmandroid.api.entity.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.api.CrmBaseRelationModel;
import com.norsatix.crmandroid.api.relationshiptype.model.RelationshipType;
import com.norsatix.crmandroid.api.relationshiptype.model.Subclass;

public class RelatedEntity<T extends CrmBaseRelationModel> implements IRetrofitDataObj {
    public int relationshipId;
    public RelationshipType relationshipType;
    public Subclass subclass;
    public T relatedEntity;
}
