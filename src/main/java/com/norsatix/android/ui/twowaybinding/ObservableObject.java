/*
 * Holds one value for data binding and calls notifyChange when set replaces it; get hands out
 * BigDecimals with trailing zeros stripped, and the static helpers unwrap holders that may
 * themselves be null.
 */
package com.norsatix.android.ui.twowaybinding;

import androidx.databinding.BaseObservable;

import com.google.common.base.Strings;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Observable value wrapper that notifies bindings when its value changes.
 */
public class ObservableObject<T> extends BaseObservable implements IRetrofitDataObj {

    static final long serialVersionUID = 1L;

    protected T mValue = null;

    public ObservableObject() {
    }

    public ObservableObject(T value) {
        mValue = value;
    }

    public static BigDecimal convertObservableBigDecimal(ObservableObject<BigDecimal> obj) {
        return obj == null ? null : obj.get();
    }

    public static Date convertObservableDate(ObservableObject<Date> obj) {
        return obj == null ? null : obj.get();
    }

    public static Integer convertObservableInteger(ObservableObject<Integer> obj) {
        return obj == null ? null : obj.get();
    }

    public static Long convertObservableLong(ObservableObject<Long> obj) {
        return obj == null ? null : obj.get();
    }

    public static String convertObservableString(ObservableObject<String> obj) {
        // Unlike the other converters, a missing holder and a null value both come back as an
        // empty string rather than null.
        return obj == null ? "" : Strings.nullToEmpty(obj.get());
    }

    public T get() {
        // For example 2.500 comes back as 2.5 and 100 as 1E+2; the stored value itself is left
        // unchanged.
        T value = mValue;
        // BigDecimal values are returned with trailing zeros stripped
        return (value instanceof BigDecimal) ? (T) ((BigDecimal)value).stripTrailingZeros() : value;
    }

    public boolean isEmpty() {
        return mValue == null || (mValue instanceof String && ((String)mValue).isEmpty());
    }

    public void set(T value) {
        // Compares references, not equals, so setting a different but equal object (a new String
        // with the same characters) still notifies, while setting the same instance does not.
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
