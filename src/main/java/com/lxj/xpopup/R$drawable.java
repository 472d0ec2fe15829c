/*
 * Holds integer identifiers for drawable resources, one public static int field per name, read by
 * other code through plain field access such as R$drawable.notification_bg. The class is final and
 * has only a private constructor, so it is neither subclassed nor instantiated and serves purely
 * as a namespace. Field names run in alphabetical order and their values rise strictly with that
 * order, with no value used twice, though the values jump in places. Because the fields are not
 * final, javac cannot fold them into callers as constants: every use reads the field at run time,
 * and an assignment anywhere would change what all later readers see.
 */
package com.lxj.xpopup;

public final class R$drawable {
  /**
   * Values in this first run step by exactly one per field, from 0x7f080028 here up to 0x7f080078
   * at avd_show_password, which spans 0x78 - 0x28 + 1 = 81 values for the 81 fields in between,
   * counted inclusively.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080028;
  
  public static int abc_action_bar_item_background_material = 0x7f080029;
  
  public static int abc_btn_borderless_material = 0x7f08002a;
  
  public static int abc_btn_check_material = 0x7f08002b;
  
  public static int abc_btn_check_material_anim = 0x7f08002c;
  
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002d;
  
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002e;
  
  public static int abc_btn_colored_material = 0x7f08002f;
  
  public static int abc_btn_default_mtrl_shape = 0x7f080030;
  
  public static int abc_btn_radio_material = 0x7f080031;
  
  public static int abc_btn_radio_material_anim = 0x7f080032;
  
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080033;
  
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080034;
  
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080035;
  
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080036;
  
  public static int abc_cab_background_internal_bg = 0x7f080037;
  
  public static int abc_cab_background_top_material = 0x7f080038;
  
  public static int abc_cab_background_top_mtrl_alpha = 0x7f080039;
  
  public static int abc_control_background_material = 0x7f08003a;
  
  public static int abc_dialog_material_background = 0x7f08003b;
  
  public static int abc_edit_text_material = 0x7f08003c;
  
  public static int abc_ic_ab_back_material = 0x7f08003d;
  
  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08003e;
  
  public static int abc_ic_clear_material = 0x7f08003f;
  
  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080040;
  
  public static int abc_ic_go_search_api_material = 0x7f080041;
  
  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080042;
  
  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080043;
  
  public static int abc_ic_menu_overflow_material = 0x7f080044;
  
  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080045;
  
  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080046;
  
  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080047;
  
  public static int abc_ic_search_api_material = 0x7f080048;
  
  public static int abc_ic_voice_search_api_material = 0x7f080049;
  
  public static int abc_item_background_holo_dark = 0x7f08004a;
  
  public static int abc_item_background_holo_light = 0x7f08004b;
  
  public static int abc_list_divider_material = 0x7f08004c;
  
  public static int abc_list_divider_mtrl_alpha = 0x7f08004d;
  
  public static int abc_list_focused_holo = 0x7f08004e;
  
  public static int abc_list_longpressed_holo = 0x7f08004f;
  
  public static int abc_list_pressed_holo_dark = 0x7f080050;
  
  public static int abc_list_pressed_holo_light = 0x7f080051;
  
  /**
   * Long names like this one still hold only a single int, so two fields with similar names are
   * unrelated values and have to be looked up separately.
   */
  public static int abc_list_selector_background_transition_holo_dark = 0x7f080052;
  
  public static int abc_list_selector_background_transition_holo_light = 0x7f080053;
  
  public static int abc_list_selector_disabled_holo_dark = 0x7f080054;
  
  public static int abc_list_selector_disabled_holo_light = 0x7f080055;
  
  public static int abc_list_selector_holo_dark = 0x7f080056;
  
  public static int abc_list_selector_holo_light = 0x7f080057;
  
  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080058;
  
  public static int abc_popup_background_mtrl_mult = 0x7f080059;
  
  public static int abc_ratingbar_indicator_material = 0x7f08005a;
  
  public static int abc_ratingbar_material = 0x7f08005b;
  
  public static int abc_ratingbar_small_material = 0x7f08005c;
  
  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005d;
  
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005e;
  
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08005f;
  
  public static int abc_scrubber_primary_mtrl_alpha = 0x7f080060;
  
  public static int abc_scrubber_track_mtrl_alpha = 0x7f080061;
  
  public static int abc_seekbar_thumb_material = 0x7f080062;
  
  public static int abc_seekbar_tick_mark_material = 0x7f080063;
  
  public static int abc_seekbar_track_material = 0x7f080064;
  
  public static int abc_spinner_mtrl_am_alpha = 0x7f080065;
  
  public static int abc_spinner_textfield_background_material = 0x7f080066;
  
  public static int abc_star_black_48dp = 0x7f080067;
  
  public static int abc_star_half_black_48dp = 0x7f080068;
  
  public static int abc_switch_thumb_material = 0x7f080069;
  
  public static int abc_switch_track_mtrl_alpha = 0x7f08006a;
  
  public static int abc_tab_indicator_material = 0x7f08006b;
  
  public static int abc_tab_indicator_mtrl_alpha = 0x7f08006c;
  
  public static int abc_text_cursor_material = 0x7f08006d;
  
  public static int abc_text_select_handle_left_mtrl = 0x7f08006e;
  
  public static int abc_text_select_handle_middle_mtrl = 0x7f08006f;
  
  public static int abc_text_select_handle_right_mtrl = 0x7f080070;
  
  public static int abc_textfield_activated_mtrl_alpha = 0x7f080071;
  
  public static int abc_textfield_default_mtrl_alpha = 0x7f080072;
  
  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080073;
  
  public static int abc_textfield_search_default_mtrl_alpha = 0x7f080074;
  
