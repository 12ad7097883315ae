package com.cyvalin;

public final class R {
    public static final class anim {
        public static final int slide_down=0x7f040000;
        public static final int slide_up=0x7f040001;
    }
    public static final class array {
        public static final int completedLessonsArray=0x7f070000;
        public static final int correctAnswersArray=0x7f070001;
    }
    public static final class attr {
        /** background color of the action bar 
        */
        public static final int actionBarBackground=0x7f010001;
        /** home logo of the action bar 
        */
        public static final int actionBarLogo=0x7f010002;
        /** home icon of the action bar 
        */
        public static final int actionBarHome=0x7f010003;
        /** textstyle of the title Textview 
        */
        public static final int actionBarTitleStyle=0x7f010004;
        public static final int actionBarStyle=0x7f010000;
        /** textcolor of the title Textview  
        */
        public static final int actionBarTitleColor=0x7f010005;
        public static final int actionBarItemStyle=0x7f010006;
        public static final int actionBarMaxActionItems=0x7f010007;
        public static final int actionBarDivider=0x7f010008;
        public static final int actionBarItemBackground=0x7f010009;
        public static final int title=0x7f01000a;
        public static final int maxActionItems=0x7f01000b;
        public static final int background=0x7f01000c;
        public static final int logo=0x7f01000d;
        public static final int home=0x7f01000e;
        public static final int divider=0x7f01000f;
        public static final int options=0x7f010010;
        public static final int min=0x7f010011;
    }
    public static final class color {
        public static final int action_bar_bg=0x7f090000;
        public static final int action_bar_divider=0x7f090001;
        public static final int text_color_1=0x7f090002;
        public static final int text_color_2=0x7f090003;
        public static final int cache_color_hint=0x7f090004;
        public static final int text_color_red=0x7f090005;
        public static final int text_color_yellow=0x7f090006;
        public static final int text_color_green=0x7f090007;
        public static final int action_bar_item_text=0x7f090008;
    }
    public static final class dimen {
        /**  height of the actionbar 
        */
        public static final int action_bar_height=0x7f0a0000;
        /**  width of one item in an action bar 
        */
        public static final int action_bar_item_width=0x7f0a0001;
        /**  height of the active area on top or bottom from the frame Drawable 
        */
        public static final int action_bar_strip_height=0x7f0a0002;
        public static final int text_size_small=0x7f0a0003;
        public static final int text_size_mid_small_medium=0x7f0a0004;
        public static final int text_size_medium=0x7f0a0005;
        public static final int text_size_large=0x7f0a0006;
        public static final int frame_button_width=0x7f0a0007;
        public static final int frame_button_height=0x7f0a0008;
        public static final int edit_button_height=0x7f0a0009;
    }
    public static final class drawable {
        /**  used by the ActionBar to paint the background 
        */
        public static final int action_bar_strip=0x7f020004;
        public static final int fon=0x7f02002b;
        public static final int flag_ar=0x7f020012;
        public static final int flag_cs=0x7f020013;
        public static final int flag_de=0x7f020014;
        public static final int flag_el=0x7f020015;
        public static final int flag_en=0x7f020016;
        public static final int flag_eo=0x7f020017;
        public static final int flag_es=0x7f020018;
        public static final int flag_fa=0x7f020019;
        public static final int flag_fi=0x7f02001a;
        public static final int flag_fr=0x7f02001b;
        public static final int flag_he=0x7f02001c;
        public static final int flag_hi=0x7f02001d;
        public static final int flag_hu=0x7f02001e;
        public static final int flag_it=0x7f02001f;
        public static final int flag_ja=0x7f020020;
        public static final int flag_lv=0x7f020021;
        public static final int flag_no=0x7f020022;
        public static final int flag_pl=0x7f020023;
        public static final int flag_pt=0x7f020024;
        public static final int flag_ru=0x7f020025;
        public static final int flag_sr=0x7f020026;
        public static final int flag_sv=0x7f020027;
        public static final int flag_th=0x7f020028;
        public static final int flag_tr=0x7f020029;
        public static final int flag_zh=0x7f02002a;
        public static final int ic_logo=0x7f020039;
        public static final int ic_home=0x7f020037;
        public static final int ic_sound_on=0x7f02003f;
        public static final int ic_sound_on_small=0x7f020040;
        public static final int icon=0x7f020041;
        public static final int ic_accept=0x7f020032;
        public static final int dialog_menu_btn=0x7f020011;
        public static final int panel_background=0x7f020046;
        public static final int list_selector=0x7f020045;
        public static final int top_titlebar=0x7f02004e;
        public static final int progress_horizontal=0x7f020047;
        public static final int indicator_green=0x7f020042;
        public static final int indicator_yellow=0x7f020044;
        public static final int indicator_red=0x7f020043;
        public static final int action_bar_item=0x7f020000;
        public static final int action_bar_item_disabled=0x7f020001;
        public static final int action_bar_item_focused=0x7f020002;
        public static final int action_bar_item_pressed=0x7f020003;
        public static final int frame_red=0x7f020030;
        public static final int frame_green=0x7f02002f;
        public static final int frame_blue=0x7f02002c;
        public static final int ic_alert=0x7f020033;
        public static final int btn_default_normal=0x7f020008;
        public static final int btn_default_selected=0x7f02000a;
        public static final int btn_default_pressed=0x7f020009;
        public static final int btn_square=0x7f02000c;
        public static final int btn=0x7f020005;
        public static final int frame_brown_pressed=0x7f02002e;
        public static final int frame_brown=0x7f02002d;
        public static final int frame_white=0x7f020031;
        public static final int btn_check_on=0x7f020006;
        public static final int table_single=0x7f020049;
        public static final int table_single_selected=0x7f02004c;
        public static final int table_single_pressed=0x7f02004b;
        public static final int ic_input_add=0x7f020038;
        public static final int ic_courses=0x7f020036;
        public static final int ic_profile=0x7f02003a;
        public static final int ic_search=0x7f02003c;
        public static final int ic_settings=0x7f02003e;
        public static final int ic_btn_import=0x7f020034;
        public static final int ic_refresh=0x7f02003b;
        public static final int checkbox=0x7f020010;
        public static final int ic_btn_search=0x7f020035;
        public static final int btn_search=0x7f02000b;
        public static final int btn_square_normal=0x7f02000d;
        public static final int btn_square_selected=0x7f02000f;
        public static final int btn_square_pressed=0x7f02000e;
        public static final int btn_check_on_disabled=0x7f020007;
        public static final int ic_search_disabled=0x7f02003d;
        public static final int status_bar_icon=0x7f020048;
        public static final int table_single_disabled=0x7f02004a;
        public static final int top_panel=0x7f02004d;
    }
    public static final class id {
        public static final int ab_logo=0x7f080003;
        public static final int ab_home=0x7f080004;
        public static final int showLogo=0x7f080000;
        public static final int showHome=0x7f080001;
        public static final int showTitle=0x7f080002;
        public static final int ab_title=0x7f08000c;
        public static final int input_email=0x7f08000d;
        public static final int input_pwd=0x7f08000e;
        public static final int two_buttons_panel=0x7f08000f;
        public static final int btn_sign_in=0x7f080010;
        public static final int btn_sign_up=0x7f080011;
        public static final int dp_words=0x7f080012;
        public static final int lesson_progress=0x7f080013;
        public static final int lesson_progress_percents=0x7f080014;
        public static final int lesson_view_results=0x7f080015;
        public static final int lesson_scroll_view=0x7f080016;
        public static final int lesson_view_task=0x7f080017;
        public static final int bottom=0x7f08002f;
        public static final int one_button_panel=0x7f080030;
        public static final int btn_next=0x7f080031;
        public static final int btn_incorrect=0x7f080032;
        public static final int btn_correct=0x7f080033;
        public static final int three_buttons_panel=0x7f080034;
        public static final int btn_no=0x7f080035;
        public static final int btn_maybe=0x7f080036;
        public static final int btn_yes=0x7f080037;
        public static final int variant=0x7f080038;
        public static final int answer=0x7f08003a;
        public static final int correct_answer=0x7f080039;
        public static final int btn_submit=0x7f08003b;
        public static final int translation=0x7f08003c;
        public static final int btn_sound=0x7f08003d;
        public static final int card_content=0x7f08003e;
        public static final int image=0x7f080041;
        public static final int word=0x7f08003f;
        public static final int transcription=0x7f080040;
        public static final int stats_total=0x7f080018;
        public static final int stats_learned=0x7f08001b;
        public static final int stats_planned=0x7f08001c;
        public static final int stats_postponed=0x7f08001d;
        public static final int stats_new=0x7f080019;
        public static final int stats_today=0x7f08001a;
        public static final int course_image=0x7f080043;
        public static final int course_name=0x7f080044;
        public static final int li_image=0x7f080045;
        public static final int li_title=0x7f080046;
        public static final int li_subtitle=0x7f080047;
        public static final int li_text=0x7f080048;
        public static final int li_button=0x7f080049;
        public static final int dictionary_name=0x7f08004b;
        public static final int progress=0x7f08004d;
        public static final int li_progress=0x7f08004e;
        public static final int indicator=0x7f08004a;
        public static final int checkbox=0x7f08004f;
        public static final int sound=0x7f080052;
        public static final int dictionary_status=0x7f080051;
        public static final int dictionary_size=0x7f080050;
        public static final int schedule=0x7f080053;
        public static final int wpi_word=0x7f080054;
        public static final int wpi_translation=0x7f080055;
        public static final int wpi_transcription=0x7f080056;
        public static final int btn_search=0x7f080057;
        public static final int input_search_query=0x7f080058;
        public static final int settings=0x7f080059;
        public static final int help=0x7f08005a;
        public static final int about=0x7f08005b;
        public static final int content_view=0x7f080008;
        public static final int ab_actions=0x7f080005;
        public static final int ab_item_icon=0x7f080009;
        public static final int ab_item_text=0x7f08000a;
        public static final int action_bar=0x7f080007;
        public static final int colorstrip=0x7f08000b;
        public static final int action_bar_container=0x7f080006;
        public static final int rightSpacer=0x7f080024;
        public static final int buttonPanel=0x7f080021;
        public static final int leftSpacer=0x7f080022;
        public static final int grid_dialog=0x7f080025;
        public static final int dialog_item_icon=0x7f080026;
        public static final int dialog_item_text=0x7f080027;
        public static final int body=0x7f080028;
        public static final int button=0x7f080023;
        public static final int message=0x7f080029;
        public static final int submessage=0x7f08002a;
        public static final int progress_text=0x7f08002b;
        public static final int progress_bar=0x7f08002c;
        public static final int top=0x7f08002d;
        public static final int question=0x7f08002e;
        public static final int text=0x7f080042;
        public static final int dictionary_progress=0x7f08004c;
        public static final int list_dics=0x7f08001e;
        public static final int loading_spinner=0x7f08001f;
        public static final int webview=0x7f080020;
    }
    public static final class layout {
        public static final int activity_access_profile=0x7f030005;
        public static final int action_bar=0x7f030000;
        public static final int action_bar_container=0x7f030001;
        public static final int action_bar_item=0x7f030002;
        public static final int action_bar_strip=0x7f030003;
        public static final int action_bar_title_item=0x7f030004;
        public static final int activity_main=0x7f03000a;
        public static final int activity_learn_preview=0x7f030008;
        public static final int ex_flash_card=0x7f030012;
        public static final int ex_flash_card_content=0x7f030013;
        public static final int ex_reverse_flash_card=0x7f030014;
        public static final int ex_translation_variants=0x7f030016;
        public static final int ex_variants_content=0x7f030018;
        public static final int ex_variant_item=0x7f030017;
        public static final int dialog_progress=0x7f030010;
        public static final int dialog_menu_item=0x7f03000f;
        public static final int activity_lesson=0x7f030009;
        public static final int ex_write_word=0x7f03001c;
        public static final int ex_write_content=0x7f03001a;
        public static final int ex_show_card=0x7f030015;
        public static final int ex_write_translation=0x7f03001b;
        public static final int image_notification=0x7f03001f;
        public static final int activity_courses=0x7f030006;
        public static final int list_item_course=0x7f030020;
        public static final int list_item_main_dictionary=0x7f030023;
        public static final int list_item_progress=0x7f030024;
        public static final int list_item_drawable=0x7f030021;
        public static final int list_item_drawable_with_button=0x7f030022;
        public static final int list_item_word_learn_preview=0x7f030028;
        public static final int list_item_word_preview=0x7f030029;
        public static final int ex_words_variants=0x7f030019;
        public static final int activity_import=0x7f030007;
        public static final int list_item_search_result=0x7f030025;
        public static final int activity_search=0x7f03000c;
        public static final int search_bar=0x7f03002c;
        public static final int list_item_text=0x7f030027;
        public static final int activity_webview=0x7f03000d;
        public static final int flash_card_front=0x7f03001e;
        public static final int flash_card_back=0x7f03001d;
        public static final int dialog_seek_bar_preference=0x7f030011;
        public static final int list_item_subtext=0x7f030026;
        public static final int activity_preview_dictionary=0x7f03000b;
        public static final int dialog_grid=0x7f03000e;
        public static final int preference=0x7f03002a;
        public static final int preference_category=0x7f03002b;
    }
    public static final class menu {
        public static final int main_menu=0x7f0d0000;
    }
    public static final class raw {
        public static final int about=0x7f060000;
        public static final int help=0x7f060001;
    }
    public static final class string {
        public static final int app_name=0x7f0b0000;
        public static final int title_dictionaries=0x7f0b0001;
        public static final int title_courses=0x7f0b0002;
        public static final int title_access_profile=0x7f0b0003;
        public static final int title_profile=0x7f0b0004;
        public static final int title_search=0x7f0b0005;
        public static final int title_preview=0x7f0b0006;
        public static final int title_lesson=0x7f0b0007;
        public static final int label_welcome=0x7f0b0008;
        public static final int label_settings=0x7f0b0009;
        public static final int label_help=0x7f0b000a;
        public static final int label_about=0x7f0b000b;
        public static final int label_stats_total=0x7f0b000c;
        public static final int label_stats_today=0x7f0b000d;
        public static final int label_stats_planned=0x7f0b000e;
        public static final int label_stats_new=0x7f0b000f;
        public static final int label_stats_learned=0x7f0b0010;
        public static final int label_stats_postponed=0x7f0b0011;
        public static final int label_learn=0x7f0b0012;
        public static final int label_delete=0x7f0b0013;
        public static final int label_remember=0x7f0b0014;
        public static final int progress_dialog_loading=0x7f0b0015;
        public static final int progress_dialog_authenticating=0x7f0b0016;
        public static final int progress_dialog_import=0x7f0b0017;
        public static final int progress_dialog_words_status_update=0x7f0b0018;
        public static final int dialog_title_search_params=0x7f0b0019;
        public static final int label_courses=0x7f0b001b;
        public static final int label_profile=0x7f0b001a;
        public static final int label_search=0x7f0b001c;
        public static final int label_import=0x7f0b001d;
        public static final int label_update=0x7f0b001e;
        public static final int label_status_new=0x7f0b001f;
        public static final int label_status_import=0x7f0b0020;
        public static final int label_status_import_failed=0x7f0b0021;
        public static final int label_status_imported=0x7f0b0022;
        public static final int label_status_update=0x7f0b0023;
        public static final int label_status_update_failed=0x7f0b0024;
        public static final int label_status_download_sounds=0x7f0b0025;
        public static final int label_email=0x7f0b0026;
        public static final int label_password=0x7f0b0027;
        public static final int label_sign_in=0x7f0b0028;
        public static final int label_sign_up=0x7f0b0029;
        public static final int label_retry=0x7f0b002a;
        public static final int label_save=0x7f0b002b;
        public static final int label_unmark_all=0x7f0b002c;
        public static final int hint_email=0x7f0b002d;
        public static final int hint_password=0x7f0b002e;
        public static final int label_next=0x7f0b002f;
        public static final int label_correct=0x7f0b0030;
        public static final int label_incorrect=0x7f0b0031;
        public static final int lng_zh=0x7f0b0033;
        public static final int lng_ar=0x7f0b0032;
        public static final int lng_cs=0x7f0b0034;
        public static final int lng_en=0x7f0b0035;
        public static final int lng_eo=0x7f0b0036;
        public static final int lng_fi=0x7f0b0037;
        public static final int lng_fr=0x7f0b0038;
        public static final int lng_de=0x7f0b0039;
        public static final int lng_el=0x7f0b003a;
        public static final int lng_he=0x7f0b003b;
        public static final int lng_hi=0x7f0b003c;
        public static final int lng_hu=0x7f0b003d;
        public static final int lng_it=0x7f0b003e;
        public static final int lng_ja=0x7f0b003f;
        public static final int lng_lv=0x7f0b0040;
        public static final int lng_no=0x7f0b0041;
        public static final int lng_fa=0x7f0b0042;
        public static final int lng_pl=0x7f0b0043;
        public static final int lng_pt=0x7f0b0044;
        public static final int lng_ru=0x7f0b0045;
        public static final int lng_sr=0x7f0b0046;
        public static final int lng_es=0x7f0b0047;
        public static final int lng_sv=0x7f0b0048;
        public static final int lng_th=0x7f0b0049;
        public static final int lng_tr=0x7f0b004a;
        public static final int lesson_results=0x7f0b004b;
        public static final int flash_cards_yes=0x7f0b004c;
        public static final int flash_cards_no=0x7f0b004d;
        public static final int flash_cards_maybe=0x7f0b004e;
        public static final int flash_cards_question=0x7f0b004f;
        public static final int next_word=0x7f0b0050;
        public static final int hint_write_translation=0x7f0b0051;
        public static final int hint_write_word=0x7f0b0052;
        public static final int hint_search=0x7f0b0053;
        public static final int dic_size=0x7f0b0054;
        public static final int learned_progress=0x7f0b0055;
        public static final int reminder_text=0x7f0b0057;
        public static final int reminder_title=0x7f0b0056;
        public static final int reminder_notice=0x7f0b0058;
        public static final int delete_confirm_title=0x7f0b0059;
        public static final int delete_confirm_message=0x7f0b005a;
        public static final int exc_network_unavailable=0x7f0b005b;
        public static final int prefs_category_languages=0x7f0b005d;
        public static final int prefs_category_word=0x7f0b005f;
        public static final int prefs_category_lesson=0x7f0b005e;
        public static final int prefs_category_account=0x7f0b0060;
        public static final int prefs_category_other=0x7f0b0061;
        public static final int prefs_category_summary_word=0x7f0b0062;
        public static final int prefs_translation_lng=0x7f0b0063;
        public static final int prefs_sum_translation_lng=0x7f0b0064;
        public static final int prefs_learn_lng=0x7f0b0065;
        public static final int prefs_sum_learn_lng=0x7f0b0066;
        public static final int prefs_words_in_lesson=0x7f0b0067;
        public static final int prefs_sum_words_in_lesson=0x7f0b0068;
        public static final int prefs_lesson_exercises=0x7f0b0069;
        public static final int prefs_sum_lesson_exercises=0x7f0b006a;
        public static final int prefs_completed_lessons=0x7f0b006b;
        public static final int prefs_sum_completed_lessons=0x7f0b006c;
        public static final int prefs_correct_answers=0x7f0b006d;
        public static final int prefs_sum_correct_answers=0x7f0b006e;
        public static final int prefs_email=0x7f0b006f;
        public static final int prefs_password=0x7f0b0070;
        public static final int prefs_logout=0x7f0b0071;
        public static final int prefs_sum_logout=0x7f0b0072;
        public static final int prefs_download_sounds=0x7f0b0073;
        public static final int prefs_sum_download_sounds=0x7f0b0074;
        public static final int prefs_ex_show_cards=0x7f0b0075;
        public static final int prefs_sum_ex_show_cards=0x7f0b0076;
        public static final int prefs_ex_flash_cards=0x7f0b0077;
        public static final int prefs_ex_reverse_flash_cards=0x7f0b0078;
        public static final int prefs_sum_ex_flash_cards=0x7f0b0079;
        public static final int prefs_sum_ex_reverse_flash_cards=0x7f0b007a;
        public static final int prefs_ex_translation_variants=0x7f0b007b;
        public static final int prefs_sum_ex_translation_variants=0x7f0b007c;
        public static final int prefs_ex_words_variants=0x7f0b007d;
        public static final int prefs_sum_ex_words_variants=0x7f0b007e;
        public static final int prefs_ex_write_word=0x7f0b007f;
        public static final int prefs_sum_ex_write_word=0x7f0b0080;
        public static final int prefs_ex_write_translation=0x7f0b0081;
        public static final int prefs_sum_ex_write_translation=0x7f0b0082;
        public static final int prefs_screen_settings=0x7f0b005c;
        public static final int word_time_not_started=0x7f0b0083;
        public static final int word_time_today=0x7f0b008e;
        public static final int word_time_min_overdue=0x7f0b008c;
        public static final int word_time_in_min=0x7f0b008d;
        public static final int word_time_in_hr=0x7f0b008b;
        public static final int word_time_hr_overdue=0x7f0b008a;
        public static final int word_time_in_d=0x7f0b0089;
        public static final int word_time_d_overdue=0x7f0b0088;
        public static final int word_time_in_mon=0x7f0b0087;
        public static final int word_time_mon_overdue=0x7f0b0086;
        public static final int word_time_postponed=0x7f0b0085;
        public static final int word_time_learned=0x7f0b0084;
        public static final int msg_network_error=0x7f0b0090;
        public static final int msg_parsing_error=0x7f0b008f;
        public static final int msg_download_file_error=0x7f0b0091;
        public static final int msg_save_file_error=0x7f0b0092;
        public static final int msg_download_bitmap_error=0x7f0b0093;
        public static final int toast_download_sounds_success=0x7f0b0094;
        public static final int toast_download_sounds_error=0x7f0b0095;
        public static final int toast_import_success=0x7f0b0096;
        public static final int toast_no_dictionaries=0x7f0b0097;
        public static final int toast_no_exercises=0x7f0b0098;
        public static final int toast_download_sound=0x7f0b0099;
        public static final int toast_no_courses=0x7f0b009a;
        public static final int toast_missing_email=0x7f0b009b;
        public static final int toast_missing_pwd=0x7f0b009c;
        public static final int toast_update_word_statuses_success=0x7f0b009d;
        public static final int toast_dictionary_not_found=0x7f0b009e;
    }
    public static final class style {
        /** Application theme. 
        */
        public static final int CyvaLin_Theme_Light=0x7f0c0000;
        /** Application theme for the start activity. 
        */
        public static final int CyvaLin_Theme_Light_NoTitleBar=0x7f0c0001;
        public static final int CyvaLin=0x7f0c0002;
        public static final int CyvaLin_Widget=0x7f0c0003;
        public static final int CyvaLin_Widget_ActionBar=0x7f0c0004;
        public static final int CyvaLin_Widget_ActionBar_Title=0x7f0c0005;
        public static final int CyvaLin_Widget_ActionBar_Item=0x7f0c0006;
        public static final int CyvaLin_Widget_Button=0x7f0c0007;
        public static final int CyvaLin_Widget_SquareButton=0x7f0c0008;
        /**  frame button style 
        */
        public static final int CyvaLin_Widget_FrameButton=0x7f0c0009;
        public static final int CyvaLin_TopPanel=0x7f0c000a;
        public static final int CyvaLin_ListView=0x7f0c000b;
        public static final int CyvaLin_ListItem=0x7f0c000c;
        public static final int CyvaLin_ListItem_Content=0x7f0c000d;
        public static final int CyvaLin_ListItem_Title=0x7f0c000e;
        public static final int CyvaLin_WindowTitleBackground=0x7f0c000f;
        public static final int CyvaLin_WindowTitle=0x7f0c0010;
        public static final int CyvaLin_Widget_CheckBox=0x7f0c0011;
        public static final int TextAppearance=0x7f0c0012;
        public static final int TextAppearance_Small=0x7f0c0015;
        public static final int TextAppearance_Large=0x7f0c0013;
        public static final int TextAppearance_Medium=0x7f0c0014;
        public static final int Cyvalin_Theme_Dialog=0x7f0c0016;
        public static final int Cyvalin_Theme_Dialog_Alert=0x7f0c0017;
    }
    public static final class styleable {
        /** Attributes for <ActionBar> element 
        */
        public static final int[] ActionBar={0x7f01000a,0x7f01000b,0x7f01000c,0x7f01000d,0x7f01000e,0x7f01000f,0x7f010010};
        public static final int ActionBar_maxActionItems=1;
        /** background color of the action bar 
        */
        public static final int ActionBar_background=2;
        public static final int ActionBar_title=0;
        /** home logo of the action bar 
        */
        public static final int ActionBar_logo=3;
        /** home icon of the action bar 
        */
        public static final int ActionBar_home=4;
        public static final int ActionBar_divider=5;
        public static final int ActionBar_options=6;
        /** Attributes for <SeekBarPreference> element 
        */
        public static final int[] SeekBarPreference={0x7f010011};
        public static final int SeekBarPreference_min=0;
    }
    public static final class xml {
        public static final int settings_1=0x7f050000;
        public static final int settings_2=0x7f050001;
    }
}
