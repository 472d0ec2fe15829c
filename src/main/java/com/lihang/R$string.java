/*
 * Maps string resource names to int identifiers held in static fields, so other code can name a
 * string and pass its int to a resource lookup; the class has no behavior and no instance state.
 */
package com.lihang;

public final class R$string {

    /**
     * Private and empty so the class cannot be instantiated; its fields are read only through the
     * class itself.
     */
    private R$string() {
    }

    /**
     * The fields are static but not final, so a reader gets the current value at run time rather
     * than a constant inlined when compiling; every value in the class is distinct.
     */
    public static int abc_action_bar_home_description = 0x7f130000;
    public static int abc_action_bar_up_description = 0x7f130001;
    public static int abc_action_menu_overflow_description = 0x7f130002;
    public static int abc_action_mode_done = 0x7f130003;
    public static int abc_activity_chooser_view_see_all = 0x7f130004;
    public static int abc_activitychooserview_choose_application = 0x7f130005;
    public static int abc_capital_off = 0x7f130006;
    public static int abc_capital_on = 0x7f130007;
    public static int abc_menu_alt_shortcut_label = 0x7f130008;
    public static int abc_menu_ctrl_shortcut_label = 0x7f130009;
    public static int abc_menu_delete_shortcut_label = 0x7f13000a;
    public static int abc_menu_enter_shortcut_label = 0x7f13000b;
    public static int abc_menu_function_shortcut_label = 0x7f13000c;
    public static int abc_menu_meta_shortcut_label = 0x7f13000d;
    public static int abc_menu_shift_shortcut_label = 0x7f13000e;
    public static int abc_menu_space_shortcut_label = 0x7f13000f;
    public static int abc_menu_sym_shortcut_label = 0x7f130010;
    public static int abc_prepend_shortcut_label = 0x7f130011;
    public static int abc_search_hint = 0x7f130012;
    public static int abc_searchview_description_clear = 0x7f130013;
    public static int abc_searchview_description_query = 0x7f130014;
    public static int abc_searchview_description_search = 0x7f130015;
    public static int abc_searchview_description_submit = 0x7f130016;
    public static int abc_searchview_description_voice = 0x7f130017;
    public static int abc_shareactionprovider_share_with = 0x7f130018;
    public static int abc_shareactionprovider_share_with_application = 0x7f130019;
    public static int abc_toolbar_collapse_description = 0x7f13001a;
    /**
     * Values jump after the abc_ group, so no identifier can be derived by adding an offset to
     * another.
     */
    public static int app_name = 0x7f130024;
    public static int search_menu_title = 0x7f130121;
    public static int status_bar_notification_info_overflow = 0x7f13013e;
}
