/*
 * Page-number paging data: total records, page size and page number. All are boxed and may be
 * null.
 */
package com.norsatix.crmandroid.api.entity.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class PagingInfo implements IRetrofitDataObj {
    public Integer totalRecords;
    public Integer pageSize;
    public Integer pageNumber;
}
