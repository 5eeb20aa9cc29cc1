/*
 * Holds named int constants and no behaviour; other code reads them by name. Each field is static
 * final with a literal value, so it is a compile-time constant that Java copies into every class
 * that reads it, and a changed value takes effect there only after that class is recompiled too.
 */
package com.telrenia.module.formmodule;

/**
 * The class is final but keeps the implicit public constructor; all members are static, so no
 * instance is needed to read them.
 */
public final class StringIds {
    /**
     * Values rise with declaration order and no two fields share one; this first field holds the
     * lowest, 2131820547, and the next is exactly one higher.
     */
    public static final int abc_action_bar_home_description = 2131820547;

    public static final int abc_action_bar_up_description = 2131820548;

    public static final int abc_action_menu_overflow_description = 2131820549;

    public static final int abc_action_mode_done = 2131820550;

    public static final int abc_activity_chooser_view_see_all = 2131820551;

    public static final int abc_activitychooserview_choose_application = 2131820552;

    public static final int abc_capital_off = 2131820553;

    public static final int abc_capital_on = 2131820554;

    public static final int abc_menu_alt_shortcut_label = 2131820555;

    public static final int abc_menu_ctrl_shortcut_label = 2131820556;

    public static final int abc_menu_delete_shortcut_label = 2131820557;

    public static final int abc_menu_enter_shortcut_label = 2131820558;

    public static final int abc_menu_function_shortcut_label = 2131820559;

    public static final int abc_menu_meta_shortcut_label = 2131820560;

    public static final int abc_menu_shift_shortcut_label = 2131820561;

    public static final int abc_menu_space_shortcut_label = 2131820562;

    public static final int abc_menu_sym_shortcut_label = 2131820563;

    public static final int abc_prepend_shortcut_label = 2131820564;

    public static final int abc_search_hint = 2131820565;

    public static final int abc_searchview_description_clear = 2131820566;

    public static final int abc_searchview_description_query = 2131820567;

    public static final int abc_searchview_description_search = 2131820568;

    public static final int abc_searchview_description_submit = 2131820569;

    public static final int abc_searchview_description_voice = 2131820570;

    public static final int abc_shareactionprovider_share_with = 2131820571;

    public static final int abc_shareactionprovider_share_with_application = 2131820572;

    public static final int abc_toolbar_collapse_description = 2131820573;

    /**
     * The run of consecutive values breaks here: the previous field is 2131820573 and this one
     * 2131820578, a step of five, so one id cannot be found by adding an offset to another.
     */
    public static final int app_name = 2131820578;

    public static final int appbar_scrolling_view_behavior = 2131820579;

    public static final int bottom_sheet_behavior = 2131820580;

    public static final int character_counter_content_description = 2131820607;

    /**
     * Another gap: 2131820607 above, 2131820609 here, a step of two.
     */
    public static final int character_counter_pattern = 2131820609;

    public static final int default_hint = 2131820656;

    public static final int default_prompt = 2131820657;

    public static final int fab_transformation_scrim_behavior = 2131820672;

    public static final int fab_transformation_sheet_behavior = 2131820673;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820684;

    public static final int mtrl_chip_close_icon_content_description = 2131820749;

    public static final int na = 2131820784;

    public static final int navigation_drawer_close = 2131820785;

    public static final int navigation_drawer_open = 2131820786;

    public static final int password_toggle_content_description = 2131820829;

    public static final int path_password_eye = 2131820830;

    public static final int path_password_eye_mask_strike_through = 2131820831;

    public static final int path_password_eye_mask_visible = 2131820832;

    public static final int path_password_strike_through = 2131820833;

    public static final int pt_brand_id = 2131820874;

    public static final int pt_endpoint = 2131820875;

    public static final int pt_event_id = 2131820876;

    /**
     * Here too names and values stay in step: pt_event_id holds 2131820876 and required holds
     * 2131820878.
     */
    public static final int required = 2131820878;

    public static final int search_menu_title = 2131820886;

    public static final int status_bar_notification_info_overflow = 2131820920;

    public static final int submit = 2131820939;

    public static final int survey_already_taken = 2131820941;

    public static final int survey_already_taken_msg = 2131820942;

    /**
     * Last and highest value, 2131820948; the span from the first field is 401, yet only 56 fields
     * exist, so most values in that span are not used here.
     */
    public static final int type_answer = 2131820948;
}
