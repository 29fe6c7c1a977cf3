/*
 * Offset and limit paging data from server replies; both are boxed and may be null.
 */
package com.norsatix.crmandroid.api.entity.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class PageInfo implements IRetrofitDataObj {
    public Integer offset;
    public Integer limit;
}
