/*
 * Holds integer identifiers under symbolic names in the nested class Id, so other code can refer
 * to an id by name instead of by its number. There are no methods and no mutable state; every
 * member is a static final int read as AppResources.Id.name. Most fields get a literal where they
 * are declared and are therefore compile-time constants. A second group is declared blank and
 * filled in by the static initializer, so those values exist only once Id has been initialized.
 * The values of both groups interleave in one rising sequence that follows the character-code
 * order of the names, so a gap in one group's numbers is filled by a name from the other.
 */
package com.fensaro.hearscreenusa;

/**
 * Declared final, so it cannot be subclassed. It has no fields or methods of its own and serves
 * only as the enclosing scope for Id.
 */
public final class AppResources {

    /**
     * Static nested class, so its fields are read without any AppResources instance. Java
     * initializes Id the first time code reads one of its non-constant fields, and that is when
     * the static block below runs. Reading only the literal-initialized fields does not trigger
     * it, because Java copies constant values into the code that reads them when that code is
     * compiled, so changing one of those literals needs the readers recompiled.
     */
    public static final class Id {

        /**
         * Names that start with an uppercase letter sort ahead of every lowercase name by
         * character code, so this group of six holds the lowest values. ALT, at 2131296256, is the
         * smallest id in Id.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SHIFT = 2131296260;
        public static final int SYM = 2131296261;
        /**
         * Follows SYM at 2131296261 by exactly one: lowercase 'a' has a higher code than any
         * uppercase letter, so the first lowercase name takes the next value after the uppercase
         * group.
         */
        public static final int aaa_logo = 2131296262;
        public static final int action0 = 2131296263;
        public static final int action_bar = 2131296264;
        public static final int action_bar_activity_content = 2131296265;
        public static final int action_bar_container = 2131296266;
        public static final int action_bar_root = 2131296267;
        public static final int action_bar_spinner = 2131296268;
        public static final int action_bar_subtitle = 2131296269;
        public static final int action_bar_title = 2131296270;
        public static final int action_container = 2131296271;
        public static final int action_context_bar = 2131296272;
        public static final int action_divider = 2131296273;
        public static final int action_image = 2131296274;
        public static final int action_menu_divider = 2131296275;
        public static final int action_menu_presenter = 2131296276;
        public static final int action_mode_bar = 2131296277;
        public static final int action_mode_bar_stub = 2131296278;
        public static final int action_mode_close_button = 2131296279;
        public static final int action_text = 2131296280;
        public static final int actions = 2131296281;
        public static final int activity_chooser_view_content = 2131296282;
        public static final int add = 2131296283;
        public static final int adjust_height = 2131296284;
        public static final int adjust_width = 2131296285;
        public static final int alertTitle = 2131296286;
        public static final int all = 2131296287;
        public static final int always = 2131296288;
        public static final int appCompatImageView = 2131296289;
        public static final int async = 2131296290;
        /**
         * Jumps from async at 2131296290 to 2131296293. The two missing values go to atc_language
         * (2131296291) and atc_location (2131296292), which sort between these names but are
         * assigned in the static block rather than here.
         */
        public static final int auto = 2131296293;
        public static final int automatic = 2131296294;
        public static final int barrier = 2131296295;
        public static final int beginning = 2131296296;
        public static final int blocking = 2131296297;
        public static final int bottom = 2131296298;
        public static final int bottom_action_bar = 2131296299;
        public static final int bottom_separator = 2131296300;
        public static final int box_count = 2131296301;
        public static final int browser_actions_header_text = 2131296302;
        public static final int browser_actions_menu_item_icon = 2131296303;
        public static final int browser_actions_menu_item_text = 2131296304;
        public static final int browser_actions_menu_items = 2131296305;
        public static final int browser_actions_menu_view = 2131296306;
        /**
         * Eleven values, 2131296307 through 2131296317, separate this from
         * browser_actions_menu_view. The static block gives them to btn_0 through btn_9 and
         * btn_accept: digits sort before letters, so btn_0 precedes btn_action, and btn_acc
         * precedes btn_act because 'c' precedes 't'.
         */
        public static final int btn_action = 2131296318;
        public static final int btn_back = 2131296319;
        /**
         * At 2131296330 this sits inside a run of button ids split between the two groups.
         * btn_finish (2131296329) just before it and btn_get_started (2131296331) just after it
         * are both set in the static block, so a name here and a name there can be numeric
         * neighbours.
         */
        public static final int btn_gender = 2131296330;
        public static final int btn_hearing_loss = 2131296332;
        /**
         * A name that is a prefix of another sorts first. btn_share (2131296339, set in the static
         * block) therefore comes just before btn_share_app at 2131296340, which is followed by
         * btn_share_score at 2131296341.
         */
        public static final int btn_share_app = 2131296340;
        public static final int btn_share_score = 2131296341;
        /**
         * The three-state and two-state ids run consecutively from 2131296345 to 2131296349, after
         * btn_test_someone_else at 2131296344 in the static block. Their order comes from the
         * second letters 'e', 'h' and 'w' of test, three and two.
         */
        public static final int btn_three_state_left = 2131296345;
        public static final int btn_three_state_middle = 2131296346;
        public static final int btn_three_state_right = 2131296347;
        public static final int btn_two_state_left = 2131296348;
        public static final int btn_two_state_right = 2131296349;
        /**
         * Comes right after btn_yes at 2131296354. The names btn_ and butt first differ at the
         * second character, where 't' sorts before 'u', so every btn_ name precedes this one.
         */
        public static final int button = 2131296355;
        public static final int buttonPanel = 2131296356;
        public static final int call_to_action_view = 2131296357;
        public static final int calligraphy_tag_id = 2131296358;
        public static final int cancel_action = 2131296359;
        public static final int cancel_button = 2131296360;
        public static final int center = 2131296361;
        public static final int center_horizontal = 2131296362;
        public static final int center_vertical = 2131296363;
        /**
         * chains (2131296364) and checkbox (2131296366) straddle chart1 at 2131296365, which the
         * static block fills in.
         */
        public static final int chains = 2131296364;
        public static final int checkbox = 2131296366;
        public static final int chronometer = 2131296367;
        /**
         * Lies between cl_basic (2131296369) and cl_consent (2131296371), both assigned in the
         * static block. Across the two groups the cl_ ids span 2131296368 to 2131296378.
         */
        public static final int cl_btn = 2131296370;
        public static final int cl_english_competency = 2131296375;
        public static final int cl_top = 2131296378;
        public static final int clip_horizontal = 2131296379;
        public static final int clip_vertical = 2131296380;
        public static final int collapseActionView = 2131296381;
        public static final int color = 2131296382;
        /**
         * The com_facebook_ run of ten ids, 2131296383 to 2131296392, comes after color because
         * "col" precedes "com". It comes before confirmation_code because 'm' precedes 'n' at the
         * third character.
         */
        public static final int com_facebook_body_frame = 2131296383;
        public static final int com_facebook_button_xout = 2131296384;
        public static final int com_facebook_device_auth_instructions = 2131296385;
        public static final int com_facebook_fragment_container = 2131296386;
        public static final int com_facebook_login_fragment_progress_bar = 2131296387;
        public static final int com_facebook_smart_instructions_0 = 2131296388;
        public static final int com_facebook_smart_instructions_or = 2131296389;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296390;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131296391;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296392;
        public static final int confirmation_code = 2131296393;
        public static final int container = 2131296394;
        public static final int contentPanel = 2131296395;
        public static final int coordinator = 2131296396;
        public static final int custom = 2131296397;
        public static final int customPanel = 2131296398;
        public static final int dark = 2131296399;
        public static final int dataBinding = 2131296400;
        public static final int decor_content_parent = 2131296401;
        public static final int default_activity_button = 2131296402;
        public static final int design_bottom_sheet = 2131296403;
        public static final int design_contact_no = 2131296404;
        public static final int design_email = 2131296405;
        public static final int design_menu_item_action_area = 2131296406;
        public static final int design_menu_item_action_area_stub = 2131296407;
        public static final int design_menu_item_text = 2131296408;
        public static final int design_name = 2131296409;
        public static final int design_navigation_view = 2131296410;
        public static final int design_surname = 2131296411;
        public static final int dimensions = 2131296412;
        public static final int direct = 2131296413;
        public static final int disableHome = 2131296414;
        public static final int display_always = 2131296415;
        public static final int dots_spacer = 2131296416;
        public static final int drop = 2131296417;
        public static final int edit_query = 2131296418;
        /**
         * edt_birth_year, a prefix of this name, takes the value just before it, 2131296419, in
         * the static block. The other edt_ ids from 2131296421 to 2131296427 are assigned there as
         * well, except edt_language_place_holder at 2131296424.
         */
        public static final int edt_birth_year_place_holder = 2131296420;
        public static final int edt_language_place_holder = 2131296424;
        public static final int end = 2131296428;
        public static final int end_padder = 2131296429;
        public static final int enterAlways = 2131296430;
        public static final int enterAlwaysCollapsed = 2131296431;
        /**
         * The three error ids assigned in the static block (2131296432 to 2131296434) sit between
         * enterAlwaysCollapsed and this one, since the second letters order en, er and ex.
         */
        public static final int exitUntilCollapsed = 2131296435;
        public static final int expand_activities_button = 2131296436;
        public static final int expanded_menu = 2131296437;
        public static final int fill = 2131296438;
        public static final int fill_horizontal = 2131296439;
        public static final int fill_vertical = 2131296440;
        public static final int fixed = 2131296441;
        /**
         * fixed (2131296441) and forever (2131296443) leave 2131296442 for focusable in the static
         * block.
         */
        public static final int forever = 2131296443;
        public static final int ghost_view = 2131296444;
        public static final int gone = 2131296445;
        public static final int groups = 2131296446;
        public static final int heart_off = 2131296449;
        public static final int heart_on = 2131296450;
        public static final int height = 2131296451;
        public static final int home = 2131296452;
        public static final int homeAsUp = 2131296453;
        public static final int horizontal = 2131296454;
        public static final int hybrid = 2131296455;
        public static final int icon = 2131296456;
        public static final int icon_group = 2131296457;
        public static final int icon_only = 2131296458;
        public static final int icons = 2131296459;
        /**
         * Comes after two icons_ values (2131296460 and 2131296461) and twelve ida_ values
         * (2131296462 to 2131296473), all held in the static block. icons precedes ida, and ida
         * precedes ifRoom, by the second letter.
         */
        public static final int ifRoom = 2131296474;
        public static final int image = 2131296475;
        public static final int info = 2131296476;
        public static final int inline = 2131296477;
        public static final int invisible = 2131296478;
        public static final int italic = 2131296479;
        public static final int item_touch_helper_previous_elevation = 2131296480;
        /**
         * Flanked by iv (2131296481) and iv_background (2131296483), both assigned in the static
         * block. iv_back sorts before iv_background because it is a prefix of it.
         */
        public static final int iv_back = 2131296482;
        public static final int iv_banner = 2131296484;
        public static final int iv_banner_premium = 2131296485;
        public static final int iv_book = 2131296486;
        public static final int iv_cb = 2131296487;
        public static final int iv_cb_1 = 2131296488;
        public static final int iv_cb_2 = 2131296489;
        public static final int iv_cb_3 = 2131296490;
        public static final int iv_cb_4 = 2131296491;
        public static final int iv_cb_5 = 2131296492;
        /**
         * Takes 2131296495, one above iv_countdown_circle (2131296494), which the static block
         * sets, because the longer name extends the shorter one.
         */
        public static final int iv_countdown_circle_2 = 2131296495;
        public static final int iv_edit = 2131296496;
        public static final int iv_instant_book = 2131296498;
        public static final int iv_logo = 2131296504;
        public static final int iv_nearest = 2131296506;
        public static final int iv_score = 2131296511;
        public static final int iv_score_bar = 2131296512;
        public static final int iv_star_1 = 2131296514;
        public static final int iv_star_2 = 2131296515;
        public static final int iv_star_3 = 2131296516;
        public static final int iv_star_4 = 2131296517;
        public static final int iv_star_5 = 2131296518;
        public static final int iv_summary_item = 2131296520;
        public static final int large = 2131296521;
        public static final int largeLabel = 2131296522;
        public static final int left = 2131296523;
        public static final int light = 2131296524;
        public static final int line1 = 2131296525;
        public static final int line3 = 2131296526;
        public static final int listMode = 2131296527;
        public static final int list_item = 2131296528;
        /**
         * loader_empty through loader_root run from 2131296530 to 2131296533. They are bracketed
         * by loader (2131296529) and loading (2131296534) from the static block, and loader_root
         * precedes loading because 'e' precedes 'i' at the fifth character.
         */
        public static final int loader_empty = 2131296530;
        public static final int loader_full = 2131296531;
        public static final int loader_pos = 2131296532;
        public static final int loader_root = 2131296533;
        public static final int map_view = 2131296535;
        public static final int masked = 2131296536;
        public static final int media_actions = 2131296537;
        public static final int message = 2131296538;
        public static final int messenger_send_button = 2131296539;
        public static final int middle = 2131296540;
        public static final int mini = 2131296541;
        public static final int multiply = 2131296542;
        public static final int navigation_header_container = 2131296543;
        public static final int never = 2131296544;
        public static final int never_display = 2131296545;
        public static final int none = 2131296546;
        public static final int normal = 2131296547;
        public static final int notification_background = 2131296548;
        public static final int notification_main_column = 2131296549;
        public static final int notification_main_column_container = 2131296550;
        public static final int num_picker = 2131296551;
        public static final int off = 2131296552;
        public static final int on = 2131296553;
        public static final int onAttachStateChangeListener = 2131296554;
        public static final int onDateChanged = 2131296555;
        public static final int open_graph = 2131296556;
        public static final int packed = 2131296557;
        public static final int page = 2131296558;
        public static final int parallax = 2131296559;
        public static final int parent = 2131296560;
        public static final int parentPanel = 2131296561;
        public static final int parent_matrix = 2131296562;
        public static final int percent = 2131296563;
        public static final int pin = 2131296564;
        /**
         * Takes 2131296568 after progress_bar and progress_bar_credits (2131296566 and 2131296567)
         * in the static block. playing, at 2131296565, sits between pin and those two.
         */
        public static final int progress_circular = 2131296568;
        public static final int progress_horizontal = 2131296569;
        public static final int quote_tweet_holder = 2131296570;
        public static final int radio = 2131296571;
        /**
         * radio is 2131296571, recycler_view from the static block is 2131296572, and right is
         * 2131296573, so the two groups alternate here value by value.
         */
        public static final int right = 2131296573;
        public static final int right_icon = 2131296574;
        public static final int right_side = 2131296575;
        public static final int rlyt_root = 2131296576;
        public static final int root = 2131296577;
        public static final int satellite = 2131296578;
        public static final int save_image_matrix = 2131296579;
        public static final int save_non_transition_alpha = 2131296580;
        public static final int save_scale_type = 2131296581;
        public static final int scale = 2131296582;
        public static final int scale_down = 2131296583;
        public static final int score_slider = 2131296584;
        public static final int score_spacer = 2131296585;
        public static final int screen = 2131296586;
        public static final int scroll = 2131296587;
        public static final int scrollIndicatorDown = 2131296588;
        public static final int scrollIndicatorUp = 2131296589;
        /**
         * Uppercase 'V' has a lower code than lowercase 'a', so scrollView (2131296590) precedes
         * scrollable (2131296591). scrollIndicatorDown and scrollIndicatorUp precede both because
         * 'I' is below 'V'.
         */
        public static final int scrollView = 2131296590;
        public static final int scrollable = 2131296591;
        public static final int search_badge = 2131296592;
        public static final int search_bar = 2131296593;
        public static final int search_button = 2131296594;
        public static final int search_close_btn = 2131296595;
        public static final int search_edit_frame = 2131296596;
        public static final int search_go_btn = 2131296597;
        public static final int search_mag_icon = 2131296598;
        public static final int search_plate = 2131296599;
        public static final int search_src_text = 2131296600;
        public static final int search_voice_btn = 2131296601;
        public static final int select_dialog_listview = 2131296603;
        /**
         * Follows seekbar (2131296602, static block) and select_dialog_listview (2131296603),
         * because "see" < "sel" < "sep" at the third character.
         */
        public static final int separator_1 = 2131296604;
        public static final int separator_2 = 2131296605;
        public static final int shortcut = 2131296606;
        public static final int showCustom = 2131296607;
        public static final int showHome = 2131296608;
        public static final int showTitle = 2131296609;
        public static final int slide = 2131296610;
        public static final int slide_spacer = 2131296611;
        public static final int small = 2131296612;
        public static final int smallLabel = 2131296613;
        public static final int snackbar_action = 2131296614;
        public static final int snackbar_text = 2131296615;
        public static final int snap = 2131296616;
        /**
         * space_text_0 and space_text_1 (2131296617 and 2131296618) come before spacer at
         * 2131296619, because '_' has a lower character code than 'r'.
         */
        public static final int space_text_0 = 2131296617;
        public static final int space_text_1 = 2131296618;
        public static final int spacer = 2131296619;
        public static final int spacer_0 = 2131296620;
        public static final int spacer_0_0 = 2131296621;
        public static final int spacer_0_1 = 2131296622;
        public static final int spacer_1 = 2131296623;
        public static final int spacer_1_0 = 2131296624;
        public static final int spacer_1_1 = 2131296625;
        public static final int spacer_2_0 = 2131296626;
        public static final int spacer_2_1 = 2131296627;
        /**
         * spacer_basic at 2131296628 follows spacer_2_1 at 2131296627, since the digits in the
         * numbered spacer names sort before the letter b.
         */
        public static final int spacer_basic = 2131296628;
        public static final int spacer_btns = 2131296629;
        public static final int spacer_line = 2131296630;
        public static final int spacer_premium = 2131296631;
        public static final int spacer_text_0 = 2131296632;
        public static final int spacer_text_1 = 2131296633;
        public static final int split_action_bar = 2131296634;
        public static final int spread = 2131296635;
        public static final int spread_inside = 2131296636;
        public static final int src_atop = 2131296637;
        public static final int src_in = 2131296638;
        public static final int src_over = 2131296639;
        public static final int standard = 2131296640;
        public static final int stars = 2131296641;
        public static final int stars_premium = 2131296642;
        public static final int start = 2131296643;
        public static final int status_bar_latest_event_content = 2131296644;
        public static final int submenuarrow = 2131296645;
        public static final int submit_area = 2131296646;
        public static final int swap = 2131296647;
        /**
         * tabDots and tabMode (2131296648 and 2131296649) precede the five tab_ names of the
         * static block (2131296650 to 2131296654), because uppercase letters have lower codes than
         * '_'. tag_transition_group then continues at 2131296655, as 'b' precedes 'g'.
         */
        public static final int tabDots = 2131296648;
        public static final int tabMode = 2131296649;
        public static final int tag_transition_group = 2131296655;
        public static final int terrain = 2131296656;
        public static final int text = 2131296657;
        /**
         * text2 (2131296658) precedes textSpacerNoButtons because the digit '2' is below 'S'.
         * Further on, textView, textWatcher and text_input_password_toggle follow in that order
         * because 'V' < 'W' < '_', and textinput_counter comes after them because '_' < 'i'.
         */
        public static final int text2 = 2131296658;
        public static final int textSpacerNoButtons = 2131296659;
        public static final int textSpacerNoTitle = 2131296660;
        public static final int textView = 2131296661;
        public static final int textWatcher = 2131296662;
        public static final int text_input_password_toggle = 2131296663;
        public static final int textinput_counter = 2131296664;
        public static final int textinput_error = 2131296665;
        public static final int thinWorm = 2131296666;
        public static final int time = 2131296667;
        public static final int title = 2131296668;
        public static final int titleDividerNoCustom = 2131296669;
        public static final int title_template = 2131296670;
        public static final int top = 2131296671;
        public static final int topPanel = 2131296672;
        public static final int touch_outside = 2131296673;
        public static final int transition_current_scene = 2131296674;
        public static final int transition_layout_save = 2131296675;
        public static final int transition_position = 2131296676;
        public static final int transition_scene_layoutid_cache = 2131296677;
        public static final int transition_transform = 2131296678;
        /**
         * tv, at 2131296679 in the static block, precedes tv_1 at 2131296680. The tv_1_btn_ ids
         * take 2131296681 to 2131296683 before tv_2 at 2131296684, so suffixed names stay grouped
         * under their prefix.
         */
        public static final int tv_1 = 2131296680;
        public static final int tv_1_btn_1 = 2131296681;
        public static final int tv_1_btn_3 = 2131296682;
        public static final int tv_1_btn_5 = 2131296683;
        public static final int tv_2_btn_1 = 2131296685;
        public static final int tv_2_btn_3 = 2131296686;
        public static final int tv_2_btn_5 = 2131296687;
        /**
         * Follows tv_2_btn_5 (2131296687) and tv_3 (2131296688, static block). tv_answer at
         * 2131296690 comes next because digits sort before letters.
         */
        public static final int tv_4 = 2131296689;
        public static final int tv_audiologist_name = 2131296694;
        public static final int tv_best_score = 2131296695;
        public static final int tv_birth_year = 2131296696;
        public static final int tv_birth_year_header = 2131296697;
        public static final int tv_book = 2131296698;
        public static final int tv_contact_number = 2131296703;
        public static final int tv_date = 2131296705;
        public static final int tv_distance = 2131296708;
        public static final int tv_email = 2131296711;
        public static final int tv_gender_header = 2131296714;
        public static final int tv_header = 2131296716;
        public static final int tv_hearing_bad = 2131296717;
        public static final int tv_hearing_good = 2131296718;
        public static final int tv_hearing_loss_header = 2131296719;
        public static final int tv_hearing_ok = 2131296720;
        /**
         * Takes 2131296722, one above tv_hearing_score (2131296721) from the static block, because
         * at their first difference 's' comes before 'v'.
         */
        public static final int tv_hearing_very_bad = 2131296722;
        public static final int tv_hearing_very_good = 2131296723;
        public static final int tv_increase_credits = 2131296725;
        public static final int tv_instructions = 2131296727;
        public static final int tv_language_header = 2131296728;
        public static final int tv_name = 2131296729;
        public static final int tv_nearest = 2131296732;
        public static final int tv_phone = 2131296737;
        public static final int tv_premium = 2131296741;
        public static final int tv_profession = 2131296743;
        public static final int tv_score_header = 2131296745;
        public static final int tv_seek_max = 2131296747;
        public static final int tv_seek_min = 2131296748;
        /**
         * Followed by tv_title_1, tv_title_3 and tv_title_4 at 2131296755 to 2131296757 and by
         * tv_toolbar_title at 2131296758, all from the static block.
         */
        public static final int tv_title = 2131296754;
        /**
         * Follows tv_twitter at 2131296759, the final assignment of the static block. tv_version
         * and then the tw__ run continue the sequence, since 'v' < 'w'.
         */
        public static final int tv_value_1 = 2131296760;
        public static final int tv_version = 2131296761;
        /**
         * '_' has a lower code than 'e', so the tw__ ids, 2131296762 to 2131296796, all come
         * before tweet_media_view at 2131296797.
         */
        public static final int tw__aspect_ratio_media_container = 2131296762;
        public static final int tw__author_attribution = 2131296763;
        public static final int tw__author_avatar = 2131296764;
        public static final int tw__char_count = 2131296765;
        public static final int tw__composer_close = 2131296766;
        public static final int tw__composer_header = 2131296767;
        public static final int tw__composer_profile_divider = 2131296768;
        public static final int tw__composer_scroll_view = 2131296769;
        public static final int tw__composer_toolbar = 2131296770;
        public static final int tw__composer_toolbar_divider = 2131296771;
        public static final int tw__composer_view = 2131296772;
        public static final int tw__current_time = 2131296773;
        public static final int tw__duration = 2131296774;
        public static final int tw__edit_tweet = 2131296775;
        public static final int tw__entity_index = 2131296776;
        public static final int tw__gif_badge = 2131296777;
        public static final int tw__image_view = 2131296778;
        public static final int tw__post_tweet = 2131296779;
        public static final int tw__progress = 2131296780;
        public static final int tw__spinner = 2131296781;
        public static final int tw__state_control = 2131296782;
        public static final int tw__tweet_action_bar = 2131296783;
        public static final int tw__tweet_author_avatar = 2131296784;
        public static final int tw__tweet_author_full_name = 2131296785;
        public static final int tw__tweet_author_screen_name = 2131296786;
        public static final int tw__tweet_like_button = 2131296787;
        public static final int tw__tweet_media_badge = 2131296788;
        public static final int tw__tweet_retweeted_by = 2131296789;
        public static final int tw__tweet_share_button = 2131296790;
        public static final int tw__tweet_text = 2131296791;
        public static final int tw__tweet_timestamp = 2131296792;
        public static final int tw__twitter_logo = 2131296793;
        public static final int tw__video_duration = 2131296794;
        public static final int tw__view_pager = 2131296795;
        public static final int tw__web_view = 2131296796;
        public static final int tweet_media_view = 2131296797;
        public static final int uniform = 2131296798;
        public static final int unknown = 2131296799;
        public static final int up = 2131296800;
        public static final int useLogo = 2131296801;
        public static final int vertical = 2131296802;
        public static final int video_control_view = 2131296803;
        public static final int video_progress_view = 2131296804;
        public static final int video_view = 2131296805;
        public static final int view_offset_helper = 2131296806;
        public static final int view_pager = 2131296807;
        /**
         * Follows view_pager (2131296807) because '_' sorts before 'p' at the fifth character.
         */
        public static final int viewpump_tag_id = 2131296808;
        public static final int visible = 2131296809;
        public static final int wide = 2131296810;
        public static final int width = 2131296811;
        public static final int withText = 2131296812;
        public static final int worm = 2131296813;
        public static final int wrap = 2131296814;
        /**
         * Holds 2131296815, the largest id here. There are 412 literal-initialized and 148 blank
         * fields, 560 names in all, and 2131296815 minus 2131296256 is 559, so these names fill
         * that range exactly if no two of them share a value.
         */
        public static final int wrap_content = 2131296815;
        /**
         * First of 148 fields declared without an initializer. As blank static finals, each must
         * be assigned exactly once in the static block, or compilation fails. They are not
         * constant expressions, so none of them can be a case label in a switch, and code that
         * compares an id against them has to use if and else.
         */
        public static final int atc_language;
        public static final int atc_location;
        public static final int btn_0;
        public static final int btn_1;
        public static final int btn_2;
        public static final int btn_3;
        public static final int btn_4;
        public static final int btn_5;
        public static final int btn_6;
        public static final int btn_7;
        public static final int btn_8;
        public static final int btn_9;
        public static final int btn_accept;
        public static final int btn_book;
        public static final int btn_calendar_add;
        public static final int btn_connect_me;
        public static final int btn_contact_me;
        public static final int btn_continue;
        public static final int btn_credits;
        public static final int btn_delete;
        public static final int btn_directions;
        public static final int btn_exit;
        public static final int btn_finish;
        public static final int btn_get_started;
        public static final int btn_help;
        public static final int btn_instant_book;
        public static final int btn_next;
        public static final int btn_no;
        public static final int btn_ok;
        public static final int btn_retry;
        public static final int btn_share;
        public static final int btn_skip;
        public static final int btn_start;
        public static final int btn_test_someone_else;
        public static final int btn_update;
        public static final int btn_view_map;
        public static final int btn_why;
        public static final int btn_why_improve;
        public static final int btn_yes;
        public static final int chart1;
        public static final int cl_back;
        public static final int cl_basic;
        public static final int cl_consent;
        public static final int cl_credits_1;
        public static final int cl_credits_3;
        public static final int cl_credits_5;
        public static final int cl_premium;
        public static final int cl_share;
        public static final int edt_birth_year;
        public static final int edt_contact_no;
        public static final int edt_email;
        public static final int edt_hearing_problem;
        public static final int edt_name;
        public static final int edt_other_reasons;
        public static final int edt_surname;
        public static final int error;
        public static final int error_score;
        public static final int error_view;
        public static final int focusable;
        public static final int gv_ida_scenarios;
        public static final int hearing_loss_problem;
        public static final int icons_basic;
        public static final int icons_premium;
        public static final int ida_3;
        public static final int ida_3_1;
        public static final int ida_3_2;
        public static final int ida_3_3;
        public static final int ida_3_4;
        public static final int ida_3_5;
        public static final int ida_4;
        public static final int ida_4_1;
        public static final int ida_4_2;
        public static final int ida_4_3;
        public static final int ida_4_4;
        public static final int ida_4_5;
        public static final int iv;
        public static final int iv_background;
        public static final int iv_clear;
        public static final int iv_countdown_circle;
        public static final int iv_hearing_problem_arrow;
        public static final int iv_instant_book_basic;
        public static final int iv_instant_book_premium;
        public static final int iv_introduction;
        public static final int iv_language_dropdown;
        public static final int iv_location;
        public static final int iv_minus;
        public static final int iv_nearest_basic;
        public static final int iv_nearest_premium;
        public static final int iv_plus;
        public static final int iv_profile;
        public static final int iv_search;
        public static final int iv_start;
        public static final int loader;
        public static final int loading;
        public static final int playing;
        public static final int progress_bar;
        public static final int progress_bar_credits;
        public static final int recycler_view;
        public static final int seekbar;
        public static final int tab_connect;
        public static final int tab_history;
        public static final int tab_home;
        public static final int tab_more;
        public static final int tab_share;
        public static final int tv;
        public static final int tv_2;
        public static final int tv_3;
        public static final int tv_answer;
        public static final int tv_answer_1;
        public static final int tv_answer_2;
        public static final int tv_answer_3;
        public static final int tv_chart_header;
        public static final int tv_consent;
        public static final int tv_contact_details;
        public static final int tv_contact_me_error;
        public static final int tv_credits;
        public static final int tv_description;
        public static final int tv_disclaimer;
        public static final int tv_distance_basic;
        public static final int tv_distance_premium;
        public static final int tv_empty;
        public static final int tv_facebook;
        public static final int tv_google;
        public static final int tv_hearing_score;
        public static final int tv_html;
        public static final int tv_instant_book_error;
        public static final int tv_name_basic;
        public static final int tv_name_premium;
        public static final int tv_no_scores;
        public static final int tv_option_1;
        public static final int tv_option_2;
        public static final int tv_option_3;
        public static final int tv_phone_basic;
        public static final int tv_phone_no;
        public static final int tv_phone_premium;
        public static final int tv_privacy_policy;
        public static final int tv_result;
        public static final int tv_score_meaning;
        public static final int tv_share_limit;
        public static final int tv_skip;
        public static final int tv_start;
        public static final int tv_submit;
        public static final int tv_terms_of_service;
        public static final int tv_title_1;
        public static final int tv_title_3;
        public static final int tv_title_4;
        public static final int tv_toolbar_title;
        /**
         * The last blank field; its assignment is also the last statement of the static block.
         */
        public static final int tv_twitter;

