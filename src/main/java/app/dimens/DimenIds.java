/*
 * Names Android dimension resource ids as public static final ints, with no methods and no mutable
 * state. Most fields get their value in the declaration and so are compile-time constants. Eleven
 * are blank finals that get their ids in the static initializer at the end, which changes how
 * other classes compile against them and when they load. Names run alphabetically and the ids rise
 * in the same order, so a wrong value usually stands out against its neighbours.
 */
package app.dimens;

// Dimension resource ids.
public final class DimenIds {
    /**
     * Each value is an Android resource id packed as 0xPPTTEEEE. For example, 2131165184 is
     * 0x7F070000: package byte 0x7F, type byte 0x07, entry 0x0000. Every id in this class shares
     * the upper half 0x7F07, so only the low 16 bits differ. The top byte is below 0x80, so every
     * value is a positive int. An id only has meaning against the resource table built with the
     * app. A number that does not resolve there makes a Resources lookup throw
     * Resources.NotFoundException.
     */
    public static final int abc_cascading_menus_min_smallest_width = 2131165184;
    /**
     * Entry 0x0001. Within this opening run each id is the previous one plus one, so the entry is
     * the value minus 2131165184 (0x7F070000): 2131165185 − 2131165184 = 1.
     */
    public static final int abc_config_prefDialogWidth = 2131165185;
    public static final int abc_dialog_corner_radius_material = 2131165186;
    public static final int abc_dialog_fixed_height_major = 2131165187;
    public static final int abc_dialog_fixed_height_minor = 2131165188;
    public static final int abc_dialog_fixed_width_major = 2131165189;
    public static final int abc_dialog_fixed_width_minor = 2131165190;
    public static final int abc_dialog_padding_top_material = 2131165191;
    public static final int abc_dialog_title_divider_material = 2131165192;
    /**
     * 2131165193 − 2131165184 = 9, so entry 0x0009. The three star sizes take 0x0009, 0x000A and
     * 0x000B, consecutive like the rest of this run.
     */
    public static final int abc_star_big = 2131165193;
    public static final int abc_star_medium = 2131165194;
    public static final int abc_star_small = 2131165195;
    public static final int abc_text_size_body_1_material = 2131165196;
    public static final int abc_text_size_body_2_material = 2131165197;
    public static final int abc_text_size_button_material = 2131165198;
    /**
     * 2131165199 is 0x7F07000F, the last id of the unbroken run that began at 0x7F070000; sixteen
     * fields cover entries 0x0000 to 0x000F.
     */
    public static final int abc_text_size_caption_material = 2131165199;
    /**
     * 2131165233 − 2131165184 = 49, entry 0x0031, so the entry jumps from 0x000F to 0x0031 here.
     * Entries are not contiguous across the class, so an id cannot be worked out from another by
     * adding an offset outside a single run.
     */
    public static final int compat_button_inset_horizontal_material = 2131165233;
    public static final int compat_button_inset_vertical_material = 2131165234;
    public static final int compat_button_padding_horizontal_material = 2131165235;
    public static final int compat_button_padding_vertical_material = 2131165236;
    public static final int compat_control_corner_material = 2131165237;
    public static final int compat_notification_large_icon_max_height = 2131165238;
    public static final int compat_notification_large_icon_max_width = 2131165239;
    /**
     * Entry 0x003E (2131165246 − 2131165184 = 62). The compat group above ends at 0x0037, another
     * gap in the numbering.
     */
    public static final int def_drawer_elevation = 2131165246;
    /**
     * Blank final with no initializer. Java requires it to be assigned exactly once in the static
     * initializer, and the compiler rejects the class if that assignment is removed or doubled.
     * Its value, 2131165285 (entry 0x0065), appears only there.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    /**
     * Initialized constants resume after the three blank finals: entry 0x0075 (2131165301 −
     * 2131165184 = 117), above fastscroll_minimum_range at 0x0067.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165301;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165302;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165303;
    /**
     * Entry 0x016A (2131165546 − 2131165184 = 362). The notification group from here is
     * consecutive through notification_top_pad_large_text at 0x0178, fifteen fields in all.
     */
    public static final int notification_action_icon_size = 2131165546;
    public static final int notification_action_text_size = 2131165547;
    public static final int notification_big_circle_margin = 2131165548;
    public static final int notification_content_margin_start = 2131165549;
    public static final int notification_large_icon_height = 2131165550;
    public static final int notification_large_icon_width = 2131165551;
    public static final int notification_main_column_padding_top = 2131165552;
    public static final int notification_media_narrow_margin = 2131165553;
    public static final int notification_right_icon_size = 2131165554;
    public static final int notification_right_side_padding_top = 2131165555;
    public static final int notification_small_icon_background_padding = 2131165556;
    public static final int notification_small_icon_size_as_large = 2131165557;
    public static final int notification_subtext_size = 2131165558;
    public static final int notification_top_pad = 2131165559;
    public static final int notification_top_pad_large_text = 2131165560;
    /**
     * Entry 0x018C (396). The sesl fields from here on keep the same 0x7F07 upper half as the
     * fields above, so only the entry half keeps growing.
     */
    public static final int sesl_action_bar_background_divider_height = 2131165580;
    public static final int sesl_action_bar_content_inset = 2131165581;
    public static final int sesl_action_bar_content_inset_with_nav = 2131165582;
    public static final int sesl_action_bar_default_height = 2131165583;
    public static final int sesl_action_bar_elevation = 2131165584;
    public static final int sesl_action_bar_height_with_padding = 2131165585;
    public static final int sesl_action_bar_last_padding = 2131165586;
    public static final int sesl_action_bar_overflow_padding_end = 2131165587;
    public static final int sesl_action_bar_overflow_padding_start = 2131165588;
    public static final int sesl_action_bar_overflow_side_padding = 2131165589;
    public static final int sesl_action_bar_top_padding = 2131165590;
    public static final int sesl_action_button_icon_size = 2131165591;
    public static final int sesl_action_button_min_width = 2131165592;
    public static final int sesl_action_button_padding_horizontal = 2131165593;
    public static final int sesl_action_button_side_padding = 2131165594;
    public static final int sesl_action_item_icon_show_button_background_padding_horizontal = 2131165595;
    public static final int sesl_action_item_show_button_background_inset_horizontal = 2131165596;
    public static final int sesl_action_item_show_button_background_inset_vertical = 2131165597;
    public static final int sesl_action_item_show_button_background_padding_horizontal = 2131165598;
    public static final int sesl_alert_dialog_button_bar_height = 2131165599;
    public static final int sesl_ambient_shadow_alpha_dark = 2131165600;
    public static final int sesl_ambient_shadow_alpha_light = 2131165601;
    public static final int sesl_appbar_bottom_padding = 2131165602;
    /**
     * Entry 0x01AA (426), after sesl_appbar_bottom_padding at 0x01A2 (418). None of the numbers in
     * between belongs to a name in this class.
     */
    public static final int sesl_background_dim = 2131165610;
    public static final int sesl_badge_additional_width = 2131165611;
    public static final int sesl_badge_default_width = 2131165612;
    /**
     * Entry 0x01C8 (456). The button fields that follow run consecutively up to
     * sesl_config_prefDialogWidth at 0x01CF.
     */
    public static final int sesl_button_corner_radius = 2131165640;
    public static final int sesl_button_inset_horizontal = 2131165641;
    public static final int sesl_button_inset_vertical = 2131165642;
    public static final int sesl_button_padding_horizontal = 2131165643;
    public static final int sesl_button_padding_vertical = 2131165644;
    public static final int sesl_button_text_size = 2131165645;
    public static final int sesl_checked_text_padding = 2131165646;
    public static final int sesl_config_prefDialogWidth = 2131165647;
    /**
     * Entry 0x01D1 (465), two above sesl_config_prefDialogWidth at 0x01CF (463). This one-entry
     * gap shows that names next to each other need not have adjacent ids.
     */
    public static final int sesl_context_menu_title_bottom_padding = 2131165649;
    public static final int sesl_context_menu_title_end_padding = 2131165650;
    public static final int sesl_context_menu_title_start_padding = 2131165651;
    public static final int sesl_context_menu_title_text_size = 2131165652;
    public static final int sesl_context_menu_title_top_padding = 2131165653;
    public static final int sesl_control_corner = 2131165654;
    public static final int sesl_control_inset = 2131165655;
    public static final int sesl_control_padding = 2131165656;
    public static final int sesl_description_text_size = 2131165657;
    /**
     * Entry 0x01E2 (482), after 0x01D9 (473) on the line above. From here to
     * sesl_edit_textfield_cursor_width at 0x0211 the ids form one unbroken run of 48 entries.
     */
    public static final int sesl_dialog_background_inset_horizontal = 2131165666;
    public static final int sesl_dialog_background_inset_vertical = 2131165667;
    public static final int sesl_dialog_body_text_line_spacing_extra = 2131165668;
    public static final int sesl_dialog_body_text_margin_end = 2131165669;
    public static final int sesl_dialog_body_text_margin_start = 2131165670;
    public static final int sesl_dialog_body_text_padding_bottom = 2131165671;
    public static final int sesl_dialog_body_text_padding_top = 2131165672;
    public static final int sesl_dialog_body_text_scroll_margin_bottom = 2131165673;
    public static final int sesl_dialog_body_text_scroll_margin_top = 2131165674;
    public static final int sesl_dialog_body_text_scroll_padding_end = 2131165675;
    public static final int sesl_dialog_body_text_scroll_padding_start = 2131165676;
    public static final int sesl_dialog_body_text_size = 2131165677;
    public static final int sesl_dialog_button_bar_padding_bottom = 2131165678;
    public static final int sesl_dialog_button_bar_padding_horizontal = 2131165679;
    public static final int sesl_dialog_button_min_height = 2131165680;
    public static final int sesl_dialog_button_min_width = 2131165681;
    public static final int sesl_dialog_button_padding_horizontal = 2131165682;
    public static final int sesl_dialog_button_padding_horizontal_with_three_button = 2131165683;
    public static final int sesl_dialog_button_padding_vertical = 2131165684;
    public static final int sesl_dialog_button_shape_corner = 2131165685;
    public static final int sesl_dialog_button_shape_inset_horizontal = 2131165686;
    public static final int sesl_dialog_button_shape_inset_vertical = 2131165687;
    public static final int sesl_dialog_button_shape_padding_horizontal = 2131165688;
    public static final int sesl_dialog_button_show_background_inset_horizontal = 2131165689;
    public static final int sesl_dialog_button_show_background_inset_vertical = 2131165690;
    public static final int sesl_dialog_button_text_size = 2131165691;
    public static final int sesl_dialog_button_text_size_with_three_button = 2131165692;
    public static final int sesl_dialog_fixed_height_major = 2131165693;
    public static final int sesl_dialog_fixed_height_minor = 2131165694;
    public static final int sesl_dialog_fixed_width_major = 2131165695;
    public static final int sesl_dialog_fixed_width_minor = 2131165696;
    public static final int sesl_dialog_list_padding_bottom_no_buttons = 2131165697;
    public static final int sesl_dialog_list_padding_top_no_title = 2131165698;
    public static final int sesl_dialog_min_width_major = 2131165699;
    public static final int sesl_dialog_min_width_minor = 2131165700;
    public static final int sesl_dialog_padding = 2131165701;
    public static final int sesl_dialog_padding_horizontal = 2131165702;
    public static final int sesl_dialog_padding_top = 2131165703;
    public static final int sesl_dialog_padding_vertical = 2131165704;
    public static final int sesl_dialog_title_padding_bottom = 2131165705;
    public static final int sesl_dialog_title_padding_top = 2131165706;
    public static final int sesl_dialog_title_text_size = 2131165707;
    public static final int sesl_dialog_window_elevation = 2131165708;
    public static final int sesl_disabled_color_alpha = 2131165709;
    public static final int sesl_dropdown_list_item_min_width = 2131165710;
    public static final int sesl_edit_text_size = 2131165711;
    public static final int sesl_edit_textfield_cursor_inset = 2131165712;
    public static final int sesl_edit_textfield_cursor_width = 2131165713;
    /**
     * Blank final, set in the static initializer to 2131165715, entry 0x0213. The field above ends
     * at 0x0211, so 0x0212 has no name here. With no initializer this is not a constant variable.
     * It cannot serve as a switch case label or an annotation argument, and each read goes through
     * this class at run time instead of being inlined.
     */
    public static final int sesl_fast_scroll_additional_touch_area;
    public static final int sesl_fast_scroll_preview_margin_end;
    public static final int sesl_fast_scroll_thumb_margin_end;
    public static final int sesl_fast_scroller_additional_bottom_padding;
    /**
     * The only initialized field among the blank finals declared from
     * sesl_fast_scroll_additional_touch_area to sesl_go_to_top_scrollable_view_size. Its value
     * 2131165719 (entry 0x0217) lies between 0x0216 on the line above and 0x0218 on the line
     * below. Being a compile-time constant, javac copies 2131165719 into every class that reads
     * it, so changing it means recompiling those classes. A new value for a blank final takes
     * effect once this class alone is rebuilt.
     */
    public static final int sesl_fast_scroller_touch_target_min_size = 2131165719;
    public static final int sesl_fast_scroller_track_padding;
    /**
     * These three get entries 0x0219 to 0x021B from the static initializer. The rising order
     * continues through the blank finals without a break up to sesl_hover_popup_corner_radius at
     * 0x021C.
     */
    public static final int sesl_go_to_top_elevation;
    public static final int sesl_go_to_top_scrollable_view_gap;
    public static final int sesl_go_to_top_scrollable_view_size;
    /**
     * Entry 0x021C (540), directly after the last blank final. The hover popup and tooltip fields
     * run consecutively from here to 0x0227.
     */
    public static final int sesl_hover_popup_corner_radius = 2131165724;
    public static final int sesl_hover_popup_elevation = 2131165725;
    public static final int sesl_hover_popup_padding_bottom = 2131165726;
    public static final int sesl_hover_popup_padding_left = 2131165727;
    public static final int sesl_hover_popup_padding_right = 2131165728;
    public static final int sesl_hover_popup_padding_top = 2131165729;
    public static final int sesl_hover_popup_text_size = 2131165730;
    public static final int sesl_hover_tooltip_popup_area_margin = 2131165731;
    public static final int sesl_hover_tooltip_popup_bottom_margin = 2131165732;
    public static final int sesl_hover_tooltip_popup_left_margin = 2131165733;
    public static final int sesl_hover_tooltip_popup_right_margin = 2131165734;
    public static final int sesl_hover_tooltip_popup_top_margin = 2131165735;
    /**
     * Entry 0x0229 (553). The tooltip margin above is 0x0227, so 0x0228 is skipped.
     */
    public static final int sesl_index_tip_height = 2131165737;
    public static final int sesl_index_tip_margin_top = 2131165738;
    public static final int sesl_index_tip_max_width = 2131165739;
    public static final int sesl_index_tip_min_width = 2131165740;
    public static final int sesl_index_tip_padding = 2131165741;
    public static final int sesl_index_tip_radius = 2131165742;
    public static final int sesl_index_tip_text_size = 2131165743;
    public static final int sesl_list_divider_height = 2131165744;
    public static final int sesl_list_divider_inset = 2131165745;
    public static final int sesl_list_dropdown_item_start_padding = 2131165746;
    public static final int sesl_list_image_end_padding = 2131165747;
    public static final int sesl_list_item_padding_horizontal = 2131165748;
    public static final int sesl_list_preferred_item_height = 2131165749;
    public static final int sesl_list_preferred_item_height_small = 2131165750;
    public static final int sesl_list_primary_text_size = 2131165751;
    public static final int sesl_list_secondary_text_size = 2131165752;
    public static final int sesl_list_subheader_min_height = 2131165753;
    public static final int sesl_list_subheader_padding_bottom = 2131165754;
    public static final int sesl_list_subheader_padding_top = 2131165755;
    public static final int sesl_list_subheader_text_size = 2131165756;
    public static final int sesl_list_widget_start_padding = 2131165757;
    public static final int sesl_menu_item_badge_end_margin = 2131165758;
    public static final int sesl_menu_item_badge_size = 2131165759;
    public static final int sesl_menu_item_badge_text_size = 2131165760;
    public static final int sesl_menu_item_badge_top_margin = 2131165761;
    public static final int sesl_menu_popup_bottom_margin = 2131165762;
    public static final int sesl_menu_popup_bottom_padding = 2131165763;
    public static final int sesl_menu_popup_corner_radius = 2131165764;
    public static final int sesl_menu_popup_elevation = 2131165765;
    public static final int sesl_menu_popup_max_height = 2131165766;
    public static final int sesl_menu_popup_max_height_mobile_keyboard = 2131165767;
    public static final int sesl_menu_popup_offset_horizontal = 2131165768;
    public static final int sesl_menu_popup_offset_vertical = 2131165769;
    public static final int sesl_menu_popup_scale_anim_pivot_x = 2131165770;
    public static final int sesl_menu_popup_scale_anim_pivot_y = 2131165771;
    public static final int sesl_menu_popup_stroke_width = 2131165772;
    public static final int sesl_menu_popup_top_margin = 2131165773;
    public static final int sesl_menu_popup_top_padding = 2131165774;
    public static final int sesl_more_show_button_background_inset_left = 2131165775;
    public static final int sesl_more_show_button_background_inset_right = 2131165776;
    /**
     * Entry 0x0259 (601), nine above sesl_more_show_button_background_inset_right at 0x0250 (592).
     */
    public static final int sesl_navigation_bar_height = 2131165785;
    /**
     * Entry 0x026D (621), a jump of twenty from the line above.
     */
    public static final int sesl_overflow_button_min_width = 2131165805;
    public static final int sesl_panel_menu_list_width = 2131165806;
    public static final int sesl_popup_menu_divider_bottom_margin = 2131165807;
    public static final int sesl_popup_menu_divider_end_margin = 2131165808;
    public static final int sesl_popup_menu_divider_start_margin = 2131165809;
    public static final int sesl_popup_menu_divider_top_margin = 2131165810;
    public static final int sesl_popup_menu_item_bottom_padding = 2131165811;
    public static final int sesl_popup_menu_item_end_padding = 2131165812;
    public static final int sesl_popup_menu_item_min_height = 2131165813;
    public static final int sesl_popup_menu_item_min_width = 2131165814;
    public static final int sesl_popup_menu_item_start_padding = 2131165815;
    public static final int sesl_popup_menu_item_text_size = 2131165816;
    public static final int sesl_popup_menu_item_top_padding = 2131165817;
    /**
     * Entry 0x027B (635), skipping 0x027A after sesl_popup_menu_item_top_padding at 0x0279. From
     * here the ids form one run of 73 consecutive entries through
     * sesl_switchbar_progress_margin_right at 0x02C3 (2131165891).
     */
    public static final int sesl_preference_item_padding_vertical = 2131165819;
    public static final int sesl_preference_seekbar_value_width = 2131165820;
    public static final int sesl_preference_switch_padding_vertical = 2131165821;
    public static final int sesl_progress_bar_height = 2131165822;
    public static final int sesl_progress_bar_indeterminate_large = 2131165823;
    public static final int sesl_progress_bar_indeterminate_medium = 2131165824;
    public static final int sesl_progress_bar_indeterminate_small = 2131165825;
    public static final int sesl_progress_bar_indeterminate_xsmall = 2131165826;
    public static final int sesl_progress_bar_min_height = 2131165827;
    public static final int sesl_progress_bar_size_large = 2131165828;
    public static final int sesl_progress_bar_size_small = 2131165829;
    public static final int sesl_progress_bar_size_small_title = 2131165830;
    public static final int sesl_progress_bar_size_xlarge = 2131165831;
    public static final int sesl_progress_circle_size = 2131165832;
    public static final int sesl_progress_circle_size_large_padding = 2131165833;
    public static final int sesl_progress_circle_size_large_width = 2131165834;
    public static final int sesl_progress_circle_size_small_padding = 2131165835;
    public static final int sesl_progress_circle_size_small_title_padding = 2131165836;
    public static final int sesl_progress_circle_size_small_title_width = 2131165837;
    public static final int sesl_progress_circle_size_small_width = 2131165838;
    public static final int sesl_progress_circle_size_xlarge_padding = 2131165839;
    public static final int sesl_progress_circle_size_xlarge_width = 2131165840;
    public static final int sesl_progress_circle_thickness = 2131165841;
    public static final int sesl_progress_dialog_circle_message_text_size = 2131165842;
    public static final int sesl_progress_dialog_circle_message_width = 2131165843;
    public static final int sesl_progress_dialog_circle_size = 2131165844;
    public static final int sesl_progress_dialog_padding_horizontal = 2131165845;
    public static final int sesl_progress_dialog_padding_vertical = 2131165846;
    public static final int sesl_progress_dialog_text_size = 2131165847;
    public static final int sesl_quick_controller_size = 2131165848;
    public static final int sesl_search_dropdown_item_icon_width = 2131165849;
    public static final int sesl_search_margin_end = 2131165850;
    public static final int sesl_search_margin_start = 2131165851;
    public static final int sesl_search_plate_height = 2131165852;
    public static final int sesl_search_plate_margin = 2131165853;
    public static final int sesl_search_plate_radius_size = 2131165854;
    public static final int sesl_search_result_subtitle_text_size = 2131165855;
    public static final int sesl_search_result_title_text_size = 2131165856;
    public static final int sesl_search_view_icon_height = 2131165857;
    public static final int sesl_search_view_icon_width = 2131165858;
    public static final int sesl_search_view_preferred_height = 2131165859;
    public static final int sesl_search_view_preferred_width = 2131165860;
    public static final int sesl_search_view_search_text_size = 2131165861;
    public static final int sesl_search_view_text_min_width = 2131165862;
    public static final int sesl_seekbar_padding_horizontal = 2131165863;
    public static final int sesl_seekbar_ripple_radius = 2131165864;
    public static final int sesl_seekbar_thumb_radius = 2131165865;
    public static final int sesl_seekbar_track_height = 2131165866;
    public static final int sesl_seekbar_track_height_expand = 2131165867;
    public static final int sesl_select_dialog_item_padding_horizontal = 2131165868;
    public static final int sesl_select_dialog_item_padding_vertical = 2131165869;
    public static final int sesl_select_dialog_list_item_text_disabled_alpha = 2131165870;
    public static final int sesl_select_dialog_list_item_text_size = 2131165871;
    public static final int sesl_select_dialog_list_item_text_size_secondary = 2131165872;
    public static final int sesl_select_dialog_padding_bottom = 2131165873;
    public static final int sesl_select_dialog_padding_end = 2131165874;
    public static final int sesl_select_dialog_padding_start = 2131165875;
    public static final int sesl_select_dialog_padding_top = 2131165876;
    public static final int sesl_show_button_background_radius = 2131165877;
    public static final int sesl_show_button_background_stroke_width = 2131165878;
    public static final int sesl_spinner_item_bottom_padding = 2131165879;
    public static final int sesl_spinner_item_end_padding = 2131165880;
    public static final int sesl_spinner_item_start_padding = 2131165881;
    public static final int sesl_spinner_item_text_size = 2131165882;
    public static final int sesl_spinner_item_top_padding = 2131165883;
    public static final int sesl_spot_shadow_alpha_dark = 2131165884;
    public static final int sesl_spot_shadow_alpha_light = 2131165885;
    public static final int sesl_switch_divider_height = 2131165886;
    public static final int sesl_switch_width = 2131165887;
    public static final int sesl_switchbar_height = 2131165888;
    public static final int sesl_switchbar_margin_end = 2131165889;
    public static final int sesl_switchbar_margin_start = 2131165890;
    public static final int sesl_switchbar_progress_margin_right = 2131165891;
    /**
     * Entry 0x02D7 (727), after 0x02C3 (707) on the line above. The text size fields start after a
     * gap of twenty entries that have no name here.
     */
    public static final int sesl_text_size_body_1 = 2131165911;
    public static final int sesl_text_size_display_1 = 2131165912;
    public static final int sesl_text_size_display_2 = 2131165913;
    public static final int sesl_text_size_display_3 = 2131165914;
    public static final int sesl_text_size_display_4 = 2131165915;
    public static final int sesl_text_size_headline = 2131165916;
    public static final int sesl_text_size_large = 2131165917;
    public static final int sesl_text_size_medium = 2131165918;
    public static final int sesl_text_size_menu = 2131165919;
    public static final int sesl_text_size_small = 2131165920;
    public static final int sesl_text_size_subhead = 2131165921;
    public static final int sesl_text_size_title = 2131165922;
    public static final int sesl_toast_padding_bottom = 2131165923;
    public static final int sesl_toast_padding_end = 2131165924;
    public static final int sesl_toast_padding_start = 2131165925;
    public static final int sesl_toast_padding_top = 2131165926;
    public static final int sesl_toast_text_size = 2131165927;
    public static final int sesl_toolbar_content_inset = 2131165928;
    public static final int sesl_toolbar_menu_text_size = 2131165929;
    public static final int sesl_toolbar_subtitle_margin_top = 2131165930;
    public static final int sesl_toolbar_subtitle_text_size = 2131165931;
    public static final int sesl_toolbar_title_text_size = 2131165932;
    public static final int sesl_toolbar_title_text_size_with_subtitle = 2131165933;
    public static final int sesl_tooltip_horizontal_padding = 2131165934;
    public static final int sesl_tooltip_margin = 2131165935;
    public static final int sesl_tooltip_precise_anchor_extra_offset = 2131165936;
    public static final int sesl_tooltip_precise_anchor_threshold = 2131165937;
    public static final int sesl_tooltip_vertical_padding = 2131165938;
    public static final int sesl_tooltip_y_offset_non_touch = 2131165939;
    /**
     * 2131165940 is 0x7F0702F4, the largest id in the class. Entry 0x02F4 (756) leaves the low 16
     * bits far below their 0xFFFF limit, so every value stays inside the 0x7F07xxxx block.
     */
    public static final int sesl_tooltip_y_offset_touch = 2131165940;

