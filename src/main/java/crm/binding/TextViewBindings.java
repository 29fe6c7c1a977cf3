/*
 * Static binding adapters that join an editable BindableText view to an ObservableObject in both
 * directions. Each one stores a Pair of the bound observable and its TextWatcher in the view's
 * R.id.bound_observable tag. Binding the same observable again does nothing, while binding a
 * different one removes the old watcher, attaches a new one and pushes the observable's value into
 * the view. Each watcher converts the edited text, returns early when it matches the stored value,
 * and otherwise stores it, refreshes a SingleLineInfoItemView's value field and tells the
 * listener. The three adapters differ in how they parse and compare the text.
 */
package crm.binding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;

import com.google.common.base.Strings;
import com.norsatix.android.ui.twowaybinding.BindableText;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.android.ui.uicomponent.SimpleTextWatcher;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

import java.math.BigDecimal;

import crm.logging.Logger;
import crm.util.StringUtil;

public final class TextViewBindings {

    /**
     * Binds a BigDecimal observable; the view text is read as a number once currency symbols and
     * grouping commas are removed.
     */
    public static void bindDecimalText(final View view, final ObservableObject<BigDecimal> observable,
                                       final ViewActionListener listener) {
        // A view that is not BindableText is only logged and stays unbound.
        if (!(view instanceof BindableText)) {
            Logger.log("not a IBindableTextView");
            return;
        }

        final BindableText bindableTextView = (BindableText) view;
        @SuppressWarnings("unchecked") Pair<ObservableObject<?>, TextWatcher> old =
                (Pair<ObservableObject<?>, TextWatcher>) view.getTag(
                        R.id.bound_observable);
        // A null observable skips binding entirely and leaves any earlier watcher attached; the
        // identical observable is a no-op, because the view already tracks it.
        if (observable != null && (old == null || old.first != observable)) {
            if (old != null) {
                bindableTextView.removeTextChangedListener(old.second);
            }
            TextWatcher watcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(final Editable s) {
                    String stringText = s.toString();
                    // Strips '$' and ',' and completes a leading dot, so "$1,234.5" becomes
                    // "1234.5" and ".5" becomes "0.5"; empty text then means null.
                    stringText = stringText.replace("$", "").replace(",", "");
                    if (stringText.startsWith(".")) {
                        stringText = "0" + stringText;
                    }
                    BigDecimal value = null;
                    if (!TextUtils.isEmpty(stringText)) {
                        value = new BigDecimal(stringText);
                    }
                    // Identity covers the case where both are null, and compareTo ignores scale,
                    // so typing 1.50 over a stored 1.5 writes nothing.
                    if (observable.get() == value ||
                            ((value != null && observable.get() != null) &&
                                    observable.get().compareTo(value) == 0)) {
                        return;
                    }
                    // The stored value is the edited number passed through
                    // StringUtil.roundToCents, and the value field shows the stored number in
                    // plain string form.
                    observable.set(StringUtil.roundToCents(value));
                    if (view instanceof SingleLineInfoItemView) {
                        ((SingleLineInfoItemView) view).setValueField(
                                observable.get() == null ? "" : observable.get().toPlainString());
                    }
                    if (listener != null) {
                        listener.onViewAction(view);
                    }
                }
            };
            // The tag is set before the watcher is attached, so the next call to this method finds
            // this pair and can detach it.
            view.setTag(R.id.bound_observable, new Pair<>(observable, watcher));
            bindableTextView.addTextChangedListener(watcher);
            // toPlainString avoids exponent notation, so a stored 1E+3 shows as 1000.
            bindableTextView.setBindingText(
                    observable.get() == null ? "" : Strings.nullToEmpty(observable.get().toPlainString()));
        }
    }

    /**
     * Binds a String observable; edits are stored trimmed.
     */
    public static void bindStringText(final View view,
                                      final ObservableObject<String> observable,
                                      final ViewActionListener listener) {
        if (!(view instanceof BindableText)) {
            Logger.log("not a IBindableTextView");
            return;
        }

        final BindableText bindableTextView = (BindableText) view;
        @SuppressWarnings("unchecked") Pair<ObservableObject<?>, TextWatcher> old =
                (Pair<ObservableObject<?>, TextWatcher>) view.getTag(
                        R.id.bound_observable);
        if (observable != null && (old == null || old.first != observable)) {
            if (old != null) {
                bindableTextView.removeTextChangedListener(old.second);
            }
            TextWatcher watcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(final Editable s) {
                    final String stringText = s.toString().trim();
                    // Compares the trimmed forms and treats null as empty: with "abc" stored,
                    // typing "abc " writes nothing, while clearing the field stores "".
                    if (TextUtils.equals(Strings.nullToEmpty(observable.get()).trim(),
                            stringText)) {
                        return;
                    }
                    observable.set(stringText);
                    if (view instanceof SingleLineInfoItemView) {
                        ((SingleLineInfoItemView) view).setValueField(observable.get());
                    }
                    if (listener != null) {
                        listener.onViewAction(view);
                    }
                }
            };
            view.setTag(R.id.bound_observable, new Pair<>(observable, watcher));
            bindableTextView.addTextChangedListener(watcher);
            bindableTextView.setBindingText(Strings.nullToEmpty(observable.get()));
        }
    }

    /**
     * Binds a String observable that holds an amount: the comparison is numeric, but what gets
     * stored is the edited text with '$' and ',' removed, not a normalized number.
     */
    public static void bindCurrencyText(final View view, final ObservableObject<String> observable,
                                        final ViewActionListener listener) {
        if (!(view instanceof BindableText)) {
            Logger.log("not a IBindableTextView");
            return;
        }

        final BindableText bindableTextView = (BindableText) view;
        @SuppressWarnings("unchecked") Pair<ObservableObject<?>, TextWatcher> old =
                (Pair<ObservableObject<?>, TextWatcher>) view.getTag(
                        R.id.bound_observable);
        if (observable != null && (old == null || old.first != observable)) {
            if (old != null) {
                bindableTextView.removeTextChangedListener(old.second);
            }
            TextWatcher watcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(final Editable s) {
                    final String tempText = s.toString();
                    final String stringText = tempText.replace("$", "").replace(",", "");
                    final String observableText = observable.get();
                    BigDecimal editedBigDecimalValue;
                    BigDecimal observableBigDecimal;
                    // Parses the edit the same way bindDecimalText does, with empty text giving
                    // null.
                    try {
                        BigDecimal editedValue = null;
                        if (!TextUtils.isEmpty(stringText)) {
                            editedValue =
                                    new BigDecimal(stringText.startsWith(".") ? "0" + stringText :
                                            stringText);
                        }
                        editedBigDecimalValue = editedValue;
                    } catch (final Exception e) {
                        // unparsable input counts as zero
                        editedBigDecimalValue = new BigDecimal(0.0);
                    }

                    // The stored text goes through the same parse, and unparsable stored text also
                    // counts as zero.
                    try {
                        BigDecimal observableValue = null;
                        if (!TextUtils.isEmpty(observableText)) {
                            observableValue =
                                    new BigDecimal(observableText.startsWith(".") ? "0" +
                                            observableText : observableText);
                        }
                        observableBigDecimal = observableValue;
                    } catch (final Exception e) {
                        observableBigDecimal = new BigDecimal(0.0);
                    }


                    // The values count as equal only if both are null or compareTo returns 0: with
                    // "10" stored, typing "$10.00" compares 10 with 10.00 and writes nothing,
                    // while typing "$12" stores "12".
                    if (observableBigDecimal == editedBigDecimalValue ||
                            (editedBigDecimalValue != null && observableBigDecimal != null) &&
                                    observableBigDecimal.compareTo(editedBigDecimalValue) == 0) {
                        return;
                    }
                    observable.set(stringText);
                    if (view instanceof SingleLineInfoItemView) {
                        ((SingleLineInfoItemView) view).setValueField(observable.get());
                    }
                    if (listener != null) {
                        listener.onViewAction(view);
                    }
                }
            };
            view.setTag(R.id.bound_observable, new Pair<>(observable, watcher));
            bindableTextView.addTextChangedListener(watcher);
            bindableTextView.setBindingText(Strings.nullToEmpty(observable.get()));
        }
    }
}
