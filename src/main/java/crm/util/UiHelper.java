/*
 * Helpers that start Android activities for dialing and email, build a confirm dialog, and bold a
 * text prefix. Each method is static and stateless. The only shared state is a Typeface that is
 * loaded when the class initializes.
 */
package crm.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.norsatix.crmandroid.CrmApplication;

import crm.logging.Logger;

public final class UiHelper {

    /**
     * This is read from CrmApplication.instance when the class first loads. If that instance is
     * not yet set, class initialization fails and every later use of UiHelper fails with it.
     */
    public static final Typeface
      robotoMedium = Typeface.createFromAsset(CrmApplication.instance.getAssets(), "Roboto-Medium.ttf");

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call. Catching Throwable means any failure, including from StringUtil or a missing dialer
     * app, is only logged and the caller gets no sign of it.
     */
    public static void dialPhoneNumber(final String num, final Context ctx) {
        try {
            final String callable = StringUtil.digitsWithOptionalPlus(num, true);
            final Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + callable));
            ctx.startActivity(callIntent);  //opens up the phone call screen
        } catch(Throwable ex) {
            Logger.log("fail to launch dialer intent");
        }
    }

    /**
     * A null button title leaves that button out, and its listener is then ignored. The dialog is
     * created but not shown, so the caller must call show().
     */
    public static AlertDialog createConfirmDialog(
            final Context context
            , final String title
            , final String message
            , final String positiveButtonTitle
            , final String negativeButtonTitle
            , final DialogInterface.OnClickListener positiveListener
            , final DialogInterface.OnClickListener negativeListener) {

        final AlertDialog dialog;
        final AlertDialog.Builder dBldr = new AlertDialog.Builder(context);

        dBldr.setTitle(title)
                .setMessage(message);
        if (positiveButtonTitle != null) {
            dBldr.setPositiveButton(positiveButtonTitle, positiveListener);
        }
        if (negativeButtonTitle != null) {
            dBldr.setNegativeButton(negativeButtonTitle, negativeListener);
        }
        dialog = dBldr.create();
        return dialog;
    }

    public static void sendEmail(final String emailAddr, final Context context) {
        // trim() runs before the try block, so a null address throws NullPointerException to the
        // caller instead of being logged.
        String[] TO = {emailAddr.trim()};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

        try {
            // The chooser lets the user pick a mail app. Only ActivityNotFoundException is caught,
            // and any other exception reaches the caller.
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Logger.log("failed to launch email app");
        }
    }

    public static void applyBoldPrefix(final TextView textView, final String boldPrefix, final String text) {
        final String fullText = boldPrefix + text;
        final SpannableString sString = new SpannableString(fullText);

        // The bold span covers indices [0, boldPrefix.length()). For prefix "Name: " and text
        // "Ann", characters 0 to 5 are bold and "Ann" is plain. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge of the span from becoming bold. A null prefix throws
        // NullPointerException at length().
        sString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldPrefix.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sString, TextView.BufferType.SPANNABLE);
    }
}
