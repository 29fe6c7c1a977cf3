package com.norsatix.crmandroid.api.udf.model;

import android.text.InputType;

import com.google.common.base.Strings;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import java.util.ArrayList;

/**
 * A user-defined field of a lead: its value (itemDescription; dates as MM/dd/yyyy) and its
 * definition.
 */
public class UserDefinedField implements IRetrofitDataObj {
    public int entityUserFieldId;
    public ObservableObject<String> itemDescription = new ObservableObject<>();
    public UserDefinedFieldVO userDefinedFieldVo;

    /**
     * Definition of a field; fieldDataType is char, number, money, date, pick or custom. Typed
     * values (char, number, money) are edited in place, the others through a picker.
     */
    public static class UserDefinedFieldVO extends PickListSelectable<Integer> {
        public int fieldTypeId;
        public String fieldName;
        public String fieldDataType;
        public int maxLength;
        public ArrayList<UserDefinedValueVO> userDefinedPickListTypeVo;
        public ArrayList<UserDefinedValueVO> userDefinedCustomTypeVo;

        @Override
        public Integer getId() {
            return fieldTypeId;
        }

        @Override
        public String getDisplayName() {
            return fieldName;
        }

        public boolean getEditable() {
            return "char".equals(fieldDataType) || "number".equals(fieldDataType) || "money".equals(fieldDataType);
        }

        public boolean getTextReset() {
            return !getEditable();
        }

        public int getInputType() {
            if ("number".equals(fieldDataType)) {
                return InputType.TYPE_CLASS_NUMBER;
            } else if ("money".equals(fieldDataType)) {
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
            return InputType.TYPE_CLASS_TEXT;
        }

        public int getMaxLength() {
            return maxLength;
        }
    }

    /**
     * One value of a pick or custom field; its id is the hash of its description, the key the
     * lead edit screen marks the current value with.
     */
    public static class UserDefinedValueVO extends PickListSelectable<Integer> {
        public String description;

        @Override
        public Integer getId() {
            return Strings.nullToEmpty(description).hashCode();
        }

        @Override
        public String getDisplayName() {
            return description;
        }
    }
}