  public static int abc_textfield_search_material = 0x7f080075;
  
  /**
   * This name sits alphabetically between the abc_textfield_ entries and the avd_ entries, and its
   * value 0x7f080076 fits between theirs as well, which keeps name order and value order the same.
   */
  public static int abc_vector_test = 0x7f080076;
  
  public static int avd_hide_password = 0x7f080077;
  
  public static int avd_show_password = 0x7f080078;
  
  /**
   * The sequence jumps from 0x7f080078 to 0x7f080087 here, so one field's value cannot be computed
   * from another's by adding an offset, and each must be read by name.
   */
  public static int btn_checkbox_checked_mtrl = 0x7f080087;
  
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080088;
  
  public static int btn_checkbox_unchecked_mtrl = 0x7f080089;
  
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08008a;
  
  public static int btn_radio_off_mtrl = 0x7f08008b;
  
  public static int btn_radio_off_to_on_mtrl_animation = 0x7f08008c;
  
  public static int btn_radio_on_mtrl = 0x7f08008d;
  
  public static int btn_radio_on_to_off_mtrl_animation = 0x7f08008e;
  
  /**
   * After another jump, from 0x7f08008e to 0x7f0800a3, the five design_ fields are again
   * consecutive, ending at 0x7f0800a7.
   */
  public static int design_fab_background = 0x7f0800a3;
  
  public static int design_ic_visibility = 0x7f0800a4;
  
  public static int design_ic_visibility_off = 0x7f0800a5;
  
  public static int design_password_eye = 0x7f0800a6;
  
  public static int design_snackbar_background = 0x7f0800a7;
  
  /**
   * These two ic_ fields sit next to each other in the listing but their values, 0x7f0800d1 and
   * 0x7f0800fc, are far apart, so their position in the listing says nothing about how close the
   * numbers are.
   */
  public static int ic_clock_black_24dp = 0x7f0800d1;
  
  public static int ic_keyboard_black_24dp = 0x7f0800fc;
  
  /**
   * The four ic_mtrl_ fields form a consecutive run, 0x7f080133 through 0x7f080136.
   */
  public static int ic_mtrl_checked_circle = 0x7f080133;
  
  public static int ic_mtrl_chip_checked_black = 0x7f080134;
  
  public static int ic_mtrl_chip_checked_circle = 0x7f080135;
  
  public static int ic_mtrl_chip_close_circle = 0x7f080136;
  
  /**
   * The material_ fields run consecutively from 0x7f080195 to 0x7f08019e, ten values for ten
   * fields.
   */
  public static int material_cursor_drawable = 0x7f080195;
  
  public static int material_ic_calendar_black_24dp = 0x7f080196;
  
  public static int material_ic_clear_black_24dp = 0x7f080197;
  
  public static int material_ic_edit_black_24dp = 0x7f080198;
  
  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080199;
  
  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f08019a;
  
  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08019b;
  
  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f08019c;
  
  public static int material_ic_menu_arrow_down_black_24dp = 0x7f08019d;
  
  public static int material_ic_menu_arrow_up_black_24dp = 0x7f08019e;
  
  public static int mtrl_dialog_background = 0x7f0801aa;
  
  public static int mtrl_dropdown_arrow = 0x7f0801ab;
  
  public static int mtrl_ic_arrow_drop_down = 0x7f0801ac;
  
  public static int mtrl_ic_arrow_drop_up = 0x7f0801ad;
  
  public static int mtrl_ic_cancel = 0x7f0801ae;
  
  /**
   * A shared prefix does not mean consecutive values: mtrl_ic_cancel is 0x7f0801ae but
   * mtrl_ic_error is 0x7f0801b2, and the values between them are not named in this class.
   */
  public static int mtrl_ic_error = 0x7f0801b2;
  
  public static int mtrl_navigation_bar_item_background = 0x7f0801b4;
  
  public static int mtrl_popupmenu_background = 0x7f0801b5;
  
  public static int mtrl_tabs_default_indicator = 0x7f0801c3;
  
  /**
   * This value, 0x7f0801c4, directly follows mtrl_tabs_default_indicator at 0x7f0801c3, even
   * though the prefix changes from mtrl_ to navigation_.
   */
  public static int navigation_empty_icon = 0x7f0801c4;
  
  public static int notification_action_background = 0x7f0801c5;
  
  public static int notification_bg = 0x7f0801c6;
  
  public static int notification_bg_low = 0x7f0801c7;
  
  public static int notification_bg_low_normal = 0x7f0801c8;
  
  public static int notification_bg_low_pressed = 0x7f0801c9;
  
  public static int notification_bg_normal = 0x7f0801ca;
  
  public static int notification_bg_normal_pressed = 0x7f0801cb;
  
  public static int notification_icon_background = 0x7f0801cc;
  
  /**
   * The value 0x7f0801cd is skipped between notification_icon_background and this field, so the
   * notification_ values are not fully consecutive.
   */
  public static int notification_template_icon_bg = 0x7f0801ce;
  
  public static int notification_template_icon_low_bg = 0x7f0801cf;
  
  public static int notification_tile_bg = 0x7f0801d0;
  
  public static int notify_panel_notification_icon_bg = 0x7f0801d1;
  
  /**
   * The two tooltip_ fields hold the largest values in the class, 0x7f080247 and 0x7f080248, which
   * matches their place at the end of the alphabetical order.
   */
  public static int tooltip_frame_dark = 0x7f080247;
  
  public static int tooltip_frame_light = 0x7f080248;
  
  /**
   * The private constructor, together with the final modifier on the class, means that no instance
   * or subclass can exist, so every field is reached through the class name.
   */
  private R$drawable() {}
}
