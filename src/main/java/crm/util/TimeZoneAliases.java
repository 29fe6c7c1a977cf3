/*
 * Maps time-zone IDs and abbreviation-style IDs to four display names each (standard long and
 * short, daylight long and short). buildZoneRows builds the table in a fixed, unsorted order, and
 * many IDs share one name array. sortedZoneRows calls it, flattens each row into a new String[] of
 * ID plus names, and sorts the result by ID. Both methods build new outer arrays on every call, so
 * results from separate calls never share state.
 */
package crm.util;

import java.util.Arrays;
import java.util.Comparator;

public final class TimeZoneAliases {

    /**
     * Builds the known time-zone rows.
     * <p>
     * A row consists of the time-zone ID (e.g. "America/New_York"), followed by an array of names:
     * <ol><li>Standard long
     * <li>Standard short
     * <li>Daylight long
     * <li>Daylight short
     * </ol>
     *
     * @return Elements:
     * <ol><li>[][0]: time-zone ID, example: GMT
     * <li>[][1]: array of strings:
     * <ol><li>[][1][0]: Standard long
     * <li>[][1][1]: Standard short
     * <li>[][1][2]: Daylight long
     * <li>[][1][3]: Daylight short
     * </ol>
     * </ol>
     */
    protected static final Object[][] buildZoneRows() {
        // Each array has exactly four entries in the order given in the Javadoc. The same array
        // object is placed in several rows: for example, sTIMEZONE_NAME_PACIFIC backs
        // America/Los_Angeles, PST, Canada/Pacific and Canada/Yukon. Writing into one row's names
        // would therefore change every row that shares them.
        final String[]
          sTIMEZONE_NAME_ALASKA = new String[]{"Alaska Standard Time", "AKST", "Alaska Daylight Time", "AKDT"},
          sTIMEZONE_NAME_ATLANTIC = new String[]{"Atlantic Standard Time", "AST", "Atlantic Daylight Time", "ADT"},
          sTIMEZONE_NAME_CENTRAL = new String[]{"Central Standard Time", "CST", "Central Daylight Time", "CDT"},
          sTIMEZONE_NAME_EASTERN = new String[]{"Eastern Standard Time", "EST", "Eastern Daylight Time", "EDT"},
          sTIMEZONE_NAME_GMT = new String[]{"Greenwich Mean Time", "GMT", "Greenwich Mean Time", "GMT"},
          sTIMEZONE_NAME_HAWAII_ALEUTIAN = new String[]{"Hawaii-Aleutian Standard Time", "HAST", "Hawaii-Aleutian Daylight Time", "HADT"},
          sTIMEZONE_NAME_HONG_KONG = new String[]{"Hong Kong Time", "HKT", "Hong Kong Summer Time", "HKST"},
          sTIMEZONE_NAME_HST = new String[]{"Hawaii Standard Time", "HST", "Hawaii Daylight Time", "HDT"},
          sTIMEZONE_NAME_MOUNTAIN = new String[]{"Mountain Standard Time", "MST", "Mountain Daylight Time", "MDT"},
          // no daylight saving: the daylight names are the standard ones
          sTIMEZONE_NAME_MOUNTAIN_ARIZONA = new String[]{"Mountain Standard Time", "MST", "Mountain Standard Time", "MST"},
          sTIMEZONE_NAME_NEWFOUNDLAND = new String[]{"Newfoundland Standard Time", "NST", "Newfoundland Daylight Time", "NDT"},
          sTIMEZONE_NAME_PACIFIC = new String[]{"Pacific Standard Time", "PST", "Pacific Daylight Time", "PDT"},
          // no daylight saving: the daylight names are the standard ones
          sTIMEZONE_NAME_PACIFIC_ARIZONA = new String[]{"Pacific Standard Time", "PST", "Pacific Standard Time", "PST"},
          sTIMEZONE_NAME_UTC = new String[]{"Coordinated Universal Time", "UTC", "Coordinated Universal Time", "UTC"};
        // IDs are a mix of region IDs and short IDs such as "PST" or "IET", and each one appears
        // once. The table is not sorted, so code that needs ID order should call sortedZoneRows.
        final Object[][] rows = new Object[][]{
            new Object[]{
              "America/Los_Angeles",
              sTIMEZONE_NAME_PACIFIC},
            new Object[]{
              "PST",
              sTIMEZONE_NAME_PACIFIC},
            new Object[]{
              "America/Denver",
              sTIMEZONE_NAME_MOUNTAIN},
            new Object[]{
              "MST",
              sTIMEZONE_NAME_MOUNTAIN},
            new Object[]{
              "America/Phoenix",
              sTIMEZONE_NAME_MOUNTAIN_ARIZONA},
            new Object[]{
              "PNT",
              sTIMEZONE_NAME_MOUNTAIN_ARIZONA},
            new Object[]{
              "America/Chicago",
              sTIMEZONE_NAME_CENTRAL},
            new Object[]{
              "CST",
              sTIMEZONE_NAME_CENTRAL},
            new Object[]{
              "America/New_York",
              sTIMEZONE_NAME_EASTERN},
            new Object[]{
              "EST",
              sTIMEZONE_NAME_EASTERN},
            new Object[]{
              "America/Indianapolis",
              sTIMEZONE_NAME_EASTERN},
            new Object[]{
              "IET",
              sTIMEZONE_NAME_EASTERN},
            new Object[]{
              "Pacific/Honolulu",
              sTIMEZONE_NAME_HST},
            new Object[]{
              "HST",
              sTIMEZONE_NAME_HST},
            new Object[]{
              "America/Anchorage",
              sTIMEZONE_NAME_ALASKA},
            new Object[]{
              "AST",
              sTIMEZONE_NAME_ALASKA},
            new Object[]{
              "America/Halifax",
              sTIMEZONE_NAME_ATLANTIC},
            new Object[]{
              "America/St_Johns",
              sTIMEZONE_NAME_NEWFOUNDLAND},
            new Object[]{
              "CNT",
              sTIMEZONE_NAME_NEWFOUNDLAND},
            new Object[]{
              "GMT",
              sTIMEZONE_NAME_GMT},
            new Object[]{
              "America/Adak",
              sTIMEZONE_NAME_HAWAII_ALEUTIAN},
            new Object[]{
              "America/Atikokan",
              sTIMEZONE_NAME_EASTERN},
            new Object[]{
              "America/Indiana/Indianapolis",
              sTIMEZONE_NAME_EASTERN},
            new Object[]{
              "America/Indiana/Knox",
              sTIMEZONE_NAME_CENTRAL},
            new Object[]{
              "America/Puerto_Rico",
              sTIMEZONE_NAME_ATLANTIC},
            new Object[]{
              "America/Regina",
              sTIMEZONE_NAME_CENTRAL},
            new Object[]{
              "Asia/Hong_Kong",
              sTIMEZONE_NAME_HONG_KONG},
            new Object[]{
              "Canada/Atlantic",
              sTIMEZONE_NAME_ATLANTIC},
            new Object[]{
              "Canada/Central",
              sTIMEZONE_NAME_CENTRAL},
            new Object[]{
              "Canada/East-Saskatchewan",
              sTIMEZONE_NAME_CENTRAL},
            new Object[]{
              "Canada/Eastern",
              sTIMEZONE_NAME_EASTERN},
            new Object[]{
              "Canada/Mountain",
              sTIMEZONE_NAME_MOUNTAIN},
            new Object[]{
              "Canada/Newfoundland",
              sTIMEZONE_NAME_NEWFOUNDLAND},
            new Object[]{
              "Canada/Pacific",
              sTIMEZONE_NAME_PACIFIC},
            new Object[]{
              "Canada/Yukon",
              sTIMEZONE_NAME_PACIFIC},
            new Object[]{
              "Canada/Saskatchewan",
              sTIMEZONE_NAME_CENTRAL},
            new Object[]{
              "Universal",
              sTIMEZONE_NAME_UTC},
            new Object[]{
              "UTC",
              sTIMEZONE_NAME_UTC},
            // no daylight saving time
            new Object[]{
              "America/Metlakatla",
              sTIMEZONE_NAME_PACIFIC_ARIZONA},
            // no daylight saving time
            new Object[]{
              "America/Creston",
              sTIMEZONE_NAME_MOUNTAIN_ARIZONA}};
        // This is a new table on each call, but within it the name arrays are shared between rows,
        // as described above.
        return rows;
    }

