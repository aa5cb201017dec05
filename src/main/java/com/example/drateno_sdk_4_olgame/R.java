package com.example.drateno_sdk_4_olgame;

public final class R {
    public static final class color {
        public static final int transparent=0x7f050000;
    }
    public static final class drawable {
        public static final int drateno_4_olgame_bt_forum_common=0x7f02003d;
        public static final int drateno_4_olgame_bt_forum_pressed_common=0x7f02003e;
        public static final int drateno_4_olgame_bt_user_feedback_common=0x7f02003f;
        public static final int drateno_4_olgame_bt_user_feedback_pressed_common=0x7f020040;
        public static final int drateno_4_olgame_bt_user_info_common=0x7f020041;
        public static final int drateno_4_olgame_bt_user_info_pressed_common=0x7f020042;
        public static final int drateno_4_olgame_button_selector_community_common=0x7f020043;
        public static final int drateno_4_olgame_button_selector_forum_common=0x7f020044;
        public static final int drateno_4_olgame_button_selector_userfeedback_common=0x7f020045;
        public static final int drateno_4_olgame_dialog_bg_new_common=0x7f020046;
        public static final int drateno_4_olgame_loading_bg_common=0x7f020047;
        public static final int drateno_4_olgame_loading_common=0x7f020048;
        public static final int drateno_logo=0x7f020049;
    }
    public static final class id {
        public static final int drateno_4_olgame_loading_anim_common=0x7f0a0034;
        public static final int drateno_4_olgame_loading_hint=0x7f0a0035;
    }
    public static final class layout {
        public static final int drateno_4_olgame_loading_common=0x7f030005;
    }
    public static final class string {
        public static final int drateno_string_company_name=0x7f060000;
        public static final int drateno_string_dialog_exit_message=0x7f060001;
        public static final int drateno_string_dialog_btn_yes=0x7f060002;
        public static final int drateno_string_dialog_btn_no=0x7f060003;
        public static final int drateno_string_message_error_login_input_length=0x7f060004;
        public static final int drateno_string_dialog_tips_wait=0x7f060005;
    }
    public static final class style {
        public static final int dialog=0x7f070000;
    }
}
