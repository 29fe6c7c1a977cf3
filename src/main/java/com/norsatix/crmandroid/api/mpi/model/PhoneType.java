/*
 * Picklist item for a phone kind whose label is read from the phone_type_array string resource,
 * indexed by the one-based TYPE_ constants.
 */
package com.norsatix.crmandroid.api.mpi.model;

import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;

public class PhoneType extends PickListItem {

  public static final int TYPE_HOME = 1;
  public static final int TYPE_CELL = 2;
  public static final int TYPE_OFFICE = 3;
  public static final int TYPE_FAX = 4;
  public static final int TYPE_PAGER = 5;
  public static final int TYPE_OTHER = 6;

  /**
   * Loaded once at class initialisation, so the application instance must exist first; its entries
   * must follow the order TYPE_HOME through TYPE_OTHER.
   */
  public static final String[] TYPE_ARRAY =
      CrmApplication.instance.getResources().getStringArray(R.array.phone_type_array);

  public PhoneType(int id) {
    super(id, getTypeStringFromId(id));
  }

  public static String getTypeStringFromId(int typeId) {
    // Ids are one-based: TYPE_CELL (2) reads TYPE_ARRAY[1]; an id of 0 or beyond the array length
    // throws ArrayIndexOutOfBoundsException.
    return TYPE_ARRAY[typeId - 1];
  }
}
