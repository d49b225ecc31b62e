/*
 * Maps each name to a fixed int identifier, all sharing the high bits 0x7f08 and differing only in
 * the low 16 bits, so callers can refer to an entry by field name instead of by raw number. Most
 * fields are compile-time constants set at their declaration. The rest are blank finals that get
 * their values in the static initializer at the end of the class. Read in declaration order, the
 * values rise strictly, and the static-block values fill the holes between neighbouring inline
 * values. The class holds no other state, and it has no methods that read or change these fields.
 */
package app.drawable;

/**
 * Declared final, so it cannot be subclassed; its only members are the identifier fields and the
 * static initializer.
 */
public final class DrawableIds {
  /**
   * A blank final: it has no initializer here, so it is not a constant expression and is not
   * inlined into readers. Every read goes through the field at run time and first triggers class
   * initialization, which runs the static block that assigns 0x7f080006. Such a field also cannot
   * be used as a switch case label.
   */
  public static final int abc_btn_check_material_anim;
  public static final int abc_btn_radio_material_anim;
  /**
   * Initialized with a literal, so this is a compile-time constant that the Java compiler copies
   * into any class that reads it. If the value changes, those readers keep the old number until
   * they are recompiled. At 0x7f080008 it follows directly after the two blank finals above, which
   * take 0x7f080006 and 0x7f080007.
   */
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080008;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080009;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f08000a;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f08000b;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f08000c;
  public static final int abc_ic_star_black_16dp=0x7f08000d;
  public static final int abc_star_black_48dp=0x7f08000e;
  public static final int abc_star_half_black_48dp=0x7f08000f;
  public static final int abc_text_select_handle_left_mtrl=0x7f080010;
  public static final int abc_text_select_handle_middle_mtrl=0x7f080011;
  public static final int abc_text_select_handle_right_mtrl=0x7f080012;
  public static final int abc_vector_test=0x7f080013;
  /**
   * The low 16 bits jump from 0x0013 on the line above to 0x005a here. No field of this class
   * carries a value from 0x7f080014 through 0x7f080059, so a reverse lookup of those numbers finds
   * nothing here.
   */
  public static final int notification_action_background=0x7f08005a;
  public static final int notification_bg=0x7f08005b;
  public static final int notification_bg_low=0x7f08005c;
  public static final int notification_bg_low_normal=0x7f08005d;
  public static final int notification_bg_low_pressed=0x7f08005e;
  public static final int notification_bg_normal=0x7f08005f;
  public static final int notification_bg_normal_pressed=0x7f080060;
  public static final int notification_icon_background=0x7f080061;
  public static final int notification_template_icon_bg=0x7f080062;
  public static final int notification_template_icon_low_bg=0x7f080063;
  public static final int notification_tile_bg=0x7f080064;
  public static final int notify_panel_notification_icon_bg=0x7f080065;
  /**
   * Another gap: 0x7f080066 through 0x7f08006b carry no name in this class, and values resume here
   * at 0x7f08006c.
   */
  public static final int sesl_action_bar_background_dark=0x7f08006c;
  public static final int sesl_action_bar_background_light=0x7f08006d;
  public static final int sesl_action_bar_background_stacked_dark=0x7f08006e;
  public static final int sesl_action_bar_background_stacked_light=0x7f08006f;
  public static final int sesl_action_bar_icon_current_location_mtrl=0x7f080070;
  public static final int sesl_action_bar_item_background=0x7f080071;
  /**
   * Blank final assigned 0x7f080072 in the static block, which places it between
   * sesl_action_bar_item_background at 0x7f080071 and sesl_action_bar_stacked_divider at
   * 0x7f080074. Its light partner takes 0x7f080073. Adding an inline initializer here as well
   * would not compile, since a final field may be assigned only once.
   */
  public static final int sesl_action_bar_item_text_background_dark;
  public static final int sesl_action_bar_item_text_background_light;
  public static final int sesl_action_bar_stacked_divider=0x7f080074;
  public static final int sesl_action_bar_stacked_divider_alpha=0x7f080075;
  /**
   * In these two pairs the background entries are blank finals (0x7f080076 and 0x7f080078), while
   * each shape_mark partner is an inline constant one higher. So only the shape_mark values can be
   * used where a constant expression is required.
   */
  public static final int sesl_action_icon_button_show_button_shapes_background;
  public static final int sesl_action_icon_button_show_button_shapes_shape_mark=0x7f080077;
  public static final int sesl_action_text_button_show_button_shapes_background;
  public static final int sesl_action_text_button_show_button_shapes_shape_mark=0x7f080079;
  /**
   * These two blank finals get 0x7f08007a and 0x7f080086, leaving 0x7f08007b through 0x7f080085
   * unnamed in this class; sesl_btn_check then continues at 0x7f080087.
   */
  public static final int sesl_bottom_left_round;
  public static final int sesl_bottom_right_round;
  public static final int sesl_btn_check=0x7f080087;
  /**
   * The numeric suffixes do not follow the values. _000, _001, _002, _024, _025 and _026 take the
   * six consecutive values 0x7f080088 through 0x7f08008d. One identifier therefore cannot be
   * computed from another by adding the suffix difference.
   */
  public static final int sesl_btn_check_to_on_000=0x7f080088;
  public static final int sesl_btn_check_to_on_001=0x7f080089;
  public static final int sesl_btn_check_to_on_002=0x7f08008a;
  public static final int sesl_btn_check_to_on_024=0x7f08008b;
  public static final int sesl_btn_check_to_on_025=0x7f08008c;
  public static final int sesl_btn_check_to_on_026=0x7f08008d;
  public static final int sesl_btn_colored=0x7f08008e;
  public static final int sesl_btn_default=0x7f08008f;
  public static final int sesl_btn_default_background=0x7f080090;
  public static final int sesl_btn_default_mask=0x7f080091;
  /**
   * The radio run mirrors the check run: sesl_btn_radio is 0x7f080092, and its six suffixed
   * entries run from 0x7f080093 to 0x7f080098 without gaps.
   */
  public static final int sesl_btn_radio=0x7f080092;
  public static final int sesl_btn_radio_to_on_000=0x7f080093;
  public static final int sesl_btn_radio_to_on_001=0x7f080094;
  public static final int sesl_btn_radio_to_on_002=0x7f080095;
  public static final int sesl_btn_radio_to_on_024=0x7f080096;
  public static final int sesl_btn_radio_to_on_025=0x7f080097;
  public static final int sesl_btn_radio_to_on_026=0x7f080098;
  public static final int sesl_control_background=0x7f080099;
  public static final int sesl_dialog_background=0x7f08009a;
  public static final int sesl_dialog_btn_default_borderless=0x7f08009b;
  public static final int sesl_dialog_btn_default_ripple_shape_mask=0x7f08009c;
  /**
   * Blank final given 0x7f08009d in the static block; the three show_button_shapes entries after
   * it are inline constants 0x7f08009e to 0x7f0800a0.
   */
  public static final int sesl_dialog_btn_show_button_shapes_background;
  public static final int sesl_dialog_btn_show_button_shapes_borderless=0x7f08009e;
  public static final int sesl_dialog_btn_show_button_shapes_ripple_shape_mask=0x7f08009f;
  public static final int sesl_dialog_btn_show_button_shapes_shape_mask=0x7f0800a0;
  public static final int sesl_dialog_button_disabled_anim=0x7f0800a1;
  public static final int sesl_dialog_scrollbar_handle_dark=0x7f0800a2;
  public static final int sesl_dialog_scrollbar_handle_light=0x7f0800a3;
  /**
   * 0x7f0800a4 is skipped between the dialog and dropdown scrollbar handles, so this value is two
   * past sesl_dialog_scrollbar_handle_light, not one.
   */
  public static final int sesl_dropdown_scrollbar_handle_dark=0x7f0800a5;
  public static final int sesl_dropdown_scrollbar_handle_light=0x7f0800a6;
  public static final int sesl_edit_text_background_dark=0x7f0800a7;
  public static final int sesl_edit_text_background_light=0x7f0800a8;
  /**
   * Values jump from 0x7f0800a8 to 0x7f0800b1 here, leaving eight numbers without a name in this
   * class.
   */
  public static final int sesl_go_to_top_dark=0x7f0800b1;
  public static final int sesl_go_to_top_light=0x7f0800b2;
  public static final int sesl_ic_ab_add_mtrl=0x7f0800b3;
  public static final int sesl_ic_ab_app_info_mtrl=0x7f0800b4;
  public static final int sesl_ic_ab_back_dark=0x7f0800b5;
  /**
   * Its dark partner just above is inline at 0x7f0800b5, but this entry is a blank final set to
   * 0x7f0800b6 in the static block. Of the pair, only the dark value is inlined into readers.
   */
  public static final int sesl_ic_ab_back_light;
  public static final int sesl_ic_cab_done=0x7f0800b7;
  public static final int sesl_ic_clear=0x7f0800b8;
  public static final int sesl_ic_go_search_api=0x7f0800b9;
  public static final int sesl_ic_menu_copy_dark=0x7f0800ba;
  public static final int sesl_ic_menu_copy_light=0x7f0800bb;
  public static final int sesl_ic_menu_cut_dark=0x7f0800bc;
  public static final int sesl_ic_menu_cut_light=0x7f0800bd;
  public static final int sesl_ic_menu_overflow_dark=0x7f0800be;
  public static final int sesl_ic_menu_overflow_light=0x7f0800bf;
  public static final int sesl_ic_menu_paste_dark=0x7f0800c0;
  public static final int sesl_ic_menu_paste_light=0x7f0800c1;
  public static final int sesl_ic_menu_selectall_dark=0x7f0800c2;
  public static final int sesl_ic_menu_selectall_light=0x7f0800c3;
  public static final int sesl_ic_menu_share_dark=0x7f0800c4;
  public static final int sesl_ic_menu_share_light=0x7f0800c5;
  public static final int sesl_ic_search_api=0x7f0800c6;
  public static final int sesl_ic_search_back=0x7f0800c7;
  public static final int sesl_ic_search_more=0x7f0800c8;
  public static final int sesl_ic_voice_search_api=0x7f0800c9;
  /**
   * These entries repeat the check and radio pattern from 0x7f0800ca onward: two selectors, then
   * six check frames from 0x7f0800cc to 0x7f0800d1 and six radio frames from 0x7f0800d2 to
   * 0x7f0800d7.
   */
  public static final int sesl_list_choice_btn_check=0x7f0800ca;
  public static final int sesl_list_choice_btn_radio=0x7f0800cb;
  public static final int sesl_list_choice_check_to_on_000=0x7f0800cc;
  public static final int sesl_list_choice_check_to_on_001=0x7f0800cd;
  public static final int sesl_list_choice_check_to_on_002=0x7f0800ce;
  public static final int sesl_list_choice_check_to_on_024=0x7f0800cf;
  public static final int sesl_list_choice_check_to_on_025=0x7f0800d0;
  public static final int sesl_list_choice_check_to_on_026=0x7f0800d1;
  public static final int sesl_list_choice_radio_to_on_000=0x7f0800d2;
  public static final int sesl_list_choice_radio_to_on_001=0x7f0800d3;
  public static final int sesl_list_choice_radio_to_on_002=0x7f0800d4;
  public static final int sesl_list_choice_radio_to_on_024=0x7f0800d5;
  public static final int sesl_list_choice_radio_to_on_025=0x7f0800d6;
  public static final int sesl_list_choice_radio_to_on_026=0x7f0800d7;
  public static final int sesl_list_divider_dark=0x7f0800d8;
  public static final int sesl_list_divider_light=0x7f0800d9;
  public static final int sesl_list_go_to_top_dark=0x7f0800da;
  public static final int sesl_list_go_to_top_light=0x7f0800db;
  public static final int sesl_list_selector_dark=0x7f0800dc;
  public static final int sesl_list_selector_light=0x7f0800dd;
  public static final int sesl_menu_list_divider=0x7f0800de;
  /**
   * Three consecutive blank finals, assigned 0x7f0800df, 0x7f0800e0 and 0x7f0800e1 in the static
   * block. The inline shape_mask entry that follows continues at 0x7f0800e2.
   */
  public static final int sesl_menu_popup_background;
  public static final int sesl_menu_popup_background_dark;
  public static final int sesl_more_button_show_button_shapes_background;
  public static final int sesl_more_button_show_button_shapes_shape_mask=0x7f0800e2;
  /**
   * Values skip from 0x7f0800e2 to 0x7f0800ee, so 0x7f0800e3 through 0x7f0800ed have no field
   * here.
   */
  public static final int sesl_noti_badge=0x7f0800ee;
  public static final int sesl_pen_block_selection=0x7f0800ef;
  public static final int sesl_progress=0x7f0800f0;
  public static final int sesl_progress_bar=0x7f0800f1;
  /**
   * The indeterminate sizes alternate: each plain size is inline, and its _transition entry is a
   * blank final holding the next value. For example, large is 0x7f0800f2 and large_transition
   * receives 0x7f0800f3 from the static block. The same holds for medium, small, xlarge and
   * xsmall, up to 0x7f0800fb.
   */
  public static final int sesl_progress_bar_indeterminate_large=0x7f0800f2;
  public static final int sesl_progress_bar_indeterminate_large_transition;
  public static final int sesl_progress_bar_indeterminate_medium=0x7f0800f4;
  public static final int sesl_progress_bar_indeterminate_medium_transition;
  public static final int sesl_progress_bar_indeterminate_small=0x7f0800f6;
  public static final int sesl_progress_bar_indeterminate_small_transition;
  public static final int sesl_progress_bar_indeterminate_xlarge=0x7f0800f8;
  public static final int sesl_progress_bar_indeterminate_xlarge_transition;
  public static final int sesl_progress_bar_indeterminate_xsmall=0x7f0800fa;
  public static final int sesl_progress_bar_indeterminate_xsmall_transition;
  public static final int sesl_progress_circle=0x7f0800fc;
  public static final int sesl_progress_dialog_circle_background_shape_dark=0x7f0800fd;
  public static final int sesl_progress_dialog_circle_background_shape_light=0x7f0800fe;
  public static final int sesl_progress_horizontal=0x7f0800ff;
  public static final int sesl_screen_background_dark=0x7f080100;
  public static final int sesl_screen_background_light=0x7f080101;
  public static final int sesl_scrollbar_handle_alpha=0x7f080102;
  public static final int sesl_scrollbar_handle_dark=0x7f080103;
  public static final int sesl_scrollbar_handle_light=0x7f080104;
  public static final int sesl_scrollbar_handle_mtrl_alpha=0x7f080105;
  /**
   * Both scrubber anim entries are blank finals, given 0x7f080106 and 0x7f080107, between the
   * inline 0x7f080105 above and 0x7f080108 below.
   */
  public static final int sesl_scrubber_control_anim_dark;
  public static final int sesl_scrubber_control_anim_light;
  public static final int sesl_scrubber_control_off_disabled_alpha_dark=0x7f080108;
  public static final int sesl_scrubber_control_off_disabled_alpha_light=0x7f080109;
  public static final int sesl_scrubber_progress_horizontal=0x7f08010a;
  /**
   * This line and the next are blank finals (0x7f08010b and 0x7f08010c), and
   * sesl_seekbar_background_borderless_expand is another (0x7f08010e). They are interleaved with
   * inline neighbours at 0x7f08010a and 0x7f08010d.
   */
  public static final int sesl_scrubber_progress_vertical;
  public static final int sesl_search_icon_background_borderless;
  public static final int sesl_seek_bar_background_borderless=0x7f08010d;
  public static final int sesl_seekbar_background_borderless_expand;
  public static final int sesl_seekbar_thumb_pressed_to_unpressed=0x7f08010f;
  public static final int sesl_seekbar_thumb_pressed_to_unpressed_anim=0x7f080110;
  public static final int sesl_seekbar_thumb_unpressed_to_pressed=0x7f080111;
  public static final int sesl_seekbar_thumb_unpressed_to_pressed_anim=0x7f080112;
  public static final int sesl_spinner_background_am_alpha_dark=0x7f080113;
  public static final int sesl_spinner_background_am_alpha_light=0x7f080114;
  public static final int sesl_spinner_background_dark=0x7f080115;
  public static final int sesl_spinner_background_light=0x7f080116;
  public static final int sesl_spinner_background_mask=0x7f080117;
  public static final int sesl_spinner_checked_ic_selector=0x7f080118;
  public static final int sesl_spinner_icon_check=0x7f080119;
  public static final int sesl_spinner_mtrl_am_alpha=0x7f08011a;
  /**
   * Three blank finals with consecutive values 0x7f08011b to 0x7f08011d, followed by the inline
   * switch entries from 0x7f08011e.
   */
  public static final int sesl_split_seekbar_background_progress;
  public static final int sesl_split_seekbar_primary_progress;
  public static final int sesl_split_seekbar_vertical_bar;
  public static final int sesl_switch_background=0x7f08011e;
  public static final int sesl_switch_thumb_dark_disabled_off=0x7f08011f;
  public static final int sesl_switch_thumb_dark_disabled_on=0x7f080120;
  public static final int sesl_switch_thumb_disabled_off=0x7f080121;
  public static final int sesl_switch_thumb_disabled_on=0x7f080122;
  public static final int sesl_switch_thumb_off=0x7f080123;
  public static final int sesl_switch_thumb_on=0x7f080124;
  public static final int sesl_switch_thumb_selector_dark=0x7f080125;
  public static final int sesl_switch_thumb_selector_light=0x7f080126;
  public static final int sesl_switch_track_dark_disabled_off=0x7f080127;
  public static final int sesl_switch_track_dark_off=0x7f080128;
  public static final int sesl_switch_track_disabled_off=0x7f080129;
  public static final int sesl_switch_track_disabled_on=0x7f08012a;
  public static final int sesl_switch_track_off=0x7f08012b;
  public static final int sesl_switch_track_on=0x7f08012c;
  public static final int sesl_switch_track_selector=0x7f08012d;
  public static final int sesl_switch_track_selector_dark=0x7f08012e;
  public static final int sesl_switchbar_background=0x7f08012f;
  /**
   * Values jump from 0x7f08012f to 0x7f08013c, leaving twelve numbers unnamed here.
   */
  public static final int sesl_text_cursor=0x7f08013c;
  public static final int sesl_text_select_handle_left=0x7f08013d;
  public static final int sesl_text_select_handle_left_alpha=0x7f08013e;
  public static final int sesl_text_select_handle_middle=0x7f08013f;
  public static final int sesl_text_select_handle_middle_alpha=0x7f080140;
  public static final int sesl_text_select_handle_right=0x7f080141;
  public static final int sesl_text_select_handle_right_alpha=0x7f080142;
  public static final int sesl_textfield_activated_alpha=0x7f080143;
  public static final int sesl_textfield_default_alpha=0x7f080144;
  public static final int sesl_textfield_search_dark=0x7f080145;
  public static final int sesl_textfield_search_light=0x7f080146;
  public static final int sesl_toast_frame=0x7f080147;
  public static final int sesl_toast_frame_alpha=0x7f080148;
  public static final int sesl_tooltip_background=0x7f080149;
  /**
   * Blank finals that receive 0x7f08014a and 0x7f08014b, sitting between the inline 0x7f080149
   * above and 0x7f08014c below.
   */
  public static final int sesl_top_left_round;
  public static final int sesl_top_right_round;
  public static final int sesl_vector_drawable_progress=0x7f08014c;
  /**
   * The highest value in the class, so all fields together span 0x7f080006 to 0x7f08014d.
   */
  public static final int sesl_vertical_bar_alpha=0x7f08014d;

