/*
 * Retrofit description of the user-defined field calls: the whole list, or one field whose id
 * fills the path segment.
 */
package com.norsatix.crmandroid.api.udf;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UdfRetroService {
    @GET("service/crm/userdefinedfields")
    Call<UdfApi.RetrieveFieldList.Response> retrieveFieldList();

    @GET("service/crm/userdefinedfields/{typeId}")
    Call<UdfApi.RetrieveFieldByType.Response> retrieveFieldByType(@Path("typeId") Integer typeId);
}
