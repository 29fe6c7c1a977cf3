/*
 * Collects static helpers for dollar formatting, null-tolerant string and number comparison, input
 * cleanup, simple English plurals, and loading a JSON asset into an object with Gson. Shared state
 * is set up once, either in the static initializer or in field initializers, including the English
 * collator used by compareStrings. Many helpers turn null input into "", false or null instead of
 * throwing.
 */
package crm.util;

import android.text.TextUtils;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.CrmApplication;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.validator.routines.EmailValidator;

public class StringUtil {
  /**
   * currencyFormat rounds half-even with two decimals: 1234.567 gives "$1,234.57" and 5 gives
   * "$5.00". floorCurrencyFormat rounds down with up to two decimals, so 5 gives "$5".
   * wholeCurrencyFormat also allows no integer digit, so 0.25 gives "$.25".
   */
  public static DecimalFormat currencyFormat;
  public static DecimalFormat floorCurrencyFormat;
  public static DecimalFormat wholeCurrencyFormat;

  private static Splitter wordSplitter;

  static {
    currencyFormat = new DecimalFormat("$###,###,###.##");
    currencyFormat.setMinimumIntegerDigits(1);
    currencyFormat.setMinimumFractionDigits(2);

    floorCurrencyFormat = new DecimalFormat("$###,###,###.##");
    floorCurrencyFormat.setRoundingMode(java.math.RoundingMode.FLOOR);
    floorCurrencyFormat.setMinimumIntegerDigits(1);

    wholeCurrencyFormat = new DecimalFormat("$###,###,###.##");
    wholeCurrencyFormat.setRoundingMode(java.math.RoundingMode.FLOOR);
    wholeCurrencyFormat.setMinimumIntegerDigits(0);
    wordSplitter = Splitter.on(
        Pattern.compile("[^a-zA-Z0-9_?@\u0080-\u9fff]"))
        .omitEmptyStrings().trimResults();
  }

  /**
   * Extracts the dot-separated prefix from the crm "client domain name"
   * @param clientDomainName input text, which may be null.
   * @return the domain prefix as described. Note: returns an empty String when the input has no dot separators,
   * or is null.
   */
  public static String extractDomainPrefix(String clientDomainName) {
    if (clientDomainName == null) {
      return "";
    }

    // A client domain name must contain at least one dot
    if (clientDomainName.indexOf('.') < 0) {
      return "";
    }

    // The prefix is the first dot-separated chunk of the clientDomainName, lower-cased and trimmed.
    String[] substrings = clientDomainName.split("\\.");
    if (substrings.length > 0) {
      return substrings[0].toLowerCase().trim();
    }

    return "";
  }

  public static String capitalize(final String text) {
    if (TextUtils.isEmpty(text))
      return text;

    // Only the first character changes, upper-cased in the default locale, so "hELLO" becomes
    // "HELLO"; null or "" come back unchanged.
    return text.substring(0, 1).toUpperCase() + text.substring(1);
  }

  /**
   * Nulls compare as "", so they sort before any non-empty text. Lowercasing uses the default
   * locale before the English collator compares.
   */
  public static int compareStrings(String left, String right, boolean caseInsensitive) {
    left = Strings.nullToEmpty(left);
    if (caseInsensitive) {
      left = left.toLowerCase();
    }
    right = Strings.nullToEmpty(right);
    if (caseInsensitive) {
      right = right.toLowerCase();
    }
    return collator.compare(left, right);
  }

  public static boolean integersEqual(Integer leftInteger, Integer rightInteger) {
    if (leftInteger == null && rightInteger == null)
      return true;
    if (leftInteger == null || rightInteger == null)
      return false;

    // Values are compared, because == on two Integer objects checks identity and can fail for
    // equal values outside the small cached range.
    return (leftInteger.intValue() == rightInteger.intValue()) ? true : false;
  }

  public static BigDecimal roundToCents(BigDecimal bigDecimal) {
    // ROUND_DOWN truncates toward zero, so 12.349 becomes 12.34 and -1.239 becomes -1.23.
    if (bigDecimal != null)
      return bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
    return null;
  }

  public static boolean isListEmpty(List<?> list) {
    if (list == null) {
      return true;
    }

    return list.isEmpty();
  }

  public static boolean isValidEmail(CharSequence target) {
    // target must be non-null, since toString is called on it.
    return EmailValidator.getInstance().isValid(target.toString());
  }

  public static boolean isValidPhoneNumber(String phoneNumber) {
    if (phoneNumber == null) {
      return false;
    }

    // Only digits survive the strip, so the pattern's plus sign, parentheses and separators never
    // match anything. In effect it accepts 10 digits, or 11 starting with 1: "+1 (555) 010-1234"
    // passes.
    String phone = phoneNumber.replaceAll("[^\\d]", "");
    return phone.matches("^(?:\\+?1[-. ]?)?\\(?([0-9]{3})\\)?[-. ]?([0-9]{3})[-. ]?([0-9]{4})$");
  }

  /**
   * This is initialized during class setup, so it is ready before compareStrings can run.
   */
  private final static Collator collator = Collator.getInstance(java.util.Locale.ENGLISH);

  public static String observableToString(ObservableObject<String> stringObservableObject) {
    return ObservableObject.convertObservableString(stringObservableObject);
  }

  public static <T> T loadJsonAsset(String assetName, Type type) {
    String json;

    try {
      // The asset is read into a buffer sized by available() and decoded as UTF-8. An IOException
      // is printed and returns null before any parse.
      InputStream is = CrmApplication.instance.getAssets().open(assetName);
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      json = new String(buffer, "UTF-8");

    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }

    Gson gson = new Gson();

    return gson.fromJson(json, type);
  }


  /**
   * Only counts above 1 change the text: "box" becomes "boxes", "city" becomes "cities", "day"
   * becomes "days". Null or "" come back unchanged.
   */
  public static String pluralize(String text, int count) {
    if (count > 1 && !TextUtils.isEmpty(text)) {
      if (text.endsWith("s") || text.endsWith("x")) {
        text += "es";

      } else if ((text.endsWith("y")
          && !text.endsWith("ay")
          && !text.endsWith("ey")
          && !text.endsWith("iy")
          && !text.endsWith("oy")
          && !text.endsWith("uy"))) {
        text = text.substring(0, text.length() - 1) + "ies";

      } else {
        text += "s";
      }
    }

    return text;
  }

  public static String stripNonAlphanumeric(String text) {
    if (text == null)
      return "";

    // Only ASCII letters and digits are kept, so "Café-1" becomes "Caf1".
    return text.replaceAll("[^a-zA-Z0-9]", "");
  }

  public static String digitsOnly(String phone) {
    return digitsWithOptionalPlus(phone, false);
  }

  public static String digitsWithOptionalPlus(String phone, boolean allowLeadingPlus) {
    if (phone == null) {
      return "";
    }

    // A plus is kept only as the very first character and only with the flag set. "+1 (555)
    // 010-1234" gives "+15550101234", or "15550101234" without the flag. " +1" loses the plus
    // because of the leading space.
    return allowLeadingPlus && phone.startsWith("+")
        ? "+" + phone.replaceAll("[^\\d]", "")
        : phone.replaceAll("[^\\d]", "");
  }

  public static String decimalDigitsOnly(String zipCode) {
    if (zipCode == null) {
      return "";
    }

    // Digits and every dot are kept with no check on the dot count: "12345-6789" gives "123456789"
    // and "1.2.3" stays "1.2.3".
    return zipCode.replaceAll("[^\\d\\.]", "");
  }
}
