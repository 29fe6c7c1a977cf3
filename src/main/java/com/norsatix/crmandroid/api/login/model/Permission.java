/*
 * Name and value pair for one facility, delivered in login replies as both permissions and
 * preferences.
 */
package com.norsatix.crmandroid.api.login.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class Permission implements IRetrofitDataObj {

  public static final String YES_PERMISSON = "Y";
  public static final String NO_PERMISSON = "N";
  public int facId;
  public String name;
  public String value;//Y/N
}
