/*
 * Plain data object describing one stored file, nested in Document.fileMetaData. Every field is a
 * String except the int fileMetadataId, including the size, the key and vector values, the
 * location and the content type.
 */
package com.norsatix.crmandroid.api.lead.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class DocumentMetaData implements IRetrofitDataObj {
    public int fileMetadataId;
    public String fileCategory;
    public String fileCategoryId;
    public String storageId;
    public String masterEncryptionKeyId;
    public String fileEncryptionKey;
    public String fileExt;
    public String originalName;
    public String facId;
    public String fileSize;
    public String name;
    public String initVector;
    public String location;
    public String contentType;
    public String description;
}
