package com.rentevan.hanumanchalisa;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int bell_anim = 2130771980;
        public static final int bounce_animation = 2130771981;
        public static final int shaking_bell = 2130772014;

        private anim() {
        }
    }

    public static final class array {
        public static final int arrRepeatCount = 2130903040;
        public static final int lyricsEng = 2130903041;
        public static final int lyricsHindi = 2130903042;
        public static final int nameEng = 2130903043;
        public static final int nameHindi = 2130903044;

        private array() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099699;
        public static final int colorPrimary = 2131099700;
        public static final int colorPrimaryDark = 2131099701;
        public static final int color_black = 2131099702;
        public static final int color_white = 2131099703;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int fab_margin = 2131165332;
        public static final int gallery_header_height = 2131165336;
        public static final int gallery_item_height = 2131165337;
        public static final int gallery_item_min_width = 2131165338;
        public static final int gallery_stroke_width = 2131165339;
        public static final int margin_0 = 2131165738;
        public static final int margin_1 = 2131165739;
        public static final int margin_10 = 2131165740;
        public static final int margin_100 = 2131165741;
        public static final int margin_110 = 2131165742;
        public static final int margin_115 = 2131165743;
        public static final int margin_12 = 2131165744;
        public static final int margin_120 = 2131165745;
        public static final int margin_13 = 2131165746;
        public static final int margin_14 = 2131165747;
        public static final int margin_140 = 2131165748;
        public static final int margin_15 = 2131165749;
        public static final int margin_150 = 2131165750;
        public static final int margin_16 = 2131165751;
        public static final int margin_160 = 2131165752;
        public static final int margin_170 = 2131165753;
        public static final int margin_18 = 2131165754;
        public static final int margin_180 = 2131165755;
        public static final int margin_2 = 2131165756;
        public static final int margin_20 = 2131165757;
        public static final int margin_200 = 2131165758;
        public static final int margin_210 = 2131165759;
        public static final int margin_22 = 2131165760;
        public static final int margin_220 = 2131165761;
        public static final int margin_23 = 2131165762;
        public static final int margin_24 = 2131165763;
        public static final int margin_240 = 2131165764;
        public static final int margin_245 = 2131165765;
        public static final int margin_25 = 2131165766;
        public static final int margin_250 = 2131165767;
        public static final int margin_255 = 2131165768;
        public static final int margin_257 = 2131165769;
        public static final int margin_258 = 2131165770;
        public static final int margin_260 = 2131165771;
        public static final int margin_280 = 2131165772;
        public static final int margin_290 = 2131165773;
        public static final int margin_295 = 2131165774;
        public static final int margin_3 = 2131165775;
        public static final int margin_30 = 2131165776;
        public static final int margin_300 = 2131165777;
        public static final int margin_305 = 2131165778;
        public static final int margin_310 = 2131165779;
        public static final int margin_320 = 2131165780;
        public static final int margin_35 = 2131165781;
        public static final int margin_4 = 2131165782;
        public static final int margin_40 = 2131165783;
        public static final int margin_42 = 2131165784;
        public static final int margin_45 = 2131165785;
        public static final int margin_46 = 2131165786;
        public static final int margin_47 = 2131165787;
        public static final int margin_5 = 2131165788;
        public static final int margin_50 = 2131165789;
        public static final int margin_55 = 2131165790;
        public static final int margin_56 = 2131165791;
        public static final int margin_6 = 2131165792;
        public static final int margin_60 = 2131165793;
        public static final int margin_7 = 2131165794;
        public static final int margin_70 = 2131165795;
        public static final int margin_8 = 2131165796;
        public static final int margin_80 = 2131165797;
        public static final int margin_9 = 2131165798;
        public static final int margin_90 = 2131165799;
        public static final int profile_image_size = 2131166050;
        public static final int profile_plus_icon = 2131166051;
        public static final int profile_plus_text = 2131166052;
        public static final int profile_text_size = 2131166053;
        public static final int report_order_activity_notification_icon_top_margin = 2131166054;
        public static final int report_order_activity_report_footer_icon_top_margin = 2131166055;
        public static final int report_order_activity_report_footer_left_margin = 2131166056;
        public static final int report_order_activity_report_footer_right_margin = 2131166057;
        public static final int report_order_activity_report_header_top_margin = 2131166058;
        public static final int report_order_activity_report_message_left_margin = 2131166059;
        public static final int report_order_activity_report_message_padding = 2131166060;
        public static final int report_order_activity_report_message_right_margin = 2131166061;
        public static final int report_order_activity_report_message_top_margin = 2131166062;
        public static final int report_order_activity_report_text_top_margin = 2131166063;
        public static final int report_order_activity_send_top_margin = 2131166064;
        public static final int textsize_10 = 2131166065;
        public static final int textsize_11 = 2131166066;
        public static final int textsize_12 = 2131166067;
        public static final int textsize_13 = 2131166068;
        public static final int textsize_14 = 2131166069;
        public static final int textsize_15 = 2131166070;
        public static final int textsize_16 = 2131166071;
        public static final int textsize_17 = 2131166072;
        public static final int textsize_18 = 2131166073;
        public static final int textsize_20 = 2131166074;
        public static final int textsize_22 = 2131166075;
        public static final int textsize_25 = 2131166076;
        public static final int textsize_29 = 2131166077;
        public static final int textsize_5 = 2131166078;
        public static final int ttlm_default_corner_radius = 2131166087;
        public static final int ttlm_default_elevation = 2131166088;
        public static final int ttlm_default_padding = 2131166089;
        public static final int ttlm_default_stroke_weight = 2131166090;
        public static final int tutorial_margin = 2131166091;
        public static final int tutorial_textsize = 2131166092;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int animation_list = 2131230842;
        public static final int bottom_floor_back_wooden = 2131230845;
        public static final int btn_list = 2131230850;
        public static final int btn_next = 2131230851;
        public static final int btn_pause = 2131230852;
        public static final int btn_play = 2131230853;
        public static final int btn_previous = 2131230854;
        public static final int btn_setting = 2131230859;
        public static final int close = 2131230860;
        public static final int english_icon = 2131230890;
        public static final int f01 = 2131230891;
        public static final int f02 = 2131230892;
        public static final int f03 = 2131230893;
        public static final int f04 = 2131230894;
        public static final int f05 = 2131230895;
        public static final int f06 = 2131230896;
        public static final int fl06 = 2131230897;
        public static final int fl07 = 2131230898;
        public static final int fl08 = 2131230899;
        public static final int fl09 = 2131230900;
        public static final int fl10 = 2131230901;
        public static final int flower_end = 2131230902;
        public static final int god_back_rays = 2131230903;
        public static final int hanuman1 = 2131230906;
        public static final int hanuman10 = 2131230907;
        public static final int hanuman2 = 2131230908;
        public static final int hanuman3 = 2131230909;
        public static final int hanuman4 = 2131230910;
        public static final int hanuman5 = 2131230911;
        public static final int hanuman6 = 2131230912;
        public static final int hanuman7 = 2131230913;
        public static final int hanuman8 = 2131230914;
        public static final int hanuman9 = 2131230915;
        public static final int hindi_icon = 2131230916;
        public static final int ic_arrow_left_primary_clolor = 2131230918;
        public static final int ic_arrow_right_primary_color = 2131230919;
        public static final int ic_feedback_black_24dp = 2131230928;
        public static final int ic_flower_new = 2131230929;
        public static final int ic_list = 2131230931;
        public static final int ic_list_hover = 2131230932;
        public static final int ic_more = 2131230936;
        public static final int ic_next = 2131230941;
        public static final int ic_next_hover = 2131230942;
        public static final int ic_pause = 2131230943;
        public static final int ic_pause_hover = 2131230944;
        public static final int ic_play = 2131230945;
        public static final int ic_play_hover = 2131230946;
        public static final int ic_playstore_black = 2131230947;
        public static final int ic_playstore_black_with_padding = 2131230948;
        public static final int ic_previous = 2131230949;
        public static final int ic_previous_hover = 2131230950;
        public static final int ic_rate_star_black_24dp = 2131230951;
        public static final int ic_setting = 2131230953;
        public static final int ic_setting_hover = 2131230954;
        public static final int ic_share_black_24dp = 2131230955;
        public static final int img_conch2 = 2131230956;
        public static final int img_frame2 = 2131230957;
        public static final int img_god_bottom_gaddi2 = 2131230958;
        public static final int img_lamp = 2131230959;
        public static final int img_lamp2 = 2131230960;
        public static final int img_s_bell = 2131230961;
        public static final int img_s_bell_p = 2131230962;
        public static final int list_devider_line2 = 2131230964;
        public static final int long_chain_bell = 2131230965;
        public static final int progress = 2131231040;
        public static final int rounded_corner_grey = 2131231041;
        public static final int splash_bg = 2131231042;
        public static final int splash_icon = 2131231043;
        public static final int splash_text = 2131231044;
        public static final int thumb = 2131231046;
        public static final int toolbar_dropshadow = 2131231047;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_feedback = 2131296317;
        public static final int action_rate_app = 2131296324;
        public static final int action_share_app = 2131296325;
        public static final int adView = 2131296329;
        public static final int album_overflow = 2131296333;
        public static final int back_btn = 2131296350;
        public static final int group_emoji_container = 2131296476;
        public static final int ivAarti = 2131296502;
        public static final int ivBackground = 2131296503;
        public static final int ivBellCenter = 2131296504;
        public static final int ivCancel = 2131296505;
        public static final int ivCenterBackRays = 2131296506;
        public static final int ivConch = 2131296507;
        public static final int ivEnglish = 2131296508;
        public static final int ivFire = 2131296509;
        public static final int ivFlower = 2131296510;
        public static final int ivGod = 2131296511;
        public static final int ivHindi = 2131296512;
        public static final int ivLamp = 2131296513;
        public static final int ivList = 2131296514;
        public static final int ivNext = 2131296515;
        public static final int ivNextHanuman = 2131296516;
        public static final int ivPlay = 2131296517;
        public static final int ivPrevious = 2131296518;
        public static final int ivPreviousHanuman = 2131296519;
        public static final int ivSetting = 2131296520;
        public static final int ivTrrin = 2131296521;
        public static final int ivTrrinAnimated = 2131296522;
        public static final int iv_frame = 2131296523;
        public static final int iv_gaddi = 2131296524;
        public static final int iv_logo = 2131296525;
        public static final int iv_text = 2131296526;
        public static final int laySeekBar = 2131296530;
        public static final int linAarti = 2131296536;
        public static final int linFlower = 2131296537;
        public static final int linItemMain = 2131296538;
        public static final int linNextHanuman = 2131296539;
        public static final int linPreviousHanuman = 2131296540;
        public static final int linShankh = 2131296541;
        public static final int linTrinAnimated = 2131296542;
        public static final int main = 2131296549;
        public static final int player_footer_bg = 2131296662;
        public static final int progress_bar = 2131296667;
        public static final int recycler_view = 2131296673;
        public static final int songCurrentDurationLabel = 2131296719;
        public static final int songProgressBar = 2131296720;
        public static final int songThumbnail = 2131296721;
        public static final int songTitle = 2131296722;
        public static final int songTotalDurationLabel = 2131296723;
        public static final int spinnerRepeat = 2131296727;
        public static final int toolbar = 2131296784;
        public static final int toolbar_shadow = 2131296785;
        public static final int tvAlarmTone = 2131296800;
        public static final int tvCancel = 2131296801;
        public static final int tvContactRingtone = 2131296802;
        public static final int tvLyrics = 2131296803;
        public static final int tvNotificationTone = 2131296804;
        public static final int tvRingtone = 2131296805;
        public static final int tvSave = 2131296806;
        public static final int tvSelectedRepeat = 2131296807;
        public static final int tvTitle = 2131296808;
        public static final int tvWallpaper = 2131296809;
        public static final int tv_download = 2131296810;
        public static final int txtTitle = 2131296811;
        public static final int txtTitleEng = 2131296812;
        public static final int txtTitleHindi = 2131296813;

        private id() {
        }
    }

    public static final class layout {
        public static final int aarti_item_list_row = 2131492864;
        public static final int activity_darshan = 2131492893;
        public static final int activity_main = 2131492894;
        public static final int activity_splash = 2131492895;
        public static final int dialog_load_ads = 2131492915;
        public static final int fragment_lyrics_dialog = 2131492916;
        public static final int fragment_setting_dialog = 2131492917;
        public static final int toolbar_main = 2131492982;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main_menu = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int a_bell = 2131820544;
        public static final int a_bell_ring = 2131820545;
        public static final int a_conch_sound = 2131820546;
        public static final int aarti = 2131820547;
        public static final int ashtak = 2131820548;
        public static final int hanuman_chalisa_fast = 2131820550;
        public static final int hanuman_chalisa_gulshan_kumar = 2131820551;
        public static final int hanuman_chalisa_karthik = 2131820552;

        private raw() {
        }
    }

    public static final class string {
        public static final int ADMOB_APP_ID = 2131886080;
        public static final int ADMOB_APP_OPEN = 2131886081;
        public static final int ADMOB_APP_OPEN_TEST = 2131886082;
        public static final int ADMOB_BANNER_AD_ID = 2131886083;
        public static final int ADMOB_BANNER_AD_ID_TEST = 2131886084;
        public static final int ADMOB_INTERSTITIAL_AD_ID = 2131886085;
        public static final int ADMOB_INTERSTITIAL_AD_ID_TEST = 2131886086;
        public static final int aarti_lyrics_english = 2131886087;
        public static final int aarti_lyrics_hindi = 2131886088;
        public static final int alarm_tone_set_successfully = 2131886116;
        public static final int app_name = 2131886118;
        public static final int ashtak_lyrics_english = 2131886120;
        public static final int ashtak_lyrics_hindi = 2131886121;
        public static final int cancel = 2131886135;
        public static final int close_app_alert_msg = 2131886140;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886141;
        public static final int contact_permission_not_gived = 2131886160;
        public static final int contact_ringtone_set_successfully = 2131886161;
        public static final int default_web_client_id = 2131886163;
        public static final int feedback_and_suggestions = 2131886172;
        public static final int firebase_database_url = 2131886173;
        public static final int gcm_defaultSenderId = 2131886174;
        public static final int google_api_key = 2131886175;
        public static final int google_app_id = 2131886176;
        public static final int google_crash_reporting_api_key = 2131886177;
        public static final int google_storage_bucket = 2131886178;
        public static final int hanumanchalisa_lyrics_english = 2131886179;
        public static final int hanumanchalisa_lyrics_hindi = 2131886180;
        public static final int lyrics = 2131886184;
        public static final int mainEmail = 2131886201;
        public static final int notification_tone_set_successfully = 2131886289;
        public static final int playstore_link = 2131886306;
        public static final int project_id = 2131886307;
        public static final int repeat = 2131886308;
        public static final int ring_tone_features_not_worked = 2131886309;
        public static final int ring_tone_set_successfully = 2131886310;
        public static final int save = 2131886318;
        public static final int set_as_alarm_tone = 2131886323;
        public static final int set_as_contact_ring_tone = 2131886324;
        public static final int set_as_notification_tone = 2131886325;
        public static final int set_as_ring_tone = 2131886326;
        public static final int settings = 2131886327;
        public static final int share_via = 2131886328;
        public static final int stop_current_aarti_alert_msg = 2131886332;
        public static final int txt_send_email = 2131886333;
        public static final int txt_share_app_msg = 2131886334;
        public static final int wallpaper = 2131886335;
        public static final int wallpaper_file_not_found = 2131886336;
        public static final int wallpaper_set_failed = 2131886337;
        public static final int wallpaper_set_successfully = 2131886338;
        public static final int you_want_to_write_here = 2131886340;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951627;
        public static final int AppTheme_WhiteAccent = 2131951628;
        public static final int styleEdittext = 2131952745;

        private style() {
        }
    }
}
