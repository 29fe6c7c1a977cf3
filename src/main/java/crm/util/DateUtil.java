/*
 * Holds shared date formats and small helpers for parsing, display and calendar arithmetic. The
 * formats are static instances built once. applyTimeZone and the four getters change their time
 * zones in place, so a zone set through one caller is seen by every later user of the same
 * instance. The arithmetic helpers start from the device clock, except now, which adds the
 * FeatureFlags offset. For a null date, formatOrNull and formatOrDefault give an empty string;
 * formatOrEmpty also accepts a null format.
 */
package crm.util;

import android.text.TextUtils;

import app.net.SyncDateFormat;
import crm.feature.FeatureFlags;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {
  /**
   * The ISO formats use Locale.US so their output doesn't vary with the device, while the display
   * formats take the default locale once, when the class loads.
   */
  public static final SimpleDateFormat isoDateTimeFormat = new SyncDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.US);
  public static final SimpleDateFormat isoDateFormat = new SyncDateFormat("yyyy-MM-dd", Locale.US);
  public static final SimpleDateFormat usDateFormat = new SyncDateFormat("MM/dd/yyyy", Locale.getDefault());
  public static final SimpleDateFormat mediumDateFormat = new SyncDateFormat("MMM dd, yyyy", Locale.getDefault());
  public static final SimpleDateFormat mediumDateFormatAlt = new SyncDateFormat("MMM dd, yyyy", Locale.getDefault());
  public static final SimpleDateFormat dayOfWeekFormat = new SyncDateFormat("EEE", Locale.getDefault());
  public static final SimpleDateFormat timeFormat = new SyncDateFormat("h:mm aa", Locale.getDefault());
  public static final SimpleDateFormat timeZoneFormat = new SyncDateFormat("h:mm aa zzz", Locale.getDefault());
  public static final SimpleDateFormat dateTimeZoneFormat = new SyncDateFormat("MMM dd, yyyy h:mm aa zzz", Locale.getDefault());
  public static final SimpleDateFormat dateTimeFormat = new SyncDateFormat("MMM dd, yyyy h:mm aa", Locale.getDefault());

  public static final SimpleDateFormat compactTimeFormat = new SyncDateFormat("h:mma", Locale.getDefault());
  /**
   * These private copies are handed out by the getters below, which reset their zone on each call;
   * applyTimeZone leaves them alone.
   */
  private static final SimpleDateFormat dateTimeShortFormat = new SyncDateFormat("MMM dd, yyyy h:mm aa", Locale.getDefault());
  private static final SimpleDateFormat dayNameFormat = new SyncDateFormat("EEE", Locale.getDefault());
  private static final SimpleDateFormat dateOnlyFormat = new SyncDateFormat("MMM dd, yyyy", Locale.getDefault());
  private static final SimpleDateFormat timeOnlyFormat= new SyncDateFormat("h:mm aa", Locale.getDefault());

  /**
   * Counts whole years lived. If the birth year is 30 years back and the birthday falls next
   * month, the year difference of 30 drops to 29.
   */
  public static int ageInYears(Date dateOfBirth) {
    GregorianCalendar today = new GregorianCalendar();

    int currentYear = today.get(Calendar.YEAR);
    int currentMonth = today.get(Calendar.MONTH);
    int currentDay = today.get(Calendar.DAY_OF_MONTH);
    // The current year, month and day are read before this calendar is reused for the birth date.
    // Changing that order would compare the birth date with itself.
    today.setTime(dateOfBirth);

    int age = currentYear - today.get(Calendar.YEAR);
    // The birthday counts as not yet reached when today's month and day come earlier. A future
    // birth date clamps to 0.
    if (currentMonth < today.get(Calendar.MONTH)
        || (currentMonth == today.get(Calendar.MONTH) && currentDay < today.get(Calendar.DAY_OF_MONTH))) {
      --age;
    }

    return age < 0 ? 0 : age;
  }

  /**
   * Returns the current moment moved back 85 calendar years, keeping the month, the day and the
   * time of day.
   */
  public static Date earliestBirthDate() {
    Calendar c = Calendar.getInstance();
    c.setTime(new Date());
    c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 85);
    return c.getTime();
  }

  public static String formatOrNull(SimpleDateFormat dateFormat, Date date) {
    return formatOrDefault(dateFormat, date, null);
  }

  public static String formatOrEmpty(Date date, SimpleDateFormat dateFormat) {
    if (date == null || dateFormat == null) {
      return "";
    }

    return dateFormat.format(date);
  }

  /**
   * A null date yields defaultString, or "" when that is null too, so formatOrNull also returns ""
   * and not null. A non-null date needs a non-null dateFormat.
   */
  public static String formatOrDefault(SimpleDateFormat dateFormat, Date date, String defaultString) {
    return date == null ? defaultString == null ? "" : defaultString : dateFormat.format(date);
  }

  /**
   * A null or empty value, a null format, or a ParseException from fromFormat all end in "".
   */
  public static String reformatDate(String value, SimpleDateFormat fromFormat, SimpleDateFormat toFormat) {
    if (TextUtils.isEmpty(value) || fromFormat == null || toFormat == null) {
      return "";
    }

    try {
      Date oldDate = fromFormat.parse(value);
      return toFormat.format(oldDate);

    } catch (ParseException e) {
      e.printStackTrace();
    }

    return "";
  }

  /**
   * Shifts the instant by the difference between the two offsets, both taken at sourceDate.
   * Example: 12:00 UTC, fromZone UTC+2, toZone UTC gives diffOffset of 2h and a result of 10:00
   * UTC. Read in UTC+2, that shows 12:00, the wall time the source had in toZone.
   */
  public static Date convertTimeZone(Date sourceDate, TimeZone fromZone, TimeZone toZone) {
    long fromOffset = fromZone.getOffset(sourceDate.getTime());
    long toOffset = toZone.getOffset(sourceDate.getTime());
    long diffOffset = fromOffset - toOffset;
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(sourceDate.getTime() - diffOffset);
    return calendar.getTime();
  }

  public static Date now() {
    Date date = new Date();
    // The offset is added as milliseconds, so a positive value moves this clock ahead; the other
    // helpers here use the plain device clock.
    long ms = FeatureFlags.getInstance().getTimeOffset();
    return new Date(date.getTime() + ms);
  }

  public static SimpleDateFormat getDateTimeFormat() {
    TimeZone timeZone = TimeZone.getDefault();
    // The zone is reset on every call because callers get the shared instance and may change its
    // zone, and the default zone can change at run time.
    dateTimeShortFormat.setTimeZone(timeZone);
    return dateTimeShortFormat;
  }

  public static SimpleDateFormat getDayNameFormat() {
    TimeZone timeZone = TimeZone.getDefault();
    dayNameFormat.setTimeZone(timeZone);
    return dayNameFormat;
  }

  public static SimpleDateFormat getTimeFormat() {
    TimeZone timeZone = TimeZone.getDefault();
    timeOnlyFormat.setTimeZone(timeZone);
    return timeOnlyFormat;
  }

  public static SimpleDateFormat getDateFormat() {
    TimeZone timeZone = TimeZone.getDefault();
    dateOnlyFormat.setTimeZone(timeZone);
    return dateOnlyFormat;
  }

  /**
   * This changes nine of the public formats in place; usDateFormat and compactTimeFormat keep
   * their zone.
   */
  public static void applyTimeZone(TimeZone timeZone) {
    DateUtil.dateTimeFormat.setTimeZone(timeZone);
    DateUtil.dayOfWeekFormat.setTimeZone(timeZone);
    DateUtil.mediumDateFormat.setTimeZone(timeZone);
    DateUtil.isoDateTimeFormat.setTimeZone(timeZone);
    DateUtil.timeFormat.setTimeZone(timeZone);

    DateUtil.isoDateFormat.setTimeZone(timeZone);

    // Zone names printed by the "zzz" patterns come from these rows; the symbols go only to the
    // last three formats, after their zones are set.
    DateFormatSymbols symbols = new DateFormatSymbols();
    symbols.setZoneStrings(TimeZoneAliases.sortedZoneRows());

    DateUtil.timeZoneFormat.setTimeZone(timeZone);
    DateUtil.dateTimeZoneFormat.setTimeZone(timeZone);
    DateUtil.mediumDateFormatAlt.setTimeZone(timeZone);

    DateUtil.timeZoneFormat.setDateFormatSymbols(symbols);
    DateUtil.dateTimeZoneFormat.setDateFormatSymbols(symbols);
    DateUtil.mediumDateFormatAlt.setDateFormatSymbols(symbols);
  }

  public static Date daysFromNow(long days) {
    Date today = new Date();

    // Days are fixed at 24 hours, so 2 days adds 172,800,000 ms. Across a daylight-saving change
    // the clock time moves by an hour, unlike weeksFromNow and monthsFromNow, which add Calendar
    // fields.
    long daysInMillis = days * 24L * 60L * 60L * 1000L;
    long later = today.getTime() + daysInMillis;

    return new Date(later);
  }

  public static Date weeksFromNow(int weeks) {
    Calendar calendar = Calendar.getInstance();

    calendar.add(Calendar.WEEK_OF_YEAR, weeks);

    return calendar.getTime();
  }

  public static Date monthsFromNow(int months) {
    Calendar calendar = Calendar.getInstance();

    // Calendar.add clamps the day. One month after the 31st of a month followed by a 30-day month
    // lands on the 30th.
    calendar.add(Calendar.MONTH, months);

    return calendar.getTime();
  }

  public static Date roundUpToQuarterHour(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    // 10:07 gives 15 - 7 = 8 and becomes 10:15. 10:52 adds 8 and rolls over to 11:00. A time
    // already on a quarter, such as 10:15, adds a full 15 and becomes 10:30.
    int minutes = calendar.get(Calendar.MINUTE);
    minutes = 15 - minutes % 15;
    calendar.add(Calendar.MINUTE, minutes);

    // Seconds and milliseconds are cleared after the add, so the result sits exactly on the
    // quarter hour.
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    return calendar.getTime();
  }
}
