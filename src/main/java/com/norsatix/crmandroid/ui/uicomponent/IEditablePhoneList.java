/*
 * Phone data keyed by integer type id: a primary number and an extension per type, which
 * EditablePhoneListView reads and writes.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public interface IEditablePhoneList extends IRetrofitDataObj {
    String getPhoneDisplayName();
    String getPhonePrimary(int type);
    String getPhoneExt(int type);
    void setPhonePrimary(int type, String phonePrimary);
    void setPhoneExt(int type, String phoneExt);
    boolean hasPhoneNumber();
}