  static {
    // Runs once, when the class is initialized, and assigns each blank final declared above
    // exactly once. The class does not compile if any of them is left unassigned or assigned
    // twice. Because these values are read at run time rather than inlined, recompiling this class
    // alone lets readers see a changed value, unlike the inline constants.
    abc_btn_check_material_anim=0x7f080006;
    abc_btn_radio_material_anim=0x7f080007;
    // These two fill 0x7f080072 and 0x7f080073, the pair of values that the inline fields around
    // their declarations skip.
    sesl_action_bar_item_text_background_dark=0x7f080072;
    sesl_action_bar_item_text_background_light=0x7f080073;
    sesl_action_icon_button_show_button_shapes_background=0x7f080076;
    sesl_action_text_button_show_button_shapes_background=0x7f080078;
    // These two are not adjacent: 0x7f08007a and 0x7f080086 differ by 12, even though the names
    // differ only in left and right.
    sesl_bottom_left_round=0x7f08007a;
    sesl_bottom_right_round=0x7f080086;
    sesl_dialog_btn_show_button_shapes_background=0x7f08009d;
    sesl_ic_ab_back_light=0x7f0800b6;
    sesl_menu_popup_background=0x7f0800df;
    sesl_menu_popup_background_dark=0x7f0800e0;
    sesl_more_button_show_button_shapes_background=0x7f0800e1;
    // Each _transition value is one more than the inline value of the same size. For example,
    // xsmall at 0x7f0800fa gives xsmall_transition 0x7f0800fb.
    sesl_progress_bar_indeterminate_large_transition=0x7f0800f3;
    sesl_progress_bar_indeterminate_medium_transition=0x7f0800f5;
    sesl_progress_bar_indeterminate_small_transition=0x7f0800f7;
    sesl_progress_bar_indeterminate_xlarge_transition=0x7f0800f9;
    sesl_progress_bar_indeterminate_xsmall_transition=0x7f0800fb;
    sesl_scrubber_control_anim_dark=0x7f080106;
    sesl_scrubber_control_anim_light=0x7f080107;
    sesl_scrubber_progress_vertical=0x7f08010b;
    sesl_search_icon_background_borderless=0x7f08010c;
    sesl_seekbar_background_borderless_expand=0x7f08010e;
    sesl_split_seekbar_background_progress=0x7f08011b;
    sesl_split_seekbar_primary_progress=0x7f08011c;
    sesl_split_seekbar_vertical_bar=0x7f08011d;
    // Last assignments. The order of lines inside this block does not change any value, since each
    // line writes a separate field from a literal.
    sesl_top_left_round=0x7f08014a;
    sesl_top_right_round=0x7f08014b;
  }
}
