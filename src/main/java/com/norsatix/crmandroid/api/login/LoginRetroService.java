/*
 * Declares the Retrofit POST endpoints for login, password change and logout; LoginApi builds the
 * implementation and wraps each call in its own request class.
 */
package com.norsatix.crmandroid.api.login;

import com.norsatix.android.network.api.PccStatus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginRetroService {

  @POST("service/crm/login")
  Call<LoginApi.Login.Response> login(@Body LoginApi.Login params);

  /**
   * Unlike the other two, this reply is parsed straight into a bare PccStatus.
   */
  @POST("service/password/change")
  Call<PccStatus> changePassword(@Body LoginApi.ChangePassword request);

  @POST("service/crm/logout")
  Call<LoginApi.Logout.Response> logout();
}
