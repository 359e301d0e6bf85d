package com.landetor.sdk;

public final class R {
    private R() {}

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] LoadingImageView = {2130903122, 2130903207, 2130903208};
        public static final int[] SignInButton = {2130903108, 2130903137, 2130903307};

        private styleable() {}
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131492918;
        public static final int common_google_play_services_enable_text = 2131492919;
        public static final int common_google_play_services_enable_title = 2131492920;
        public static final int common_google_play_services_install_button = 2131492921;
        public static final int common_google_play_services_install_text = 2131492922;
        public static final int common_google_play_services_install_title = 2131492923;
        public static final int common_google_play_services_notification_ticker = 2131492925;
        public static final int common_google_play_services_unknown_issue = 2131492926;
        public static final int common_google_play_services_unsupported_text = 2131492927;
        public static final int common_google_play_services_update_button = 2131492928;
        public static final int common_google_play_services_update_text = 2131492929;
        public static final int common_google_play_services_update_title = 2131492930;
        public static final int common_google_play_services_updating_text = 2131492931;
        public static final int common_google_play_services_wear_update_text = 2131492932;
        public static final int common_open_on_phone = 2131492933;
        public static final int common_signin_button_text = 2131492934;
        public static final int common_signin_button_text_long = 2131492935;

        private string() {}
    }

    public static final class layout {
        public static final int gow_activity_promo_portrait = 2131361835;

        private layout() {}
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296262;

        private integer() {}
    }

    public static final class id {
        public static final int adjust_height = 2131230759;
        public static final int adjust_width = 2131230760;
        public static final int auto = 2131230792;
        public static final int dark = 2131230833;
        public static final int gow_close_button = 2131230847;
        public static final int gow_interstitial_image = 2131230848;
        public static final int icon_only = 2131230856;
        public static final int light = 2131230870;
        public static final int none = 2131230886;
        public static final int standard = 2131230941;
        public static final int wide = 2131230973;

        private id() {}
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165314;
        public static final int common_google_signin_btn_icon_dark = 2131165315;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165316;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165317;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165318;
        public static final int common_google_signin_btn_icon_disabled = 2131165319;
        public static final int common_google_signin_btn_icon_light = 2131165320;
        public static final int common_google_signin_btn_icon_light_focused = 2131165321;
        public static final int common_google_signin_btn_icon_light_normal = 2131165322;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165323;
        public static final int common_google_signin_btn_text_dark = 2131165324;
        public static final int common_google_signin_btn_text_dark_focused = 2131165325;
        public static final int common_google_signin_btn_text_dark_normal = 2131165326;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165327;
        public static final int common_google_signin_btn_text_disabled = 2131165328;
        public static final int common_google_signin_btn_text_light = 2131165329;
        public static final int common_google_signin_btn_text_light_focused = 2131165330;
        public static final int common_google_signin_btn_text_light_normal = 2131165331;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165332;
        public static final int googleg_disabled_color_18 = 2131165335;
        public static final int googleg_standard_color_18 = 2131165336;
        public static final int gow_btn_close = 2131165337;

        private drawable() {}
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034177;
        public static final int common_google_signin_btn_text_dark_default = 2131034178;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034179;
        public static final int common_google_signin_btn_text_dark_focused = 2131034180;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034181;
        public static final int common_google_signin_btn_text_light = 2131034182;
        public static final int common_google_signin_btn_text_light_default = 2131034183;
        public static final int common_google_signin_btn_text_light_disabled = 2131034184;
        public static final int common_google_signin_btn_text_light_focused = 2131034185;
        public static final int common_google_signin_btn_text_light_pressed = 2131034186;
        public static final int common_google_signin_btn_tint = 2131034187;

        private color() {}
    }

    public static final class attr {
        public static final int buttonSize = 2130903108;
        public static final int circleCrop = 2130903122;
        public static final int colorScheme = 2130903137;
        public static final int imageAspectRatio = 2130903207;
        public static final int imageAspectRatioAdjust = 2130903208;
        public static final int scopeUris = 2130903307;

        private attr() {}
    }
}
