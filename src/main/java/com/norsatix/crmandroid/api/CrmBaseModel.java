/*
 * Adds creation, last-revision and soft-deletion audit fields to the base entity.
 */
package com.norsatix.crmandroid.api;

import java.util.Date;

public class CrmBaseModel extends CrmBaseEntity {
    public Date createdDate;
    public String createdBy;
    public Date revisionDate;
    public String revisionBy;
    public Date deletedDate;
    public String deletedBy;
    public Boolean deleted;

}
