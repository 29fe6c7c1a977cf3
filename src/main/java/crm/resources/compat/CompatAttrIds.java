/*
 * Holds int constants keyed by attribute names, read as plain static fields. The values are
 * compile-time constants, so code that uses them gets copies of the numbers and must be recompiled
 * if a number here changes.
 */
package crm.resources.compat;

public final class CompatAttrIds {
    public static final int alpha = 0x7f04002b;

    /**
     * The font-related names below carry the same values as the matching fields in
     * crm.resources2.AttrIds, so a change to one should be matched in the other.
     */
    public static final int font = 0x7f0400fe;
    public static final int fontProviderAuthority = 0x7f040100;
    public static final int fontProviderCerts = 0x7f040101;
    public static final int fontProviderFetchStrategy = 0x7f040102;
    public static final int fontProviderFetchTimeout = 0x7f040103;
    public static final int fontProviderPackage = 0x7f040104;
    public static final int fontProviderQuery = 0x7f040105;
    public static final int fontStyle = 0x7f040106;
    public static final int fontVariationSettings = 0x7f040107;
    public static final int fontWeight = 0x7f040108;
    public static final int ttcIndex = 0x7f04023d;

}
