package com.zalvabex;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bg_color=0x7f040001;
        public static final int black_color=0x7f040002;
        public static final int mycolor1=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050001;
        public static final int activity_vertical_margin=0x7f050002;
        public static final int button_padding=0x7f050003;
        public static final int header_text=0x7f050000;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int droid=0x7f020001;
        public static final int droid1=0x7f020002;
        public static final int droidupdated=0x7f020003;
        public static final int home=0x7f020004;
        public static final int home128=0x7f020005;
        public static final int homeupdated=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int images=0x7f020008;
        public static final int images0=0x7f020009;
        public static final int main=0x7f02000a;
        public static final int phone=0x7f02000b;
        public static final int voice_blue=0x7f02000c;
        public static final int voice_red=0x7f02000d;
    }
    public static final class id {
        public static final int cancelButton=0x7f080014;
        public static final int change_layout_module=0x7f080011;
        public static final int change_pwd_button=0x7f080012;
        public static final int closeButton=0x7f080005;
        public static final int currentVoiceButton=0x7f080000;
        public static final int current_pwd_Edit=0x7f080001;
        public static final int drag_image=0x7f08000b;
        public static final int droid=0x7f08000c;
        public static final int home=0x7f08000e;
        public static final int homelinearlayout=0x7f08000d;
        public static final int ll_custom_lock_screen=0x7f080006;
        public static final int newVoiceButton=0x7f080002;
        public static final int new_pwd_Edit=0x7f080003;
        public static final int okButton=0x7f080004;
        public static final int passwordEditText=0x7f080013;
        public static final int phone=0x7f080015;
        public static final int speech_btn=0x7f080008;
        public static final int submitButton=0x7f08000a;
        public static final int text_layout_module=0x7f080010;
        public static final int voice_layout=0x7f080007;
        public static final int voice_layout_module=0x7f08000f;
        public static final int voice_pwd_button=0x7f080009;
    }
    public static final class layout {
        public static final int change_pwd=0x7f030000;
        public static final int custom_lock_screen=0x7f030001;
        public static final int main=0x7f030002;
        public static final int main_screen=0x7f030003;
        public static final int text_password=0x7f030004;
    }
    public static final class string {
        public static final int action_settings=0x7f06000e;
        public static final int app_name=0x7f060001;
        public static final int cancel=0x7f060008;
        public static final int change_password=0x7f06000b;
        public static final int enter_current_pwd=0x7f060009;
        public static final int enter_new_pwd=0x7f06000a;
        public static final int enter_ur_pwd=0x7f060007;
        public static final int hello=0x7f060000;
        public static final int hello_world=0x7f06000f;
        public static final int mannual_password=0x7f06000c;
        public static final int ok=0x7f060006;
        public static final int set_pwd=0x7f060005;
        public static final int speakNow=0x7f060003;
        public static final int title_activity_lock=0x7f06000d;
        public static final int unloack=0x7f060002;
        public static final int verifyNow=0x7f060004;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f070000;
    }
}
