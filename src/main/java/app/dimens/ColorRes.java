/*
 * Declares integer identifiers for named colours, one public constant per colour, so other code
 * can pass a name such as ColorRes.sesl_black instead of a bare number. All but one field have
 * literal initializers and are therefore compile-time constants that javac copies into each class
 * that reads them. The exception, sesl_fast_scrollbar_bg_color, is assigned in the static block at
 * the end, so it is read from this class at run time. In listed order the names run alphabetically
 * and the values climb with them, with gaps, from 2131099648 to 2131100156. Dark and light
 * variants usually sit side by side, but not always one apart.
 */
package app.dimens;

/**
 * Holds only static fields and no methods, so it keeps no per-instance state and every use reads a
 * field through the class name. Being final, it cannot be subclassed to add or shadow entries.
 */
public final class ColorRes {
  /**
   * Lowest value in the class. Later entries are larger but not contiguous. For example,
   * abc_tint_btn_checkable is 2131099650, which is 2 above this one.
   */
  public static final int abc_decor_view_status_guard = 2131099648;
  public static final int abc_decor_view_status_guard_light = 2131099649;
  public static final int abc_tint_btn_checkable = 2131099650;
  /**
   * Jumps from 2131099650 to 2131099653, skipping two values. An id therefore cannot be found by
   * adding an offset to a neighbour, and code must name the field it wants.
   */
  public static final int accent_material_dark = 2131099653;
  public static final int accent_material_light = 2131099654;
  /**
   * Long names are still plain int constants. A use site compiles to the literal value, so
   * renaming a field breaks callers at compile time, but changing its number does not reach them
   * until they are recompiled.
   */
  public static final int androidx_core_ripple_material_light = 2131099656;
  public static final int androidx_core_secondary_text_default_material_light = 2131099657;
  public static final int background_floating_material_dark = 2131099658;
  public static final int background_floating_material_light = 2131099659;
  public static final int background_material_dark = 2131099660;
  public static final int background_material_light = 2131099661;
  /**
   * Follows background_material_light (2131099661) with a gap of 59. Gaps like this appear
   * throughout and carry no meaning that code here relies on.
   */
  public static final int foreground_material_dark = 2131099720;
  public static final int foreground_material_light = 2131099721;
  /**
   * The blue-grey entries run 800, 900, 950 at 2131099732 to 2131099734. The next value,
   * 2131099735, is unused before the deep-teal entries start at 2131099736.
   */
  public static final int material_blue_grey_800 = 2131099732;
  public static final int material_blue_grey_900 = 2131099733;
  public static final int material_blue_grey_950 = 2131099734;
  public static final int material_deep_teal_200 = 2131099736;
  public static final int material_deep_teal_500 = 2131099737;
  /**
   * The grey entries are ordered by text, not by number. "grey_50" (2131099740) sorts after
   * "grey_300" (2131099739) and before "grey_600" (2131099741) because '5' falls between '3' and
   * '6'. Code should not read the numeric suffix from the id order.
   */
  public static final int material_grey_100 = 2131099738;
  public static final int material_grey_300 = 2131099739;
  public static final int material_grey_50 = 2131099740;
  public static final int material_grey_600 = 2131099741;
  public static final int material_grey_800 = 2131099742;
  public static final int material_grey_850 = 2131099743;
  public static final int material_grey_900 = 2131099744;
  /**
   * Jumps from 2131099744 to 2131099809 after the last grey entry. This is the widest gap in the
   * first half of the class.
   */
  public static final int notification_action_color_filter = 2131099809;
  public static final int notification_icon_bg_color = 2131099810;
  /**
   * Each primary name here has a _dark and _light form one apart. primary_dark_material_dark is
   * 2131099813 and primary_dark_material_light is 2131099814, so alphabetical order puts "dark"
   * before "light".
   */
  public static final int primary_dark_material_dark = 2131099813;
  public static final int primary_dark_material_light = 2131099814;
  public static final int primary_material_dark = 2131099815;
  public static final int primary_material_light = 2131099816;
  public static final int primary_text_default_material_dark = 2131099817;
  public static final int primary_text_default_material_light = 2131099818;
  public static final int secondary_text_default_material_dark = 2131099824;
  public static final int secondary_text_default_material_light = 2131099825;
  /**
   * The sesl-prefixed block begins at 2131099826, right after
   * secondary_text_default_material_light (2131099825). It runs to sesl_white at 2131100153.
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
  /**
   * Only a _light form of this toast colour exists. A caller picking a variant by theme has no
   * dark counterpart to fall back on.
   */
  public static final int sesl_action_bar_toast_text_color_light = 2131099835;
  public static final int sesl_action_menu_text_dark = 2131099836;
  public static final int sesl_action_menu_text_light = 2131099837;
  /**
   * The cache-hint selector (2131099838) sorts before background_color_dark (2131099839) because
   * "cache" precedes "color".
   */
  public static final int sesl_background_cache_hint_selector = 2131099838;
  public static final int sesl_background_color_dark = 2131099839;
  public static final int sesl_background_color_light = 2131099840;
  public static final int sesl_background_floating_dark = 2131099841;
  public static final int sesl_background_floating_light = 2131099842;
  /**
   * sesl_black (2131099845) and the first button entry (2131099868) are 23 apart. Nothing here
   * fills that range.
   */
  public static final int sesl_black = 2131099845;
  public static final int sesl_btn_background_color_dark = 2131099868;
  public static final int sesl_btn_background_color_light = 2131099869;
  /**
   * Has no _dark or _light suffix, so callers use the same id in both themes.
   */
  public static final int sesl_btn_colored_borderless_text = 2131099870;
  public static final int sesl_btn_default_color_dark = 2131099871;
  public static final int sesl_btn_default_color_light = 2131099872;
  public static final int sesl_btn_default_text_color_dark = 2131099873;
  public static final int sesl_btn_default_text_color_light = 2131099874;
  public static final int sesl_btn_text_color_dark = 2131099875;
  public static final int sesl_btn_text_color_light = 2131099876;
  public static final int sesl_check_off = 2131099877;
  public static final int sesl_check_on = 2131099878;
  /**
   * The unsuffixed name is 2131099879 and the _dark form is 2131099880. There is no _light name,
   * so the plain entry is the one used outside the dark case.
   */
  public static final int sesl_context_menu_title_text_color = 2131099879;
  public static final int sesl_context_menu_title_text_color_dark = 2131099880;
  public static final int sesl_control_activated_color = 2131099881;
  public static final int sesl_control_normal_color_light = 2131099882;
  public static final int sesl_description_text_color_dark = 2131099883;
  public static final int sesl_description_text_color_light = 2131099884;
  public static final int sesl_dialog_body_text_color_dark = 2131099887;
  public static final int sesl_dialog_body_text_color_light = 2131099888;
  /**
   * "red" sorts before "text", which places the red button colours (2131099889/90) ahead of the
   * plain button text colours (2131099891/92).
   */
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
  /**
   * The edit-text names show that dark and light forms are not always adjacent.
   * sesl_edit_text_color_dark is 2131099911 but sesl_edit_text_color_light is 2131099914, with the
   * two disabled forms between them. Deriving one from the other by adding 1 would hit the wrong
   * colour.
   */
  public static final int sesl_edit_text_color_dark = 2131099911;
  public static final int sesl_edit_text_color_disabled_dark = 2131099912;
  public static final int sesl_edit_text_color_disabled_light = 2131099913;
  public static final int sesl_edit_text_color_light = 2131099914;
  /**
   * sesl_edit_text_dark (2131099915) sorts after sesl_edit_text_color_light (2131099914) because
   * 'c' precedes 'd'. It is a separate entry from the _color_ ones.
   */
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
  /**
   * Has no theme suffix. The same id serves every theme.
   */
  public static final int sesl_error_color = 2131099925;
  public static final int sesl_extended_appbar_subtitle_dark = 2131099926;
  public static final int sesl_extended_appbar_subtitle_light = 2131099927;
  /**
   * Declared without an initializer, so it is not a constant expression. javac does not inline it
   * into callers, it cannot be a switch case label or an annotation element value, and each read
   * loads the field from this class. Reading it forces ColorRes to be initialised first, which
   * runs the static block that sets it.
   */
  public static final int sesl_fast_scrollbar_bg_color;
  /**
   * Sits at 2131099929. The blank-final field just above receives 2131099928 in the static block,
   * which keeps the run of values unbroken between 2131099927 and 2131099929.
   */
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
  /**
   * Has no dark or light variant. The next entry begins the list-colour group at 2131099940.
   */
  public static final int sesl_input_method_navigation_guard = 2131099939;
  public static final int sesl_list_divider_color_dark = 2131099940;
  public static final int sesl_list_divider_color_light = 2131099941;
  /**
   * The go-to-top entries pair each part (arrow bottom and top, inner and outer round, ripple)
   * with _dark then _light. Each pair is one apart, from 2131099942 to 2131099951.
   */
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
  /**
   * The unsuffixed subheader colour is 2131099954 and its _dark form is 2131099955. There is no
   * _light name.
   */
  public static final int sesl_list_subheader_text_color = 2131099954;
  public static final int sesl_list_subheader_text_color_dark = 2131099955;
  /**
   * The two loading-progress colours are told apart only by their trailing digit. They are
   * consecutive at 2131099956 and 2131099957.
   */
  public static final int sesl_loading_progress_color1 = 2131099956;
  public static final int sesl_loading_progress_color2 = 2131099957;
  public static final int sesl_menu_badge_background_color = 2131099958;
  public static final int sesl_menu_badge_text_color = 2131099959;
  public static final int sesl_menu_popup_background_color = 2131099960;
  public static final int sesl_menu_popup_background_color_dark = 2131099961;
  public static final int sesl_menu_popup_background_stroke_color = 2131099962;
  public static final int sesl_menu_popup_background_stroke_color_dark = 2131099963;
  /**
   * Follows sesl_menu_popup_background_stroke_color_dark (2131099963) with a gap of 21, the next
   * value being 2131099984.
   */
  public static final int sesl_popup_menu_blur_background = 2131099984;
  public static final int sesl_popup_menu_blur_background_dark = 2131099985;
  public static final int sesl_popup_menu_divider_color_dark = 2131099986;
  public static final int sesl_popup_menu_divider_color_light = 2131099987;
  public static final int sesl_popup_menu_item_text_color_checked_dark = 2131099988;
  public static final int sesl_popup_menu_item_text_color_checked_light = 2131099989;
  public static final int sesl_popup_menu_item_text_color_disabled_dark = 2131099990;
  public static final int sesl_popup_menu_item_text_color_disabled_light = 2131099991;
  /**
   * The unsuffixed "normal" colour (2131099992) is paired with a _dark form (2131099993), not a
   * _light one. It is not part of a dark/light pair like the entries around it.
   */
  public static final int sesl_popup_menu_item_text_color_normal = 2131099992;
  public static final int sesl_popup_menu_item_text_color_normal_dark = 2131099993;
  public static final int sesl_popup_menu_item_text_dark = 2131099994;
  public static final int sesl_popup_menu_item_text_light = 2131099995;
  public static final int sesl_primary_color_dark = 2131099996;
  public static final int sesl_primary_color_light = 2131099997;
  public static final int sesl_primary_dark_color_dark = 2131099998;
  public static final int sesl_primary_dark_color_light = 2131099999;
  /**
   * 2131100000 directly follows sesl_primary_dark_color_light at 2131099999. The round number is
   * simply the next value and marks no boundary.
   */
  public static final int sesl_primary_text_color_dark = 2131100000;
  public static final int sesl_primary_text_color_light = 2131100001;
  public static final int sesl_primary_text_dark = 2131100002;
  public static final int sesl_primary_text_light = 2131100003;
  /**
   * The activated and normal progress colours come in _dark/_light pairs.
   * sesl_progress_control_color_background between them has a single id, 2131100006.
   */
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
  /**
   * Search result subtitle (2131100019) and title (2131100020) are single theme-free ids ahead of
   * the search text-field pair.
   */
  public static final int sesl_search_result_subtitle_text_color = 2131100019;
  public static final int sesl_search_result_title_text_color = 2131100020;
  public static final int sesl_search_textfield_color = 2131100021;
  public static final int sesl_search_textfield_color_dark = 2131100022;
  /**
   * The four search-url entries run 2131100023 to 2131100026. The unsuffixed
   * "sesl_search_url_text" sorts before its _default, _pressed and _selected forms.
   */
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
  /**
   * The search-view names switch from a _dark/_light scheme to an unsuffixed/_dark scheme. For
   * example, the hint colour is 2131100033 unsuffixed and 2131100034 for _dark.
   */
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
  /**
   * Three theme-free seekbar colours (2131100043 to 2131100045) precede the _dark/_light disable
   * and overlap pairs.
   */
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
  /**
   * The show-button entries carry state words (default, disabled) rather than theme words. They
   * run consecutively from 2131100055 to 2131100060.
   */
  public static final int sesl_show_button_background_color = 2131100055;
  public static final int sesl_show_button_background_stroke_color = 2131100056;
  public static final int sesl_show_button_shapes_color_default = 2131100057;
  public static final int sesl_show_button_shapes_color_disabled = 2131100058;
  public static final int sesl_show_button_shapes_stroke_color_default = 2131100059;
  public static final int sesl_show_button_shapes_stroke_color_disabled = 2131100060;
  /**
   * Jumps from 2131100060 to 2131100062, leaving 2131100061 unnamed.
   */
  public static final int sesl_spinner_dropdown_item_checkmark = 2131100062;
  public static final int sesl_spinner_dropdown_item_text_color_disabled_dark = 2131100063;
  public static final int sesl_spinner_dropdown_item_text_color_disabled_light = 2131100064;
  public static final int sesl_spinner_dropdown_item_text_color_normal_dark = 2131100065;
  public static final int sesl_spinner_dropdown_item_text_color_normal_light = 2131100066;
  public static final int sesl_spinner_dropdown_text_color_dark = 2131100067;
  public static final int sesl_spinner_dropdown_text_color_light = 2131100068;
  /**
   * The spinner icon colours cross theme with state. Each of default and disabled has a _dark form
   * one below its _light form.
   */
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
   * In the switch-thumb names a plain entry is often followed by a _dark one, such as
   * sesl_switch_thumb_off_disabled_color at 2131100084 and its _dark at 2131100085. Some names
   * carry only _light.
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
  /**
   * The track names mix the schemes. Off has an unsuffixed and a _dark form, while on has only a
   * _light form at 2131100100.
   */
  public static final int sesl_switch_track_off_color = 2131100096;
  public static final int sesl_switch_track_off_color_dark = 2131100097;
  public static final int sesl_switch_track_off_disabled_color = 2131100098;
  public static final int sesl_switch_track_off_disabled_color_dark = 2131100099;
  public static final int sesl_switch_track_on_color_light = 2131100100;
  public static final int sesl_switch_track_on_disabled_color = 2131100101;
  /**
   * "switchbar" sorts after "switch_" because '_' precedes 'b'. The switchbar block therefore
   * starts at 2131100102, after every switch_ entry.
   */
  public static final int sesl_switchbar_off_background_color_dark = 2131100102;
  public static final int sesl_switchbar_off_background_color_light = 2131100103;
  public static final int sesl_switchbar_off_text_color_dark = 2131100104;
  public static final int sesl_switchbar_off_text_color_light = 2131100105;
  public static final int sesl_switchbar_on_background_color_dark = 2131100106;
  public static final int sesl_switchbar_on_background_color_light = 2131100107;
  /**
   * The last switchbar entry has only a _light form. It is followed by a jump of 39, to
   * 2131100147.
   */
  public static final int sesl_switchbar_on_text_color_light = 2131100108;
  public static final int sesl_thumb_control_color_activated = 2131100147;
  public static final int sesl_thumb_tint_color_disabled = 2131100148;
  /**
   * The tooltip background and foreground each have a _dark form directly below the _light form,
   * from 2131100149 to 2131100152.
   */
  public static final int sesl_tooltip_background_dark = 2131100149;
  public static final int sesl_tooltip_background_light = 2131100150;
  public static final int sesl_tooltip_foreground_dark = 2131100151;
  public static final int sesl_tooltip_foreground_light = 2131100152;
  /**
   * sesl_white (2131100153) closes the sesl block.
   */
  public static final int sesl_white = 2131100153;
  /**
   * The switch-thumb pair starts at 2131100155, so 2131100154 is unused. It is the last group
   * because "switch" sorts after "sesl".
   */
  public static final int switch_thumb_normal_material_dark = 2131100155;
  public static final int switch_thumb_normal_material_light = 2131100156;

  static {
    // Runs once, when ColorRes is first initialised, and assigns the only field left blank above.
    // Because the field is final, the compiler rejects any second assignment and any read before
    // this line inside the initializer. Reads of the other fields from other classes do not
    // trigger this block, since they are constant variables.
    sesl_fast_scrollbar_bg_color = 2131099928;
  }
}
