/*
 * Model of a relationship type shown as a pick-list entry: the id and description feed the
 * pick-list getters, and compareTo orders entries by their numeric order, then by description.
 */
package com.norsatix.crmandroid.api.relationshiptype.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import crm.util.StringUtil;

import java.util.Date;

public class RelationshipType extends PickListSelectable<Integer> implements Comparable<RelationshipType>
{
    public Subclass subclass;
    public Integer  relationshipTypeId;
    public String   description;
    public boolean  directional;
    public Integer  order;
    public String   narrative;
    public boolean  system;
    public String   createdBy;
    public Date     createdDate;

    /*****************************
     * Helpers
     *****************************/

    @Override
    public int compareTo(RelationshipType that)
    {
        // A null argument sorts first. Equal orders or two null orders fall back to the
        // description; intValue is used so that Integer objects are not compared by identity. A
        // single null order sorts last, e.g. a null order against 3 returns 1, and two set orders
        // sort ascending, e.g. 2 against 5 is negative.
        if (that == null)
        {
            return 1;
        }
        else if ((this.order == null && that.order == null) ||
                (this.order != null && that.order != null && this.order.intValue() == that.order.intValue()))
        {
            return StringUtil.compareStrings(this.description, that.description, true);
        }
        else if (this.order == null || that.order == null)
        {
            return this.order == null ? 1 : -1;
        }
        else
        {
            return this.order.compareTo(that.order);
        }
    }

    @Override
    public String getDisplayName()
    {
        return this.description;
    }

    @Override
    public Integer getId()
    {
        return this.relationshipTypeId;
    }
}
