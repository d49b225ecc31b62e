/*
 * Maps a long list of names to fixed int values, one public static final int per name, for other
 * code to read by field name. Each field except colorPrimary is a compile-time constant, so code
 * compiled against it carries the number inline. colorPrimary is the one blank final, and it gets
 * its value only when the static block runs during class initialization. The 494 values rise
 * strictly in the same order as the names sort under String.compareTo, from 2131099648 to
 * 2131100158. No two fields share a value.
 */
package com.samsung.android.utilityapp.common;

/**
 * The class is final, so no subclass can add or hide entries. With no constructor written, Java
 * supplies a public no-argument one, but an instance carries no state because every field is
 * static. The fields are plain ints, so the compiler does not stop one of them being passed where
 * some other kind of int is expected; such a mix-up shows only at run time.
 */
public final class ColorResources {
    /**
     * This is the lowest value in the table and the start of the numbering. Values rise with the
     * names in String.compareTo order, so the next field, whose name extends this one with _light,
     * takes 2131099649. A new name keeps that rule only if it sits at its sorted place and later
     * values move up. That changes numbers that compiled callers have already inlined, so those
     * callers must be recompiled before they see the new values.
     */
    public static final int abc_decor_view_status_guard = 2131099648;
    public static final int abc_decor_view_status_guard_light = 2131099649;
    public static final int abc_tint_btn_checkable = 2131099650;
    /**
     * The two about_page_ names differ only after permission_, and description sorts before
     * sub_description, so they take 2131099651 and 2131099652 in that order.
     */
    public static final int about_page_permission_description_color = 2131099651;
    public static final int about_page_permission_sub_description_color = 2131099652;
    /**
     * Where a name has both a _dark and a _light form, the _dark form sorts first and so holds the
     * smaller value: here 2131099653 against 2131099654. The same holds for the background_,
     * cardview_, primary_ and sesl_ pairs below.
     */
    public static final int accent_material_dark = 2131099653;
    public static final int accent_material_light = 2131099654;
    /**
     * The numbering jumps here from 2131099654 to 2131099656, and no field in this class holds
     * 2131099655. The values are therefore not a dense range, and an id cannot be turned into a
     * position in this table by subtracting 2131099648.
     */
    public static final int androidx_core_ripple_material_light = 2131099656;
    public static final int androidx_core_secondary_text_default_material_light = 2131099657;
    public static final int background_floating_material_dark = 2131099658;
    public static final int background_floating_material_light = 2131099659;
    public static final int background_material_dark = 2131099660;
    public static final int background_material_light = 2131099661;
    /**
     * Another jump: background_material_light ends at 2131099661 and cardview_dark_background
     * starts at 2131099663, so no field here holds 2131099662.
     */
    public static final int cardview_dark_background = 2131099663;
    public static final int cardview_light_background = 2131099664;
    public static final int cardview_shadow_end_color = 2131099665;
    public static final int cardview_shadow_start_color = 2131099666;
    public static final int checkbox_themeable_attribute_color = 2131099667;
    /**
     * The five color-prefixed names sort ahead of the common_ names because colo precedes comm.
     * Their values, 2131099668 to 2131099673, therefore come before common_colorAccent at
     * 2131099675.
     */
    public static final int colorAccent = 2131099668;
    public static final int colorAppBooster = 2131099669;
    public static final int colorDivider = 2131099670;
    /**
     * This is a blank final that gets its value, 2131099672, only in the static block at the end
     * of the class, so it is not a compile-time constant. Callers read it at run time instead of
     * inlining it, and the first such read triggers initialization of ColorResources. It also
     * cannot be a switch case label or an annotation element value, where every other field here
     * can. Its value still fits the sorted numbering, between colorDivider at 2131099670 and
     * colorPrimaryDark at 2131099673; no field holds 2131099671.
     */
    public static final int colorPrimary;
    /**
     * After colorPrimaryDark at 2131099673 the numbering skips 2131099674, so common_colorAccent
     * on the next line takes 2131099675.
     */
    public static final int colorPrimaryDark = 2131099673;
    /**
     * The common_ names run without a break from 2131099675 to 2131099681, one value per name in
     * sorted order.
     */
    public static final int common_colorAccent = 2131099675;
    public static final int common_info_color = 2131099676;
    public static final int common_main_text_color = 2131099677;
    public static final int common_round_and_bg_color = 2131099678;
    public static final int common_shape_background = 2131099679;
    public static final int common_sub_text_color = 2131099680;
    public static final int common_widget_round_and_bg_color = 2131099681;
    /**
     * This field, at 2131099682, begins an unbroken run that lasts through
     * foreground_material_light at 2131099721: 40 values for 40 fields.
     */
    public static final int design_box_stroke_color = 2131099682;
    /**
     * The design_dark_default_color_ names sort ahead of design_default_color_ because dar
     * precedes def. The whole dark set, 2131099683 to 2131099695, therefore comes before the
     * matching default set, 2131099696 to 2131099708. Both sets list the same 13 suffixes in the
     * same order, so each dark entry is exactly 13 below its counterpart: error is 2131099684 in
     * one set and 2131099697 in the other.
     */
    public static final int design_dark_default_color_background = 2131099683;
    public static final int design_dark_default_color_error = 2131099684;
    public static final int design_dark_default_color_on_background = 2131099685;
    public static final int design_dark_default_color_on_error = 2131099686;
    public static final int design_dark_default_color_on_primary = 2131099687;
    public static final int design_dark_default_color_on_secondary = 2131099688;
    public static final int design_dark_default_color_on_surface = 2131099689;
    public static final int design_dark_default_color_primary = 2131099690;
    public static final int design_dark_default_color_primary_dark = 2131099691;
    public static final int design_dark_default_color_primary_variant = 2131099692;
    public static final int design_dark_default_color_secondary = 2131099693;
    public static final int design_dark_default_color_secondary_variant = 2131099694;
    public static final int design_dark_default_color_surface = 2131099695;
    public static final int design_default_color_background = 2131099696;
    public static final int design_default_color_error = 2131099697;
    public static final int design_default_color_on_background = 2131099698;
    public static final int design_default_color_on_error = 2131099699;
    public static final int design_default_color_on_primary = 2131099700;
    public static final int design_default_color_on_secondary = 2131099701;
    public static final int design_default_color_on_surface = 2131099702;
    public static final int design_default_color_primary = 2131099703;
    public static final int design_default_color_primary_dark = 2131099704;
    public static final int design_default_color_primary_variant = 2131099705;
    public static final int design_default_color_secondary = 2131099706;
    public static final int design_default_color_secondary_variant = 2131099707;
    public static final int design_default_color_surface = 2131099708;
    /**
     * design_error sorts after the whole design_default_color_ set because e follows d. It takes
     * 2131099709, right after design_default_color_surface.
     */
    public static final int design_error = 2131099709;
    /**
     * The seven design_fab_ names, 2131099710 to 2131099716, put shadow before stroke, and within
     * each group end before mid, start or top, simply following the text of each name.
     */
    public static final int design_fab_shadow_end_color = 2131099710;
    public static final int design_fab_shadow_mid_color = 2131099711;
    public static final int design_fab_shadow_start_color = 2131099712;
    public static final int design_fab_stroke_end_inner_color = 2131099713;
    public static final int design_fab_stroke_end_outer_color = 2131099714;
    public static final int design_fab_stroke_top_inner_color = 2131099715;
    public static final int design_fab_stroke_top_outer_color = 2131099716;
    public static final int design_icon_tint = 2131099717;
    public static final int disabled_info_color = 2131099718;
    public static final int disabled_main_text_color = 2131099719;
    public static final int foreground_material_dark = 2131099720;
    public static final int foreground_material_light = 2131099721;
    /**
     * This is the largest jump in the table. foreground_material_light holds 2131099721 and this
     * field holds 2131099732, so the ten values 2131099722 through 2131099731 belong to no field
     * here. From this point an unbroken run of 90 fields reaches
     * sec_widget_list_item_config_normal_color at 2131099821.
     */
    public static final int material_blue_grey_800 = 2131099732;
    public static final int material_blue_grey_900 = 2131099733;
    public static final int material_blue_grey_950 = 2131099734;
    public static final int material_cursor_color = 2131099735;
    public static final int material_deep_teal_200 = 2131099736;
    public static final int material_deep_teal_500 = 2131099737;
    /**
     * The material_grey_ suffixes sort as text, not as numbers: 100, 300, 50, 600, 800, 850, 900.
     * So material_grey_50 holds 2131099740, above material_grey_300 at 2131099739, and the id
     * values cannot be used to put these shades in numeric order.
     */
    public static final int material_grey_100 = 2131099738;
    public static final int material_grey_300 = 2131099739;
    public static final int material_grey_50 = 2131099740;
    public static final int material_grey_600 = 2131099741;
    public static final int material_grey_800 = 2131099742;
    public static final int material_grey_850 = 2131099743;
    public static final int material_grey_900 = 2131099744;
    public static final int material_on_background_disabled = 2131099745;
    /**
     * high_type sorts before medium, so each emphasis pair runs high then medium, as 2131099746
     * then 2131099747 for on_background.
     */
    public static final int material_on_background_emphasis_high_type = 2131099746;
    public static final int material_on_background_emphasis_medium = 2131099747;
    public static final int material_on_primary_disabled = 2131099748;
    public static final int material_on_primary_emphasis_high_type = 2131099749;
    public static final int material_on_primary_emphasis_medium = 2131099750;
    public static final int material_on_surface_disabled = 2131099751;
    public static final int material_on_surface_emphasis_high_type = 2131099752;
    public static final int material_on_surface_emphasis_medium = 2131099753;
    public static final int material_on_surface_stroke = 2131099754;
    public static final int material_slider_active_tick_marks_color = 2131099755;
    public static final int material_slider_active_track_color = 2131099756;
    public static final int material_slider_halo_color = 2131099757;
    public static final int material_slider_inactive_tick_marks_color = 2131099758;
    public static final int material_slider_inactive_track_color = 2131099759;
    public static final int material_slider_thumb_color = 2131099760;
    public static final int material_timepicker_button_background = 2131099761;
    public static final int material_timepicker_button_stroke = 2131099762;
    public static final int material_timepicker_clock_text_color = 2131099763;
    public static final int material_timepicker_clockface = 2131099764;
    public static final int material_timepicker_modebutton_tint = 2131099765;
    /**
     * The mtrl_ names follow every material_ name because ma precedes mt. They span 2131099766 to
     * 2131099808 without a break, 43 fields in all.
     */
    public static final int mtrl_btn_bg_color_selector = 2131099766;
    public static final int mtrl_btn_ripple_color = 2131099767;
    public static final int mtrl_btn_stroke_color_selector = 2131099768;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099769;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099770;
    public static final int mtrl_btn_text_color_selector = 2131099771;
    public static final int mtrl_calendar_item_stroke_color = 2131099772;
    public static final int mtrl_calendar_selected_range = 2131099773;
    public static final int mtrl_card_view_foreground = 2131099774;
    public static final int mtrl_card_view_ripple = 2131099775;
    public static final int mtrl_chip_background_color = 2131099776;
    public static final int mtrl_chip_close_icon_tint = 2131099777;
    public static final int mtrl_chip_surface_color = 2131099778;
    public static final int mtrl_chip_text_color = 2131099779;
    public static final int mtrl_choice_chip_background_color = 2131099780;
    public static final int mtrl_choice_chip_ripple_color = 2131099781;
    public static final int mtrl_choice_chip_text_color = 2131099782;
    public static final int mtrl_error = 2131099783;
    public static final int mtrl_fab_bg_color_selector = 2131099784;
    public static final int mtrl_fab_icon_text_color_selector = 2131099785;
    public static final int mtrl_fab_ripple_color = 2131099786;
    public static final int mtrl_filled_background_color = 2131099787;
    public static final int mtrl_filled_icon_tint = 2131099788;
    public static final int mtrl_filled_stroke_color = 2131099789;
    public static final int mtrl_indicator_text_color = 2131099790;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131099791;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131099792;
    public static final int mtrl_navigation_bar_item_tint = 2131099793;
    public static final int mtrl_navigation_bar_ripple_color = 2131099794;
    public static final int mtrl_navigation_item_background_color = 2131099795;
    public static final int mtrl_navigation_item_icon_tint = 2131099796;
    public static final int mtrl_navigation_item_text_color = 2131099797;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099798;
    public static final int mtrl_on_surface_ripple_color = 2131099799;
    public static final int mtrl_outlined_icon_tint = 2131099800;
    public static final int mtrl_outlined_stroke_color = 2131099801;
    public static final int mtrl_popupmenu_overlay_color = 2131099802;
    public static final int mtrl_scrim_color = 2131099803;
    public static final int mtrl_text_btn_text_color_selector = 2131099804;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099805;
    public static final int mtrl_textinput_disabled_color = 2131099806;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099807;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099808;
    public static final int notification_action_color_filter = 2131099809;
    public static final int notification_icon_bg_color = 2131099810;
    public static final int preference_divider_color = 2131099811;
    public static final int preference_fallback_accent_color = 2131099812;
    /**
     * primary_dark_material_ sorts before primary_material_ because d precedes m. So
     * primary_dark_material_light at 2131099814 sits below primary_material_dark at 2131099815.
     */
    public static final int primary_dark_material_dark = 2131099813;
    public static final int primary_dark_material_light = 2131099814;
    public static final int primary_material_dark = 2131099815;
    public static final int primary_material_light = 2131099816;
    public static final int primary_text_default_material_dark = 2131099817;
    public static final int primary_text_default_material_light = 2131099818;
    public static final int radiobutton_themeable_attribute_color = 2131099819;
    /**
     * The sec_ names sort ahead of the secondary_ names because the underscore, char 95, precedes
     * the letter o, char 111.
     */
    public static final int sec_round_and_bg_color = 2131099820;
    public static final int sec_widget_list_item_config_normal_color = 2131099821;
    /**
     * The numbering skips 2131099822 and 2131099823 here. This field starts the last long run, 330
     * fields that reach sesl_white at 2131100153.
     */
    public static final int secondary_text_default_material_dark = 2131099824;
    public static final int secondary_text_default_material_light = 2131099825;
    /**
     * The sesl_ names make up most of the table: 328 fields with consecutive values, from
     * 2131099826 here to 2131100153 at sesl_white.
     */
    public static final int sesl_action_bar_background_color_dark = 2131099826;
    public static final int sesl_action_bar_background_color_light = 2131099827;
    public static final int sesl_action_bar_ripple_color = 2131099828;
    public static final int sesl_action_bar_text_color_menu_dark = 2131099829;
    public static final int sesl_action_bar_text_color_menu_light = 2131099830;
    public static final int sesl_action_bar_text_color_subtitle_dark = 2131099831;
    public static final int sesl_action_bar_text_color_subtitle_light = 2131099832;
    public static final int sesl_action_bar_text_color_title_dark = 2131099833;
    public static final int sesl_action_bar_text_color_title_light = 2131099834;
    public static final int sesl_action_bar_toast_text_color_light = 2131099835;
    public static final int sesl_action_menu_text_dark = 2131099836;
    public static final int sesl_action_menu_text_light = 2131099837;
    /**
     * This name has no _dark or _light counterpart in the table, unlike the sesl_background_color_
     * pair that follows at 2131099839 and 2131099840. Code that picks an id by adding a suffix
     * finds no such form for it.
     */
    public static final int sesl_background_cache_hint_selector = 2131099838;
    public static final int sesl_background_color_dark = 2131099839;
    public static final int sesl_background_color_light = 2131099840;
    public static final int sesl_background_floating_dark = 2131099841;
    public static final int sesl_background_floating_light = 2131099842;
    public static final int sesl_badge_background_color = 2131099843;
    public static final int sesl_badge_text_color = 2131099844;
    public static final int sesl_black = 2131099845;
    /**
     * sesl_bottom_nav_ sorts ahead of sesl_bottom_navigation_ because the underscore precedes i.
     * The nine short-named fields, 2131099846 to 2131099854, therefore come before the
     * longer-named ones, which start at 2131099855.
     */
    public static final int sesl_bottom_nav_color_dark = 2131099846;
    public static final int sesl_bottom_nav_color_light = 2131099847;
    public static final int sesl_bottom_nav_colored_item_tint = 2131099848;
    public static final int sesl_bottom_nav_colored_ripple_color = 2131099849;
    public static final int sesl_bottom_nav_icon_color_dark = 2131099850;
    public static final int sesl_bottom_nav_icon_color_light = 2131099851;
    public static final int sesl_bottom_nav_ripple_color = 2131099852;
    public static final int sesl_bottom_nav_text_color_dark = 2131099853;
    public static final int sesl_bottom_nav_text_color_light = 2131099854;
    public static final int sesl_bottom_navigation_background_dark = 2131099855;
    public static final int sesl_bottom_navigation_background_light = 2131099856;
    public static final int sesl_bottom_navigation_icon_dark = 2131099857;
    public static final int sesl_bottom_navigation_icon_light = 2131099858;
    public static final int sesl_bottom_navigation_ripple_dark = 2131099859;
    public static final int sesl_bottom_navigation_ripple_light = 2131099860;
    public static final int sesl_bottom_navigation_shadow_color = 2131099861;
    public static final int sesl_bottom_navigation_text_dark = 2131099862;
    public static final int sesl_bottom_navigation_text_disable_dark = 2131099863;
    public static final int sesl_bottom_navigation_text_disable_light = 2131099864;
    public static final int sesl_bottom_navigation_text_light = 2131099865;
    public static final int sesl_bottom_navigation_text_text_dark = 2131099866;
    public static final int sesl_bottom_navigation_text_text_light = 2131099867;
    public static final int sesl_btn_background_color_dark = 2131099868;
    public static final int sesl_btn_background_color_light = 2131099869;
    public static final int sesl_btn_colored_borderless_text = 2131099870;
    public static final int sesl_btn_default_color_dark = 2131099871;
    public static final int sesl_btn_default_color_light = 2131099872;
    public static final int sesl_btn_default_text_color_dark = 2131099873;
    public static final int sesl_btn_default_text_color_light = 2131099874;
    public static final int sesl_btn_text_color_dark = 2131099875;
    public static final int sesl_btn_text_color_light = 2131099876;
    /**
     * off sorts before on, so sesl_check_off is 2131099877 and sesl_check_on is 2131099878. The
     * same order holds for the sesl_switch_ and sesl_switchbar_ off and on names further down.
     */
    public static final int sesl_check_off = 2131099877;
    public static final int sesl_check_on = 2131099878;
    /**
     * A name with no suffix is a prefix of its _dark form, so it sorts first. Here 2131099879 is
     * the plain name and 2131099880 the _dark one, and this pair has no _light member.
     */
    public static final int sesl_context_menu_title_text_color = 2131099879;
    public static final int sesl_context_menu_title_text_color_dark = 2131099880;
    public static final int sesl_control_activated_color = 2131099881;
    public static final int sesl_control_normal_color_light = 2131099882;
    public static final int sesl_description_text_color_dark = 2131099883;
    public static final int sesl_description_text_color_light = 2131099884;
    public static final int sesl_design_snackbar_action_text_color = 2131099885;
    public static final int sesl_design_snackbar_text_color = 2131099886;
    public static final int sesl_dialog_body_text_color_dark = 2131099887;
    public static final int sesl_dialog_body_text_color_light = 2131099888;
    public static final int sesl_dialog_button_red_text_dark = 2131099889;
    public static final int sesl_dialog_button_red_text_light = 2131099890;
    public static final int sesl_dialog_button_text_color_dark = 2131099891;
    public static final int sesl_dialog_button_text_color_light = 2131099892;
    public static final int sesl_dialog_divider_color_material_dark = 2131099893;
    public static final int sesl_dialog_divider_color_material_light = 2131099894;
    public static final int sesl_dialog_list_text_color_dark = 2131099895;
    public static final int sesl_dialog_list_text_color_light = 2131099896;
    public static final int sesl_dialog_scrollbar_handle_tint_color_mtrl_dark = 2131099897;
    public static final int sesl_dialog_scrollbar_handle_tint_color_mtrl_light = 2131099898;
    public static final int sesl_dialog_show_button_background_color = 2131099899;
    public static final int sesl_dialog_sub_text_color_material_dark = 2131099900;
    public static final int sesl_dialog_sub_text_color_material_light = 2131099901;
    public static final int sesl_dialog_text_body_color = 2131099902;
    public static final int sesl_dialog_title_text_color_dark = 2131099903;
    public static final int sesl_dialog_title_text_color_light = 2131099904;
    public static final int sesl_dialog_window_background_color_material_dark = 2131099905;
    public static final int sesl_dialog_window_background_color_material_light = 2131099906;
    public static final int sesl_dropdown_scrollbar_handle_color_dark = 2131099907;
    public static final int sesl_dropdown_scrollbar_handle_color_light = 2131099908;
    public static final int sesl_edge_effect_device_default_dark = 2131099909;
    public static final int sesl_edge_effect_device_default_light = 2131099910;
    public static final int sesl_edit_text_color_dark = 2131099911;
    public static final int sesl_edit_text_color_disabled_dark = 2131099912;
    public static final int sesl_edit_text_color_disabled_light = 2131099913;
    public static final int sesl_edit_text_color_light = 2131099914;
    public static final int sesl_edit_text_dark = 2131099915;
    public static final int sesl_edit_text_hint_color_dark = 2131099916;
    public static final int sesl_edit_text_hint_color_light = 2131099917;
    public static final int sesl_edit_text_light = 2131099918;
    public static final int sesl_edit_text_tint_color_dark = 2131099919;
    public static final int sesl_edit_text_tint_color_disabled_dark = 2131099920;
    public static final int sesl_edit_text_tint_color_disabled_light = 2131099921;
    public static final int sesl_edit_text_tint_color_light = 2131099922;
    public static final int sesl_edit_text_tint_color_unfocused_dark = 2131099923;
    public static final int sesl_edit_text_tint_color_unfocused_light = 2131099924;
    public static final int sesl_error_color = 2131099925;
    public static final int sesl_extended_appbar_subtitle_dark = 2131099926;
    public static final int sesl_extended_appbar_subtitle_light = 2131099927;
    public static final int sesl_fast_scrollbar_bg_color = 2131099928;
    public static final int sesl_fragment_bgcolor = 2131099929;
    public static final int sesl_fragment_fgcolor = 2131099930;
    public static final int sesl_functional_green_dark = 2131099931;
    public static final int sesl_functional_green_light = 2131099932;
    public static final int sesl_functional_orange_dark = 2131099933;
    public static final int sesl_functional_orange_light = 2131099934;
    public static final int sesl_functional_red_dark = 2131099935;
    public static final int sesl_functional_red_light = 2131099936;
    public static final int sesl_highlighted_text_color_dark = 2131099937;
    public static final int sesl_highlighted_text_color_light = 2131099938;
    public static final int sesl_input_method_navigation_guard = 2131099939;
    public static final int sesl_list_divider_color_dark = 2131099940;
    public static final int sesl_list_divider_color_light = 2131099941;
    public static final int sesl_list_go_to_top_arrow_bottom_dark = 2131099942;
    public static final int sesl_list_go_to_top_arrow_bottom_light = 2131099943;
    public static final int sesl_list_go_to_top_arrow_top_dark = 2131099944;
    public static final int sesl_list_go_to_top_arrow_top_light = 2131099945;
    public static final int sesl_list_go_to_top_inner_round_dark = 2131099946;
    public static final int sesl_list_go_to_top_inner_round_light = 2131099947;
    public static final int sesl_list_go_to_top_outer_round_dark = 2131099948;
    public static final int sesl_list_go_to_top_outer_round_light = 2131099949;
    public static final int sesl_list_go_to_top_ripple_dark = 2131099950;
    public static final int sesl_list_go_to_top_ripple_light = 2131099951;
    public static final int sesl_list_ripple_color_dark = 2131099952;
    public static final int sesl_list_ripple_color_light = 2131099953;
    public static final int sesl_list_subheader_text_color = 2131099954;
    public static final int sesl_list_subheader_text_color_dark = 2131099955;
    /**
     * The trailing digits 1 and 2 sort as text, which gives sesl_loading_progress_color1 the
     * smaller value, 2131099956.
     */
    public static final int sesl_loading_progress_color1 = 2131099956;
    public static final int sesl_loading_progress_color2 = 2131099957;
    public static final int sesl_menu_badge_background_color = 2131099958;
    public static final int sesl_menu_badge_text_color = 2131099959;
    public static final int sesl_menu_popup_background_color = 2131099960;
    public static final int sesl_menu_popup_background_color_dark = 2131099961;
    public static final int sesl_menu_popup_background_stroke_color = 2131099962;
    public static final int sesl_menu_popup_background_stroke_color_dark = 2131099963;
    public static final int sesl_navbar_color_dark = 2131099964;
    public static final int sesl_navbar_color_light = 2131099965;
    public static final int sesl_navbar_colored_item_tint = 2131099966;
    public static final int sesl_navbar_colored_ripple_color = 2131099967;
    public static final int sesl_navbar_icon_color_dark = 2131099968;
    public static final int sesl_navbar_icon_color_light = 2131099969;
    public static final int sesl_navbar_ripple_color = 2131099970;
    public static final int sesl_navbar_text_color_dark = 2131099971;
    public static final int sesl_navbar_text_color_light = 2131099972;
    public static final int sesl_navigation_bar_background_dark = 2131099973;
    public static final int sesl_navigation_bar_background_light = 2131099974;
    public static final int sesl_navigation_bar_icon_dark = 2131099975;
    public static final int sesl_navigation_bar_icon_light = 2131099976;
    public static final int sesl_navigation_bar_ripple_light = 2131099977;
    public static final int sesl_navigation_bar_text_dark = 2131099978;
    public static final int sesl_navigation_bar_text_disable_dark = 2131099979;
    public static final int sesl_navigation_bar_text_disable_light = 2131099980;
    public static final int sesl_navigation_bar_text_light = 2131099981;
    public static final int sesl_navigation_bar_text_text_dark = 2131099982;
    public static final int sesl_navigation_bar_text_text_light = 2131099983;
    public static final int sesl_popup_menu_blur_background = 2131099984;
    public static final int sesl_popup_menu_blur_background_dark = 2131099985;
    public static final int sesl_popup_menu_divider_color_dark = 2131099986;
    public static final int sesl_popup_menu_divider_color_light = 2131099987;
    public static final int sesl_popup_menu_item_text_color_checked_dark = 2131099988;
    public static final int sesl_popup_menu_item_text_color_checked_light = 2131099989;
    public static final int sesl_popup_menu_item_text_color_disabled_dark = 2131099990;
    public static final int sesl_popup_menu_item_text_color_disabled_light = 2131099991;
    public static final int sesl_popup_menu_item_text_color_normal = 2131099992;
    public static final int sesl_popup_menu_item_text_color_normal_dark = 2131099993;
    public static final int sesl_popup_menu_item_text_dark = 2131099994;
    public static final int sesl_popup_menu_item_text_light = 2131099995;
    public static final int sesl_primary_color_dark = 2131099996;
    public static final int sesl_primary_color_light = 2131099997;
    public static final int sesl_primary_dark_color_dark = 2131099998;
    public static final int sesl_primary_dark_color_light = 2131099999;
    /**
     * The values cross 2131100000 here and still grow by one per field. The largest value in the
     * table, 2131100158, is 16383489 below Integer.MAX_VALUE, 2147483647, so every id here is a
     * positive int.
     */
    public static final int sesl_primary_text_color_dark = 2131100000;
    public static final int sesl_primary_text_color_light = 2131100001;
    public static final int sesl_primary_text_dark = 2131100002;
    public static final int sesl_primary_text_light = 2131100003;
    public static final int sesl_progress_control_color_activated_dark = 2131100004;
    public static final int sesl_progress_control_color_activated_light = 2131100005;
    public static final int sesl_progress_control_color_background = 2131100006;
    public static final int sesl_progress_control_color_normal_dark = 2131100007;
    public static final int sesl_progress_control_color_normal_light = 2131100008;
    public static final int sesl_progress_dialog_background_color_light = 2131100009;
    public static final int sesl_progress_dialog_circle_text_color_light = 2131100010;
    public static final int sesl_progress_dialog_horizontal_text_color = 2131100011;
    public static final int sesl_ripple_color_dark = 2131100012;
    public static final int sesl_ripple_color_light = 2131100013;
    public static final int sesl_round_and_bgcolor_dark = 2131100014;
    public static final int sesl_round_and_bgcolor_light = 2131100015;
    public static final int sesl_scrollbar_handle_tint_color_dark = 2131100016;
    public static final int sesl_scrollbar_handle_tint_color_light = 2131100017;
    public static final int sesl_scrollbar_index_tip_color = 2131100018;
    public static final int sesl_search_result_subtitle_text_color = 2131100019;
    public static final int sesl_search_result_title_text_color = 2131100020;
    public static final int sesl_search_textfield_color = 2131100021;
    public static final int sesl_search_textfield_color_dark = 2131100022;
    public static final int sesl_search_url_text = 2131100023;
    public static final int sesl_search_url_text_default = 2131100024;
    public static final int sesl_search_url_text_pressed = 2131100025;
    public static final int sesl_search_url_text_selected = 2131100026;
    public static final int sesl_search_view_background_hint_text_color_dark = 2131100027;
    public static final int sesl_search_view_background_hint_text_color_light = 2131100028;
    public static final int sesl_search_view_background_icon_color_dark = 2131100029;
    public static final int sesl_search_view_background_icon_color_light = 2131100030;
    public static final int sesl_search_view_background_text_color_dark = 2131100031;
    public static final int sesl_search_view_background_text_color_light = 2131100032;
    public static final int sesl_search_view_hint_text_color = 2131100033;
    public static final int sesl_search_view_hint_text_color_dark = 2131100034;
    public static final int sesl_search_view_icon_color = 2131100035;
    public static final int sesl_search_view_icon_color_dark = 2131100036;
    public static final int sesl_search_view_text_color = 2131100037;
    public static final int sesl_search_view_text_color_dark = 2131100038;
    public static final int sesl_secondary_text_color_dark = 2131100039;
    public static final int sesl_secondary_text_color_light = 2131100040;
    public static final int sesl_secondary_text_dark = 2131100041;
    public static final int sesl_secondary_text_light = 2131100042;
    public static final int sesl_seekbar_control_color_activated = 2131100043;
    public static final int sesl_seekbar_control_color_default = 2131100044;
    public static final int sesl_seekbar_control_color_secondary = 2131100045;
    public static final int sesl_seekbar_disable_color_activated_dark = 2131100046;
    public static final int sesl_seekbar_disable_color_activated_light = 2131100047;
    public static final int sesl_seekbar_overlap_color_activated_dark = 2131100048;
    public static final int sesl_seekbar_overlap_color_activated_light = 2131100049;
    public static final int sesl_seekbar_overlap_color_default_dark = 2131100050;
    public static final int sesl_seekbar_overlap_color_default_light = 2131100051;
    public static final int sesl_seekbar_ripple_color = 2131100052;
    public static final int sesl_select_dialog_list_item_text_dark = 2131100053;
    public static final int sesl_select_dialog_list_item_text_light = 2131100054;
    public static final int sesl_show_button_background_color = 2131100055;
    public static final int sesl_show_button_background_stroke_color = 2131100056;
    public static final int sesl_show_button_shapes_color_default = 2131100057;
    public static final int sesl_show_button_shapes_color_disabled = 2131100058;
    public static final int sesl_show_button_shapes_stroke_color_default = 2131100059;
    public static final int sesl_show_button_shapes_stroke_color_disabled = 2131100060;
    public static final int sesl_snackbar_action_ripple_color = 2131100061;
    public static final int sesl_spinner_dropdown_item_checkmark = 2131100062;
    public static final int sesl_spinner_dropdown_item_text_color_disabled_dark = 2131100063;
    public static final int sesl_spinner_dropdown_item_text_color_disabled_light = 2131100064;
    public static final int sesl_spinner_dropdown_item_text_color_normal_dark = 2131100065;
    public static final int sesl_spinner_dropdown_item_text_color_normal_light = 2131100066;
    public static final int sesl_spinner_dropdown_text_color_dark = 2131100067;
    public static final int sesl_spinner_dropdown_text_color_light = 2131100068;
    public static final int sesl_spinner_icon_color_default_dark = 2131100069;
    public static final int sesl_spinner_icon_color_default_light = 2131100070;
    public static final int sesl_spinner_icon_color_disabled_dark = 2131100071;
    public static final int sesl_spinner_icon_color_disabled_light = 2131100072;
    public static final int sesl_spinner_item_text_color_disabled_dark = 2131100073;
    public static final int sesl_spinner_item_text_color_disabled_light = 2131100074;
    public static final int sesl_spinner_item_text_color_normal_dark = 2131100075;
    public static final int sesl_spinner_item_text_color_normal_light = 2131100076;
    public static final int sesl_spinner_item_text_dark = 2131100077;
    public static final int sesl_spinner_item_text_light = 2131100078;
    public static final int sesl_status_bar_color_dark = 2131100079;
    public static final int sesl_status_bar_color_light = 2131100080;
    public static final int sesl_switch_divider_color_dark = 2131100081;
    public static final int sesl_switch_divider_color_light = 2131100082;
    /**
     * The sesl_switch_thumb_ names put off before on, and within each of those, plain color before
     * disabled before stroke, because that is their text order. So sesl_switch_thumb_off_color is
     * 2131100083 and sesl_switch_thumb_on_color is 2131100090.
     */
    public static final int sesl_switch_thumb_off_color = 2131100083;
    public static final int sesl_switch_thumb_off_disabled_color = 2131100084;
    public static final int sesl_switch_thumb_off_disabled_color_dark = 2131100085;
    public static final int sesl_switch_thumb_off_disabled_stroke_color = 2131100086;
    public static final int sesl_switch_thumb_off_disabled_stroke_color_dark = 2131100087;
    public static final int sesl_switch_thumb_off_stroke_color = 2131100088;
    public static final int sesl_switch_thumb_off_stroke_color_dark = 2131100089;
    public static final int sesl_switch_thumb_on_color = 2131100090;
    public static final int sesl_switch_thumb_on_disabled_color = 2131100091;
    public static final int sesl_switch_thumb_on_disabled_color_dark = 2131100092;
    public static final int sesl_switch_thumb_on_disabled_stroke_color = 2131100093;
    public static final int sesl_switch_thumb_on_disabled_stroke_color_dark = 2131100094;
    public static final int sesl_switch_thumb_on_stroke_color_light = 2131100095;
    public static final int sesl_switch_track_off_color = 2131100096;
    public static final int sesl_switch_track_off_color_dark = 2131100097;
    public static final int sesl_switch_track_off_disabled_color = 2131100098;
    public static final int sesl_switch_track_off_disabled_color_dark = 2131100099;
    public static final int sesl_switch_track_on_color_light = 2131100100;
    public static final int sesl_switch_track_on_disabled_color = 2131100101;
    /**
     * sesl_switchbar_ comes after every sesl_switch_ name because the underscore sorts before b.
     * The switchbar set therefore starts here at 2131100102, right after
     * sesl_switch_track_on_disabled_color at 2131100101.
     */
    public static final int sesl_switchbar_off_background_color_dark = 2131100102;
    public static final int sesl_switchbar_off_background_color_light = 2131100103;
    public static final int sesl_switchbar_off_text_color_dark = 2131100104;
    public static final int sesl_switchbar_off_text_color_light = 2131100105;
    public static final int sesl_switchbar_on_background_color_dark = 2131100106;
    public static final int sesl_switchbar_on_background_color_light = 2131100107;
    public static final int sesl_switchbar_on_text_color_light = 2131100108;
    /**
     * Within sesl_tablayout_, main sorts before selected, selected before subtab, and subtab
     * before text. That fixes the run 2131100109 to 2131100141 for these 33 fields.
     */
    public static final int sesl_tablayout_main_tab_indicator_color = 2131100109;
    public static final int sesl_tablayout_main_tab_indicator_color_dark = 2131100110;
    public static final int sesl_tablayout_selected_indicator_color = 2131100111;
    public static final int sesl_tablayout_selected_indicator_color_dark = 2131100112;
    public static final int sesl_tablayout_selected_text_color = 2131100113;
    public static final int sesl_tablayout_selected_text_color_dark = 2131100114;
    public static final int sesl_tablayout_subtab_background_stroke_color_dark = 2131100115;
    public static final int sesl_tablayout_subtab_background_stroke_color_light = 2131100116;
    public static final int sesl_tablayout_subtab_indicator_background = 2131100117;
    public static final int sesl_tablayout_subtab_indicator_background_dark = 2131100118;
    public static final int sesl_tablayout_subtab_sub_text_color_dark = 2131100119;
    public static final int sesl_tablayout_subtab_sub_text_color_default = 2131100120;
    public static final int sesl_tablayout_subtab_sub_text_color_default_dark = 2131100121;
    public static final int sesl_tablayout_subtab_sub_text_color_disabled = 2131100122;
    public static final int sesl_tablayout_subtab_sub_text_color_light = 2131100123;
    public static final int sesl_tablayout_subtab_sub_text_color_selected = 2131100124;
    public static final int sesl_tablayout_subtab_sub_text_color_selected_dark = 2131100125;
    public static final int sesl_tablayout_subtab_text_color_dark = 2131100126;
    public static final int sesl_tablayout_subtab_text_color_default = 2131100127;
    public static final int sesl_tablayout_subtab_text_color_default_dark = 2131100128;
    public static final int sesl_tablayout_subtab_text_color_disabled = 2131100129;
    public static final int sesl_tablayout_subtab_text_color_disabled_dark = 2131100130;
    public static final int sesl_tablayout_subtab_text_color_light = 2131100131;
    public static final int sesl_tablayout_subtab_text_color_selected = 2131100132;
    public static final int sesl_tablayout_subtab_text_color_selected_dark = 2131100133;
    public static final int sesl_tablayout_text_color = 2131100134;
    public static final int sesl_tablayout_text_color_dark = 2131100135;
    public static final int sesl_tablayout_text_color_default = 2131100136;
    public static final int sesl_tablayout_text_color_default_dark = 2131100137;
    public static final int sesl_tablayout_text_color_disabled = 2131100138;
    public static final int sesl_tablayout_text_color_disabled_dark = 2131100139;
    public static final int sesl_tablayout_text_color_selected = 2131100140;
    public static final int sesl_tablayout_text_color_selected_dark = 2131100141;
    public static final int sesl_tabs_colored_ripple_color = 2131100142;
    public static final int sesl_tabs_icon_color_selector = 2131100143;
    public static final int sesl_tabs_icon_color_selector_colored = 2131100144;
    public static final int sesl_tabs_ripple_color = 2131100145;
    public static final int sesl_text_input_layout_hint_text_color = 2131100146;
    public static final int sesl_thumb_control_color_activated = 2131100147;
    public static final int sesl_thumb_tint_color_disabled = 2131100148;
    public static final int sesl_tooltip_background_dark = 2131100149;
    public static final int sesl_tooltip_background_light = 2131100150;
    public static final int sesl_tooltip_foreground_dark = 2131100151;
    public static final int sesl_tooltip_foreground_light = 2131100152;
    /**
     * This field ends the sesl_ run at 2131100153. The next field,
     * switch_thumb_normal_material_dark, takes 2131100155, so no field here holds 2131100154.
     */
    public static final int sesl_white = 2131100153;
    public static final int switch_thumb_normal_material_dark = 2131100155;
    public static final int switch_thumb_normal_material_light = 2131100156;
    /**
     * test_ sorts last among these names, so the two test_mtrl_calendar_ fields hold the top
     * values, 2131100157 and 2131100158. From 2131099648 to 2131100158 there are 511 values: 494
     * fields use them and the other 17 fall in the jumps noted above.
     */
    public static final int test_mtrl_calendar_day = 2131100157;
    public static final int test_mtrl_calendar_day_selected = 2131100158;

    static {
        // This assignment runs once, during initialization of ColorResources. A read of
        // colorPrimary triggers that initialization; a read of any other field does not, since its
        // value is already inlined into the caller. Java requires a blank static final to be
        // assigned exactly once, so removing this assignment or adding a second one fails to
        // compile.
        colorPrimary = 2131099672;
    }
}
