/*
 * Holds named int values for string entries, grouped by name prefix, exposed only as static fields
 * on a class that outside code cannot instantiate.
 */
package com.chad.library;

public final class R$string {

  /**
   * The private constructor stops other classes from creating instances, since all state lives in
   * the static fields below.
   */
  private R$string() {}

  /**
   * The fields are public static but not final, so any code can reassign them at runtime, and they
   * are not constant expressions, so they cannot serve as switch case labels.
   */
  public static int abc_action_bar_home_description = 2131951616;
  public static int abc_action_bar_up_description = 2131951617;
  public static int abc_action_menu_overflow_description = 2131951618;
  public static int abc_action_mode_done = 2131951619;
  public static int abc_activity_chooser_view_see_all = 2131951620;
  public static int abc_activitychooserview_choose_application = 2131951621;
  public static int abc_capital_off = 2131951622;
  public static int abc_capital_on = 2131951623;
  public static int abc_menu_alt_shortcut_label = 2131951624;
  public static int abc_menu_ctrl_shortcut_label = 2131951625;
  public static int abc_menu_delete_shortcut_label = 2131951626;
  public static int abc_menu_enter_shortcut_label = 2131951627;
  public static int abc_menu_function_shortcut_label = 2131951628;
  public static int abc_menu_meta_shortcut_label = 2131951629;
  public static int abc_menu_shift_shortcut_label = 2131951630;
  public static int abc_menu_space_shortcut_label = 2131951631;
  public static int abc_menu_sym_shortcut_label = 2131951632;
  public static int abc_prepend_shortcut_label = 2131951633;
  public static int abc_search_hint = 2131951634;
  public static int abc_searchview_description_clear = 2131951635;
  public static int abc_searchview_description_query = 2131951636;
  public static int abc_searchview_description_search = 2131951637;
  public static int abc_searchview_description_submit = 2131951638;
  public static int abc_searchview_description_voice = 2131951639;
  public static int abc_shareactionprovider_share_with = 2131951640;
  public static int abc_shareactionprovider_share_with_application = 2131951641;
  public static int abc_toolbar_collapse_description = 2131951642;
  /**
   * The four brvah_ fields start a separate consecutive run rather than continuing directly after
   * the abc_ block.
   */
  public static int brvah_load_complete = 2131951664;
  public static int brvah_load_end = 2131951665;
  public static int brvah_load_failed = 2131951666;
  public static int brvah_loading = 2131951667;
  /**
   * These last two fields belong to neither prefixed group, and their values are not consecutive
   * with each other.
   */
  public static int search_menu_title = 2131951905;
  public static int status_bar_notification_info_overflow = 2131951934;
}