        // Assigned at class initialisation, so these ids are not compile-time constants.
        static {
            // The 148 assignments follow the declaration order above. Reordering them would not
            // change any value, since each right-hand side is a literal and no assignment reads
            // another field.
            atc_language = 2131296291;
            atc_location = 2131296292;
            // btn_0 through btn_9 take ten consecutive values, 2131296307 to 2131296316, which
            // fill most of the gap before btn_accept and btn_action.
            btn_0 = 2131296307;
            btn_1 = 2131296308;
            btn_2 = 2131296309;
            btn_3 = 2131296310;
            btn_4 = 2131296311;
            btn_5 = 2131296312;
            btn_6 = 2131296313;
            btn_7 = 2131296314;
            btn_8 = 2131296315;
            btn_9 = 2131296316;
            btn_accept = 2131296317;
            // btn_book at 2131296320 sits one above btn_back (2131296319), which is initialized at
            // its declaration, because 'a' precedes 'o'.
            btn_book = 2131296320;
            btn_calendar_add = 2131296321;
            btn_connect_me = 2131296322;
            btn_contact_me = 2131296323;
            btn_continue = 2131296324;
            btn_credits = 2131296325;
            btn_delete = 2131296326;
            btn_directions = 2131296327;
            btn_exit = 2131296328;
            btn_finish = 2131296329;
            btn_get_started = 2131296331;
            btn_help = 2131296333;
            btn_instant_book = 2131296334;
            btn_next = 2131296335;
            btn_no = 2131296336;
            btn_ok = 2131296337;
            btn_retry = 2131296338;
            btn_share = 2131296339;
            btn_skip = 2131296342;
            btn_start = 2131296343;
            btn_test_someone_else = 2131296344;
            btn_update = 2131296350;
            btn_view_map = 2131296351;
            btn_why = 2131296352;
            btn_why_improve = 2131296353;
            btn_yes = 2131296354;
            // Fills the single value between chains and checkbox.
            chart1 = 2131296365;
            cl_back = 2131296368;
            cl_basic = 2131296369;
            cl_consent = 2131296371;
            cl_credits_1 = 2131296372;
            cl_credits_3 = 2131296373;
            cl_credits_5 = 2131296374;
            cl_premium = 2131296376;
            cl_share = 2131296377;
            // The one value between edit_query (2131296418) and edt_birth_year_place_holder
            // (2131296420), both initialized at their declarations.
            edt_birth_year = 2131296419;
            edt_contact_no = 2131296421;
            edt_email = 2131296422;
            edt_hearing_problem = 2131296423;
            edt_name = 2131296425;
            edt_other_reasons = 2131296426;
            edt_surname = 2131296427;
            error = 2131296432;
            error_score = 2131296433;
            error_view = 2131296434;
            focusable = 2131296442;
            gv_ida_scenarios = 2131296447;
            hearing_loss_problem = 2131296448;
            icons_basic = 2131296460;
            icons_premium = 2131296461;
            // ida_3 through ida_4_5 take twelve consecutive values, 2131296462 to 2131296473, with
            // each unsuffixed name just before its suffixed ones.
            ida_3 = 2131296462;
            ida_3_1 = 2131296463;
            ida_3_2 = 2131296464;
            ida_3_3 = 2131296465;
            ida_3_4 = 2131296466;
            ida_3_5 = 2131296467;
            ida_4 = 2131296468;
            ida_4_1 = 2131296469;
            ida_4_2 = 2131296470;
            ida_4_3 = 2131296471;
            ida_4_4 = 2131296472;
            ida_4_5 = 2131296473;
            // iv, at 2131296481, is the shortest iv name and so comes first, ahead of iv_back at
            // 2131296482.
            iv = 2131296481;
            iv_background = 2131296483;
            iv_clear = 2131296493;
            iv_countdown_circle = 2131296494;
            iv_hearing_problem_arrow = 2131296497;
            iv_instant_book_basic = 2131296499;
            iv_instant_book_premium = 2131296500;
            iv_introduction = 2131296501;
            iv_language_dropdown = 2131296502;
            iv_location = 2131296503;
            iv_minus = 2131296505;
            iv_nearest_basic = 2131296507;
            iv_nearest_premium = 2131296508;
            iv_plus = 2131296509;
            iv_profile = 2131296510;
            iv_search = 2131296513;
            iv_start = 2131296519;
            // loader (2131296529) and loading (2131296534) bracket the four loader_ ids that are
            // initialized at their declarations.
            loader = 2131296529;
            loading = 2131296534;
            playing = 2131296565;
            progress_bar = 2131296566;
            progress_bar_credits = 2131296567;
            recycler_view = 2131296572;
            seekbar = 2131296602;
            // The five tab_ ids run from 2131296650 to 2131296654, between tabMode and
            // tag_transition_group.
            tab_connect = 2131296650;
            tab_history = 2131296651;
            tab_home = 2131296652;
            tab_more = 2131296653;
            tab_share = 2131296654;
            // tv, at 2131296679, precedes every other tv name by being their shared prefix.
            tv = 2131296679;
            tv_2 = 2131296684;
            tv_3 = 2131296688;
            tv_answer = 2131296690;
            tv_answer_1 = 2131296691;
            tv_answer_2 = 2131296692;
            tv_answer_3 = 2131296693;
            tv_chart_header = 2131296699;
            tv_consent = 2131296700;
            tv_contact_details = 2131296701;
            tv_contact_me_error = 2131296702;
            tv_credits = 2131296704;
            tv_description = 2131296706;
            tv_disclaimer = 2131296707;
            tv_distance_basic = 2131296709;
            tv_distance_premium = 2131296710;
            tv_empty = 2131296712;
            tv_facebook = 2131296713;
            tv_google = 2131296715;
            // tv_hearing_score at 2131296721 sits between tv_hearing_ok and tv_hearing_very_bad.
            tv_hearing_score = 2131296721;
            tv_html = 2131296724;
            tv_instant_book_error = 2131296726;
            tv_name_basic = 2131296730;
            tv_name_premium = 2131296731;
            tv_no_scores = 2131296733;
            tv_option_1 = 2131296734;
            tv_option_2 = 2131296735;
            tv_option_3 = 2131296736;
            tv_phone_basic = 2131296738;
            tv_phone_no = 2131296739;
            tv_phone_premium = 2131296740;
            tv_privacy_policy = 2131296742;
            tv_result = 2131296744;
            tv_score_meaning = 2131296746;
            tv_share_limit = 2131296749;
            tv_skip = 2131296750;
            tv_start = 2131296751;
            tv_submit = 2131296752;
            tv_terms_of_service = 2131296753;
            tv_title_1 = 2131296755;
            tv_title_3 = 2131296756;
            tv_title_4 = 2131296757;
            tv_toolbar_title = 2131296758;
            // The highest value set in the static block; tv_value_1 continues at 2131296760.
            tv_twitter = 2131296759;
        }
    }
}
