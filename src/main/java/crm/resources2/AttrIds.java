/*
 * Holds int constants keyed by attribute names, in two groups: font-related names, then layout and
 * appearance names. Each field is a compile-time constant, so code that uses it gets a copy of the
 * number and must be recompiled after any change.
 */
package crm.resources2;

public final class AttrIds {

    /**
     * Each name in this group, through ttcIndex, has the same value as the same name in
     * CompatAttrIds.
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

    /**
     * The names from here on are not in CompatAttrIds, except alpha, which keeps the value it has
     * there.
     */
    public static final int keylines = 0x7f040141;
    public static final int statusBarBackground = 0x7f0401d9;
    public static final int layout_anchor = 0x7f040146;
    public static final int layout_keyline = 0x7f04014d;
    public static final int layout_anchorGravity = 0x7f040147;
    public static final int layout_behavior = 0x7f040148;
    public static final int layout_dodgeInsetEdges = 0x7f04014b;
    public static final int layout_insetEdge = 0x7f04014c;
    public static final int alpha = 0x7f04002b;

    public static final int coordinatorLayoutStyle = 0x7f0400ab;

}