    static {
        // Runs once, when the JVM initializes DimenIds, which happens no later than the first read
        // of one of the blank finals below. Reads of the inlined constants do not cause it. Each
        // statement assigns a different field and none reads another, so the order of these lines
        // does not affect any value.
        fastscroll_default_thickness = 2131165285;
        fastscroll_margin = 2131165286;
        fastscroll_minimum_range = 2131165287;
        // Entries 0x0213 to 0x0216 (2131165715 to 2131165718) go to the four fast-scroll fields,
        // matching the rising order of their declarations.
        sesl_fast_scroll_additional_touch_area = 2131165715;
        sesl_fast_scroll_preview_margin_end = 2131165716;
        sesl_fast_scroll_thumb_margin_end = 2131165717;
        sesl_fast_scroller_additional_bottom_padding = 2131165718;
        // Skips 2131165719 (entry 0x0217), which belongs to the initialized
        // sesl_fast_scroller_touch_target_min_size declared among these fields. Reusing it here
        // would give two names the same id.
        sesl_fast_scroller_track_padding = 2131165720;
        sesl_go_to_top_elevation = 2131165721;
        sesl_go_to_top_scrollable_view_gap = 2131165722;
        // The last assignment, 2131165723, is entry 0x021B. That is one below the initialized
        // sesl_hover_popup_corner_radius at 0x021C, so the values assigned here fit between the
        // declared constants with no overlap.
        sesl_go_to_top_scrollable_view_size = 2131165723;
    }
}
