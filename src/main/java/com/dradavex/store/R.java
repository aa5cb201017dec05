package com.dradavex.store;

public final class R {
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int facebook_icon=0x7f02001f;
    }
    public static final class id {
        public static final int textEmail=0x7f0a0000;
        public static final int editEmail=0x7f0a0001;
        public static final int textPassword=0x7f0a0002;
        public static final int editPassword=0x7f0a0003;
        public static final int buttonFacebook=0x7f0a0005;
        public static final int buttonLogin=0x7f0a0004;
    }
    public static final class layout {
        public static final int auth=0x7f030001;
    }
    public static final class raw {
        public static final int moga_pocket=0x7f040001;
        public static final int moga_pocket_hid=0x7f040002;
        public static final int moga_pro=0x7f040003;
        public static final int moga_pro_hid=0x7f040004;
        public static final int one_profile_to_rule_them_all=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f060006;
        public static final int password_label=0x7f06000f;
        public static final int email_label=0x7f06000e;
        public static final int email_login_button=0x7f060010;
        public static final int authenticating_text=0x7f060012;
        public static final int auth_error_title=0x7f060013;
        public static final int ok=0x7f060014;
        public static final int cancel=0x7f060015;
        public static final int billing_not_supported_title=0x7f060016;
        public static final int billing_not_supported_message=0x7f060017;
        public static final int billing_button_ok=0x7f060018;
        public static final int ok_text=0x7f060011;
        public static final int purchase_failed_title=0x7f060019;
        public static final int purchase_failed_message=0x7f06001a;
    }
}
