/*
 * Holds int ids, one public static final field each; AboutActivity and PermissionsActivity pass
 * activity_about and activity_permissions to DataBindingUtil.setContentView as layout ids. Most
 * fields get their value in the declaration, but six are blank finals filled in the static block
 * at the end. That split decides which values the compiler copies into callers and which are read
 * from this class at run time. The values rise strictly in declaration order, which is also
 * ascending character order of the names, so no two are equal.
 */
package com.samsung.android.utilityapp.common;

/**
 * Declared final so it cannot be subclassed; its only members are the static id fields and the
 * static initializer, so callers use it only through its fields, as in LayoutIds.activity_about.
 */
public final class LayoutIds {
    /**
     * activity_about, activity_notice_permissions and activity_permissions are blank finals. With
     * no initializer here they are not constant variables, so a caller reads the value from this
     * class at run time, and the first such read runs the static block below. Java rejects the
     * class if any blank final is left unassigned there or assigned twice.
     */
    public static final int activity_about;
    public static final int activity_notice_permissions;
    public static final int activity_permissions;
    /**
     * Fields written with a constant initializer, like this one, are compile-time constants: javac
     * copies the number into every class that uses them. Changing a value here has no effect on
     * callers until they are recompiled, and reading one does not initialize LayoutIds.
     */
    public static final int abc_activity_chooser_view = 2131492864;
    public static final int abc_activity_chooser_view_list_item = 2131492865;
    public static final int abc_alert_dialog_button_bar_material = 2131492866;
    public static final int abc_expanded_menu_layout = 2131492867;
    public static final int abc_list_menu_item_icon = 2131492868;
    /**
     * The values climb with the name order but are not contiguous: after activity_permissions
     * (2131492871) the next value is 2131492883, so an id cannot be computed by adding an offset
     * to a neighbour.
     */
    public static final int custom_dialog = 2131492883;
    /**
     * The twelve design_ entries through design_text_input_start_icon are consecutive, running
     * from 2131492884 to 2131492895.
     */
    public static final int design_bottom_sheet_dialog = 2131492884;
    public static final int design_layout_snackbar = 2131492885;
    public static final int design_layout_snackbar_include = 2131492886;
    public static final int design_menu_item_action_area = 2131492887;
    public static final int design_navigation_item = 2131492888;
    public static final int design_navigation_item_header = 2131492889;
    public static final int design_navigation_item_separator = 2131492890;
    public static final int design_navigation_item_subheader = 2131492891;
    public static final int design_navigation_menu = 2131492892;
    public static final int design_navigation_menu_item = 2131492893;
    public static final int design_text_input_end_icon = 2131492894;
    public static final int design_text_input_start_icon = 2131492895;
    /**
     * expand_button jumps to 2131492900 after 2131492895, leaving a gap of four values.
     */
    public static final int expand_button = 2131492900;
    /**
     * fragment_permissions is the fourth blank final. Its static-block value 2131492901 falls
     * between expand_button (2131492900) and image_frame (2131492903), so the ascending order
     * holds for static-block entries too.
     */
    public static final int fragment_permissions;
    public static final int image_frame = 2131492903;
    /**
     * The material_ entries run consecutively from 2131492910 to 2131492923.
     */
    public static final int material_chip_input_combo = 2131492910;
    public static final int material_clock_display = 2131492911;
    public static final int material_clock_display_divider = 2131492912;
    public static final int material_clock_period_toggle = 2131492913;
    public static final int material_clock_period_toggle_land = 2131492914;
    public static final int material_clockface_textview = 2131492915;
    public static final int material_clockface_view = 2131492916;
    public static final int material_radial_view_group = 2131492917;
    public static final int material_textinput_timepicker = 2131492918;
    public static final int material_time_chip = 2131492919;
    public static final int material_time_input = 2131492920;
    public static final int material_timepicker = 2131492921;
    public static final int material_timepicker_dialog = 2131492922;
    public static final int material_timepicker_textinput_display = 2131492923;
    /**
     * The 29 mtrl_ entries run from 2131492924 to 2131492952, and the notification_ entries
     * continue without a break at 2131492953.
     */
    public static final int mtrl_alert_dialog = 2131492924;
    public static final int mtrl_alert_dialog_actions = 2131492925;
    public static final int mtrl_alert_dialog_title = 2131492926;
    public static final int mtrl_alert_select_dialog_item = 2131492927;
    public static final int mtrl_alert_select_dialog_multichoice = 2131492928;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131492929;
    public static final int mtrl_calendar_day = 2131492930;
    public static final int mtrl_calendar_day_of_week = 2131492931;
    public static final int mtrl_calendar_days_of_week = 2131492932;
    public static final int mtrl_calendar_horizontal = 2131492933;
    public static final int mtrl_calendar_month = 2131492934;
    public static final int mtrl_calendar_month_labeled = 2131492935;
    public static final int mtrl_calendar_month_navigation = 2131492936;
    public static final int mtrl_calendar_months = 2131492937;
    public static final int mtrl_calendar_vertical = 2131492938;
    public static final int mtrl_calendar_year = 2131492939;
    public static final int mtrl_layout_snackbar = 2131492940;
    public static final int mtrl_layout_snackbar_include = 2131492941;
    public static final int mtrl_navigation_rail_item = 2131492942;
    public static final int mtrl_picker_actions = 2131492943;
    public static final int mtrl_picker_dialog = 2131492944;
    public static final int mtrl_picker_fullscreen = 2131492945;
    public static final int mtrl_picker_header_dialog = 2131492946;
    public static final int mtrl_picker_header_fullscreen = 2131492947;
    public static final int mtrl_picker_header_selection_text = 2131492948;
    public static final int mtrl_picker_header_title_text = 2131492949;
    public static final int mtrl_picker_header_toggle = 2131492950;
    public static final int mtrl_picker_text_input_date = 2131492951;
    public static final int mtrl_picker_text_input_date_range = 2131492952;
    public static final int notification_action = 2131492953;
    public static final int notification_action_tombstone = 2131492954;
    public static final int notification_template_custom_big = 2131492955;
    public static final int notification_template_icon_group = 2131492956;
    public static final int notification_template_part_chronometer = 2131492957;
    public static final int notification_template_part_time = 2131492958;
    /**
     * The preference_ entries run consecutively from 2131492959 to 2131492969.
     */
    public static final int preference = 2131492959;
    public static final int preference_category_material = 2131492960;
    public static final int preference_dialog_edittext = 2131492961;
    public static final int preference_dropdown_material = 2131492962;
    public static final int preference_information = 2131492963;
    public static final int preference_information_material = 2131492964;
    public static final int preference_list_fragment = 2131492965;
    public static final int preference_material = 2131492966;
    public static final int preference_widget_checkbox = 2131492967;
    /**
     * A blank final like those at the top; the static block gives it 2131492968, the slot between
     * 2131492967 and 2131492969 that its place in name order implies.
     */
    public static final int preference_widget_radio_button;
    public static final int preference_widget_seekbar_material = 2131492969;
    /**
     * The 57 sesl_ entries form the longest unbroken run in the class, from 2131492970 to
     * 2131493026.
     */
    public static final int sesl_action_bar_title_item = 2131492970;
    public static final int sesl_action_menu_item_badge = 2131492971;
    public static final int sesl_action_menu_item_layout = 2131492972;
    public static final int sesl_action_menu_layout = 2131492973;
    public static final int sesl_action_mode_bar = 2131492974;
    public static final int sesl_action_mode_close_item = 2131492975;
    public static final int sesl_alert_dialog = 2131492976;
    public static final int sesl_alert_dialog_button_bar = 2131492977;
    public static final int sesl_alert_dialog_progress = 2131492978;
    public static final int sesl_bottom_navigation_badge_layout = 2131492979;
    public static final int sesl_bottom_navigation_item = 2131492980;
    public static final int sesl_bottom_navigation_item_text = 2131492981;
    public static final int sesl_cascading_menu_item_layout = 2131492982;
    public static final int sesl_dialog_title = 2131492983;
    public static final int sesl_layout_tab_icon = 2131492984;
    public static final int sesl_layout_tab_sub_text = 2131492985;
    public static final int sesl_layout_tab_text = 2131492986;
    public static final int sesl_list_menu_item_badge = 2131492987;
    public static final int sesl_list_menu_item_checkbox = 2131492988;
    public static final int sesl_list_menu_item_layout = 2131492989;
    public static final int sesl_list_menu_item_radio = 2131492990;
    public static final int sesl_material_action_mode_view_stub = 2131492991;
    public static final int sesl_navigation_bar_badge_layout = 2131492992;
    public static final int sesl_popup_menu_header_item_layout = 2131492993;
    public static final int sesl_popup_menu_item_layout = 2131492994;
    public static final int sesl_popup_sub_menu_item_layout = 2131492995;
    public static final int sesl_preference = 2131492996;
    public static final int sesl_preference_category = 2131492997;
    public static final int sesl_preference_category_empty = 2131492998;
    public static final int sesl_preference_dialog_edittext = 2131492999;
    public static final int sesl_preference_dialog_seekbar = 2131493000;
    public static final int sesl_preference_dropdown = 2131493001;
    public static final int sesl_preference_recyclerview = 2131493002;
    public static final int sesl_preference_switch_large = 2131493003;
    public static final int sesl_preference_widget_checkbox = 2131493004;
    public static final int sesl_preference_widget_seekbar = 2131493005;
    public static final int sesl_preference_widget_switch = 2131493006;
    public static final int sesl_progress_dialog = 2131493007;
    public static final int sesl_progress_dialog_circle = 2131493008;
    public static final int sesl_screen_content_include = 2131493009;
    public static final int sesl_screen_simple = 2131493010;
    public static final int sesl_screen_simple_overlay_action_mode = 2131493011;
    public static final int sesl_screen_toolbar = 2131493012;
    public static final int sesl_search_dropdown_item_icons_2line = 2131493013;
    public static final int sesl_search_view = 2131493014;
    public static final int sesl_select_dialog = 2131493015;
    public static final int sesl_select_dialog_item = 2131493016;
    public static final int sesl_select_dialog_multichoice = 2131493017;
    public static final int sesl_select_dialog_singlechoice = 2131493018;
    public static final int sesl_switch_preference_screen = 2131493019;
    public static final int sesl_switch_preference_screen_large = 2131493020;
    public static final int sesl_switch_preference_screen_widget_divider = 2131493021;
    public static final int sesl_switchbar = 2131493022;
    public static final int sesl_tabs_main_tab_layout = 2131493023;
    public static final int sesl_tabs_sub_tab_layout = 2131493024;
    public static final int sesl_tooltip = 2131493025;
    public static final int sesl_transient_notification = 2131493026;
    /**
     * settings_item_with_radio_button is the last blank final. The static block gives it
     * 2131493027, which closes the gap between sesl_transient_notification (2131493026) and
     * support_simple_spinner_dropdown_item (2131493028).
     */
    public static final int settings_item_with_radio_button;
    public static final int support_simple_spinner_dropdown_item = 2131493028;
    /**
     * The test_ and text_view_ entries continue consecutively through 2131493043, the largest
     * value in the class.
     */
    public static final int test_action_chip = 2131493029;
    public static final int test_chip_zero_corner_radius = 2131493030;
    public static final int test_design_checkbox = 2131493031;
    public static final int test_design_radiobutton = 2131493032;
    public static final int test_navigation_bar_item_layout = 2131493033;
    public static final int test_reflow_chipgroup = 2131493034;
    public static final int test_toolbar = 2131493035;
    public static final int test_toolbar_custom_background = 2131493036;
    public static final int test_toolbar_elevation = 2131493037;
    public static final int test_toolbar_surface = 2131493038;
    public static final int text_view_with_line_height_from_appearance = 2131493039;
    public static final int text_view_with_line_height_from_layout = 2131493040;
    public static final int text_view_with_line_height_from_style = 2131493041;
    public static final int text_view_with_theme_line_height = 2131493042;
    public static final int text_view_without_line_height = 2131493043;

    static {
        // Runs once, when LayoutIds is initialized, for example on the first read of one of the
        // six blank finals; reading a constant field does not trigger it, since that value is
        // already inlined. The six values 2131492869, 2131492870, 2131492871, 2131492901,
        // 2131492968 and 2131493027 fill the holes left between the initialized fields, keeping
        // the ascending sequence.
        activity_about = 2131492869;
        activity_notice_permissions = 2131492870;
        activity_permissions = 2131492871;
        fragment_permissions = 2131492901;
        preference_widget_radio_button = 2131492968;
        settings_item_with_radio_button = 2131493027;
    }
}
