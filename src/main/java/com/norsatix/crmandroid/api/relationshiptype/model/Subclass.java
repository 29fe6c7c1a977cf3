/*
 * Pick-list entry holding a primitive int id, boxed to Integer by getId, and a description
 * returned as its display name.
 */
package com.norsatix.crmandroid.api.relationshiptype.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class Subclass extends PickListSelectable<Integer>
{
    public int id;
    public String description;

    /*****************************
     * Helpers
     *****************************/
    @Override
    public String getDisplayName()
    {
        return this.description;
    }

    @Override
    public Integer getId()
    {
        return this.id;
    }
}
