package com.weldador;

public final class R {
    public static final class anim {
        public static final int fade_out = 0x7f040000;
        public static final int hold = 0x7f040001;
        public static final int no_anim = 0x7f040002;
        public static final int slide_in_bottom = 0x7f040003;
        public static final int slide_in_left = 0x7f040004;
        public static final int slide_in_left_slow = 0x7f040005;
        public static final int slide_in_right = 0x7f040006;
        public static final int slide_in_right_slow = 0x7f040007;
        public static final int slide_in_top = 0x7f040008;
        public static final int slide_out_bottom = 0x7f040009;
        public static final int slide_out_left = 0x7f04000a;
        public static final int slide_out_left_slow = 0x7f04000b;
        public static final int slide_out_right = 0x7f04000c;
        public static final int slide_out_right_slow = 0x7f04000d;
    }
    public static final class attr {
        public static final int customFont = 0x7f010001;
        public static final int custom_typeface = 0x7f010000;
    }
    public static final class bool {
        public static final int isLarge = 0x7f070001;
        public static final int isNormal = 0x7f070000;
        public static final int isxLarge = 0x7f070002;
        public static final int sw300dp = 0x7f070003;
    }
    public static final class color {
        public static final int FaintBlack = 0x7f080001;
        public static final int auramParkButtonBg = 0x7f080008;
        public static final int contactPageEditBoxBg = 0x7f080007;
        public static final int contactPageText = 0x7f080006;
        public static final int cypressButtonBg = 0x7f08000c;
        public static final int editBoxColor = 0x7f080003;
        public static final int estoriaButtonBg = 0x7f080009;
        public static final int fairmontButtonBg = 0x7f08000b;
        public static final int florentinaButtonBg = 0x7f08000a;
        public static final int homePageButtonBg = 0x7f080005;
        public static final int imageViewBg = 0x7f080004;
        public static final int splashtext = 0x7f080000;
        public static final int text_selector = 0x7f08000d;
        public static final int titleBarColor = 0x7f080002;
    }
    public static final class dimen {
        public static final int Feature_thumbnailHt = 0x7f090006;
        public static final int Feature_thumbnailWd = 0x7f090007;
        public static final int GenreTitle = 0x7f090050;
        public static final int MainHeaderHeight = 0x7f090004;
        public static final int MainHeaderHeight1 = 0x7f090005;
        public static final int MovieDescTextSize = 0x7f09004e;
        public static final int MovieDuration = 0x7f09004d;
        public static final int MovieTitle = 0x7f09004b;
        public static final int MovieYear = 0x7f09004c;
        public static final int SubHeaderButtonBorder = 0x7f090009;
        public static final int TabTextSize = 0x7f09000a;
        public static final int TabletRoundBtnRadius = 0x7f09000b;
        public static final int V100dip = 0x7f090031;
        public static final int V105dip = 0x7f090032;
        public static final int V10dip = 0x7f090016;
        public static final int V11dip = 0x7f090017;
        public static final int V120dip = 0x7f090033;
        public static final int V125dip = 0x7f090034;
        public static final int V12dip = 0x7f090018;
        public static final int V130dip = 0x7f090035;
        public static final int V135dip = 0x7f090036;
        public static final int V13dip = 0x7f090019;
        public static final int V140dip = 0x7f090037;
        public static final int V145dip = 0x7f090038;
        public static final int V14dip = 0x7f09001a;
        public static final int V150dip = 0x7f09003b;
        public static final int V155dip = 0x7f090039;
        public static final int V15dip = 0x7f09001b;
        public static final int V160dip = 0x7f09003a;
        public static final int V16dip = 0x7f09001c;
        public static final int V170dip = 0x7f09003c;
        public static final int V180dip = 0x7f09003d;
        public static final int V18dip = 0x7f09001d;
        public static final int V190dip = 0x7f09003e;
        public static final int V1dip = 0x7f09000d;
        public static final int V200dip = 0x7f09003f;
        public static final int V20dip = 0x7f09001e;
        public static final int V20dp = 0x7f09000c;
        public static final int V210dip = 0x7f090040;
        public static final int V220dip = 0x7f090041;
        public static final int V22dip = 0x7f09001f;
        public static final int V230dip = 0x7f090042;
        public static final int V240dip = 0x7f090043;
        public static final int V250dip = 0x7f090044;
        public static final int V25dip = 0x7f090020;
        public static final int V260dip = 0x7f090045;
        public static final int V280dip = 0x7f090046;
        public static final int V2dip = 0x7f09000e;
        public static final int V300dip = 0x7f090047;
        public static final int V30dip = 0x7f090021;
        public static final int V34dip = 0x7f090022;
        public static final int V35dip = 0x7f090023;
        public static final int V3dip = 0x7f09000f;
        public static final int V40dip = 0x7f090024;
        public static final int V42dip = 0x7f090025;
        public static final int V45dip = 0x7f090026;
        public static final int V4dip = 0x7f090010;
        public static final int V50dip = 0x7f090027;
        public static final int V55dip = 0x7f090028;
        public static final int V5dip = 0x7f090011;
        public static final int V60dip = 0x7f09002a;
        public static final int V61dip = 0x7f09002b;
        public static final int V6dip = 0x7f090012;
        public static final int V70dip = 0x7f090029;
        public static final int V75dip = 0x7f09002c;
        public static final int V7dip = 0x7f090013;
        public static final int V80dip = 0x7f09002d;
        public static final int V87dip = 0x7f09002e;
        public static final int V8dip = 0x7f090014;
        public static final int V90dip = 0x7f09002f;
        public static final int V96dip = 0x7f090030;
        public static final int V9dip = 0x7f090015;
        public static final int WatchNowTextSize = 0x7f09004f;
        public static final int activity_horizontal_margin = 0x7f090000;
        public static final int activity_vertical_margin = 0x7f090001;
        public static final int movieclips_title_text_size = 0x7f090008;
        public static final int padding_large = 0x7f09004a;
        public static final int padding_medium = 0x7f090049;
        public static final int padding_small = 0x7f090048;
        public static final int subheader_height = 0x7f090051;
        public static final int subheader_height1 = 0x7f090052;
        public static final int thubmnail_image_ht = 0x7f090002;
        public static final int thubmnail_image_wt = 0x7f090003;
        public static final int trailers_title_text_size = 0x7f090053;
    }
    public static final class drawable {
        public static final int amenities_icon = 0x7f020000;
        public static final int androidmarker = 0x7f020001;
        public static final int auram_park_logo = 0x7f020002;
        public static final int aurum_icon2x = 0x7f020003;
        public static final int aurum_thumb_cover1 = 0x7f020004;
        public static final int aurum_thumb_cover10 = 0x7f020005;
        public static final int aurum_thumb_cover11 = 0x7f020006;
        public static final int aurum_thumb_cover12 = 0x7f020007;
        public static final int aurum_thumb_cover13 = 0x7f020008;
        public static final int aurum_thumb_cover14 = 0x7f020009;
        public static final int aurum_thumb_cover15 = 0x7f02000a;
        public static final int aurum_thumb_cover16 = 0x7f02000b;
        public static final int aurum_thumb_cover17 = 0x7f02000c;
        public static final int aurum_thumb_cover18 = 0x7f02000d;
        public static final int aurum_thumb_cover19 = 0x7f02000e;
        public static final int aurum_thumb_cover2 = 0x7f02000f;
        public static final int aurum_thumb_cover20 = 0x7f020010;
        public static final int aurum_thumb_cover3 = 0x7f020011;
        public static final int aurum_thumb_cover4 = 0x7f020012;
        public static final int aurum_thumb_cover5 = 0x7f020013;
        public static final int aurum_thumb_cover6 = 0x7f020014;
        public static final int aurum_thumb_cover7 = 0x7f020015;
        public static final int aurum_thumb_cover8 = 0x7f020016;
        public static final int aurum_thumb_cover9 = 0x7f020017;
        public static final int back = 0x7f020018;
        public static final int background = 0x7f020019;
        public static final int background_home_n = 0x7f02001a;
        public static final int contact = 0x7f02001b;
        public static final int contact_icon2x = 0x7f02001c;
        public static final int credits_icon = 0x7f02001d;
        public static final int custom_button_normal = 0x7f02001e;
        public static final int custom_button_selected = 0x7f02001f;
        public static final int custom_button_selector = 0x7f020020;
        public static final int custom_info_bubble = 0x7f020021;
        public static final int cut_sections_icon = 0x7f020022;
        public static final int cypress_icon2x = 0x7f020023;
        public static final int cypress_logo = 0x7f020024;
        public static final int editbox = 0x7f020025;
        public static final int editbox_large = 0x7f020026;
        public static final int email_bg_selector = 0x7f020027;
        public static final int email_normal = 0x7f020028;
        public static final int email_selected = 0x7f020029;
        public static final int estoria_icon2x = 0x7f02002a;
        public static final int estoria_logo = 0x7f02002b;
        public static final int fairmont_icon2x = 0x7f02002c;
        public static final int fairmont_logo = 0x7f02002d;
        public static final int floor_plan_icon = 0x7f02002e;
        public static final int florentina_icon2x = 0x7f02002f;
        public static final int florentina_logo = 0x7f020030;
        public static final int gallery_icon = 0x7f020031;
        public static final int get_direction_icon = 0x7f020032;
        public static final int home_bg = 0x7f020033;
        public static final int iauro_logo_dark = 0x7f020034;
        public static final int iauro_logo_gray = 0x7f020035;
        public static final int ic_launcher = 0x7f020036;
        public static final int icon = 0x7f020037;
        public static final int image_thumb_bg = 0x7f020038;
        public static final int location_info_bar = 0x7f020039;
        public static final int location_map_icon = 0x7f02003a;
        public static final int logo = 0x7f02003b;
        public static final int marker = 0x7f02003c;
        public static final int pin = 0x7f02003d;
        public static final int small_logo = 0x7f02003e;
        public static final int specification_icon = 0x7f02003f;
        public static final int spinner_bg_selector = 0x7f020040;
        public static final int spinner_normal = 0x7f020041;
        public static final int spinner_selected = 0x7f020042;
        public static final int splash = 0x7f020043;
        public static final int view_icon_360 = 0x7f020044;
    }
    public static final class id {
        public static final int about = 0x7f0c002e;
        public static final int action_settings = 0x7f0c0041;
        public static final int approveCellular = 0x7f0c0018;
        public static final int back = 0x7f0c0002;
        public static final int balloon_item_title = 0x7f0c0039;
        public static final int balloon_main_layout = 0x7f0c0037;
        public static final int bubble = 0x7f0c0038;
        public static final int buttonHolder = 0x7f0c002c;
        public static final int buttonName = 0x7f0c003d;
        public static final int buttonRow = 0x7f0c001b;
        public static final int calculate = 0x7f0c0026;
        public static final int cancelButton = 0x7f0c0017;
        public static final int comments = 0x7f0c000d;
        public static final int contact_us = 0x7f0c0006;
        public static final int contacts = 0x7f0c0036;
        public static final int downloaderDashboard = 0x7f0c0010;
        public static final int email = 0x7f0c000b;
        public static final int floatingElements = 0x7f0c0003;
        public static final int galleryImage = 0x7f0c0030;
        public static final int getDirection = 0x7f0c002f;
        public static final int gridIcon = 0x7f0c003a;
        public static final int gridView = 0x7f0c0034;
        public static final int gridViewRelative = 0x7f0c0033;
        public static final int header = 0x7f0c001e;
        public static final int iauro_logo = 0x7f0c002b;
        public static final int iconImage = 0x7f0c003c;
        public static final int imagePager = 0x7f0c0004;
        public static final int imageProjectLogo = 0x7f0c0035;
        public static final int imlayout = 0x7f0c003f;
        public static final int interest = 0x7f0c000c;
        public static final int interestRateEditText = 0x7f0c0023;
        public static final int interestRateTextView = 0x7f0c0022;
        public static final int linearHolder = 0x7f0c0008;
        public static final int linerHolder = 0x7f0c001f;
        public static final int listView = 0x7f0c0007;
        public static final int loanAmountEditText = 0x7f0c0021;
        public static final int loanAmountTextView = 0x7f0c0020;
        public static final int logo = 0x7f0c002a;
        public static final int mapview = 0x7f0c0031;
        public static final int monthlyPayment = 0x7f0c0028;
        public static final int monthlyPaymentTextView = 0x7f0c0027;
        public static final int name = 0x7f0c0009;
        public static final int parent_layout = 0x7f0c003e;
        public static final int pauseButton = 0x7f0c0016;
        public static final int phone = 0x7f0c000a;
        public static final int progressAsFraction = 0x7f0c0011;
        public static final int progressAsPercentage = 0x7f0c0012;
        public static final int progressAverageSpeed = 0x7f0c0014;
        public static final int progressBar = 0x7f0c0013;
        public static final int progressTimeRemaining = 0x7f0c0015;
        public static final int project = 0x7f0c002d;
        public static final int relativeMain = 0x7f0c0029;
        public static final int resumeOverCellular = 0x7f0c001c;
        public static final int statusText = 0x7f0c000f;
        public static final int submit = 0x7f0c000e;
        public static final int tenureEditText = 0x7f0c0025;
        public static final int tenureTextView = 0x7f0c0024;
        public static final int textPausedParagraph1 = 0x7f0c0019;
        public static final int textPausedParagraph2 = 0x7f0c001a;
        public static final int textView = 0x7f0c003b;
        public static final int thumbnail_image = 0x7f0c0040;
        public static final int titleBar = 0x7f0c0005;
        public static final int topBar = 0x7f0c0001;
        public static final int topContactsBar = 0x7f0c0032;
        public static final int webView = 0x7f0c0000;
        public static final int wifiSettingsButton = 0x7f0c001d;
    }
    public static final class layout {
        public static final int activity_about = 0x7f030000;
        public static final int activity_brochure_page = 0x7f030001;
        public static final int activity_contacts = 0x7f030002;
        public static final int activity_downloader = 0x7f030003;
        public static final int activity_emi = 0x7f030004;
        public static final int activity_floor_plan = 0x7f030005;
        public static final int activity_iauro = 0x7f030006;
        public static final int activity_main = 0x7f030007;
        public static final int activity_map = 0x7f030008;
        public static final int activity_project_detail = 0x7f030009;
        public static final int activity_project_page = 0x7f03000a;
        public static final int activity_splash_screen = 0x7f03000b;
        public static final int activity_view360 = 0x7f03000c;
        public static final int balloon_overlay = 0x7f03000d;
        public static final int grid_project_button_item = 0x7f03000e;
        public static final int layout_drop_down_textview = 0x7f03000f;
        public static final int layout_image_paging_fragment = 0x7f030010;
        public static final int main = 0x7f030011;
        public static final int project_detail_grid_item = 0x7f030012;
        public static final int tab_list_item = 0x7f030013;
    }
    public static final class menu {
        public static final int about = 0x7f0b0000;
        public static final int brochure_page = 0x7f0b0001;
        public static final int contacts = 0x7f0b0002;
        public static final int emi = 0x7f0b0003;
        public static final int floor_plan = 0x7f0b0004;
        public static final int iauro = 0x7f0b0005;
        public static final int main = 0x7f0b0006;
        public static final int map = 0x7f0b0007;
        public static final int project_detail = 0x7f0b0008;
        public static final int project_page = 0x7f0b0009;
        public static final int splash_screen = 0x7f0b000a;
        public static final int view360 = 0x7f0b000b;
    }
    public static final class raw {
        public static final int music = 0x7f050000;
    }
    public static final class string {
        public static final int GPSMessage = 0x7f060042;
        public static final int about = 0x7f060012;
        public static final int action_settings = 0x7f060002;
        public static final int amenities = 0x7f060039;
        public static final int android_debug_key = 0x7f060040;
        public static final int app_name = 0x7f060001;
        public static final int aurum_park = 0x7f06001d;
        public static final int back = 0x7f060013;
        public static final int brochures = 0x7f06001a;
        public static final int calculate = 0x7f06001f;
        public static final int comment = 0x7f06002a;
        public static final int comment_edit_hint = 0x7f06002b;
        public static final int contact_us = 0x7f060011;
        public static final int credits = 0x7f06003e;
        public static final int cut_section = 0x7f06003b;
        public static final int degree = 0x7f06003f;
        public static final int developed_by = 0x7f060044;
        public static final int development = 0x7f06000e;
        public static final int done = 0x7f060024;
        public static final int email = 0x7f060028;
        public static final int emi = 0x7f060010;
        public static final int emi_header = 0x7f06001e;
        public static final int enquiry = 0x7f060026;
        public static final int floor_pan = 0x7f06003c;
        public static final int gallery = 0x7f060038;
        public static final int get_direction = 0x7f060014;
        public static final int goel_ganga_splashtext = 0x7f06000d;
        public static final int hello = 0x7f060000;
        public static final int hello_world = 0x7f060003;
        public static final int interest_rate = 0x7f060021;
        public static final int interested_in = 0x7f060029;
        public static final int loacation_map = 0x7f06003d;
        public static final int loan_amount_text = 0x7f060020;
        public static final int map = 0x7f06001b;
        public static final int monthly_payment = 0x7f060023;
        public static final int name = 0x7f060025;
        public static final int phone_number = 0x7f060027;
        public static final int project1 = 0x7f060015;
        public static final int project2 = 0x7f060016;
        public static final int project3 = 0x7f060017;
        public static final int project4 = 0x7f060018;
        public static final int project5 = 0x7f060019;
        public static final int project_map = 0x7f06001c;
        public static final int projects = 0x7f06000f;
        public static final int specs = 0x7f06003a;
        public static final int submit = 0x7f06002c;
        public static final int tenure = 0x7f060022;
        public static final int text_button_cancel = 0x7f060036;
        public static final int text_button_cancel_verify = 0x7f060037;
        public static final int text_button_pause = 0x7f060034;
        public static final int text_button_resume = 0x7f060035;
        public static final int text_button_resume_cellular = 0x7f06002f;
        public static final int text_button_wifi_settings = 0x7f060030;
        public static final int text_paused_cellular = 0x7f06002d;
        public static final int text_paused_cellular_2 = 0x7f06002e;
        public static final int text_validation_complete = 0x7f060032;
        public static final int text_validation_failed = 0x7f060033;
        public static final int text_verifying_download = 0x7f060031;
        public static final int title_activity_about = 0x7f060009;
        public static final int title_activity_brochure_page = 0x7f060008;
        public static final int title_activity_contacts = 0x7f06000b;
        public static final int title_activity_downloader = 0x7f060004;
        public static final int title_activity_emi = 0x7f06000a;
        public static final int title_activity_floor_plan = 0x7f060043;
        public static final int title_activity_iauro = 0x7f060045;
        public static final int title_activity_map = 0x7f06000c;
        public static final int title_activity_project_detail = 0x7f060007;
        public static final int title_activity_project_page = 0x7f060006;
        public static final int title_activity_splash_screen = 0x7f060005;
        public static final int title_activity_view360 = 0x7f060041;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a0000;
        public static final int AppTheme = 0x7f0a0001;
        public static final int buttonImageStyle = 0x7f0a0009;
        public static final int customButtonStyle = 0x7f0a0002;
        public static final int customDetailScreenRelativeButtonStyle = 0x7f0a000a;
        public static final int customDetailScreenRelativeGridButtonStyle = 0x7f0a000c;
        public static final int customDetailScreenRelativeTextStyle = 0x7f0a000d;
        public static final int customHomeScreenButtonStylePhone = 0x7f0a0003;
        public static final int emiScreenEditTextStyle = 0x7f0a0006;
        public static final int emiScreenTextStyle = 0x7f0a0005;
        public static final int enquiryScreenEditTextStyle = 0x7f0a0007;
        public static final int gridItemStyle = 0x7f0a0008;
        public static final int largeProjectPageGridView = 0x7f0a000b;
        public static final int projectPageGrid = 0x7f0a000e;
        public static final int projectPageGridItem = 0x7f0a000f;
        public static final int relativeHolderStyle = 0x7f0a0004;
    }
    public static final class styleable {
        /** Attributes that can be used with a CustomTextView.
           @see #CustomTextView_customFont
         */
        public static final int[] CustomTextView = {
            0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.weldador.R.attr#customFont}
          attribute's value can be found in the {@link #CustomTextView} array.
        */
        public static final int CustomTextView_customFont = 0;
        /** Attributes that can be used with a custom_textview.
           @see #custom_textview_custom_typeface
         */
        public static final int[] custom_textview = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.weldador.R.attr#custom_typeface}
          attribute's value can be found in the {@link #custom_textview} array.
        */
        public static final int custom_textview_custom_typeface = 0;
    }
}
