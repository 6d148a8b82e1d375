package com.garmerio;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int cycle_4=0x7f050000;
        public static final int hide2bottom=0x7f050001;
        public static final int inputodown=0x7f050002;
        public static final int loading_anim=0x7f050003;
        public static final int outdowntoup=0x7f050004;
        public static final int shake=0x7f050005;
        public static final int show_from_bottom=0x7f050006;
        public static final int slide_in_from_bottom=0x7f050007;
        public static final int slide_in_from_top=0x7f050008;
        public static final int slide_out_to_bottom=0x7f050009;
        public static final int slide_out_to_top=0x7f05000a;
        public static final int xuanzhuan=0x7f05000b;
    }
    public static final class attr {
        /** Default background for the indicator.
         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int ptrRefreshableViewBackground=0x7f010000;
        /** Default background for the View.
         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int ptrHeaderBackground=0x7f010001;
        /** Default text color for the header within the PullToRefresh.
         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int ptrHeaderTextColor=0x7f010002;
        /** Default text color for the sub-header within the PullToRefresh.
         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int ptrHeaderSubTextColor=0x7f010003;
        /** Mode of Pull-to-Refresh that should be used.
         <p>May be one of the following constant values.
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>disabled</code></td><td>0x0</td><td>Disable all Pull-to-Refresh gesture and Refreshing </td></tr>
         <tr><td><code>pullFromStart</code></td><td>0x1</td><td>Only allow the user to Pull from the start of the Refreshable View to refresh. The start is either the Top or Left, depending on the scrolling direction. </td></tr>
         <tr><td><code>pullFromEnd</code></td><td>0x2</td><td>Only allow the user to Pull from the end of the Refreshable View to refresh. The start is either the Bottom or Right, depending on the scrolling direction. </td></tr>
         <tr><td><code>both</code></td><td>0x3</td><td>Allow the user to both Pull from the start, from the end to refresh. </td></tr>
         <tr><td><code>manualOnly</code></td><td>0x4</td><td>Disables Pull-to-Refresh gesture, but allows manually setting Refreshing state. </td></tr>
         </table>
         */
        public static final int ptrMode=0x7f010004;
        /** Whether the Indicator overlay(s) should be used
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int ptrShowIndicator=0x7f010005;
        /** A drawable to use as the whole Refreshable View.
         <p>This may be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int ptrDrawable=0x7f010006;
        /** A drawable to use for the Header Loading View.
         <p>This may be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int ptrDrawableStart=0x7f010007;
        /** A drawable to use for the Footer Loading View.
         <p>This may be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int ptrDrawableEnd=0x7f010008;
        /** Whether Android's built-in Over Scroll should be utilised for Pull-to-Refresh.
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int ptrOverScroll=0x7f010009;
        /** Base text color, typeface, size, and style for Header and Footer Loading Views
         <p>This may be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        /** Base text color, typeface, size, and style for Header and Footer Loading Views Sub Header
         <p>This may be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        /** Style of Animation should be used displayed when pulling. The Animation used
         represents the rotation applied to the Drawable as the user performs the pull gesture.
         <p>Must be one of the following constant values.
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>rotate</code></td><td>0x0</td><td>Continuously rotates the image as the user performs the pull gesture. </td></tr>
         <tr><td><code>flip</code></td><td>0x1</td><td>Rotates the image 180 degreed as the user performs the pull gesture. </td></tr>
         </table>
         */
        public static final int ptrAnimationStyle=0x7f01000c;
        /** Whether the user can continue to pull if refreshing. This has no effect
         if disableScrollingWhileRefreshing is set to true.
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        /** Whether Pull-to-Refresh via an action (menu press, etc) is enabled. For press events to be
         received, you must have specified a OnRefreshListener.
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        /** Whether the Drawable should be continually rotated as you pull. This only
         takes effect when using the 'Rotate' Animation Style.
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        /** BG for the AdapterView
         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
         "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int sidebuffer=0x7f010013;
        public static final int activeColor=0x7f010014;
        public static final int inactiveColor=0x7f010015;
        public static final int radius=0x7f010016;
        public static final int spacing=0x7f010017;
        public static final int centered=0x7f010018;
        public static final int fadeOut=0x7f010019;
        public static final int inactiveType=0x7f01001a;
        public static final int activeType=0x7f01001b;
        /** Enable snap page mode
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int snap=0x7f01001c;
        /** Text title padding for TitleFlowIndicator
         <p>This may be an integer value, such as "<code>100</code>".
         */
        public static final int titlePadding=0x7f01001d;
        /** Padding between clips for TitleFlowIndicator
         <p>This may be an integer value, such as "<code>100</code>".
         */
        public static final int clipPadding=0x7f01001e;
        /** Color text for current title
         <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
         or to a theme attribute in the form "<code>?[package:][type:]name</code>".
         */
        public static final int selectedColor=0x7f01001f;
        public static final int selectedBold=0x7f010020;
        /** Text selected size for FlowIndicator
         <p>This may be an integer value, such as "<code>100</code>".
         */
        public static final int selectedSize=0x7f010021;
        /** Text color for FlowIndicator
         <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
         or to a theme attribute in the form "<code>?[package:][type:]name</code>".
         */
        public static final int FlowtextColor=0x7f010022;
        /** Text size for FlowIndicator
         <p>This may be an integer value, such as "<code>100</code>".
         */
        public static final int FlowtextSize=0x7f010023;
        /** Height for FlowIndicator
         <p>This may be an integer value, such as "<code>100</code>".
         */
        public static final int footerLineHeight=0x7f010024;
        /** Triangle color for FlowIndicator
         <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
         or to a theme attribute in the form "<code>?[package:][type:]name</code>".
         */
        public static final int footerColor=0x7f010025;
        /** Triangle height for FlowIndicator
         <p>This may be an integer value, such as "<code>100</code>".
         */
        public static final int footerTriangleHeight=0x7f010026;
        public static final int customTypeface=0x7f010027;
        public static final int vpiCirclePageIndicatorStyle=0x7f010028;
        public static final int vpiIconPageIndicatorStyle=0x7f010029;
        public static final int vpiLinePageIndicatorStyle=0x7f01002a;
        public static final int vpiTitlePageIndicatorStyle=0x7f01002b;
        public static final int vpiTabPageIndicatorStyle=0x7f01002c;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f01002d;
        public static final int footerIndicatorStyle=0x7f01002e;
        public static final int footerIndicatorHeight=0x7f01002f;
        public static final int footerIndicatorUnderlinePadding=0x7f010030;
        public static final int footerPadding=0x7f010031;
        public static final int linePosition=0x7f010032;
        public static final int topPadding=0x7f010033;
        public static final int fades=0x7f010034;
        public static final int fadeDelay=0x7f010035;
        public static final int fadeLength=0x7f010036;
    }
    public static final class color {
        public static final int tab_main_text_1=0x7f060000;
        public static final int tab_main_text_2=0x7f060001;
        public static final int tab_top_text_1=0x7f060002;
        public static final int tab_top_text_2=0x7f060003;
        public static final int tab_top2_text_1=0x7f060004;
        public static final int tab_top2_text_2=0x7f060005;
        public static final int oval_pink=0x7f060006;
        public static final int oval_light_yellow=0x7f060007;
        public static final int oval_light_blue=0x7f060008;
        public static final int oval_light_green=0x7f060009;
        public static final int oval_purple=0x7f06000a;
        public static final int oval_brown=0x7f06000b;
        public static final int text_5e=0x7f06000c;
        public static final int theme_body=0x7f06000d;
        public static final int theme_body_dark=0x7f06000e;
        public static final int white=0x7f06000f;
        public static final int black=0x7f060010;
        public static final int dark=0x7f060011;
        public static final int normal_bg=0x7f060012;
        public static final int title_bg=0x7f060013;
        public static final int divide_bg=0x7f060014;
        public static final int background=0x7f060015;
        public static final int base_color=0x7f060016;
        public static final int word_black=0x7f060017;
        public static final int jacinth=0x7f060018;
        public static final int light_black=0x7f060019;
        public static final int login_word_blue=0x7f06001a;
        public static final int word_dark_red=0x7f06001b;
        public static final int deep_black=0x7f06001c;
        public static final int light_gray=0x7f06001d;
        public static final int background2=0x7f06001e;
        public static final int yellow=0x7f06001f;
        public static final int tb_munion_item_force=0x7f060020;
    }
    public static final class dimen {
        /** 主页面边距
             Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int image_cover_size=0x7f070002;
        public static final int indicator_right_padding=0x7f070003;
        public static final int indicator_corner_radius=0x7f070004;
        public static final int indicator_internal_padding=0x7f070005;
        public static final int header_footer_left_right_padding=0x7f070006;
        public static final int header_footer_top_bottom_padding=0x7f070007;
        public static final int LargeTextSize=0x7f070008;
        public static final int BasicTextSize=0x7f070009;
        public static final int TitleTextSize=0x7f07000a;
        public static final int SmallTextSize=0x7f07000b;
        public static final int LesserTextSize=0x7f07000c;
        public static final int SmallerTextSize=0x7f07000d;
        public static final int LargerTextSize=0x7f07000e;
        public static final int LargestTextSize=0x7f07000f;
        public static final int ChattingTextSize=0x7f070010;
        public static final int ChattingContentMinHeight=0x7f070011;
        public static final int PreferenceItemHeight=0x7f070012;
        public static final int ConversationItemHeight=0x7f070013;
        public static final int LargeAvatarSize=0x7f070014;
        public static final int historyscore_tb=0x7f070015;
    }
    public static final class drawable {
        public static final int able=0x7f020000;
        public static final int age=0x7f020001;
        public static final int app_logo=0x7f020002;
        public static final int bg_btn_dis=0x7f020003;
        public static final int bg_btn_nor=0x7f020004;
        public static final int bg_btn_pre=0x7f020005;
        public static final int button_checked=0x7f020006;
        public static final int button_unchecked=0x7f020007;
        public static final int call_certification=0x7f020008;
        public static final int cancel_shape=0x7f020009;
        public static final int categroy=0x7f02000a;
        public static final int change_gender=0x7f02000b;
        public static final int change_icon=0x7f02000c;
        public static final int change_nickname=0x7f02000d;
        public static final int check_able=0x7f02000e;
        public static final int check_unable=0x7f02000f;
        public static final int commit_coment_shape=0x7f020010;
        public static final int content_shape=0x7f020011;
        public static final int cooperate=0x7f020012;
        public static final int cooperate_blue=0x7f020013;
        public static final int country=0x7f020014;
        public static final int coupon=0x7f020015;
        public static final int coupon_no=0x7f020016;
        public static final int coupon_no_shape=0x7f020017;
        public static final int coupon_yes=0x7f020018;
        public static final int coupon_yes_shape=0x7f020019;
        public static final int custom_tab_indicator=0x7f02001a;
        public static final int custom_tab_indicator_divider=0x7f02001b;
        public static final int custom_tab_indicator_selected=0x7f02001c;
        public static final int custom_tab_indicator_selected_focused=0x7f02001d;
        public static final int custom_tab_indicator_selected_pressed=0x7f02001e;
        public static final int custom_tab_indicator_unselected=0x7f02001f;
        public static final int custom_tab_indicator_unselected_focused=0x7f020020;
        public static final int custom_tab_indicator_unselected_pressed=0x7f020021;
        public static final int dash_selector=0x7f020022;
        public static final int dash_selector2=0x7f020023;
        public static final int default_check=0x7f020024;
        public static final int default_img=0x7f020025;
        public static final int default_ptr_flip=0x7f020026;
        public static final int default_ptr_rotate=0x7f020027;
        public static final int diaoyou_certification=0x7f020028;
        public static final int disable=0x7f020029;
        public static final int district_normal_shape=0x7f02002a;
        public static final int district_selector=0x7f02002b;
        public static final int district_shape=0x7f02002c;
        public static final int dotted_line=0x7f02002d;
        public static final int down_arrow=0x7f02002e;
        public static final int down_black_arrow=0x7f02002f;
        public static final int elite=0x7f020030;
        public static final int female=0x7f020031;
        public static final int fish_coupon=0x7f020032;
        public static final int fishing_point_info_selector=0x7f020033;
        public static final int fishing_point_type_shape=0x7f020034;
        public static final int fishshare=0x7f020035;
        public static final int get_category_shape=0x7f020036;
        public static final int get_code_shape=0x7f020037;
        public static final int giftpoint=0x7f020038;
        public static final int got_category_shape=0x7f020039;
        public static final int guide_select=0x7f02003a;
        public static final int guide_unselect=0x7f02003b;
        public static final int head_photo_preview_circle_mask=0x7f02003c;
        public static final int hoster_img=0x7f02003d;
        public static final int ic_camera=0x7f02003e;
        public static final int ic_empty=0x7f02003f;
        public static final int ic_error=0x7f020040;
        public static final int ic_launcher=0x7f020041;
        public static final int ic_media_item_nor=0x7f020042;
        public static final int ic_media_item_sel=0x7f020043;
        public static final int ic_netwrok_off=0x7f020044;
        public static final int indicator_arrow=0x7f020045;
        public static final int indicator_bg_bottom=0x7f020046;
        public static final int indicator_bg_top=0x7f020047;
        public static final int input_img=0x7f020048;
        public static final int integral_exchange_coupon=0x7f020049;
        public static final int islandlord=0x7f02004a;
        public static final int left_arrow=0x7f02004b;
        public static final int left_press=0x7f02004c;
        public static final int left_select_shape=0x7f02004d;
        public static final int left_selector=0x7f02004e;
        public static final int loading=0x7f02004f;
        public static final int loading1=0x7f020050;
        public static final int loading2=0x7f020051;
        public static final int loading3=0x7f020052;
        public static final int loading4=0x7f020053;
        public static final int location_img=0x7f020054;
        public static final int login_bg=0x7f020055;
        public static final int login_button_shape=0x7f020056;
        public static final int login_line=0x7f020057;
        public static final int login_qq=0x7f020058;
        public static final int login_shape=0x7f020059;
        public static final int login_weixin=0x7f02005a;
        public static final int male=0x7f02005b;
        public static final int my_message=0x7f02005c;
        public static final int my_password=0x7f02005d;
        public static final int my_post=0x7f02005e;
        public static final int my_setting=0x7f02005f;
        public static final int my_software_share=0x7f020060;
        public static final int my_userdata=0x7f020061;
        public static final int myphone=0x7f020062;
        public static final int myuser_icon=0x7f020063;
        public static final int nav_community=0x7f020064;
        public static final int nav_community_select=0x7f020065;
        public static final int nav_fishing_point=0x7f020066;
        public static final int nav_fishint_point_select=0x7f020067;
        public static final int nav_home=0x7f020068;
        public static final int nav_home_select=0x7f020069;
        public static final int nav_my=0x7f02006a;
        public static final int nav_my_select=0x7f02006b;
        public static final int nickname=0x7f02006c;
        public static final int none_certification=0x7f02006d;
        public static final int official_certification=0x7f02006e;
        public static final int official_certification1=0x7f02006f;
        public static final int order=0x7f020070;
        public static final int order_check_selector=0x7f020071;
        public static final int order_date=0x7f020072;
        public static final int order_detail=0x7f020073;
        public static final int order_item=0x7f020074;
        public static final int order_shape=0x7f020075;
        public static final int order_time=0x7f020076;
        public static final int password=0x7f020077;
        public static final int pay_shape=0x7f020078;
        public static final int phone=0x7f020079;
        public static final int point_gift=0x7f02007a;
        public static final int points=0x7f02007b;
        public static final int post=0x7f02007c;
        public static final int post_category_shape=0x7f02007d;
        public static final int post_shape=0x7f02007e;
        public static final int post_type_shape=0x7f02007f;
        public static final int praise=0x7f020080;
        public static final int praise_01=0x7f020081;
        public static final int praise_show=0x7f020082;
        public static final int red_dot=0x7f020083;
        public static final int refresh=0x7f020084;
        public static final int reloaction=0x7f020085;
        public static final int right_arrow=0x7f020086;
        public static final int right_arrow1=0x7f020087;
        public static final int right_arrow2=0x7f020088;
        public static final int right_select_shape=0x7f020089;
        public static final int search=0x7f02008a;
        public static final int search_post=0x7f02008b;
        public static final int sel_back_press=0x7f02008c;
        public static final int sel_grid_camera_bg=0x7f02008d;
        public static final int sel_media_item_checked=0x7f02008e;
        public static final int sel_top_ok=0x7f02008f;
        public static final int select_category=0x7f020090;
        public static final int select_county_check_shape=0x7f020091;
        public static final int select_county_color_selector=0x7f020092;
        public static final int select_county_selector=0x7f020093;
        public static final int select_county_shape=0x7f020094;
        public static final int select_district_color_selector=0x7f020095;
        public static final int set_num_bg=0x7f020096;
        public static final int shadow_left=0x7f020097;
        public static final int share_03=0x7f020098;
        public static final int share_friend=0x7f020099;
        public static final int share_post=0x7f02009a;
        public static final int share_qq=0x7f02009b;
        public static final int share_weixin=0x7f02009c;
        public static final int site_arrow=0x7f02009d;
        public static final int splash01=0x7f02009e;
        public static final int splash02=0x7f02009f;
        public static final int splash03=0x7f0200a0;
        public static final int splash04=0x7f0200a1;
        public static final int style_button_subject=0x7f0200a2;
        public static final int tb_munion_icon=0x7f0200a3;
        public static final int tb_munion_item_selector=0x7f0200a4;
        public static final int telephone=0x7f0200a5;
        public static final int text_indicator=0x7f0200a6;
        public static final int umeng_common_gradient_green=0x7f0200a7;
        public static final int umeng_common_gradient_orange=0x7f0200a8;
        public static final int umeng_common_gradient_red=0x7f0200a9;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200aa;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0200ab;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200ac;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200ad;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0200ae;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200af;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0200b0;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0200b1;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0200b2;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0200b3;
        public static final int umeng_update_button_check_selector=0x7f0200b4;
        public static final int umeng_update_button_close_bg_selector=0x7f0200b5;
        public static final int umeng_update_button_ok_bg_focused=0x7f0200b6;
        public static final int umeng_update_button_ok_bg_normal=0x7f0200b7;
        public static final int umeng_update_button_ok_bg_selector=0x7f0200b8;
        public static final int umeng_update_button_ok_bg_tap=0x7f0200b9;
        public static final int umeng_update_close_bg_normal=0x7f0200ba;
        public static final int umeng_update_close_bg_tap=0x7f0200bb;
        public static final int umeng_update_dialog_bg=0x7f0200bc;
        public static final int umeng_update_title_bg=0x7f0200bd;
        public static final int umeng_update_wifi_disable=0x7f0200be;
        public static final int unable=0x7f0200bf;
        public static final int upload_icon=0x7f0200c0;
        public static final int user_icon=0x7f0200c1;
        public static final int viewpager_title_textcolor=0x7f0200c2;
        public static final int weather=0x7f0200c3;
        public static final int weather0=0x7f0200c4;
        public static final int weather1=0x7f0200c5;
        public static final int weather10=0x7f0200c6;
        public static final int weather11=0x7f0200c7;
        public static final int weather12=0x7f0200c8;
        public static final int weather13=0x7f0200c9;
        public static final int weather14=0x7f0200ca;
        public static final int weather15=0x7f0200cb;
        public static final int weather16=0x7f0200cc;
        public static final int weather17=0x7f0200cd;
        public static final int weather18=0x7f0200ce;
        public static final int weather19=0x7f0200cf;
        public static final int weather2=0x7f0200d0;
        public static final int weather20=0x7f0200d1;
        public static final int weather21=0x7f0200d2;
        public static final int weather22=0x7f0200d3;
        public static final int weather23=0x7f0200d4;
        public static final int weather24=0x7f0200d5;
        public static final int weather25=0x7f0200d6;
        public static final int weather26=0x7f0200d7;
        public static final int weather27=0x7f0200d8;
        public static final int weather28=0x7f0200d9;
        public static final int weather29=0x7f0200da;
        public static final int weather3=0x7f0200db;
        public static final int weather30=0x7f0200dc;
        public static final int weather31=0x7f0200dd;
        public static final int weather32=0x7f0200de;
        public static final int weather33=0x7f0200df;
        public static final int weather34=0x7f0200e0;
        public static final int weather35=0x7f0200e1;
        public static final int weather36=0x7f0200e2;
        public static final int weather37=0x7f0200e3;
        public static final int weather38=0x7f0200e4;
        public static final int weather4=0x7f0200e5;
        public static final int weather5=0x7f0200e6;
        public static final int weather6=0x7f0200e7;
        public static final int weather7=0x7f0200e8;
        public static final int weather8=0x7f0200e9;
        public static final int weather9=0x7f0200ea;
        public static final int weather99=0x7f0200eb;
        public static final int weather_bk=0x7f0200ec;
        public static final int weather_click=0x7f0200ed;
        public static final int weather_line=0x7f0200ee;
        public static final int weather_list=0x7f0200ef;
        public static final int weather_loc=0x7f0200f0;
    }
    public static final class id {
        public static final int disabled=0x7f0a0000;
        public static final int pullFromStart=0x7f0a0001;
        public static final int pullFromEnd=0x7f0a0002;
        public static final int both=0x7f0a0003;
        public static final int manualOnly=0x7f0a0004;
        public static final int pullDownFromTop=0x7f0a0005;
        public static final int pullUpFromBottom=0x7f0a0006;
        public static final int rotate=0x7f0a0007;
        public static final int flip=0x7f0a0008;
        public static final int gridview=0x7f0a0009;
        public static final int webview=0x7f0a000a;
        public static final int scrollview=0x7f0a000b;
        public static final int stroke=0x7f0a000c;
        public static final int fill=0x7f0a000d;
        public static final int none=0x7f0a000e;
        public static final int triangle=0x7f0a000f;
        public static final int underline=0x7f0a0010;
        public static final int bottom=0x7f0a0011;
        public static final int top=0x7f0a0012;
        public static final int advert=0x7f0a0013;
        public static final int back=0x7f0a0014;
        public static final int titleName=0x7f0a0015;
        public static final int finish=0x7f0a0016;
        public static final int reasonList=0x7f0a0017;
        public static final int content=0x7f0a0018;
        public static final int button=0x7f0a0019;
        public static final int nickname=0x7f0a001a;
        public static final int countryList=0x7f0a001b;
        public static final int fishingPoint=0x7f0a001c;
        public static final int fishingPointImg=0x7f0a001d;
        public static final int fishingPointName=0x7f0a001e;
        public static final int fishingPointLocation=0x7f0a001f;
        public static final int fishPointCondition=0x7f0a0020;
        public static final int fishPointCouponList=0x7f0a0021;
        public static final int inputTelNum=0x7f0a0022;
        public static final int inputCode=0x7f0a0023;
        public static final int getCode=0x7f0a0024;
        public static final int inputPassword=0x7f0a0025;
        public static final int inputPasswordAgain=0x7f0a0026;
        public static final int commit=0x7f0a0027;
        public static final int titleLayout=0x7f0a0028;
        public static final int orderLayout=0x7f0a0029;
        public static final int order=0x7f0a002a;
        public static final int include1=0x7f0a002b;
        public static final int viewpager=0x7f0a002c;
        public static final int cooperateImg=0x7f0a002d;
        public static final int officialCertificationImg=0x7f0a002e;
        public static final int shopTelephone=0x7f0a002f;
        public static final int dot0=0x7f0a0030;
        public static final int dot1=0x7f0a0031;
        public static final int dot2=0x7f0a0032;
        public static final int pointName=0x7f0a0033;
        public static final int pointPrice=0x7f0a0034;
        public static final int exchangeCoupon=0x7f0a0035;
        public static final int dashline=0x7f0a0036;
        public static final int locationImg=0x7f0a0037;
        public static final int pointLocation=0x7f0a0038;
        public static final int gotoPoint=0x7f0a0039;
        public static final int noticesLayout=0x7f0a003a;
        public static final int pointNotices=0x7f0a003b;
        public static final int dashline1=0x7f0a003c;
        public static final int rodLength=0x7f0a003d;
        public static final int seatAmount=0x7f0a003e;
        public static final int siteType=0x7f0a003f;
        public static final int area=0x7f0a0040;
        public static final int depth=0x7f0a0041;
        public static final int isFood=0x7f0a0042;
        public static final int isStop=0x7f0a0043;
        public static final int isNight=0x7f0a0044;
        public static final int isLiveBait=0x7f0a0045;
        public static final int isFish=0x7f0a0046;
        public static final int fishesCategoryInfo=0x7f0a0047;
        public static final int mistakes=0x7f0a0048;
        public static final int shopName=0x7f0a0049;
        public static final int shopLocation=0x7f0a004a;
        public static final int gotoShop=0x7f0a004b;
        public static final int shopIntroduction=0x7f0a004c;
        public static final int shopMainProducts=0x7f0a004d;
        public static final int uploadUserIcon=0x7f0a004e;
        public static final int nickname_image=0x7f0a004f;
        public static final int password_image=0x7f0a0050;
        public static final int repassword_image=0x7f0a0051;
        public static final int age_image=0x7f0a0052;
        public static final int age_text=0x7f0a0053;
        public static final int country_image=0x7f0a0054;
        public static final int country_text=0x7f0a0055;
        public static final int finishRegister=0x7f0a0056;
        public static final int categroyList=0x7f0a0057;
        public static final int send=0x7f0a0058;
        public static final int countyChoose=0x7f0a0059;
        public static final int countyName=0x7f0a005a;
        public static final int address=0x7f0a005b;
        public static final int personName=0x7f0a005c;
        public static final int telNumber=0x7f0a005d;
        public static final int zipCode=0x7f0a005e;
        public static final int help=0x7f0a005f;
        public static final int top_bar=0x7f0a0060;
        public static final int btn_backpress=0x7f0a0061;
        public static final int tv_title_count=0x7f0a0062;
        public static final int btn_ok=0x7f0a0063;
        public static final int container=0x7f0a0064;
        public static final int platform=0x7f0a0065;
        public static final int userName=0x7f0a0066;
        public static final int password=0x7f0a0067;
        public static final int register=0x7f0a0068;
        public static final int forgetPassword=0x7f0a0069;
        public static final int login=0x7f0a006a;
        public static final int login_weixin=0x7f0a006b;
        public static final int login_qq=0x7f0a006c;
        public static final int loading=0x7f0a006d;
        public static final int couponText=0x7f0a006e;
        public static final int couponList=0x7f0a006f;
        public static final int headImg=0x7f0a0070;
        public static final int changeNickname=0x7f0a0071;
        public static final int nickName=0x7f0a0072;
        public static final int gender_image=0x7f0a0073;
        public static final int gender_radioGroup=0x7f0a0074;
        public static final int female=0x7f0a0075;
        public static final int male=0x7f0a0076;
        public static final int changeAge=0x7f0a0077;
        public static final int ageText=0x7f0a0078;
        public static final int changeTelephone=0x7f0a0079;
        public static final int telephone_image=0x7f0a007a;
        public static final int telephoneText=0x7f0a007b;
        public static final int message_list=0x7f0a007c;
        public static final int password1=0x7f0a007d;
        public static final int password2=0x7f0a007e;
        public static final int LinearLayout1=0x7f0a007f;
        public static final int userIcon=0x7f0a0080;
        public static final int user_name=0x7f0a0081;
        public static final int loadingLayout=0x7f0a0082;
        public static final int RelativeLayout2=0x7f0a0083;
        public static final int sum=0x7f0a0084;
        public static final int sumPrice=0x7f0a0085;
        public static final int orderList=0x7f0a0086;
        public static final int pointImg=0x7f0a0087;
        public static final int orderDetailLayout=0x7f0a0088;
        public static final int RelativeLayout1=0x7f0a0089;
        public static final int pay=0x7f0a008a;
        public static final int payPrice=0x7f0a008b;
        public static final int orderState=0x7f0a008c;
        public static final int orderTime=0x7f0a008d;
        public static final int phone=0x7f0a008e;
        public static final int phoneNum=0x7f0a008f;
        public static final int useTime=0x7f0a0090;
        public static final int cancelOrder=0x7f0a0091;
        public static final int pointGift=0x7f0a0092;
        public static final int pointsNow=0x7f0a0093;
        public static final int currentPoints=0x7f0a0094;
        public static final int pointsRule=0x7f0a0095;
        public static final int pointsList=0x7f0a0096;
        public static final int indicator=0x7f0a0097;
        public static final int message_new=0x7f0a0098;
        public static final int post_new=0x7f0a0099;
        public static final int pager=0x7f0a009a;
        public static final int pointNameLayout=0x7f0a009b;
        public static final int arrow=0x7f0a009c;
        public static final int timeList=0x7f0a009d;
        public static final int otherList=0x7f0a009e;
        public static final int LinearLayout2=0x7f0a009f;
        public static final int View1=0x7f0a00a0;
        public static final int min=0x7f0a00a1;
        public static final int num=0x7f0a00a2;
        public static final int plus=0x7f0a00a3;
        public static final int RelativeLayout3=0x7f0a00a4;
        public static final int totlePrice=0x7f0a00a5;
        public static final int toPay=0x7f0a00a6;
        public static final int giftRule=0x7f0a00a7;
        public static final int giftsList=0x7f0a00a8;
        public static final int postTitle=0x7f0a00a9;
        public static final int LinearLayoutA=0x7f0a00aa;
        public static final int categroy=0x7f0a00ab;
        public static final int categroyName=0x7f0a00ac;
        public static final int LinearLayoutB=0x7f0a00ad;
        public static final int LinearLayout3=0x7f0a00ae;
        public static final int postContent=0x7f0a00af;
        public static final int inputImg=0x7f0a00b0;
        public static final int LinearLayoutC=0x7f0a00b1;
        public static final int LinearLayout4=0x7f0a00b2;
        public static final int imgList=0x7f0a00b3;
        public static final int searchLayout=0x7f0a00b4;
        public static final int backCategory=0x7f0a00b5;
        public static final int postCategory=0x7f0a00b6;
        public static final int ImageView1=0x7f0a00b7;
        public static final int selectCategory=0x7f0a00b8;
        public static final int postList=0x7f0a00b9;
        public static final int refresh=0x7f0a00ba;
        public static final int comentLayout=0x7f0a00bb;
        public static final int posterImg=0x7f0a00bc;
        public static final int posterName=0x7f0a00bd;
        public static final int userGrade=0x7f0a00be;
        public static final int hosterImg=0x7f0a00bf;
        public static final int eliteImg=0x7f0a00c0;
        public static final int postImgLayout=0x7f0a00c1;
        public static final int shareLayout=0x7f0a00c2;
        public static final int sharePost=0x7f0a00c3;
        public static final int shareText=0x7f0a00c4;
        public static final int cutLine=0x7f0a00c5;
        public static final int praisePost=0x7f0a00c6;
        public static final int praiseLayout=0x7f0a00c7;
        public static final int praiseText=0x7f0a00c8;
        public static final int showText=0x7f0a00c9;
        public static final int postCommentList=0x7f0a00ca;
        public static final int inputComent=0x7f0a00cb;
        public static final int commitComent=0x7f0a00cc;
        public static final int nextstep=0x7f0a00cd;
        public static final int search=0x7f0a00ce;
        public static final int searchText=0x7f0a00cf;
        public static final int promptList=0x7f0a00d0;
        public static final int pointList=0x7f0a00d1;
        public static final int shopList=0x7f0a00d2;
        public static final int countyList=0x7f0a00d3;
        public static final int introduce=0x7f0a00d4;
        public static final int feedback=0x7f0a00d5;
        public static final int version_update=0x7f0a00d6;
        public static final int versionText=0x7f0a00d7;
        public static final int logout=0x7f0a00d8;
        public static final int location=0x7f0a00d9;
        public static final int locationType=0x7f0a00da;
        public static final int reLocation=0x7f0a00db;
        public static final int reLocationImg=0x7f0a00dc;
        public static final int fishpointName=0x7f0a00dd;
        public static final int fishPrice=0x7f0a00de;
        public static final int contactPerson=0x7f0a00df;
        public static final int telephone=0x7f0a00e0;
        public static final int fishImg1=0x7f0a00e1;
        public static final int fishImg2=0x7f0a00e2;
        public static final int fishImg3=0x7f0a00e3;
        public static final int fishpointContent=0x7f0a00e4;
        public static final int pagebg=0x7f0a00e5;
        public static final int viewGroup=0x7f0a00e6;
        public static final int weatherBotLayout=0x7f0a00e7;
        public static final int isOkToFish=0x7f0a00e8;
        public static final int refreshTime=0x7f0a00e9;
        public static final int pressureLayout=0x7f0a00ea;
        public static final int pressure=0x7f0a00eb;
        public static final int tempratureLayout=0x7f0a00ec;
        public static final int temprature=0x7f0a00ed;
        public static final int windLayout=0x7f0a00ee;
        public static final int windDescripe=0x7f0a00ef;
        public static final int windScale=0x7f0a00f0;
        public static final int humidityLayout=0x7f0a00f1;
        public static final int humidity=0x7f0a00f2;
        public static final int weatherDayLayout=0x7f0a00f3;
        public static final int weatherDay=0x7f0a00f4;
        public static final int weatherNightLayout=0x7f0a00f5;
        public static final int weatherNight=0x7f0a00f6;
        public static final int temperatureNowLayout=0x7f0a00f7;
        public static final int temperatureTime=0x7f0a00f8;
        public static final int visibilityLayout=0x7f0a00f9;
        public static final int visibility=0x7f0a00fa;
        public static final int precipLayout=0x7f0a00fb;
        public static final int precip=0x7f0a00fc;
        public static final int weatherComent=0x7f0a00fd;
        public static final int todayLayout=0x7f0a00fe;
        public static final int clickToday=0x7f0a00ff;
        public static final int today=0x7f0a0100;
        public static final int todayDate=0x7f0a0101;
        public static final int secondayLayout=0x7f0a0102;
        public static final int clickSeconday=0x7f0a0103;
        public static final int seconday=0x7f0a0104;
        public static final int secondayDate=0x7f0a0105;
        public static final int thirdayLayout=0x7f0a0106;
        public static final int clickThirday=0x7f0a0107;
        public static final int thirday=0x7f0a0108;
        public static final int thirdayDate=0x7f0a0109;
        public static final int weatherPoint=0x7f0a010a;
        public static final int weatherImg=0x7f0a010b;
        public static final int linearLayout=0x7f0a010c;
        public static final int baiduMap=0x7f0a010d;
        public static final int gaodeMap=0x7f0a010e;
        public static final int cancel=0x7f0a010f;
        public static final int giftDialogImg=0x7f0a0110;
        public static final int giftDialog=0x7f0a0111;
        public static final int contactsPerson=0x7f0a0112;
        public static final int title=0x7f0a0113;
        public static final int share=0x7f0a0114;
        public static final int share_weixin=0x7f0a0115;
        public static final int share_weixin_img=0x7f0a0116;
        public static final int share_qq=0x7f0a0117;
        public static final int share_qq_img=0x7f0a0118;
        public static final int share_friend=0x7f0a0119;
        public static final int share_friend_img=0x7f0a011a;
        public static final int exception_wrapper=0x7f0a011b;
        public static final int exception_title=0x7f0a011c;
        public static final int exception_message=0x7f0a011d;
        public static final int exception_button=0x7f0a011e;
        public static final int exception_progressbar=0x7f0a011f;
        public static final int PointLayout=0x7f0a0120;
        public static final int pointText=0x7f0a0121;
        public static final int ShopLayout=0x7f0a0122;
        public static final int ShopText=0x7f0a0123;
        public static final int searchIcon=0x7f0a0124;
        public static final int selectLayout=0x7f0a0125;
        public static final int locationText=0x7f0a0126;
        public static final int sort=0x7f0a0127;
        public static final int sortText=0x7f0a0128;
        public static final int screen=0x7f0a0129;
        public static final int screenText=0x7f0a012a;
        public static final int point_list=0x7f0a012b;
        public static final int shop_list=0x7f0a012c;
        public static final int postCategoryGrid=0x7f0a012d;
        public static final int more=0x7f0a012e;
        public static final int post=0x7f0a012f;
        public static final int iv_pic=0x7f0a0130;
        public static final int essencePostList=0x7f0a0131;
        public static final int footer_panel=0x7f0a0132;
        public static final int btn_dir=0x7f0a0133;
        public static final int latestReplyPostList=0x7f0a0134;
        public static final int newPostList=0x7f0a0135;
        public static final int dot3=0x7f0a0136;
        public static final int dot4=0x7f0a0137;
        public static final int advert_1_layout=0x7f0a0138;
        public static final int advert_1_title=0x7f0a0139;
        public static final int advert_1_image=0x7f0a013a;
        public static final int advert_2_layout=0x7f0a013b;
        public static final int advert_2_title=0x7f0a013c;
        public static final int advert_2_content=0x7f0a013d;
        public static final int advert_3_layout=0x7f0a013e;
        public static final int advert_3_title=0x7f0a013f;
        public static final int advert_3_content=0x7f0a0140;
        public static final int iv_thumb=0x7f0a0141;
        public static final int thumb_check_panel=0x7f0a0142;
        public static final int iv_thumb_check=0x7f0a0143;
        public static final int checkBox=0x7f0a0144;
        public static final int reasonText=0x7f0a0145;
        public static final int relativeLayout=0x7f0a0146;
        public static final int cashCoupon=0x7f0a0147;
        public static final int relativeLayout1=0x7f0a0148;
        public static final int denomination=0x7f0a0149;
        public static final int sitesName=0x7f0a014a;
        public static final int yuan=0x7f0a014b;
        public static final int orderMinSmount=0x7f0a014c;
        public static final int endTime=0x7f0a014d;
        public static final int couponState=0x7f0a014e;
        public static final int delivery_info=0x7f0a014f;
        public static final int delivery_name=0x7f0a0150;
        public static final int delivery_telNum=0x7f0a0151;
        public static final int delivery_address=0x7f0a0152;
        public static final int districtLayout=0x7f0a0153;
        public static final int poster=0x7f0a0154;
        public static final int postDetail=0x7f0a0155;
        public static final int fishingPointInformation=0x7f0a0156;
        public static final int fishingPointPrice=0x7f0a0157;
        public static final int fishingPointDistance=0x7f0a0158;
        public static final int fishingShop=0x7f0a0159;
        public static final int fishingShopImg=0x7f0a015a;
        public static final int fishingShopName=0x7f0a015b;
        public static final int fishingShopInformation=0x7f0a015c;
        public static final int phoneImg=0x7f0a015d;
        public static final int fishingShopPhone=0x7f0a015e;
        public static final int fishingShopLocation=0x7f0a015f;
        public static final int fishShopCondition=0x7f0a0160;
        public static final int fishingShopDistance=0x7f0a0161;
        public static final int couponImg=0x7f0a0162;
        public static final int denominationBig=0x7f0a0163;
        public static final int denominationSmall=0x7f0a0164;
        public static final int whetherExchange=0x7f0a0165;
        public static final int pointsValue=0x7f0a0166;
        public static final int image=0x7f0a0167;
        public static final int postDate=0x7f0a0168;
        public static final int postReply=0x7f0a0169;
        public static final int myMessage=0x7f0a016a;
        public static final int messageImg=0x7f0a016b;
        public static final int time=0x7f0a016c;
        public static final int myPostLayout=0x7f0a016d;
        public static final int postTime=0x7f0a016e;
        public static final int orderTimeLayout1=0x7f0a016f;
        public static final int orderTimeImg=0x7f0a0170;
        public static final int orderTimeLayout2=0x7f0a0171;
        public static final int orderDate=0x7f0a0172;
        public static final int orderDetail=0x7f0a0173;
        public static final int endView=0x7f0a0174;
        public static final int price=0x7f0a0175;
        public static final int couponDetail=0x7f0a0176;
        public static final int orderCheckTime=0x7f0a0177;
        public static final int pointHistory=0x7f0a0178;
        public static final int giftImg=0x7f0a0179;
        public static final int giftName=0x7f0a017a;
        public static final int pointDate=0x7f0a017b;
        public static final int pointType=0x7f0a017c;
        public static final int categoryLayout=0x7f0a017d;
        public static final int categoryImg=0x7f0a017e;
        public static final int categoryName=0x7f0a017f;
        public static final int categoryUpdateTime=0x7f0a0180;
        public static final int coment=0x7f0a0181;
        public static final int comenterImg=0x7f0a0182;
        public static final int comentDetail=0x7f0a0183;
        public static final int comenterName=0x7f0a0184;
        public static final int isLandlord=0x7f0a0185;
        public static final int comentDate=0x7f0a0186;
        public static final int comentContent=0x7f0a0187;
        public static final int postCategroy=0x7f0a0188;
        public static final int promptItem=0x7f0a0189;
        public static final int promptText=0x7f0a018a;
        public static final int sortName=0x7f0a018b;
        public static final int siteName=0x7f0a018c;
        public static final int couponName=0x7f0a018d;
        public static final int cover=0x7f0a018e;
        public static final int name=0x7f0a018f;
        public static final int size=0x7f0a0190;
        public static final int sc=0x7f0a0191;
        public static final int MyLinearLayout=0x7f0a0192;
        public static final int me=0x7f0a0193;
        public static final int my_points=0x7f0a0194;
        public static final int my_coupon=0x7f0a0195;
        public static final int my_order=0x7f0a0196;
        public static final int user_datas=0x7f0a0197;
        public static final int userdata_image=0x7f0a0198;
        public static final int password_change=0x7f0a0199;
        public static final int my_passwore_image=0x7f0a019a;
        public static final int system_message=0x7f0a019b;
        public static final int system_message_image=0x7f0a019c;
        public static final int message_arrow=0x7f0a019d;
        public static final int my_post=0x7f0a019e;
        public static final int my_post_image=0x7f0a019f;
        public static final int post_arrow=0x7f0a01a0;
        public static final int software_share=0x7f0a01a1;
        public static final int software_share_image=0x7f0a01a2;
        public static final int setting=0x7f0a01a3;
        public static final int setting_image=0x7f0a01a4;
        public static final int mainContext=0x7f0a01a5;
        public static final int navigationLayout=0x7f0a01a6;
        public static final int navigation=0x7f0a01a7;
        public static final int view=0x7f0a01a8;
        public static final int bottombar_group=0x7f0a01a9;
        public static final int home=0x7f0a01aa;
        public static final int community=0x7f0a01ab;
        public static final int my=0x7f0a01ac;
        public static final int fl_inner=0x7f0a01ad;
        public static final int pull_to_refresh_image=0x7f0a01ae;
        public static final int pull_to_refresh_progress=0x7f0a01af;
        public static final int pull_to_refresh_text=0x7f0a01b0;
        public static final int pull_to_refresh_sub_text=0x7f0a01b1;
        public static final int selectCountyList=0x7f0a01b2;
        public static final int selectScreenList=0x7f0a01b3;
        public static final int SelectSortList=0x7f0a01b4;
        public static final int ad_image=0x7f0a01b5;
        public static final int umeng_common_icon_view = 0x7f0a01b6;
        public static final int umeng_common_notification_controller = 0x7f0a01b7;
        public static final int umeng_common_rich_notification_continue = 0x7f0a01b8;
        public static final int umeng_common_rich_notification_cancel = 0x7f0a01b9;
        public static final int umeng_common_notification = 0x7f0a01ba;
        public static final int umeng_common_title = 0x7f0a01bb;
        public static final int umeng_common_progress_text = 0x7f0a01bc;
        public static final int umeng_common_progress_bar = 0x7f0a01bd;
        public static final int umeng_update_frame = 0x7f0a01be;
        public static final int umeng_update_wifi_indicator = 0x7f0a01bf;
        public static final int umeng_update_id_close = 0x7f0a01c0;
        public static final int umeng_update_content = 0x7f0a01c1;
        public static final int umeng_update_id_check = 0x7f0a01c2;
        public static final int umeng_update_id_ok = 0x7f0a01c3;
        public static final int umeng_update_id_cancel = 0x7f0a01c4;
        public static final int umeng_update_id_ignore = 0x7f0a01c5;
        public static final int action_settings=0x7f0a01c6;
    }
    public static final class layout {
        public static final int activity_advert=0x7f040000;
        public static final int activity_cancel_order=0x7f040001;
        public static final int activity_change_nickname = 0x7f040002;
        public static final int activity_country_choose = 0x7f040003;
        public static final int activity_exchange_coupon=0x7f040004;
        public static final int activity_findpassword=0x7f040005;
        public static final int activity_fishing_point_detail=0x7f040006;
        public static final int activity_fishing_shop_detail=0x7f040007;
        public static final int activity_fregister=0x7f040008;
        public static final int activity_get_categroy=0x7f040009;
        public static final int activity_gift_address=0x7f04000a;
        public static final int activity_help=0x7f04000b;
        // 选择图片
        public static final int activity_images_grid=0x7f04000c;
        public static final int activity_introduce=0x7f04000d;
        public static final int activity_login=0x7f04000e;
        public static final int activity_my_coupon=0x7f04000f;
        public static final int activity_my_infomation=0x7f040010;
        public static final int activity_my_message=0x7f040011;
        public static final int activity_my_modifypwd=0x7f040012;
        public static final int activity_my_order=0x7f040013;
        public static final int activity_my_order_detail=0x7f040014;
        public static final int activity_my_point=0x7f040015;
        public static final int activity_my_post=0x7f040016;
        public static final int activity_my_suggest=0x7f040017;
        public static final int activity_order=0x7f040018;
        public static final int activity_point_gift=0x7f040019;
        public static final int activity_post=0x7f04001a;
        public static final int activity_post_category_list=0x7f04001b;
        public static final int activity_post_detail=0x7f04001c;
        public static final int activity_post_fishingspots_list=0x7f04001d;
        public static final int activity_post_fishtech_list=0x7f04001e;
        public static final int activity_post_share_list=0x7f04001f;
        public static final int activity_register = 0x7f040020;
        public static final int activity_search_fishingpoint = 0x7f040021;
        public static final int activity_search_fishingshop=0x7f040022;
        public static final int activity_search_post = 0x7f040023;
        public static final int activity_select_district=0x7f040024;
        public static final int activity_setting=0x7f040025;
        public static final int activity_share_fishpoint=0x7f040026;
        public static final int activity_splash=0x7f040027;
        public static final int activity_weather=0x7f040028;
        public static final int community=0x7f040029;
        public static final int dialog_choose_map=0x7f04002a;
        public static final int dialog_coupon=0x7f04002b;
        public static final int dialog_gift=0x7f04002c;
        public static final int dialog_phone=0x7f04002d;
        public static final int dialog_share=0x7f04002e;
        // DynamicBox的布局
        public static final int exception_failure=0x7f04002f;
        public static final int exception_loading_content=0x7f040030;
        public static final int exception_no_internet=0x7f040031;
        public static final int fishing_point=0x7f040032;
        public static final int fragment_all_category = 0x7f040033;
        public static final int fragment_avatar_crop=0x7f040034;
        public static final int fragment_essence_post=0x7f040035;
        public static final int fragment_fish_spot=0x7f040036;
        public static final int fragment_images_grid=0x7f040037;
        public static final int fragment_latest_reply=0x7f040038;
        public static final int fragment_my_by_post=0x7f040039;
        public static final int fragment_my_join_in_post=0x7f04003a;
        public static final int fragment_my_release_post=0x7f04003b;
        public static final int fragment_new_post=0x7f04003c;
        public static final int fragment_preview=0x7f04003d;
        public static final int grid_item_camera=0x7f04003e;
        // 引导界面
        public static final int guide1=0x7f04003f;
        public static final int guide2=0x7f040040;
        public static final int guide3=0x7f040041;
        public static final int guide4=0x7f040042;
        public static final int head=0x7f040043;
        public static final int home=0x7f040044;
        public static final int image_grid_item=0x7f040045;
        public static final int item_cancel_reason = 0x7f040046;
        public static final int item_country=0x7f040047;
        public static final int item_coupon_info=0x7f040048;
        public static final int item_delivery_info=0x7f040049;
        public static final int item_district= 0x7f04004a;
        public static final int item_fish_spot=0x7f04004b;
        public static final int item_fish_tech = 0x7f04004c;
        public static final int item_fishing_point=0x7f04004d;
        public static final int item_fishing_shop=0x7f04004e;
        public static final int item_fishpoint_coupon = 0x7f04004f;
        public static final int item_homefrg_page=0x7f040050;
        public static final int item_hot_post=0x7f040051;
        public static final int item_message=0x7f040052;
        public static final int item_my_post=0x7f040053;
        public static final int item_order=0x7f040054;
        public static final int item_order_check=0x7f040055;
        public static final int item_order_coupon=0x7f040056;
        public static final int item_point_gift = 0x7f040057;
        public static final int item_point_history = 0x7f040058;
        public static final int item_post_category=0x7f040059;
        public static final int item_post_coment=0x7f04005a;
        public static final int item_post_get_categroy = 0x7f04005b;
        public static final int item_post_img = 0x7f04005c;
        public static final int item_postact_img=0x7f04005d;
        public static final int item_search_prompt=0x7f04005e;
        public static final int item_select_category=0x7f04005f;
        public static final int item_select_county=0x7f040060;
        public static final int item_select_site=0x7f040061;
        public static final int item_select_sort=0x7f040062;
        public static final int item_sendcoupon=0x7f040063;
        public static final int list_item_folder=0x7f040064;
        public static final int my=0x7f040065;
        public static final int navigation=0x7f040066;
        public static final int navigation_bottom = 0x7f040067;
        public static final int pull_to_refresh_header_horizontal=0x7f040068;
        public static final int pull_to_refresh_header_vertical=0x7f040069;
        public static final int select_county_popup=0x7f04006a;
        public static final int select_screen_popup=0x7f04006b;
        public static final int select_site_popup=0x7f04006c;
        public static final int select_sort_popup=0x7f04006d;
        public static final int tb_munion_aditem=0x7f04006e;
        // 友盟的接口
        public static final int umeng_common_download_notification=0x7f04006f;
        public static final int umeng_update_dialog=0x7f040070;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
        public static final int menu_all_images=0x7f0b0001;
    }
    public static final class mipmap {
        public static final int ic_back = 0x7f030000;
        public static final int ic_launcher=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
        public static final int piece=0x7f080002;
        public static final int you_have_a_select_limit=0x7f080003;
        public static final int select_complete=0x7f080004;
        public static final int complete=0x7f080005;
        public static final int all_images=0x7f080006;
        public static final int pull_to_refresh_pull_label=0x7f080007;
        public static final int pull_to_refresh_release_label=0x7f080008;
        public static final int pull_to_refresh_refreshing_label=0x7f080009;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f08000a;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f08000b;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f08000c;
        public static final int action_settings=0x7f08000d;
        public static final int home=0x7f08000e;
        public static final int fishing_point=0x7f08000f;
        public static final int community=0x7f080010;
        public static final int my=0x7f080011;
        public static final int setting=0x7f080012;
        public static final int my_introduce=0x7f080013;
        public static final int my_help=0x7f080014;
        public static final int my_suggestion=0x7f080015;
        public static final int my_message=0x7f080016;
        public static final int my_post=0x7f080017;
        public static final int my_point=0x7f080018;
        public static final int my_coupon=0x7f080019;
        public static final int my_order=0x7f08001a;
        public static final int gotoShop=0x7f08001b;
        public static final int toPay=0x7f08001c;
        public static final int test=0x7f08001d;
        public static final int temprature=0x7f08001e;
        public static final int dynamicbox_retry=0x7f08001f;
        public static final int dynamicbox_loading_title=0x7f080020;
        public static final int dynamicbox_loading_message=0x7f080021;
        public static final int dynamicbox_internet_off_title=0x7f080022;
        public static final int dynamicbox_internet_off_message=0x7f080023;
        public static final int dynamicbox_exception_title=0x7f080024;
        public static final int dynamicbox_exception_message=0x7f080025;
        public static final int tb_munion_tip_download_prefix=0x7f080026;
        public static final int umeng_common_action_info_exist=0x7f080027;
        public static final int umeng_common_info_interrupt=0x7f080028;
        public static final int umeng_common_action_pause=0x7f080029;
        public static final int umeng_common_action_continue=0x7f08002a;
        public static final int umeng_common_action_cancel=0x7f08002b;
        public static final int umeng_common_download_notification_prefix=0x7f08002c;
        public static final int umeng_common_pause_notification_prefix=0x7f08002d;
        public static final int umeng_common_start_download_notification=0x7f08002e;
        public static final int umeng_common_start_patch_notification=0x7f08002f;
        public static final int umeng_common_network_break_alert=0x7f080030;
        public static final int umeng_common_download_failed=0x7f080031;
        public static final int umeng_common_download_finish=0x7f080032;
        public static final int umeng_common_patch_finish=0x7f080033;
        public static final int umeng_common_silent_download_finish=0x7f080034;
        public static final int umeng_common_icon=0x7f080035;
        public static final int UMBreak_Network=0x7f080036;
        public static final int UMUpdateTitle=0x7f080037;
        public static final int UMNewVersion=0x7f080038;
        public static final int UMUpdateContent=0x7f080039;
        public static final int UMUpdateSize=0x7f08003a;
        public static final int UMTargetSize=0x7f08003b;
        public static final int UMGprsCondition=0x7f08003c;
        public static final int UMUpdateNow=0x7f08003d;
        public static final int UMAppUpdate=0x7f08003e;
        public static final int UMNotNow=0x7f08003f;
        public static final int UMIgnore=0x7f080040;
        public static final int UMToast_IsUpdating=0x7f080041;
        public static final int UMDialog_InstallAPK=0x7f080042;
        public static final int UMUpdateCheck=0x7f080043;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int popupwindow_anim_style = 0x7f090002;
        public static final int basePage = 0x7f090003;
        public static final int navigationBottom = 0x7f090004;
        public static final int title=0x7f090005;
        public static final int SelectCategoryPreview = 0x7f090006;
        public static final int CustomTabPageIndicator_Text = 0x7f090007;
        public static final int StyledIndicators = 0x7f090008;
        public static final int CustomTabPageIndicator =0x7f090009;
        public static final int Widget_TabPageIndicator=0x7f09000a;
        public static final int Widget=0x7f09000b;
        public static final int TextAppearance_TabPageIndicator=0x7f09000c;
        public static final int exception = 0x7f09000d;
        public static final int exception_title = 0x7f09000e;
        public static final int exception_message = 0x7f09000f;
        public static final int exception_button = 0x7f090010;
        public static final int CustomDialog = 0x7f090011;
    }
    public static final class styleable {
        /** Attributes that can be used with a TitlePageIndicator.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #TitlePageIndicator_android_textSize android:textSize}</code></td><td></td></tr>
         <tr><td><code>{@link #TitlePageIndicator_android_textColor android:textColor}</code></td><td></td></tr>
         <tr><td><code>{@link #TitlePageIndicator_android_background android:background}</code></td><td></td></tr>
         <tr><td><code>{@link #TitlePageIndicator_selectedColor com.garmerio:selectedColor}</code></td><td></td></tr>
         <tr><td><code>{@link #TitlePageIndicator_footerIndicatorStyle com.garmerio:footerIndicatorStyle}</code></td><td></td></tr>
         <tr><td><code>{@link #TitlePageIndicator_footerIndicatorHeight com.garmerio:footerIndicatorHeight}</code></td><td></td></tr>
         <tr><td><code>{@link #TitlePageIndicator_footerIndicatorUnderlinePadding com.garmerio:footerIndicatorUnderlinePadding}</code></td><td></td></tr>
         <tr><td><code>{@link #TitlePageIndicator_footerPadding com.garmerio:footerPadding}</code></td><td></td></tr>
         <tr><td><code>{@link #TitlePageIndicator_linePosition com.garmerio:linePosition}</code></td><td></td></tr>
         <tr><td><code>{@link #TitlePageIndicator_topPadding com.garmerio:topPadding}</code></td><td></td></tr>
         </table>
         @see #TitlePageIndicator_android_textSize
         @see #TitlePageIndicator_android_textColor
         @see #TitlePageIndicator_android_background
         @see #TitlePageIndicator_selectedColor
         @see #TitlePageIndicator_footerIndicatorStyle
         @see #TitlePageIndicator_footerIndicatorHeight
         @see #TitlePageIndicator_footerIndicatorUnderlinePadding
         @see #TitlePageIndicator_footerPadding
         @see #TitlePageIndicator_linePosition
         @see #TitlePageIndicator_topPadding
         */
        public static final int[] TitlePageIndicator={
                0x01010095, 0x01010098, 0x010100d4, 0x7f01001f,
                0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
                0x7f010032, 0x7f010033
        };
        /**
         <p>This symbol is the offset where the {@link android.R.attr#textSize}
         attribute's value can be found in the {@link #TitlePageIndicator} array.


         <p>May be a dimension value, which is
         a floating point number appended with a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dip (device independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         @attr android:textSize
         */
        public static final int TitlePageIndicator_android_textSize=0;
        /**
         <p>This symbol is the offset where the {@link android.R.attr#textColor}
         attribute's value can be found in the {@link #TitlePageIndicator} array.


         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>",
         or "<code>#<i>aarrggbb</i></code>".


         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         @attr android:textColor
         */
        public static final int TitlePageIndicator_android_textColor=1;
        /**
         <p>This symbol is the offset where the {@link android.R.attr#background}
         attribute's value can be found in the {@link #TitlePageIndicator} array.


         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>",
         or "<code>#<i>aarrggbb</i></code>".


         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         @attr android:background
         */
        public static final int TitlePageIndicator_android_background=2;
        /**
         <p>This symbol is the offset where the {@link com.garmerio.R.attr#selectedColor}
         attribute's value can be found in the {@link #TitlePageIndicator} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
         or to a theme attribute in the form "<code>?[package:][type:]name</code>".
         @attr com.garmerio:selectedColor
         */
        public static final int TitlePageIndicator_selectedColor=3;
        /**
         <p>This symbol is the offset where the {@link com.garmerio.R.attr#footerIndicatorStyle}
         attribute's value can be found in the {@link #TitlePageIndicator} array.


         <p>May be one of the following constant values.
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>none</code></td><td>0</td><td></td></tr>
         <tr><td><code>triangle</code></td><td>1</td><td></td></tr>
         <tr><td><code>underline</code></td><td>2</td><td></td></tr>
         </table>
         @attr com.garmerio:footerIndicatorStyle
         */
        public static final int TitlePageIndicator_footerIndicatorStyle=4;
        /**
         <p>This symbol is the offset where the {@link com.garmerio.R.attr#footerIndicatorHeight}
         attribute's value can be found in the {@link #TitlePageIndicator} array.


         <p>May be a dimension value, which is
         a floating point number appended with a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dip (device independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         @attr com.garmerio:footerIndicatorHeight
         */
        public static final int TitlePageIndicator_footerIndicatorHeight=5;
        /**
         <p>This symbol is the offset where the {@link com.garmerio.R.attr#footerIndicatorUnderlinePadding}
         attribute's value can be found in the {@link #TitlePageIndicator} array.


         <p>May be a dimension value, which is
         a floating point number appended with a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dip (device independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         @attr com.garmerio:footerIndicatorUnderlinePadding
         */
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=6;
        /**
         <p>This symbol is the offset where the {@link com.garmerio.R.attr#footerPadding}
         attribute's value can be found in the {@link #TitlePageIndicator} array.


         <p>May be a dimension value, which is
         a floating point number appended with a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dip (device independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         @attr com.garmerio:footerPadding
         */
        public static final int TitlePageIndicator_footerPadding=7;
        /**
         <p>This symbol is the offset where the {@link com.garmerio.R.attr#linePosition}
         attribute's value can be found in the {@link #TitlePageIndicator} array.


         <p>May be one of the following constant values.
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>top</code></td><td>0</td><td></td></tr>
         <tr><td><code>bottom</code></td><td>1</td><td></td></tr>
         </table>
         @attr com.garmerio:linePosition
         */
        public static final int TitlePageIndicator_linePosition=8;
        /**
         <p>This symbol is the offset where the {@link com.garmerio.R.attr#topPadding}
         attribute's value can be found in the {@link #TitlePageIndicator} array.


         <p>May be a dimension value, which is
         a floating point number appended with a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dip (device independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         @attr com.garmerio:topPadding
         */
        public static final int TitlePageIndicator_topPadding=9;
        public static final int[] ViewFlow={
                0x7f010013
        };
        /**
         <p>This symbol is the offset where the {@link com.garmerio.R.attr#sidebuffer}
         attribute's value can be found in the {@link #ViewFlow} array.


         <p>May be a dimension value, which is
         a floating point number appended with a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dip (device independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         @attr com.garmerio:sidebuffer
         */
        public static final int ViewFlow_sidebuffer=0;
        public static final int[] UnderlinePageIndicator={
                0x010100d4,0x7f01001f,
                0x7f010034,0x7f010035,
                0x7f010036
        };
        public static final int UnderlinePageIndicator_android_background=0;
        public static final int UnderlinePageIndicator_selectedColor=1;
        public static final int UnderlinePageIndicator_fades=2;
        public static final int UnderlinePageIndicator_fadeDelay=3;
        public static final int UnderlinePageIndicator_fadeLength=4;
        public static final int[] ViewPagerIndicator={
                0x7f010028,0x7f010029,
                0x7f01002a,0x7f01002b,
                0x7f01002c,0x7f01002d
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle=1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=3;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=5;
        public static final int[] CircleFlowIndicator = new int[]{
                //关联的类R.attr
                R.attr.activeColor, R.attr.inactiveColor, R.attr.radius, R.attr.spacing, R.attr.centered, R.attr.fadeOut,
                R.attr.inactiveType, R.attr.activeType, R.attr.snap
        };

        public static final int CircleFlowIndicator_activeColor=0;
        public static final int CircleFlowIndicator_inactiveColor=1;
        public static final int CircleFlowIndicator_radius=2;
        public static final int CircleFlowIndicator_spacing=3;
        public static final int CircleFlowIndicator_centered=4;
        public static final int CircleFlowIndicator_fadeOut=5;
        public static final int CircleFlowIndicator_inactiveType=6;
        public static final int CircleFlowIndicator_activeType=7;
        public static final int CircleFlowIndicator_snap=8;

        public static final int[] TitleFlowIndicator = new int[]{
                //关联的类R.attr
                R.attr.titlePadding, R.attr.clipPadding,
                R.attr.selectedColor, R.attr.selectedBold,
                R.attr.selectedSize, R.attr.FlowtextColor,
                R.attr.FlowtextSize, R.attr.footerLineHeight,
                R.attr.footerColor, R.attr.footerTriangleHeight,
                R.attr.customTypeface
        };

        public static final int TitleFlowIndicator_titlePadding = 0;
        public static final int TitleFlowIndicator_clipPadding = 1;
        public static final int TitleFlowIndicator_selectedColor = 2;
        public static final int TitleFlowIndicator_selectedBold = 3;
        public static final int TitleFlowIndicator_selectedSize = 4;
        public static final int TitleFlowIndicator_FlowtextColor = 5;
        public static final int TitleFlowIndicator_FlowtextSize = 6;
        public static final int TitleFlowIndicator_footerLineHeight = 7;
        public static final int TitleFlowIndicator_footerColor = 8;
        public static final int TitleFlowIndicator_footerTriangleHeight = 9;
        public static final int TitleFlowIndicator_customTypeface = 10;


        /**
         * Attributes that can be used with a PullToRefresh.
         * <p/>
         * Includes the following attributes:
         * <p/>
         * <table>  <colgroup align="left" />  <colgroup align="left" />  <tr><th>Attribute</th><th>Description</th></tr>  <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.garmerio:ptrRefreshableViewBackground}</code></td><td>Default background for the indicator.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.garmerio:ptrHeaderBackground}</code></td><td>Default background for the View.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.garmerio:ptrHeaderTextColor}</code></td><td>Default text color for the header within the PullToRefresh.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.garmerio:ptrHeaderSubTextColor}</code></td><td>Default text color for the sub-header within the PullToRefresh.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrMode com.garmerio:ptrMode}</code></td><td>Mode of Pull-to-Refresh that should be used.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.garmerio:ptrShowIndicator}</code></td><td>Whether the Indicator overlay(s) should be used</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrDrawable com.garmerio:ptrDrawable}</code></td><td>A drawable to use as the whole Refreshable View.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.garmerio:ptrDrawableStart}</code></td><td>A drawable to use for the Header Loading View.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.garmerio:ptrDrawableEnd}</code></td><td>A drawable to use for the Footer Loading View.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.garmerio:ptrOverScroll}</code></td><td>Whether Android's built-in Over Scroll should be utilised for Pull-to-Refresh.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.garmerio:ptrHeaderTextAppearance}</code></td><td>Base text color, typeface, size, and style for Header and Footer Loading Views</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.garmerio:ptrSubHeaderTextAppearance}</code></td><td>Base text color, typeface, size, and style for Header and Footer Loading Views Sub Header</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.garmerio:ptrAnimationStyle}</code></td><td>Style of Animation should be used displayed when pulling.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.garmerio:ptrScrollingWhileRefreshingEnabled}</code></td><td>Whether the user can continue to pull if refreshing.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.garmerio:ptrListViewExtrasEnabled}</code></td><td>Whether Pull-to-Refresh via an action (menu press, etc) is enabled.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.garmerio:ptrRotateDrawableWhilePulling}</code></td><td>Whether the Drawable should be continually rotated as you pull.</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.garmerio:ptrAdapterViewBackground}</code></td><td>BG for the AdapterView</td></tr>  <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.garmerio:ptrDrawableTop}</code></td><td></td></tr>  <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.garmerio:ptrDrawableBottom}</code></td><td></td></tr></table>
         *
         * @see #PullToRefresh_ptrRefreshableViewBackground
         * @see #PullToRefresh_ptrHeaderBackground
         * @see #PullToRefresh_ptrHeaderTextColor
         * @see #PullToRefresh_ptrHeaderSubTextColor
         * @see #PullToRefresh_ptrMode
         * @see #PullToRefresh_ptrShowIndicator
         * @see #PullToRefresh_ptrDrawable
         * @see #PullToRefresh_ptrDrawableStart
         * @see #PullToRefresh_ptrDrawableEnd
         * @see #PullToRefresh_ptrOverScroll
         * @see #PullToRefresh_ptrHeaderTextAppearance
         * @see #PullToRefresh_ptrSubHeaderTextAppearance
         * @see #PullToRefresh_ptrAnimationStyle
         * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
         * @see #PullToRefresh_ptrListViewExtrasEnabled
         * @see #PullToRefresh_ptrRotateDrawableWhilePulling
         * @see #PullToRefresh_ptrAdapterViewBackground
         * @see #PullToRefresh_ptrDrawableTop
         * @see #PullToRefresh_ptrDrawableBottom
         */
        public static final int[] PullToRefresh = {
                R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground,
                R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode,
                R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart,
                R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance,
                R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle,
                R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled,
                R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground,
                R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom
        };

        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrRefreshableViewBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>",
         * or "<code>#<i>aarrggbb</i></code>".
         * @attr com.garmerio:ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrHeaderBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>",
         * or "<code>#<i>aarrggbb</i></code>".
         *
         * @attr com.garmerio:ptrHeaderBackground
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrHeaderTextColor}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>",
         * or "<code>#<i>aarrggbb</i></code>".
         * @attr com.garmerio:ptrHeaderTextColor
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrHeaderSubTextColor}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>",
         * or "<code>#<i>aarrggbb</i></code>".
         *
         * @attr com.garmerio:ptrHeaderSubTextColor
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrMode}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>disabled</code></td><td>0x0</td><td>Disable all Pull-to-Refresh gesture and Refreshing </td></tr>
         * <tr><td><code>pullFromStart</code></td><td>0x1</td><td>Only allow the user to Pull from the start of the Refreshable View to refresh. The start is either the Top or Left, depending on the scrolling direction. </td></tr>
         * <tr><td><code>pullFromEnd</code></td><td>0x2</td><td>Only allow the user to Pull from the end of the Refreshable View to refresh. The start is either the Bottom or Right, depending on the scrolling direction. </td></tr>
         * <tr><td><code>both</code></td><td>0x3</td><td>Allow the user to both Pull from the start, from the end to refresh. </td></tr>
         * <tr><td><code>manualOnly</code></td><td>0x4</td><td>Disables Pull-to-Refresh gesture, but allows manually setting Refreshing state. </td></tr>
         * </table>
         *
         * @attr com.garmerio:ptrMode
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrShowIndicator}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * @attr com.garmerio:ptrShowIndicator
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrDrawable}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * @attr com.garmerio:ptrDrawable
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrDrawableStart}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         *
         * @attr com.garmerio:ptrDrawableStart
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrDrawableEnd}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         *
         * @attr com.garmerio:ptrDrawableEnd
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrOverScroll}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         *
         * @attr com.garmerio:ptrOverScroll
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrHeaderTextAppearance}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>This may be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         *
         * @attr com.garmerio:ptrHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrSubHeaderTextAppearance}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>This may be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         *
         * @attr com.garmerio:ptrSubHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrAnimationStyle}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>rotate</code></td><td>0x0</td><td>Continuously rotates the image as the user performs the pull gesture. </td></tr>
         * <tr><td><code>flip</code></td><td>0x1</td><td>Rotates the image 180 degreed as the user performs the pull gesture. </td></tr>
         * </table>
         *
         * @attr com.garmerio:ptrAnimationStyle
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrScrollingWhileRefreshingEnabled}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         *
         * @attr com.garmerio:ptrScrollingWhileRefreshingEnabled
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrListViewExtrasEnabled}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         *
         * @attr com.garmerio:ptrListViewExtrasEnabled
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrRotateDrawableWhilePulling}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         *
         * @attr com.garmerio:ptrRotateDrawableWhilePulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrAdapterViewBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>",
         * or "<code>#<i>aarrggbb</i></code>".
         *
         * @attr com.garmerio:ptrAdapterViewBackground
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrDrawableTop}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr com.garmerio:ptrDrawableTop
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
         * <p>
         * This symbol is the offset where the {@link com.garmerio.R.attr#ptrDrawableBottom}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr com.garmerio:ptrDrawableBottom
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
    }
}
