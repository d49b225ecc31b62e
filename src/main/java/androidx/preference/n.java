/*
 * Holds a flat table of named int constants whose values all fall between 0x7f060000 and
 * 0x7f0601fc, and other code reads each one by field name. The class has no methods or instance
 * state. Its only runtime step is the static initializer, which assigns
 * preference_fallback_accent_color. Every other field has a literal initializer, which makes it a
 * compile-time constant that javac copies into each class that reads it. Names run in alphabetical
 * order, and the values rise down the list with gaps where numbers are skipped.
 */
package androidx.preference;

/**
 * The class is final and every member is static, so nothing in the shown code creates or needs an
 * instance. Callers write n.<field> and get a plain int that they can store, compare or pass like
 * any other. Because the fields are sorted by name, a new entry has to go at its alphabetical
 * position. Its value then has to lie between its neighbours' values, or the rising order down the
 * list breaks.
 */
public final class n {

    /**
     * This is the lowest value in the table. Every value shares the upper sixteen bits 0x7f06, so
     * only the low sixteen bits tell entries apart. The widest spread is 0x7f0601fc minus
     * 0x7f060000, which is 0x1fc or 508. No two fields share a value, so an int read back from any
     * of them maps to exactly one name here.
     */
    public static final int abc_decor_view_status_guard = 0x7f060000;
    public static final int abc_decor_view_status_guard_light = 0x7f060001;
    /**
     * The next field jumps from 0x7f060002 to 0x7f060005, and no field here holds 0x7f060003 or
     * 0x7f060004. Values are not contiguous, so code cannot reach a neighbouring entry by adding 1
     * to a value. It has to name the field it wants.
     */
    public static final int abc_tint_btn_checkable = 0x7f060002;
    public static final int accent_material_dark = 0x7f060005;
    public static final int accent_material_light = 0x7f060006;
    public static final int androidx_core_ripple_material_light = 0x7f060008;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060009;
    /**
     * The values run consecutively from 0x7f06000a to 0x7f06000d. The next field then jumps to
     * 0x7f060048, leaving 58 numbers unheld in this class.
     */
    public static final int background_floating_material_dark = 0x7f06000a;
    public static final int background_floating_material_light = 0x7f06000b;
    public static final int background_material_dark = 0x7f06000c;
    public static final int background_material_light = 0x7f06000d;
    public static final int foreground_material_dark = 0x7f060048;
    public static final int foreground_material_light = 0x7f060049;
    public static final int material_blue_grey_800 = 0x7f060054;
    public static final int material_blue_grey_900 = 0x7f060055;
    public static final int material_blue_grey_950 = 0x7f060056;
    public static final int material_deep_teal_200 = 0x7f060058;
    public static final int material_deep_teal_500 = 0x7f060059;
    public static final int material_grey_100 = 0x7f06005a;
    public static final int material_grey_300 = 0x7f06005b;
    /**
     * The name sorts between material_grey_300 and material_grey_600 because names compare as
     * text, and the character 5 comes after 3. Its value 0x7f06005c follows that text order, not
     * the numeric order of the suffixes. So 50 sits above 300 here, and code should not expect the
     * suffix number to predict the int.
     */
    public static final int material_grey_50 = 0x7f06005c;
    public static final int material_grey_600 = 0x7f06005d;
    public static final int material_grey_800 = 0x7f06005e;
    public static final int material_grey_850 = 0x7f06005f;
    public static final int material_grey_900 = 0x7f060060;
    /**
     * The value jumps from 0x7f060060 on the line above to 0x7f0600a1. Apart from that jump, the
     * list stays strictly ascending, like the rest of the table.
     */
    public static final int notification_action_color_filter = 0x7f0600a1;
    public static final int notification_icon_bg_color = 0x7f0600a2;
    /**
     * This is a blank final with no initializer. Java therefore requires exactly one assignment to
     * it, made in the static block at the end of the class. Deleting that assignment or adding a
     * second one is a compile error. Because the value is not given here, the field is not a
     * compile-time constant. Readers fetch it at runtime, which first triggers the initialization
     * of n. It also cannot serve as a case label in a switch statement, unlike every other field
     * in the class.
     */
    public static final int preference_fallback_accent_color;
    /**
     * The value 0x7f0600a3 is held by no field. The value 0x7f0600a4 belongs to
     * preference_fallback_accent_color even though it is written in the static block. With that
     * value counted, the sequence 0xa2, 0xa4, 0xa5 stays ascending in name order.
     */
    public static final int primary_dark_material_dark = 0x7f0600a5;
    public static final int primary_dark_material_light = 0x7f0600a6;
    public static final int primary_material_dark = 0x7f0600a7;
    public static final int primary_material_light = 0x7f0600a8;
    public static final int primary_text_default_material_dark = 0x7f0600a9;
    public static final int primary_text_default_material_light = 0x7f0600aa;
    /**
     * The values 0x7f0600ab through 0x7f0600af are unused between the line above and this one. The
     * run from here to 0x7f0600c2 continues without a break.
     */
    public static final int secondary_text_default_material_dark = 0x7f0600b0;
    public static final int secondary_text_default_material_light = 0x7f0600b1;
    /**
     * A long block of entries that share the sesl_ prefix starts here and continues down to
     * sesl_white. The block keeps the same alphabetical order and rising values as the rest of the
     * table.
     */
    public static final int sesl_action_bar_background_color_dark = 0x7f0600b2;
    public static final int sesl_action_bar_background_color_light = 0x7f0600b3;
    public static final int sesl_action_bar_ripple_color = 0x7f0600b4;
    public static final int sesl_action_bar_text_color_menu_dark = 0x7f0600b5;
    public static final int sesl_action_bar_text_color_menu_light = 0x7f0600b6;
    public static final int sesl_action_bar_text_color_subtitle_dark = 0x7f0600b7;
    public static final int sesl_action_bar_text_color_subtitle_light = 0x7f0600b8;
    public static final int sesl_action_bar_text_color_title_dark = 0x7f0600b9;
    public static final int sesl_action_bar_text_color_title_light = 0x7f0600ba;
    public static final int sesl_action_bar_toast_text_color_light = 0x7f0600bb;
    public static final int sesl_action_menu_text_dark = 0x7f0600bc;
    public static final int sesl_action_menu_text_light = 0x7f0600bd;
    public static final int sesl_background_cache_hint_selector = 0x7f0600be;
    public static final int sesl_background_color_dark = 0x7f0600bf;
    public static final int sesl_background_color_light = 0x7f0600c0;
    public static final int sesl_background_floating_dark = 0x7f0600c1;
    public static final int sesl_background_floating_light = 0x7f0600c2;
    /**
     * The values 0x7f0600c3 and 0x7f0600c4 are absent before this entry. After it, the next value
     * jumps to 0x7f0600dc, which skips the 22 numbers from 0xc6 to 0xdb.
     */
    public static final int sesl_black = 0x7f0600c5;
    public static final int sesl_btn_background_color_dark = 0x7f0600dc;
    public static final int sesl_btn_background_color_light = 0x7f0600dd;
    public static final int sesl_btn_colored_borderless_text = 0x7f0600de;
    public static final int sesl_btn_default_color_dark = 0x7f0600df;
    public static final int sesl_btn_default_color_light = 0x7f0600e0;
    public static final int sesl_btn_default_text_color_dark = 0x7f0600e1;
    public static final int sesl_btn_default_text_color_light = 0x7f0600e2;
    public static final int sesl_btn_text_color_dark = 0x7f0600e3;
    public static final int sesl_btn_text_color_light = 0x7f0600e4;
    /**
     * This entry and the next hold consecutive values, 0x7f0600e5 and 0x7f0600e6. Their order
     * follows the names, because off sorts before on.
     */
    public static final int sesl_check_off = 0x7f0600e5;
    public static final int sesl_check_on = 0x7f0600e6;
    public static final int sesl_context_menu_title_text_color = 0x7f0600e7;
    public static final int sesl_context_menu_title_text_color_dark = 0x7f0600e8;
    public static final int sesl_control_activated_color = 0x7f0600e9;
    public static final int sesl_control_normal_color_light = 0x7f0600ea;
    public static final int sesl_description_text_color_dark = 0x7f0600eb;
    public static final int sesl_description_text_color_light = 0x7f0600ec;
    public static final int sesl_dialog_body_text_color_dark = 0x7f0600ef;
    public static final int sesl_dialog_body_text_color_light = 0x7f0600f0;
    public static final int sesl_dialog_button_red_text_dark = 0x7f0600f1;
    public static final int sesl_dialog_button_red_text_light = 0x7f0600f2;
    public static final int sesl_dialog_button_text_color_dark = 0x7f0600f3;
    public static final int sesl_dialog_button_text_color_light = 0x7f0600f4;
    public static final int sesl_dialog_divider_color_material_dark = 0x7f0600f5;
    public static final int sesl_dialog_divider_color_material_light = 0x7f0600f6;
    public static final int sesl_dialog_list_text_color_dark = 0x7f0600f7;
    public static final int sesl_dialog_list_text_color_light = 0x7f0600f8;
    public static final int sesl_dialog_scrollbar_handle_tint_color_mtrl_dark = 0x7f0600f9;
    public static final int sesl_dialog_scrollbar_handle_tint_color_mtrl_light = 0x7f0600fa;
    public static final int sesl_dialog_show_button_background_color = 0x7f0600fb;
    public static final int sesl_dialog_sub_text_color_material_dark = 0x7f0600fc;
    public static final int sesl_dialog_sub_text_color_material_light = 0x7f0600fd;
    public static final int sesl_dialog_text_body_color = 0x7f0600fe;
    public static final int sesl_dialog_title_text_color_dark = 0x7f0600ff;
    public static final int sesl_dialog_title_text_color_light = 0x7f060100;
    public static final int sesl_dialog_window_background_color_material_dark = 0x7f060101;
    public static final int sesl_dialog_window_background_color_material_light = 0x7f060102;
    public static final int sesl_dropdown_scrollbar_handle_color_dark = 0x7f060103;
    public static final int sesl_dropdown_scrollbar_handle_color_light = 0x7f060104;
    public static final int sesl_edge_effect_device_default_dark = 0x7f060105;
    public static final int sesl_edge_effect_device_default_light = 0x7f060106;
    /**
     * The four sesl_edit_text_color_ names sort as color_dark, color_disabled_dark,
     * color_disabled_light, color_light. They take 0x7f060107 through 0x7f06010a in that order.
     * The shorter name sesl_edit_text_dark comes after them because c sorts before d.
     */
    public static final int sesl_edit_text_color_dark = 0x7f060107;
    public static final int sesl_edit_text_color_disabled_dark = 0x7f060108;
    public static final int sesl_edit_text_color_disabled_light = 0x7f060109;
    public static final int sesl_edit_text_color_light = 0x7f06010a;
    public static final int sesl_edit_text_dark = 0x7f06010b;
    public static final int sesl_edit_text_hint_color_dark = 0x7f06010c;
    public static final int sesl_edit_text_hint_color_light = 0x7f06010d;
    public static final int sesl_edit_text_light = 0x7f06010e;
    public static final int sesl_edit_text_tint_color_dark = 0x7f06010f;
    public static final int sesl_edit_text_tint_color_disabled_dark = 0x7f060110;
    public static final int sesl_edit_text_tint_color_disabled_light = 0x7f060111;
    public static final int sesl_edit_text_tint_color_light = 0x7f060112;
    public static final int sesl_edit_text_tint_color_unfocused_dark = 0x7f060113;
    public static final int sesl_edit_text_tint_color_unfocused_light = 0x7f060114;
    public static final int sesl_error_color = 0x7f060115;
    public static final int sesl_extended_appbar_subtitle_dark = 0x7f060116;
    public static final int sesl_extended_appbar_subtitle_light = 0x7f060117;
    public static final int sesl_fast_scrollbar_bg_color = 0x7f060118;
    public static final int sesl_fragment_bgcolor = 0x7f060119;
    public static final int sesl_fragment_fgcolor = 0x7f06011a;
    public static final int sesl_functional_green_dark = 0x7f06011b;
    public static final int sesl_functional_green_light = 0x7f06011c;
    public static final int sesl_functional_orange_dark = 0x7f06011d;
    public static final int sesl_functional_orange_light = 0x7f06011e;
    public static final int sesl_functional_red_dark = 0x7f06011f;
    public static final int sesl_functional_red_light = 0x7f060120;
    public static final int sesl_highlighted_text_color_dark = 0x7f060121;
    public static final int sesl_highlighted_text_color_light = 0x7f060122;
    public static final int sesl_input_method_navigation_guard = 0x7f060123;
    public static final int sesl_list_divider_color_dark = 0x7f060124;
    public static final int sesl_list_divider_color_light = 0x7f060125;
    public static final int sesl_list_go_to_top_arrow_bottom_dark = 0x7f060126;
    public static final int sesl_list_go_to_top_arrow_bottom_light = 0x7f060127;
    public static final int sesl_list_go_to_top_arrow_top_dark = 0x7f060128;
    public static final int sesl_list_go_to_top_arrow_top_light = 0x7f060129;
    public static final int sesl_list_go_to_top_inner_round_dark = 0x7f06012a;
    public static final int sesl_list_go_to_top_inner_round_light = 0x7f06012b;
    public static final int sesl_list_go_to_top_outer_round_dark = 0x7f06012c;
    public static final int sesl_list_go_to_top_outer_round_light = 0x7f06012d;
    public static final int sesl_list_go_to_top_ripple_dark = 0x7f06012e;
    public static final int sesl_list_go_to_top_ripple_light = 0x7f06012f;
    public static final int sesl_list_ripple_color_dark = 0x7f060130;
    public static final int sesl_list_ripple_color_light = 0x7f060131;
    /**
     * This pair carries a plain name and a _dark variant rather than a light and dark pair. Their
     * values are adjacent, 0x7f060132 and 0x7f060133.
     */
    public static final int sesl_list_subheader_text_color = 0x7f060132;
    public static final int sesl_list_subheader_text_color_dark = 0x7f060133;
    public static final int sesl_loading_progress_color1 = 0x7f060134;
    public static final int sesl_loading_progress_color2 = 0x7f060135;
    public static final int sesl_menu_badge_background_color = 0x7f060136;
    public static final int sesl_menu_badge_text_color = 0x7f060137;
    public static final int sesl_menu_popup_background_color = 0x7f060138;
    public static final int sesl_menu_popup_background_color_dark = 0x7f060139;
    public static final int sesl_menu_popup_background_stroke_color = 0x7f06013a;
    public static final int sesl_menu_popup_background_stroke_color_dark = 0x7f06013b;
    /**
     * The value jumps from 0x7f06013b to 0x7f060150, and 20 numbers in between belong to no field
     * here.
     */
    public static final int sesl_popup_menu_blur_background = 0x7f060150;
    public static final int sesl_popup_menu_blur_background_dark = 0x7f060151;
    public static final int sesl_popup_menu_divider_color_dark = 0x7f060152;
    public static final int sesl_popup_menu_divider_color_light = 0x7f060153;
    public static final int sesl_popup_menu_item_text_color_checked_dark = 0x7f060154;
    public static final int sesl_popup_menu_item_text_color_checked_light = 0x7f060155;
    public static final int sesl_popup_menu_item_text_color_disabled_dark = 0x7f060156;
    public static final int sesl_popup_menu_item_text_color_disabled_light = 0x7f060157;
    public static final int sesl_popup_menu_item_text_color_normal = 0x7f060158;
    public static final int sesl_popup_menu_item_text_color_normal_dark = 0x7f060159;
    public static final int sesl_popup_menu_item_text_dark = 0x7f06015a;
    public static final int sesl_popup_menu_item_text_light = 0x7f06015b;
    public static final int sesl_primary_color_dark = 0x7f06015c;
    public static final int sesl_primary_color_light = 0x7f06015d;
    public static final int sesl_primary_dark_color_dark = 0x7f06015e;
    public static final int sesl_primary_dark_color_light = 0x7f06015f;
    public static final int sesl_primary_text_color_dark = 0x7f060160;
    public static final int sesl_primary_text_color_light = 0x7f060161;
    public static final int sesl_primary_text_dark = 0x7f060162;
    public static final int sesl_primary_text_light = 0x7f060163;
    public static final int sesl_progress_control_color_activated_dark = 0x7f060164;
    public static final int sesl_progress_control_color_activated_light = 0x7f060165;
    public static final int sesl_progress_control_color_background = 0x7f060166;
    public static final int sesl_progress_control_color_normal_dark = 0x7f060167;
    public static final int sesl_progress_control_color_normal_light = 0x7f060168;
    public static final int sesl_progress_dialog_background_color_light = 0x7f060169;
    public static final int sesl_progress_dialog_circle_text_color_light = 0x7f06016a;
    public static final int sesl_progress_dialog_horizontal_text_color = 0x7f06016b;
    public static final int sesl_ripple_color_dark = 0x7f06016c;
    public static final int sesl_ripple_color_light = 0x7f06016d;
    public static final int sesl_round_and_bgcolor_dark = 0x7f06016e;
    public static final int sesl_round_and_bgcolor_light = 0x7f06016f;
    public static final int sesl_scrollbar_handle_tint_color_dark = 0x7f060170;
    public static final int sesl_scrollbar_handle_tint_color_light = 0x7f060171;
    public static final int sesl_scrollbar_index_tip_color = 0x7f060172;
    public static final int sesl_search_result_subtitle_text_color = 0x7f060173;
    public static final int sesl_search_result_title_text_color = 0x7f060174;
    public static final int sesl_search_textfield_color = 0x7f060175;
    public static final int sesl_search_textfield_color_dark = 0x7f060176;
    public static final int sesl_search_url_text = 0x7f060177;
    public static final int sesl_search_url_text_default = 0x7f060178;
    public static final int sesl_search_url_text_pressed = 0x7f060179;
    public static final int sesl_search_url_text_selected = 0x7f06017a;
    public static final int sesl_search_view_background_hint_text_color_dark = 0x7f06017b;
    public static final int sesl_search_view_background_hint_text_color_light = 0x7f06017c;
    public static final int sesl_search_view_background_icon_color_dark = 0x7f06017d;
    public static final int sesl_search_view_background_icon_color_light = 0x7f06017e;
    public static final int sesl_search_view_background_text_color_dark = 0x7f06017f;
    public static final int sesl_search_view_background_text_color_light = 0x7f060180;
    public static final int sesl_search_view_hint_text_color = 0x7f060181;
    public static final int sesl_search_view_hint_text_color_dark = 0x7f060182;
    public static final int sesl_search_view_icon_color = 0x7f060183;
    public static final int sesl_search_view_icon_color_dark = 0x7f060184;
    public static final int sesl_search_view_text_color = 0x7f060185;
    public static final int sesl_search_view_text_color_dark = 0x7f060186;
    public static final int sesl_secondary_text_color_dark = 0x7f060187;
    public static final int sesl_secondary_text_color_light = 0x7f060188;
    public static final int sesl_secondary_text_dark = 0x7f060189;
    public static final int sesl_secondary_text_light = 0x7f06018a;
    public static final int sesl_seekbar_control_color_activated = 0x7f06018b;
    public static final int sesl_seekbar_control_color_default = 0x7f06018c;
    public static final int sesl_seekbar_control_color_secondary = 0x7f06018d;
    public static final int sesl_seekbar_disable_color_activated_dark = 0x7f06018e;
    public static final int sesl_seekbar_disable_color_activated_light = 0x7f06018f;
    public static final int sesl_seekbar_overlap_color_activated_dark = 0x7f060190;
    public static final int sesl_seekbar_overlap_color_activated_light = 0x7f060191;
    public static final int sesl_seekbar_overlap_color_default_dark = 0x7f060192;
    public static final int sesl_seekbar_overlap_color_default_light = 0x7f060193;
    public static final int sesl_seekbar_ripple_color = 0x7f060194;
    public static final int sesl_select_dialog_list_item_text_dark = 0x7f060195;
    public static final int sesl_select_dialog_list_item_text_light = 0x7f060196;
    public static final int sesl_show_button_background_color = 0x7f060197;
    public static final int sesl_show_button_background_stroke_color = 0x7f060198;
    public static final int sesl_show_button_shapes_color_default = 0x7f060199;
    public static final int sesl_show_button_shapes_color_disabled = 0x7f06019a;
    public static final int sesl_show_button_shapes_stroke_color_default = 0x7f06019b;
    public static final int sesl_show_button_shapes_stroke_color_disabled = 0x7f06019c;
    /**
     * The value 0x7f06019d is skipped before this entry. The next 16 fields then run without a
     * break up to 0x7f0601ac.
     */
    public static final int sesl_spinner_dropdown_item_checkmark = 0x7f06019e;
    public static final int sesl_spinner_dropdown_item_text_color_disabled_dark = 0x7f06019f;
    public static final int sesl_spinner_dropdown_item_text_color_disabled_light = 0x7f0601a0;
    public static final int sesl_spinner_dropdown_item_text_color_normal_dark = 0x7f0601a1;
    public static final int sesl_spinner_dropdown_item_text_color_normal_light = 0x7f0601a2;
    public static final int sesl_spinner_dropdown_text_color_dark = 0x7f0601a3;
    public static final int sesl_spinner_dropdown_text_color_light = 0x7f0601a4;
    public static final int sesl_spinner_icon_color_default_dark = 0x7f0601a5;
    public static final int sesl_spinner_icon_color_default_light = 0x7f0601a6;
    public static final int sesl_spinner_icon_color_disabled_dark = 0x7f0601a7;
    public static final int sesl_spinner_icon_color_disabled_light = 0x7f0601a8;
    public static final int sesl_spinner_item_text_color_disabled_dark = 0x7f0601a9;
    public static final int sesl_spinner_item_text_color_disabled_light = 0x7f0601aa;
    public static final int sesl_spinner_item_text_color_normal_dark = 0x7f0601ab;
    public static final int sesl_spinner_item_text_color_normal_light = 0x7f0601ac;
    public static final int sesl_spinner_item_text_dark = 0x7f0601ad;
    public static final int sesl_spinner_item_text_light = 0x7f0601ae;
    public static final int sesl_status_bar_color_dark = 0x7f0601af;
    public static final int sesl_status_bar_color_light = 0x7f0601b0;
    public static final int sesl_switch_divider_color_dark = 0x7f0601b1;
    public static final int sesl_switch_divider_color_light = 0x7f0601b2;
    public static final int sesl_switch_thumb_off_color = 0x7f0601b3;
    public static final int sesl_switch_thumb_off_disabled_color = 0x7f0601b4;
    public static final int sesl_switch_thumb_off_disabled_color_dark = 0x7f0601b5;
    public static final int sesl_switch_thumb_off_disabled_stroke_color = 0x7f0601b6;
    public static final int sesl_switch_thumb_off_disabled_stroke_color_dark = 0x7f0601b7;
    public static final int sesl_switch_thumb_off_stroke_color = 0x7f0601b8;
    public static final int sesl_switch_thumb_off_stroke_color_dark = 0x7f0601b9;
    public static final int sesl_switch_thumb_on_color = 0x7f0601ba;
    public static final int sesl_switch_thumb_on_disabled_color = 0x7f0601bb;
    public static final int sesl_switch_thumb_on_disabled_color_dark = 0x7f0601bc;
    public static final int sesl_switch_thumb_on_disabled_stroke_color = 0x7f0601bd;
    public static final int sesl_switch_thumb_on_disabled_stroke_color_dark = 0x7f0601be;
    public static final int sesl_switch_thumb_on_stroke_color_light = 0x7f0601bf;
    public static final int sesl_switch_track_off_color = 0x7f0601c0;
    public static final int sesl_switch_track_off_color_dark = 0x7f0601c1;
    public static final int sesl_switch_track_off_disabled_color = 0x7f0601c2;
    public static final int sesl_switch_track_off_disabled_color_dark = 0x7f0601c3;
    public static final int sesl_switch_track_on_color_light = 0x7f0601c4;
    public static final int sesl_switch_track_on_disabled_color = 0x7f0601c5;
    public static final int sesl_switchbar_off_background_color_dark = 0x7f0601c6;
    public static final int sesl_switchbar_off_background_color_light = 0x7f0601c7;
    public static final int sesl_switchbar_off_text_color_dark = 0x7f0601c8;
    public static final int sesl_switchbar_off_text_color_light = 0x7f0601c9;
    public static final int sesl_switchbar_on_background_color_dark = 0x7f0601ca;
    public static final int sesl_switchbar_on_background_color_light = 0x7f0601cb;
    public static final int sesl_switchbar_on_text_color_light = 0x7f0601cc;
    /**
     * The value jumps from 0x7f0601cc to 0x7f0601f3, and the 38 numbers between them are unheld.
     */
    public static final int sesl_thumb_control_color_activated = 0x7f0601f3;
    public static final int sesl_thumb_tint_color_disabled = 0x7f0601f4;
    public static final int sesl_tooltip_background_dark = 0x7f0601f5;
    public static final int sesl_tooltip_background_light = 0x7f0601f6;
    public static final int sesl_tooltip_foreground_dark = 0x7f0601f7;
    public static final int sesl_tooltip_foreground_light = 0x7f0601f8;
    /**
     * The value 0x7f0601fa is absent between this entry and the next, so the table ends with two
     * more fields at 0x7f0601fb and 0x7f0601fc.
     */
    public static final int sesl_white = 0x7f0601f9;
    public static final int switch_thumb_normal_material_dark = 0x7f0601fb;
    /**
     * This is the last and highest value in the class. sesl_white sorts before switch_ because e
     * comes before w, so this field ends the list by both name and value.
     */
    public static final int switch_thumb_normal_material_light = 0x7f0601fc;

    static {
        // This assignment runs once, when the class is initialized, before any read of the field
        // completes. The value 0x7f0600a4 lies between notification_icon_bg_color at 0x7f0600a2
        // and primary_dark_material_dark at 0x7f0600a5, so the table stays in order. A class that
        // reads this field sees a change made here without being recompiled. A change to any
        // literal above reaches only the classes that are compiled again.
        preference_fallback_accent_color = 0x7f0600a4;
    }
}