    /**
     * @return The rows of {@link #buildZoneRows()}, each flattened to the ID followed by its names,
     * sorted by ID.
     */
    public static String[][] sortedZoneRows() {
        final Object[][] rows;
        final String[][] sorted;

        // The cast at each step assumes that every row is {String, String[]}. A row in any other
        // shape would throw ClassCastException here.
        rows = buildZoneRows();
        sorted = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            String[] times;
            String[] timesRow;
            times = (String[]) rows[i][1];
            // Each flattened row is one slot longer than its name array. For America/Phoenix this
            // gives 5 entries: the ID, then "Mountain Standard Time", "MST", "Mountain Standard
            // Time", "MST".
            timesRow = new String[times.length + 1];
            timesRow[0] = (String) rows[i][0];
            // Copying the names into a new array per row means the sorted rows no longer share
            // arrays. A caller can edit one row without changing the others.
            System.arraycopy(times, 0, timesRow, 1, times.length);
            sorted[i] = timesRow;
        }
        // Arrays.sort on objects is a stable merge-based sort, so its order depends only on the
        // comparator's result for IDs.
        Arrays.sort(
          sorted,
          new Comparator<String[]>() {
              @Override
              public int compare(String[] p1, String[] p2) {
                  // String.compareTo orders by UTF-16 code unit, so uppercase letters sort before
                  // lowercase. "AST" comes before "America/Adak" because 'S' (0x53) is less than
                  // 'm' (0x6d), and all short IDs starting with A sort ahead of the America/
                  // entries.
                  return p1[0].compareTo(p2[0]);
              }
          });

        return sorted;
    }
}
