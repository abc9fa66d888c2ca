/*
 * Maps readable names to fixed int identifiers, one public static final int per name, so other
 * code can name an element by a constant instead of a raw number. Most fields hold a literal
 * hexadecimal value. Those literals rise in steps of one as the names run in character-code order,
 * so no two literal fields share a value. A smaller group of fields copies its value from the
 * field of the same name in R.id in this package, so those names follow R.id rather than this
 * table. Nothing here holds mutable state or defines a method, so no call order is involved.
 */
package live.coolsystem.turbosystemcleaner;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every field is static.
 * Fields set from a literal are constant variables: the Java compiler copies their values into
 * each class that reads them, so a changed number here reaches callers only after they are
 * recompiled as well. Those same fields can serve as switch case labels, where two equal labels
 * would fail to compile; the literals in this table are all distinct.
 */
public final class ViewIds {
    /**
     * The literal run starts at 0x7f090000 on ALT and adds one per field. The order is by
     * character code, so every name starting with a capital, from ALT to Value, comes before any
     * lowercase name. For example, SHIFT (0x7f09000c) precedes SYM (0x7f09000d), which precedes
     * Square (0x7f09000e), because 'H' < 'Y' < 'q'.
     */
    public static final int ALT = 0x7f090000;
    public static final int Both = 0x7f090001;
    public static final int Butt = 0x7f090002;
    public static final int CCW = 0x7f090003;
    public static final int CTRL = 0x7f090004;
    public static final int CW = 0x7f090005;
    /**
     * End, None, Percent and Start each have a lowercase twin further down: end, none, percent and
     * start. Java names are case-sensitive, so each pair is two separate fields with different
     * values. For example, End is 0x7f090006 while end is 0x7f0900ca, so one cannot stand in for
     * the other.
     */
    public static final int End = 0x7f090006;
    public static final int FUNCTION = 0x7f090007;
    public static final int META = 0x7f090008;
    public static final int None = 0x7f090009;
    public static final int Percent = 0x7f09000a;
    public static final int Round = 0x7f09000b;
    public static final int SHIFT = 0x7f09000c;
    public static final int SYM = 0x7f09000d;
    public static final int Square = 0x7f09000e;
    public static final int Start = 0x7f09000f;
    public static final int Text = 0x7f090010;
    public static final int Value = 0x7f090011;
    public static final int accessibility_action_clickable_span = 0x7f090012;
    /**
     * The numbered names sort as text, not as numbers. After _1 at 0x7f090014 come _10 through _19
     * at 0x7f090015 to 0x7f09001e, and only then does _2 get 0x7f09001f. A suffix therefore cannot
     * be turned into a value by adding it to the value of _0; for example, 0x7f090013 + 2 is
     * 0x7f090015, which belongs to _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 0x7f090013;
    public static final int accessibility_custom_action_1 = 0x7f090014;
    public static final int accessibility_custom_action_10 = 0x7f090015;
    public static final int accessibility_custom_action_11 = 0x7f090016;
    public static final int accessibility_custom_action_12 = 0x7f090017;
    public static final int accessibility_custom_action_13 = 0x7f090018;
    public static final int accessibility_custom_action_14 = 0x7f090019;
    public static final int accessibility_custom_action_15 = 0x7f09001a;
    public static final int accessibility_custom_action_16 = 0x7f09001b;
    public static final int accessibility_custom_action_17 = 0x7f09001c;
    public static final int accessibility_custom_action_18 = 0x7f09001d;
    public static final int accessibility_custom_action_19 = 0x7f09001e;
    /**
     * Here _2 at 0x7f09001f is followed by _20 through _29, which take 0x7f090020 to 0x7f090029.
     * So _3 lands at 0x7f09002a, ten places after _2 rather than one.
     */
    public static final int accessibility_custom_action_2 = 0x7f09001f;
    public static final int accessibility_custom_action_20 = 0x7f090020;
    public static final int accessibility_custom_action_21 = 0x7f090021;
    public static final int accessibility_custom_action_22 = 0x7f090022;
    public static final int accessibility_custom_action_23 = 0x7f090023;
    public static final int accessibility_custom_action_24 = 0x7f090024;
    public static final int accessibility_custom_action_25 = 0x7f090025;
    public static final int accessibility_custom_action_26 = 0x7f090026;
    public static final int accessibility_custom_action_27 = 0x7f090027;
    public static final int accessibility_custom_action_28 = 0x7f090028;
    public static final int accessibility_custom_action_29 = 0x7f090029;
    /**
     * _3 is followed only by _30 and _31, because no higher two-digit suffix exists. From _4
     * onward the single-digit names take consecutive values, ending with _9 at 0x7f090032.
     */
    public static final int accessibility_custom_action_3 = 0x7f09002a;
    public static final int accessibility_custom_action_30 = 0x7f09002b;
    public static final int accessibility_custom_action_31 = 0x7f09002c;
    public static final int accessibility_custom_action_4 = 0x7f09002d;
    public static final int accessibility_custom_action_5 = 0x7f09002e;
    public static final int accessibility_custom_action_6 = 0x7f09002f;
    public static final int accessibility_custom_action_7 = 0x7f090030;
    public static final int accessibility_custom_action_8 = 0x7f090031;
    public static final int accessibility_custom_action_9 = 0x7f090032;
    public static final int action0 = 0x7f090033;
    /**
     * This field and the next take their values from R.id instead of a literal. At this point the
     * literal run skips two numbers, going from 0x7f090033 on action0 to 0x7f090036 on action_bar.
     * Whether a field like this is a compile-time constant, and so usable as a case label, depends
     * on how R.id declares its field.
     */
    public static final int actionProgressBar = live.coolsystem.turbosystemcleaner.R.id.actionProgressBar;
    public static final int actionProgressText = live.coolsystem.turbosystemcleaner.R.id.actionProgressText;
    public static final int action_bar = 0x7f090036;
    public static final int action_bar_activity_content = 0x7f090037;
    public static final int action_bar_container = 0x7f090038;
    public static final int action_bar_root = 0x7f090039;
    public static final int action_bar_spinner = 0x7f09003a;
    public static final int action_bar_subtitle = 0x7f09003b;
    public static final int action_bar_title = 0x7f09003c;
    public static final int action_container = 0x7f09003d;
    public static final int action_context_bar = 0x7f09003e;
    public static final int action_divider = 0x7f09003f;
    public static final int action_image = 0x7f090040;
    public static final int action_menu_divider = 0x7f090041;
    public static final int action_menu_presenter = 0x7f090042;
    public static final int action_mode_bar = 0x7f090043;
    public static final int action_mode_bar_stub = 0x7f090044;
    public static final int action_mode_close_button = 0x7f090045;
    public static final int action_text = 0x7f090046;
    /**
     * action_text (0x7f090046) comes before actions (0x7f090047) because '_' has a lower character
     * code than any lowercase letter.
     */
    public static final int actions = 0x7f090047;
    public static final int activity_chooser_view_content = 0x7f090048;
    /**
     * These five names show the full ordering rule. adMediaView, adTitleText and adView come
     * first, since 'M' < 'T' < 'V'. ad_choice follows because '_' sorts after uppercase letters,
     * and add comes last because a lowercase 'd' sorts after '_'. That gives 0x7f090049 through
     * 0x7f09004d.
     */
    public static final int adMediaView = 0x7f090049;
    public static final int adTitleText = 0x7f09004a;
    public static final int adView = 0x7f09004b;
    public static final int ad_choice = 0x7f09004c;
    public static final int add = 0x7f09004d;
    public static final int adjust_height = 0x7f09004e;
    public static final int adjust_width = 0x7f09004f;
    /**
     * Two more fields read from R.id. The literals jump from 0x7f09004f on adjust_width to
     * 0x7f090052 on advisorImage, skipping two numbers.
     */
    public static final int advisableText = live.coolsystem.turbosystemcleaner.R.id.advisableText;
    public static final int advisorButton = live.coolsystem.turbosystemcleaner.R.id.advisorButton;
    public static final int advisorImage = 0x7f090052;
    public static final int advisorLinear = 0x7f090053;
    /**
     * Reads R.id. The literal run skips one number here, from 0x7f090053 to 0x7f090055.
     */
    public static final int advisorNeedCheck = live.coolsystem.turbosystemcleaner.R.id.advisorNeedCheck;
    public static final int advisorNotificationImage = 0x7f090055;
    public static final int advisorNotificationText = 0x7f090056;
    public static final int advisorProblemFound = 0x7f090057;
    public static final int advisorProblemText = 0x7f090058;
    public static final int advisorProcessExecution = 0x7f090059;
    public static final int advisorProgressBar = 0x7f09005a;
    public static final int advisorProgressText = 0x7f09005b;
    public static final int advisorRecycler = 0x7f09005c;
    public static final int alertTitle = 0x7f09005d;
    public static final int all = 0x7f09005e;
    public static final int always = 0x7f09005f;
    public static final int animationProgressPanelIconImageView = 0x7f090060;
    public static final int animationProgressPanelTextView = 0x7f090061;
    public static final int antivirusAppList = 0x7f090062;
    public static final int antivirusCircle = 0x7f090063;
    public static final int antivirusNameApp = 0x7f090064;
    public static final int antivirusRiskText = 0x7f090065;
    /**
     * appBackArrow and appLogo both read R.id, with one literal between them. One number is
     * skipped before appBarLayout (0x7f090066) and one after it (0x7f090068).
     */
    public static final int appBackArrow = live.coolsystem.turbosystemcleaner.R.id.appBackArrow;
    public static final int appBarLayout = 0x7f090067;
    public static final int appLogo = live.coolsystem.turbosystemcleaner.R.id.appLogo;
    public static final int async = 0x7f090069;
    public static final int auto = 0x7f09006a;
    public static final int automatic = 0x7f09006b;
    public static final int bannerView = 0x7f09006c;
    public static final int barrier = 0x7f09006d;
    /**
     * Reads R.id. Literals skip from 0x7f09006d to 0x7f09006f.
     */
    public static final int batteryButton = live.coolsystem.turbosystemcleaner.R.id.batteryButton;
    public static final int batteryImage = 0x7f09006f;
    public static final int batteryLinear = 0x7f090070;
    public static final int batteryNotificationImage = 0x7f090071;
    public static final int batteryNotificationText = 0x7f090072;
    public static final int beginning = 0x7f090073;
    public static final int blocking = 0x7f090074;
    public static final int boostLinear = 0x7f090075;
    public static final int boostNotificationImage = 0x7f090076;
    public static final int boostNotificationText = 0x7f090077;
    public static final int bottom = 0x7f090078;
    public static final int box_count = 0x7f090079;
    public static final int browser_actions_header_text = 0x7f09007a;
    public static final int browser_actions_menu_item_icon = 0x7f09007b;
    public static final int browser_actions_menu_item_text = 0x7f09007c;
    public static final int browser_actions_menu_items = 0x7f09007d;
    public static final int browser_actions_menu_view = 0x7f09007e;
    public static final int busyCleaning = 0x7f09007f;
    public static final int busyRam = 0x7f090080;
    public static final int button = 0x7f090081;
    public static final int buttonContainer = 0x7f090082;
    public static final int buttonPanel = 0x7f090083;
    public static final int buttonToAppInfo = 0x7f090084;
    public static final int cacheLayout = 0x7f090085;
    public static final int cacheMbCleaning = 0x7f090086;
    public static final int cacheMegabyte = 0x7f090087;
    public static final int callToActionButton = 0x7f090088;
    public static final int cancel_action = 0x7f090089;
    public static final int cancel_button = 0x7f09008a;
    public static final int center = 0x7f09008b;
    public static final int center_horizontal = 0x7f09008c;
    public static final int center_vertical = 0x7f09008d;
    public static final int chains = 0x7f09008e;
    public static final int checkbox = 0x7f09008f;
    public static final int checked = 0x7f090090;
    public static final int chronometer = 0x7f090091;
    /**
     * Reads R.id. Literals go from 0x7f090091 on chronometer to 0x7f090093 on cleanCircle.
     */
    public static final int cleanButton = live.coolsystem.turbosystemcleaner.R.id.cleanButton;
    public static final int cleanCircle = 0x7f090093;
    public static final int cleanImage = 0x7f090094;
    public static final int cleanLinear = 0x7f090095;
    public static final int cleanNotificationImage = 0x7f090096;
    public static final int cleanNotificationText = 0x7f090097;
    public static final int clip_horizontal = 0x7f090098;
    public static final int clip_vertical = 0x7f090099;
    public static final int closeNotification = 0x7f09009a;
    public static final int collapseActionView = 0x7f09009b;
    /**
     * The ten names with the com_ prefix sit together only because of the sort. They hold
     * 0x7f09009c through 0x7f0900a5 in an unbroken run.
     */
    public static final int com_facebook_body_frame = 0x7f09009c;
    public static final int com_facebook_button_xout = 0x7f09009d;
    public static final int com_facebook_device_auth_instructions = 0x7f09009e;
    public static final int com_facebook_fragment_container = 0x7f09009f;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f0900a0;
    public static final int com_facebook_smart_instructions_0 = 0x7f0900a1;
    public static final int com_facebook_smart_instructions_or = 0x7f0900a2;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0900a3;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0900a4;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0900a5;
    public static final int confirmation_code = 0x7f0900a6;
    public static final int container = 0x7f0900a7;
    public static final int content = 0x7f0900a8;
    public static final int contentPanel = 0x7f0900a9;
    /**
     * Reads R.id. Literals skip from 0x7f0900a9 to 0x7f0900ab, and a few lines down cpuButton does
     * the same between 0x7f0900ac and 0x7f0900ae.
     */
    public static final int coolButton = live.coolsystem.turbosystemcleaner.R.id.coolButton;
    public static final int coolImage = 0x7f0900ab;
    public static final int coordinator = 0x7f0900ac;
    public static final int cpuButton = live.coolsystem.turbosystemcleaner.R.id.cpuButton;
    public static final int cpuCircle = 0x7f0900ae;
    public static final int cpuCoolText = 0x7f0900af;
    public static final int cpuLinear = 0x7f0900b0;
    public static final int cpuListContainer = 0x7f0900b1;
    public static final int cpuMegabyte = 0x7f0900b2;
    public static final int cpuNotificationImage = 0x7f0900b3;
    public static final int cpuNotificationText = 0x7f0900b4;
    /**
     * Reads R.id. Literals skip from 0x7f0900b4 to 0x7f0900b6.
     */
    public static final int cpuRecycler = live.coolsystem.turbosystemcleaner.R.id.cpuRecycler;
    public static final int custom = 0x7f0900b6;
    public static final int customPanel = 0x7f0900b7;
    public static final int dark = 0x7f0900b8;
    public static final int decor_content_parent = 0x7f0900b9;
    public static final int default_activity_button = 0x7f0900ba;
    public static final int descriptionWarning = 0x7f0900bb;
    public static final int design_bottom_sheet = 0x7f0900bc;
    public static final int design_menu_item_action_area = 0x7f0900bd;
    public static final int design_menu_item_action_area_stub = 0x7f0900be;
    public static final int design_menu_item_text = 0x7f0900bf;
    public static final int design_navigation_view = 0x7f0900c0;
    public static final int dfn_progress_fragment = 0x7f0900c1;
    public static final int dialogGetPremium = 0x7f0900c2;
    public static final int dialog_button = 0x7f0900c3;
    public static final int dimensions = 0x7f0900c4;
    public static final int direct = 0x7f0900c5;
    public static final int disableHome = 0x7f0900c6;
    public static final int display_always = 0x7f0900c7;
    /**
     * Reads R.id. Literals skip from 0x7f0900c7 on display_always to 0x7f0900c9 on edit_query.
     */
    public static final int drawer_layout = live.coolsystem.turbosystemcleaner.R.id.drawer_layout;
    public static final int edit_query = 0x7f0900c9;
    /**
     * Lowercase twin of End: 0x7f0900ca here against 0x7f090006 there.
     */
    public static final int end = 0x7f0900ca;
    public static final int end_padder = 0x7f0900cb;
    public static final int energyCircle = 0x7f0900cc;
    public static final int enterAlways = 0x7f0900cd;
    public static final int enterAlwaysCollapsed = 0x7f0900ce;
    public static final int exitUntilCollapsed = 0x7f0900cf;
    public static final int expand_activities_button = 0x7f0900d0;
    public static final int expanded_menu = 0x7f0900d1;
    /**
     * extremeEnergy and extremeTime read R.id, each taking the place of one skipped literal. The
     * run goes 0x7f0900d1 to 0x7f0900d3 and then 0x7f0900d4 to 0x7f0900d6.
     */
    public static final int extremeEnergy = live.coolsystem.turbosystemcleaner.R.id.extremeEnergy;
    public static final int extremeHours = 0x7f0900d3;
    public static final int extremeImage = 0x7f0900d4;
    public static final int extremeTime = live.coolsystem.turbosystemcleaner.R.id.extremeTime;
    public static final int fill = 0x7f0900d6;
    public static final int fill_horizontal = 0x7f0900d7;
    public static final int fill_vertical = 0x7f0900d8;
    public static final int filled = 0x7f0900d9;
    public static final int fixed = 0x7f0900da;
    public static final int forever = 0x7f0900db;
    public static final int fragmentContainer = 0x7f0900dc;
    public static final int fragmentTitle = 0x7f0900dd;
    public static final int fragment_container_view_tag = 0x7f0900de;
    /**
     * The twenty-four from_ names run without a gap from 0x7f0900df to 0x7f0900f6. Their value
     * depends only on where the full name sorts, not on any part of it.
     */
    public static final int from_action_to_result = 0x7f0900df;
    public static final int from_advisor_to_result = 0x7f0900e0;
    public static final int from_clean_to_action = 0x7f0900e1;
    public static final int from_cpu_to_action = 0x7f0900e2;
    public static final int from_energy_to_action = 0x7f0900e3;
    public static final int from_full_to_main = 0x7f0900e4;
    public static final int from_full_to_premium = 0x7f0900e5;
    public static final int from_full_to_results = 0x7f0900e6;
    public static final int from_info_app_to_trust = 0x7f0900e7;
    public static final int from_main_to_antivirus = 0x7f0900e8;
    public static final int from_main_to_clean = 0x7f0900e9;
    public static final int from_main_to_cpu = 0x7f0900ea;
    public static final int from_main_to_energy = 0x7f0900eb;
    public static final int from_main_to_full_scan = 0x7f0900ec;
    public static final int from_main_to_ram = 0x7f0900ed;
    public static final int from_premium_to_main = 0x7f0900ee;
    public static final int from_privacy_advisor_to_advisor = 0x7f0900ef;
    public static final int from_privacy_advisor_to_premium = 0x7f0900f0;
    public static final int from_ram_to_action = 0x7f0900f1;
    public static final int from_result_advisor_to_info = 0x7f0900f2;
    public static final int from_result_advisor_to_main = 0x7f0900f3;
    public static final int from_result_advisor_to_trust = 0x7f0900f4;
    public static final int from_result_to_advisor_result = 0x7f0900f5;
    public static final int from_result_to_main = 0x7f0900f6;
    public static final int fullScanAdvisorProcess = 0x7f0900f7;
    public static final int fullScanAdvisorText = 0x7f0900f8;
    /**
     * Reads R.id. Literals skip from 0x7f0900f8 to 0x7f0900fa.
     */
    public static final int fullScanButton = live.coolsystem.turbosystemcleaner.R.id.fullScanButton;
    public static final int fullScanButtonText = 0x7f0900fa;
    public static final int fullScanCleanProcess = 0x7f0900fb;
    public static final int fullScanCleanText = 0x7f0900fc;
    public static final int fullScanCpuProcess = 0x7f0900fd;
    public static final int fullScanCpuText = 0x7f0900fe;
    /**
     * The run crosses a byte boundary here: fullScanEnergyProcess holds 0x7f0900ff and
     * fullScanEnergyText holds 0x7f090100. Each step adds one to the whole int, so a value cannot
     * be derived from its lowest byte alone.
     */
    public static final int fullScanEnergyProcess = 0x7f0900ff;
    public static final int fullScanEnergyText = 0x7f090100;
    public static final int fullScanProgressBar = 0x7f090101;
    public static final int fullScanRamProcess = 0x7f090102;
    public static final int fullScanRamText = 0x7f090103;
    public static final int garbageLayout = 0x7f090104;
    public static final int garbageMbCleaning = 0x7f090105;
    public static final int garbageMegabyte = 0x7f090106;
    /**
     * getPremiumButton and getVideoButton read R.id. The literals skip two numbers, from
     * 0x7f090106 on garbageMegabyte to 0x7f090109 on ghost_view.
     */
    public static final int getPremiumButton = live.coolsystem.turbosystemcleaner.R.id.getPremiumButton;
    public static final int getVideoButton = live.coolsystem.turbosystemcleaner.R.id.getVideoButton;
    public static final int ghost_view = 0x7f090109;
    public static final int ghost_view_holder = 0x7f09010a;
    public static final int glide_custom_view_target_tag = 0x7f09010b;
    public static final int gone = 0x7f09010c;
    public static final int group_divider = 0x7f09010d;
    public static final int groups = 0x7f09010e;
    public static final int heatingCpu = 0x7f09010f;
    public static final int home = 0x7f090110;
    public static final int homeAsUp = 0x7f090111;
    public static final int hoursCircle = 0x7f090112;
    /**
     * Reads R.id. Literals skip from 0x7f090112 to 0x7f090114.
     */
    public static final int hoursText = live.coolsystem.turbosystemcleaner.R.id.hoursText;
    public static final int icon = 0x7f090114;
    public static final int iconAntivirusApp = 0x7f090115;
    public static final int iconApp = 0x7f090116;
    public static final int iconImageView = 0x7f090117;
    public static final int iconTrustApp = 0x7f090118;
    public static final int iconWarning = 0x7f090119;
    public static final int icon_group = 0x7f09011a;
    public static final int icon_only = 0x7f09011b;
    public static final int ifRoom = 0x7f09011c;
    public static final int image = 0x7f09011d;
    public static final int increaseText = 0x7f09011e;
    public static final int info = 0x7f09011f;
    public static final int infoAppCheck = 0x7f090120;
    public static final int infoAppIcon = 0x7f090121;
    public static final int infoAppList = 0x7f090122;
    public static final int infoAppName = 0x7f090123;
    public static final int infoAppRecycler = 0x7f090124;
    public static final int infoAppTrust = 0x7f090125;
    public static final int infoAppUninstall = 0x7f090126;
    public static final int inline = 0x7f090127;
    public static final int installation_progress = 0x7f090128;
    public static final int invisible = 0x7f090129;
    public static final int italic = 0x7f09012a;
    public static final int itemParent = 0x7f09012b;
    public static final int itemParentTrust = 0x7f09012c;
    public static final int item_touch_helper_previous_elevation = 0x7f09012d;
    public static final int labeled = 0x7f09012e;
    public static final int large = 0x7f09012f;
    public static final int largeLabel = 0x7f090130;
    /**
     * Reads R.id. Literals skip from 0x7f090130 to 0x7f090132.
     */
    public static final int lastDateText = live.coolsystem.turbosystemcleaner.R.id.lastDateText;
    public static final int left = 0x7f090132;
    public static final int left_bottom = 0x7f090133;
    public static final int left_top = 0x7f090134;
    public static final int light = 0x7f090135;
    /**
     * line1 and line3 hold consecutive values, 0x7f090136 and 0x7f090137. No name with a 2 lies
     * between them, so the digits in a name say nothing about its value.
     */
    public static final int line1 = 0x7f090136;
    public static final int line3 = 0x7f090137;
    public static final int listMode = 0x7f090138;
    public static final int list_item = 0x7f090139;
    public static final int masked = 0x7f09013a;
    public static final int media_actions = 0x7f09013b;
    public static final int megaCleanCircle = 0x7f09013c;
    public static final int megaRamCircle = 0x7f09013d;
    public static final int megabyteApp = 0x7f09013e;
    public static final int memoryCleaningText = 0x7f09013f;
    public static final int message = 0x7f090140;
    public static final int messenger_send_button = 0x7f090141;
    public static final int middle = 0x7f090142;
    public static final int mini = 0x7f090143;
    public static final int module_name = 0x7f090144;
    public static final int monthImage = 0x7f090145;
    /**
     * monthLayout and monthTextOne read R.id. The literals skip two numbers, from 0x7f090145 on
     * monthImage to 0x7f090148 on monthTextTwo.
     */
    public static final int monthLayout = live.coolsystem.turbosystemcleaner.R.id.monthLayout;
    public static final int monthTextOne = live.coolsystem.turbosystemcleaner.R.id.monthTextOne;
    public static final int monthTextTwo = 0x7f090148;
    public static final int mtrl_child_content_container = 0x7f090149;
    public static final int mtrl_internal_children_alpha_tag = 0x7f09014a;
    public static final int multiply = 0x7f09014b;
    public static final int nameApp = 0x7f09014c;
    public static final int nameWarning = 0x7f09014d;
    public static final int nativeContainer = 0x7f09014e;
    public static final int nav_controller_view_tag = 0x7f09014f;
    public static final int nav_feedback = 0x7f090150;
    public static final int nav_host_fragment_container = 0x7f090151;
    public static final int nav_premium = 0x7f090152;
    public static final int nav_share = 0x7f090153;
    public static final int nav_view = 0x7f090154;
    /**
     * navifation_trust sorts after nav_view because '_' is lower than 'i', and before navigate
     * because 'f' is lower than 'g'. Its slot, 0x7f090155, follows from the name exactly as
     * written.
     */
    public static final int navifation_trust = 0x7f090155;
    public static final int navigate = 0x7f090156;
    public static final int navigation_action = 0x7f090157;
    public static final int navigation_advisor = 0x7f090158;
    public static final int navigation_clean = 0x7f090159;
    public static final int navigation_cpu = 0x7f09015a;
    public static final int navigation_energy = 0x7f09015b;
    public static final int navigation_full_scan = 0x7f09015c;
    public static final int navigation_header_container = 0x7f09015d;
    public static final int navigation_info_app = 0x7f09015e;
    public static final int navigation_main = 0x7f09015f;
    public static final int navigation_premium = 0x7f090160;
    public static final int navigation_privacy_advisor = 0x7f090161;
    public static final int navigation_ram = 0x7f090162;
    public static final int navigation_result = 0x7f090163;
    public static final int navigation_result_advisor = 0x7f090164;
    public static final int never = 0x7f090165;
    public static final int never_display = 0x7f090166;
    /**
     * Lowercase twin of None: 0x7f090167 here against 0x7f090009 there.
     */
    public static final int none = 0x7f090167;
    public static final int normal = 0x7f090168;
    /**
     * normalEnergy and normalTime read R.id, each with one skipped literal. The run goes
     * 0x7f090168 to 0x7f09016a and then 0x7f09016b to 0x7f09016d.
     */
    public static final int normalEnergy = live.coolsystem.turbosystemcleaner.R.id.normalEnergy;
    public static final int normalHours = 0x7f09016a;
    public static final int normalImage = 0x7f09016b;
    public static final int normalTime = live.coolsystem.turbosystemcleaner.R.id.normalTime;
    public static final int notification_background = 0x7f09016d;
    public static final int notification_main_column = 0x7f09016e;
    public static final int notification_main_column_container = 0x7f09016f;
    public static final int notifyButton = 0x7f090170;
    public static final int notifyButtonCont = 0x7f090171;
    public static final int notifyIcon = 0x7f090172;
    public static final int notifyIconCont = 0x7f090173;
    public static final int notifyRoot = 0x7f090174;
    public static final int notifyText = 0x7f090175;
    public static final int off = 0x7f090176;
    public static final int on = 0x7f090177;
    public static final int open_graph = 0x7f090178;
    public static final int os_bgimage_notif_bgimage = 0x7f090179;
    public static final int os_bgimage_notif_bgimage_align_layout = 0x7f09017a;
    public static final int os_bgimage_notif_bgimage_right_aligned = 0x7f09017b;
    public static final int os_bgimage_notif_body = 0x7f09017c;
    public static final int os_bgimage_notif_title = 0x7f09017d;
    public static final int outline = 0x7f09017e;
    public static final int packed = 0x7f09017f;
    public static final int page = 0x7f090180;
    public static final int parallax = 0x7f090181;
    public static final int parent = 0x7f090182;
    public static final int parentPanel = 0x7f090183;
    public static final int parent_matrix = 0x7f090184;
    /**
     * Lowercase twin of Percent: 0x7f090185 here against 0x7f09000a there.
     */
    public static final int percent = 0x7f090185;
    public static final int pin = 0x7f090186;
    /**
     * premiumButton and premiumClose read R.id. The literals skip from 0x7f090186 on pin to
     * 0x7f090189 on premiumName, since 'B' < 'C' < 'N' places both names before premiumName.
     */
    public static final int premiumButton = live.coolsystem.turbosystemcleaner.R.id.premiumButton;
    public static final int premiumClose = live.coolsystem.turbosystemcleaner.R.id.premiumClose;
    public static final int premiumName = 0x7f090189;
    public static final int premiumPlusOne = 0x7f09018a;
    public static final int premiumPlusThree = 0x7f09018b;
    public static final int premiumPlusTwo = 0x7f09018c;
    public static final int premiumTextOne = 0x7f09018d;
    public static final int premiumTextThree = 0x7f09018e;
    public static final int premiumTextTwo = 0x7f09018f;
    /**
     * Reads R.id. Literals skip from 0x7f09018f to 0x7f090191.
     */
    public static final int processExecution = live.coolsystem.turbosystemcleaner.R.id.processExecution;
    public static final int processNameText = 0x7f090191;
    public static final int processText = 0x7f090192;
    public static final int progress_action = 0x7f090193;
    public static final int progress_bar = 0x7f090194;
    public static final int progress_circular = 0x7f090195;
    public static final int progress_horizontal = 0x7f090196;
    public static final int progress_icon = 0x7f090197;
    public static final int progress_title = 0x7f090198;
    public static final int radio = 0x7f090199;
    /**
     * ramButton and ramText read R.id, with ramCircle (0x7f09019b) between them. One literal is
     * skipped on each side of it.
     */
    public static final int ramButton = live.coolsystem.turbosystemcleaner.R.id.ramButton;
    public static final int ramCircle = 0x7f09019b;
    public static final int ramText = live.coolsystem.turbosystemcleaner.R.id.ramText;
    public static final int residualLayout = 0x7f09019d;
    public static final int residualMbCleaning = 0x7f09019e;
    public static final int residualMegabyte = 0x7f09019f;
    public static final int resolveButton = 0x7f0901a0;
    public static final int resultAdvisorText = 0x7f0901a1;
    public static final int resultCpuText = 0x7f0901a2;
    public static final int resultInfoText = 0x7f0901a3;
    public static final int resultMbText = 0x7f0901a4;
    public static final int resultSizeText = 0x7f0901a5;
    public static final int resultView = 0x7f0901a6;
    public static final int right = 0x7f0901a7;
    public static final int right_bottom = 0x7f0901a8;
    public static final int right_icon = 0x7f0901a9;
    public static final int right_side = 0x7f0901aa;
    public static final int right_top = 0x7f0901ab;
    public static final int save_non_transition_alpha = 0x7f0901ac;
    public static final int save_overlay_view = 0x7f0901ad;
    public static final int scanFullAdvisor = 0x7f0901ae;
    public static final int scanFullCleaning = 0x7f0901af;
    public static final int scanFullCoolCpu = 0x7f0901b0;
    public static final int scanFullEnergy = 0x7f0901b1;
    public static final int scanFullRam = 0x7f0901b2;
    public static final int screen = 0x7f0901b3;
    public static final int scroll = 0x7f0901b4;
    public static final int scrollIndicatorDown = 0x7f0901b5;
    public static final int scrollIndicatorUp = 0x7f0901b6;
    public static final int scrollView = 0x7f0901b7;
    public static final int scrollable = 0x7f0901b8;
    public static final int search_badge = 0x7f0901b9;
    public static final int search_bar = 0x7f0901ba;
    public static final int search_button = 0x7f0901bb;
    public static final int search_close_btn = 0x7f0901bc;
    public static final int search_edit_frame = 0x7f0901bd;
    public static final int search_go_btn = 0x7f0901be;
    public static final int search_mag_icon = 0x7f0901bf;
    public static final int search_plate = 0x7f0901c0;
    public static final int search_src_text = 0x7f0901c1;
    public static final int search_voice_btn = 0x7f0901c2;
    public static final int select_dialog_listview = 0x7f0901c3;
    public static final int selected = 0x7f0901c4;
    public static final int shortcut = 0x7f0901c5;
    public static final int showCustom = 0x7f0901c6;
    public static final int showHome = 0x7f0901c7;
    public static final int showTitle = 0x7f0901c8;
    public static final int small = 0x7f0901c9;
    public static final int smallLabel = 0x7f0901ca;
    public static final int snackbar_action = 0x7f0901cb;
    public static final int snackbar_text = 0x7f0901cc;
    public static final int snap = 0x7f0901cd;
    public static final int snapMargins = 0x7f0901ce;
    public static final int spacer = 0x7f0901cf;
    /**
     * splashGroup, splashProgressBar and splashProgressText read R.id, with splashImage
     * (0x7f0901d1) as the only literal among them. The run skips one number before splashImage and
     * two after it, reaching 0x7f0901d4 on split_action_bar.
     */
    public static final int splashGroup = live.coolsystem.turbosystemcleaner.R.id.splashGroup;
    public static final int splashImage = 0x7f0901d1;
    public static final int splashProgressBar = live.coolsystem.turbosystemcleaner.R.id.splashProgressBar;
    public static final int splashProgressText = live.coolsystem.turbosystemcleaner.R.id.splashProgressText;
    public static final int split_action_bar = 0x7f0901d4;
    public static final int sponsoredView = 0x7f0901d5;
    public static final int spread = 0x7f0901d6;
    public static final int spread_inside = 0x7f0901d7;
    public static final int src_atop = 0x7f0901d8;
    public static final int src_in = 0x7f0901d9;
    public static final int src_over = 0x7f0901da;
    public static final int standard = 0x7f0901db;
    /**
     * Lowercase twin of Start: 0x7f0901dc here against 0x7f09000f there.
     */
    public static final int start = 0x7f0901dc;
    public static final int status_bar_latest_event_content = 0x7f0901dd;
    public static final int stretch = 0x7f0901de;
    public static final int submenuarrow = 0x7f0901df;
    public static final int submit_area = 0x7f0901e0;
    public static final int tabMode = 0x7f0901e1;
    public static final int tag_accessibility_actions = 0x7f0901e2;
    public static final int tag_accessibility_clickable_spans = 0x7f0901e3;
    public static final int tag_accessibility_heading = 0x7f0901e4;
    public static final int tag_accessibility_pane_title = 0x7f0901e5;
    public static final int tag_screen_reader_focusable = 0x7f0901e6;
    public static final int tag_state_description = 0x7f0901e7;
    public static final int tag_transition_group = 0x7f0901e8;
    public static final int tag_unhandled_key_event_manager = 0x7f0901e9;
    public static final int tag_unhandled_key_listeners = 0x7f0901ea;
    public static final int tempCpuText = 0x7f0901eb;
    public static final int tempLayout = 0x7f0901ec;
    public static final int tempMbCleaning = 0x7f0901ed;
    public static final int tempMegabyte = 0x7f0901ee;
    public static final int text = 0x7f0901ef;
    public static final int text2 = 0x7f0901f0;
    public static final int textSpacerNoButtons = 0x7f0901f1;
    public static final int textSpacerNoTitle = 0x7f0901f2;
    public static final int textStart = 0x7f0901f3;
    public static final int text_input_password_toggle = 0x7f0901f4;
    public static final int textinput_counter = 0x7f0901f5;
    public static final int textinput_error = 0x7f0901f6;
    public static final int textinput_helper_text = 0x7f0901f7;
    public static final int time = 0x7f0901f8;
    public static final int title = 0x7f0901f9;
    public static final int titleDividerNoCustom = 0x7f0901fa;
    public static final int title_template = 0x7f0901fb;
    public static final int toolbar = 0x7f0901fc;
    public static final int top = 0x7f0901fd;
    public static final int topPanel = 0x7f0901fe;
    public static final int totalRamLayout = 0x7f0901ff;
    public static final int totalRamProcess = 0x7f090200;
    /**
     * Reads R.id. Literals skip from 0x7f090200 to 0x7f090202.
     */
    public static final int totalRamText = live.coolsystem.turbosystemcleaner.R.id.totalRamText;
    public static final int touch_outside = 0x7f090202;
    public static final int transition_current_scene = 0x7f090203;
    public static final int transition_layout_save = 0x7f090204;
    public static final int transition_position = 0x7f090205;
    public static final int transition_scene_layoutid_cache = 0x7f090206;
    public static final int transition_transform = 0x7f090207;
    /**
     * Reads R.id. Literals skip from 0x7f090207 to 0x7f090209.
     */
    public static final int trashButton = live.coolsystem.turbosystemcleaner.R.id.trashButton;
    public static final int trashImage = 0x7f090209;
    public static final int trustNameApp = 0x7f09020a;
    public static final int trustOpen = 0x7f09020b;
    /**
     * ultraEnergy and ultraTime read R.id, each with one skipped literal. The run goes 0x7f09020b
     * to 0x7f09020d and then 0x7f09020e to 0x7f090210.
     */
    public static final int ultraEnergy = live.coolsystem.turbosystemcleaner.R.id.ultraEnergy;
    public static final int ultraHours = 0x7f09020d;
    public static final int ultraImage = 0x7f09020e;
    public static final int ultraTime = live.coolsystem.turbosystemcleaner.R.id.ultraTime;
    public static final int unchecked = 0x7f090210;
    public static final int uniform = 0x7f090211;
    public static final int unknown = 0x7f090212;
    public static final int unlabeled = 0x7f090213;
    public static final int up = 0x7f090214;
    public static final int urgentCleaning = 0x7f090215;
    public static final int urgentCpu = 0x7f090216;
    public static final int urgentEnergy = 0x7f090217;
    public static final int useLogo = 0x7f090218;
    public static final int usedRamLayout = 0x7f090219;
    public static final int usedRamPercent = 0x7f09021a;
    /**
     * Reads R.id. Literals skip from 0x7f09021a to 0x7f09021c.
     */
    public static final int usedRamText = live.coolsystem.turbosystemcleaner.R.id.usedRamText;
    public static final int view_offset_helper = 0x7f09021c;
    public static final int visible = 0x7f09021d;
    public static final int visible_removing_fragment_view_tag = 0x7f09021e;
    /**
     * Reads R.id. Literals skip from 0x7f09021e to 0x7f090220.
     */
    public static final int watchClose = live.coolsystem.turbosystemcleaner.R.id.watchClose;
    public static final int watchVideoText = 0x7f090220;
    public static final int watchVideoText1 = 0x7f090221;
    public static final int wide = 0x7f090222;
    public static final int withText = 0x7f090223;
    public static final int wrap = 0x7f090224;
    public static final int wrap_content = 0x7f090225;
    public static final int yearImage = 0x7f090226;
    /**
     * Reads R.id. Literals skip from 0x7f090226 on yearImage to 0x7f090228 on yearTextOne, which
     * is the highest literal in the table.
     */
    public static final int yearLayout = live.coolsystem.turbosystemcleaner.R.id.yearLayout;
    public static final int yearTextOne = 0x7f090228;
    /**
     * The last name in sort order. It reads R.id rather than continuing the literal run past
     * 0x7f090228.
     */
    public static final int yearTextTwo = live.coolsystem.turbosystemcleaner.R.id.yearTextTwo;
}
