package com.zenvitec.mediation.admob;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int adSize = 2130968611;

        public static final int adSizes = 2130968612;

        public static final int adUnitId = 2130968613;

        public static final int font = 2130968943;

        public static final int fontProviderAuthority = 2130968945;

        public static final int fontProviderCerts = 2130968946;

        public static final int fontProviderFetchStrategy = 2130968947;

        public static final int fontProviderFetchTimeout = 2130968948;

        public static final int fontProviderPackage = 2130968949;

        public static final int fontProviderQuery = 2130968950;

        public static final int fontStyle = 2130968951;

        public static final int fontWeight = 2130968953;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100153;

        public static final int notification_icon_bg_color = 2131100154;

        public static final int notification_material_background_media_default_color = 2131100155;

        public static final int primary_text_default_material_dark = 2131100169;

        public static final int ripple_material_light = 2131100174;

        public static final int secondary_text_default_material_dark = 2131100177;

        public static final int secondary_text_default_material_light = 2131100178;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165420;

        public static final int compat_button_inset_vertical_material = 2131165421;

        public static final int compat_button_padding_horizontal_material = 2131165422;

        public static final int compat_button_padding_vertical_material = 2131165423;

        public static final int compat_control_corner_material = 2131165424;

        public static final int notification_action_icon_size = 2131165691;

        public static final int notification_action_text_size = 2131165692;

        public static final int notification_big_circle_margin = 2131165693;

        public static final int notification_content_margin_start = 2131165694;

        public static final int notification_large_icon_height = 2131165695;

        public static final int notification_large_icon_width = 2131165696;

        public static final int notification_main_column_padding_top = 2131165697;

        public static final int notification_media_narrow_margin = 2131165698;

        public static final int notification_right_icon_size = 2131165699;

        public static final int notification_right_side_padding_top = 2131165700;

        public static final int notification_small_icon_background_padding = 2131165701;

        public static final int notification_small_icon_size_as_large = 2131165702;

        public static final int notification_subtext_size = 2131165703;

        public static final int notification_top_pad = 2131165704;

        public static final int notification_top_pad_large_text = 2131165705;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231608;

        public static final int notification_bg = 2131231609;

        public static final int notification_bg_low = 2131231610;

        public static final int notification_bg_low_normal = 2131231611;

        public static final int notification_bg_low_pressed = 2131231612;

        public static final int notification_bg_normal = 2131231613;

        public static final int notification_bg_normal_pressed = 2131231614;

        public static final int notification_icon_background = 2131231615;

        public static final int notification_template_icon_bg = 2131231616;

        public static final int notification_template_icon_low_bg = 2131231617;

        public static final int notification_tile_bg = 2131231618;

        public static final int notify_panel_notification_icon_bg = 2131231619;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296301;

        public static final int action_container = 2131296309;

        public static final int action_divider = 2131296311;

        public static final int action_image = 2131296312;

        public static final int action_text = 2131296320;

        public static final int actions = 2131296321;

        public static final int async = 2131296494;

        public static final int blocking = 2131296520;

        public static final int cancel_action = 2131296669;

        public static final int chronometer = 2131296702;

        public static final int end_padder = 2131296806;

        public static final int forever = 2131296887;

        public static final int icon = 2131296954;

        public static final int icon_group = 2131296956;

        public static final int info = 2131297011;

        public static final int italic = 2131297027;

        public static final int line1 = 2131297068;

        public static final int line3 = 2131297069;

        public static final int media_actions = 2131297158;

        public static final int normal = 2131297240;

        public static final int notification_background = 2131297244;

        public static final int notification_main_column = 2131297245;

        public static final int notification_main_column_container = 2131297246;

        public static final int right_icon = 2131297421;

        public static final int right_side = 2131297424;

        public static final int status_bar_latest_event_content = 2131297519;

        public static final int text = 2131297558;

        public static final int text2 = 2131297559;

        public static final int time = 2131297672;

        public static final int title = 2131297674;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361797;

        public static final int google_play_services_version = 2131361803;

        public static final int status_bar_notification_info_maxnum = 2131361823;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493216;

        public static final int notification_action_tombstone = 2131493217;

        public static final int notification_media_action = 2131493218;

        public static final int notification_media_cancel_action = 2131493219;

        public static final int notification_template_big_media = 2131493220;

        public static final int notification_template_big_media_custom = 2131493221;

        public static final int notification_template_big_media_narrow = 2131493222;

        public static final int notification_template_big_media_narrow_custom = 2131493223;

        public static final int notification_template_custom_big = 2131493224;

        public static final int notification_template_icon_group = 2131493225;

        public static final int notification_template_lines_media = 2131493226;

        public static final int notification_template_media = 2131493227;

        public static final int notification_template_media_custom = 2131493228;

        public static final int notification_template_part_chronometer = 2131493229;

        public static final int notification_template_part_time = 2131493230;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131821306;

        public static final int s1 = 2131821688;

        public static final int s2 = 2131821689;

        public static final int s3 = 2131821690;

        public static final int s4 = 2131821691;

        public static final int s5 = 2131821692;

        public static final int s6 = 2131821693;

        public static final int s7 = 2131821694;

        public static final int status_bar_notification_info_overflow = 2131821732;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886498;

        public static final int TextAppearance_Compat_Notification_Info = 2131886499;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131886500;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131886501;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886502;

        public static final int TextAppearance_Compat_Notification_Media = 2131886503;

        public static final int TextAppearance_Compat_Notification_Time = 2131886504;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131886505;

        public static final int TextAppearance_Compat_Notification_Title = 2131886506;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131886507;

        public static final int Theme_IAPTheme = 2131886566;

        public static final int Widget_Compat_NotificationActionContainer = 2131886746;

        public static final int Widget_Compat_NotificationActionText = 2131886747;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {
                R.attr.adSize,
                R.attr.adSizes,
                R.attr.adUnitId
        };

        public static final int AdsAttrs_adSize = 0;

        public static final int AdsAttrs_adSizes = 1;

        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery
        };

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                R.attr.font,
                R.attr.fontStyle,
                2130968952,
                R.attr.fontWeight,
                2130969384
        };

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;

        private styleable() {
        }
    }
}
