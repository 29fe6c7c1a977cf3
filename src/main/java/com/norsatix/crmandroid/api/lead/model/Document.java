/*
 * Plain data object for one document attached to an entity: its upload category, effective date,
 * creation and revision audit strings, and a nested DocumentMetaData for the stored file.
 */
package com.norsatix.crmandroid.api.lead.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class Document implements IRetrofitDataObj {
    public int entityId;
    public int uploadCategoryId;
    public String categoryDescription;
    public String file;
    public String effectiveDate;
    public DocumentMetaData fileMetaData;
    public String createdBy;
    public String createdDate;
    public String revisionBy;
    public String revisionDate;
    public String categoryModules;
}
