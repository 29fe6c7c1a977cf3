/*
 * Holds named integer view identifiers as public static final fields. Every field except
 * dataBinding has a constant initializer, so code that reads those fields uses the value directly.
 * dataBinding is left blank and set in the static initializer, so readers load it from the class
 * at run time.
 */
package crm.ids;

public final class ViewIds {
    public static final int action_container = 2131296343;
    public static final int action_divider = 2131296345;
    public static final int action_image = 2131296347;
    public static final int action_text = 2131296359;
    public static final int actions = 2131296360;
    public static final int async = 2131296411;
    public static final int blocking = 2131296420;
    public static final int bottom = 2131296421;
    public static final int chronometer = 2131296449;
    /**
     * Declared without an initializer, so it is not a constant expression and its value comes only
     * from the static block below.
     */
    public static final int dataBinding;
    public static final int end = 2131296543;
    public static final int forever = 2131296599;
    public static final int icon = 2131296617;
    public static final int icon_group = 2131296618;
    public static final int info = 2131296624;
    public static final int italic = 2131296635;
    public static final int left = 2131296698;
    public static final int line1 = 2131296702;
    public static final int line3 = 2131296703;
    public static final int none = 2131296772;
    public static final int normal = 2131296773;
    public static final int notification_background = 2131296776;
    public static final int notification_main_column = 2131296777;
    public static final int notification_main_column_container = 2131296778;
    public static final int right = 2131296889;
    public static final int right_icon = 2131296890;
    public static final int right_side = 2131296891;
    public static final int start = 2131296996;
    public static final int tag_transition_group = 2131297029;
    public static final int tag_unhandled_key_event_manager = 2131297030;
    public static final int tag_unhandled_key_listeners = 2131297031;
    public static final int text = 2131297033;
    public static final int text2 = 2131297034;
    public static final int time = 2131297044;
    public static final int title = 2131297051;
    public static final int top = 2131297066;

    static {
        // Java requires a blank static final field to be assigned exactly once, here, when the
        // class is initialized.
        dataBinding = 2131296498;
    }
}
