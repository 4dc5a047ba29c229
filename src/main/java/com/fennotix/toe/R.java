package com.fennotix.toe;

public final class R {
  private R() {}

  public static final class anim {
    public static final int anim_dialog_close=0x7f01000c;
    public static final int anim_dialog_open=0x7f01000d;
    public static final int blink_animation=0x7f01000e;
    public static final int slide_in_right=0x7f010031;
    public static final int slide_out_right=0x7f010032;

    private anim() {}
  }

  public static final class array {
    public static final int com_google_android_gms_fonts_certs=0x7f030001;
    public static final int com_google_android_gms_fonts_certs_dev=0x7f030002;
    public static final int com_google_android_gms_fonts_certs_prod=0x7f030003;
    public static final int preloaded_fonts=0x7f030004;

    private array() {}
  }

  public static final class color {
    public static final int above_50=0x7f060019;
    public static final int above_75=0x7f06001a;
    public static final int appointment_done=0x7f060020;
    public static final int below_50=0x7f060025;
    public static final int black=0x7f060026;
    public static final int booked_light=0x7f060027;
    public static final int cancelled_light=0x7f060032;
    public static final int completed_light=0x7f060045;
    public static final int dark=0x7f060046;
    public static final int grey_100=0x7f060076;
    public static final int hint_color=0x7f060079;
    public static final int ic_launcher_background=0x7f06007b;
    public static final int off_white=0x7f0602ee;
    public static final int pending_light=0x7f0602ef;
    public static final int primary_200=0x7f0602f0;
    public static final int primary_500=0x7f0602f1;
    public static final int primary_700=0x7f0602f2;
    public static final int primary_light=0x7f0602f5;
    public static final int refunded=0x7f0602fc;
    public static final int shimmer=0x7f060303;
    public static final int text_light=0x7f06030a;
    public static final int transparent=0x7f06030d;
    public static final int white=0x7f06031d;

    private color() {}
  }

  public static final class dimen {
    public static final int action_bar_height=0x7f070349;

    private dimen() {}
  }

  public static final class drawable {
    public static final int app_logo=0x7f080081;
    public static final int bg_added_member=0x7f080084;
    public static final int bg_button_sheet=0x7f080085;
    public static final int bg_circle=0x7f080086;
    public static final int bg_cornor_radius=0x7f080087;
    public static final int bg_dialog_item=0x7f080088;
    public static final int bg_item_doctor=0x7f080089;
    public static final int bg_item_speclialist=0x7f08008a;
    public static final int bg_news_letter=0x7f08008b;
    public static final int bg_profile=0x7f08008c;
    public static final int bg_profile_back=0x7f08008d;
    public static final int bg_rect_2dp_radius_stoke=0x7f08008e;
    public static final int bg_rect_5dp_radius_stoke=0x7f08008f;
    public static final int bg_rect_8dp_radius=0x7f080090;
    public static final int bg_rect_8dp_radius_stoke=0x7f080091;
    public static final int bg_rect_8dp_right_radius=0x7f080092;
    public static final int bg_rect_8dp_top_radius=0x7f080093;
    public static final int bg_rect_base_radius_stoke=0x7f080094;
    public static final int bg_rect_buttom_8dp_radius=0x7f080095;
    public static final int bg_selected_tab=0x7f080096;
    public static final int bg_shimmer_circle=0x7f080097;
    public static final int bg_shimmer_rect=0x7f080098;
    public static final int bg_switch_thumb=0x7f080099;
    public static final int bg_top_left_radius=0x7f08009a;
    public static final int bg_top_radius=0x7f08009b;
    public static final int bg_transparent_stoke=0x7f08009c;
    public static final int bg_verify_otp_stoke=0x7f08009d;
    public static final int bg_y_n_track=0x7f08009e;
    public static final int button_nav_bar=0x7f0800a7;
    public static final int dotted_line=0x7f0800ee;
    public static final int gender_radio_normal=0x7f0800ef;
    public static final int gender_radio_selected=0x7f0800f0;
    public static final int gender_radio_selector=0x7f0800f1;
    public static final int gender_radio_text_colour=0x7f0800f2;
    public static final int gynocologist=0x7f0800f5;
    public static final int home_icon=0x7f0800f6;
    public static final int hospital_logo=0x7f0800f7;
    public static final int ic_access_time=0x7f0800f8;
    public static final int ic_add_user=0x7f0800f9;
    public static final int ic_app_settings=0x7f0800fb;
    public static final int ic_appointment=0x7f0800fc;
    public static final int ic_arrow_back=0x7f0800fd;
    public static final int ic_arrow_forward=0x7f0800ff;
    public static final int ic_calendar=0x7f080100;
    public static final int ic_check=0x7f080108;
    public static final int ic_close=0x7f08010b;
    public static final int ic_currency_rupee=0x7f08010c;
    public static final int ic_delete=0x7f08010d;
    public static final int ic_discount=0x7f08010e;
    public static final int ic_edit=0x7f08010f;
    public static final int ic_ent=0x7f080110;
    public static final int ic_exit_to_app=0x7f080111;
    public static final int ic_feedback=0x7f080112;
    public static final int ic_general=0x7f080113;
    public static final int ic_gynecology=0x7f080114;
    public static final int ic_home=0x7f080115;
    public static final int ic_keyboard_arrow_right=0x7f080116;
    public static final int ic_launcher_background=0x7f080118;
    public static final int ic_launcher_foreground=0x7f080119;
    public static final int ic_list=0x7f08011a;
    public static final int ic_logout=0x7f08011b;
    public static final int ic_notifications=0x7f080123;
    public static final int ic_orthopedic=0x7f080124;
    public static final int ic_outline_calendar=0x7f080125;
    public static final int ic_outline_home=0x7f080126;
    public static final int ic_outline_notifications=0x7f080127;
    public static final int ic_outline_person=0x7f080128;
    public static final int ic_outline_photo_camera=0x7f080129;
    public static final int ic_patient=0x7f08012a;
    public static final int ic_pediatric=0x7f08012b;
    public static final int ic_pending_24=0x7f08012c;
    public static final int ic_percent_24=0x7f08012d;
    public static final int ic_person=0x7f08012e;
    public static final int ic_profile=0x7f08012f;
    public static final int ic_receipt_24=0x7f080130;
    public static final int ic_round=0x7f080131;
    public static final int ic_round_red=0x7f080132;
    public static final int ic_search=0x7f080133;
    public static final int ic_share=0x7f080135;
    public static final int ic_star_rate=0x7f080136;
    public static final int ic_surgery=0x7f080137;
    public static final int ic_switch_no=0x7f080138;
    public static final int ic_switch_yes=0x7f080139;
    public static final int ic_system_update=0x7f08013a;
    public static final int ic_upcoming=0x7f08013c;
    public static final int img_doctor=0x7f08013d;
    public static final int img_female_doctor=0x7f08013e;
    public static final int img_pager=0x7f08013f;
    public static final int img_user=0x7f080140;
    public static final int notification_icon=0x7f080183;
    public static final int payment_fail=0x7f080189;
    public static final int payment_success=0x7f08018a;
    public static final int profile_icon=0x7f08018b;
    public static final int schedule_icon=0x7f080196;
    public static final int slider_image=0x7f080197;
    public static final int ticket=0x7f08019b;

    private drawable() {}
  }

  public static final class font {
    public static final int inter=0x7f090000;
    public static final int inter_semibold=0x7f090001;

    private font() {}
  }

  public static final class id {
    public static final int action_registerUserFragment_to_verifyOtpFragment=0x7f0a0044;
    public static final int action_verifyOtpFragment_to_createProfileFragment=0x7f0a0046;
    public static final int anim_payment=0x7f0a0059;
    public static final int bottomNavigationView=0x7f0a0073;
    public static final int btn_add_member=0x7f0a0079;
    public static final int btn_add_new_member=0x7f0a007a;
    public static final int btn_add_patient=0x7f0a007b;
    public static final int btn_apply=0x7f0a007c;
    public static final int btn_appointment=0x7f0a007d;
    public static final int btn_appointment_details=0x7f0a007e;
    public static final int btn_back_to_home=0x7f0a007f;
    public static final int btn_book_appoinemnt=0x7f0a0080;
    public static final int btn_cancel=0x7f0a0081;
    public static final int btn_close=0x7f0a0083;
    public static final int btn_continue=0x7f0a0084;
    public static final int btn_copy=0x7f0a0085;
    public static final int btn_coupon_code=0x7f0a0086;
    public static final int btn_delete=0x7f0a0087;
    public static final int btn_details=0x7f0a008a;
    public static final int btn_dismiss=0x7f0a008b;
    public static final int btn_done=0x7f0a008c;
    public static final int btn_edit=0x7f0a008d;
    public static final int btn_exit=0x7f0a008e;
    public static final int btn_generate_coupon=0x7f0a008f;
    public static final int btn_install=0x7f0a0091;
    public static final int btn_logout=0x7f0a0092;
    public static final int btn_ok=0x7f0a0095;
    public static final int btn_payment_details=0x7f0a0099;
    public static final int btn_procced_to_pay=0x7f0a009a;
    public static final int btn_save=0x7f0a009b;
    public static final int btn_select_appointment_date=0x7f0a009c;
    public static final int btn_select_dob=0x7f0a009d;
    public static final int btn_select_slot=0x7f0a009e;
    public static final int btn_skip=0x7f0a009f;
    public static final int btn_submit=0x7f0a00a0;
    public static final int btn_update=0x7f0a00a1;
    public static final int btn_update_later=0x7f0a00a2;
    public static final int btn_verify=0x7f0a00a4;
    public static final int btn_view_details=0x7f0a00a5;
    public static final int cardView=0x7f0a00b1;
    public static final int cb_is_accepted=0x7f0a00b3;
    public static final int container=0x7f0a00db;
    public static final int container_patient_type=0x7f0a00dc;
    public static final int content_main=0x7f0a00df;
    public static final int createProfileFragment=0x7f0a00e6;
    public static final int cv_slider=0x7f0a00ed;
    public static final int date_container=0x7f0a00ef;
    public static final int doctors=0x7f0a0104;
    public static final int doctorshimmerLayout=0x7f0a0105;
    public static final int editText=0x7f0a0117;
    public static final int edt_address=0x7f0a0119;
    public static final int edt_name=0x7f0a011a;
    public static final int edt_number=0x7f0a011b;
    public static final int edt_pincode=0x7f0a011c;
    public static final int et_feeback=0x7f0a012c;
    public static final int flFragment=0x7f0a013b;
    public static final int ibtn_back=0x7f0a0167;
    public static final int ibtn_dismiss=0x7f0a0168;
    public static final int imageView6=0x7f0a0170;
    public static final int inputl_day=0x7f0a0175;
    public static final int inputl_month=0x7f0a0176;
    public static final int inputl_name=0x7f0a0177;
    public static final int inputl_number=0x7f0a0178;
    public static final int inputl_search=0x7f0a0179;
    public static final int inputl_year=0x7f0a017a;
    public static final int item_home=0x7f0a0180;
    public static final int item_notification=0x7f0a0181;
    public static final int item_patient=0x7f0a0182;
    public static final int item_profile=0x7f0a0183;
    public static final int item_schedule=0x7f0a0184;
    public static final int iv_dismiss=0x7f0a0192;
    public static final int iv_pager=0x7f0a019a;
    public static final int iv_profile=0x7f0a019d;
    public static final int iv_specialist=0x7f0a019f;
    public static final int iv_status=0x7f0a01a0;
    public static final int linearLayout=0x7f0a01b4;
    public static final int linearLayout10=0x7f0a01b5;
    public static final int linearLayout2=0x7f0a01b6;
    public static final int linearLayout3=0x7f0a01b7;
    public static final int linearLayout4=0x7f0a01b8;
    public static final int linearLayout5=0x7f0a01b9;
    public static final int linearLayout6=0x7f0a01ba;
    public static final int linearLayout7=0x7f0a01bb;
    public static final int linearLayout8=0x7f0a01bc;
    public static final int linearLayout9=0x7f0a01bd;
    public static final int ll_apply_coupon=0x7f0a01c0;
    public static final int ll_appointment=0x7f0a01c1;
    public static final int ll_bg_status=0x7f0a01c3;
    public static final int ll_container=0x7f0a01c6;
    public static final int ll_coupon_discount=0x7f0a01c7;
    public static final int ll_dob_container=0x7f0a01c8;
    public static final int ll_feedback=0x7f0a01ca;
    public static final int ll_logout=0x7f0a01cc;
    public static final int ll_member=0x7f0a01cd;
    public static final int ll_patient=0x7f0a01cf;
    public static final int ll_rate_us=0x7f0a01d1;
    public static final int ll_share=0x7f0a01d2;
    public static final int ll_term_condition=0x7f0a01d3;
    public static final int login_host_fragment=0x7f0a01d9;
    public static final int login_nav_graph=0x7f0a01da;
    public static final int news_letter_container=0x7f0a022c;
    public static final int otp_view=0x7f0a0238;
    public static final int pager_indicator=0x7f0a023d;
    public static final int patient_container=0x7f0a0246;
    public static final int rb_female=0x7f0a0259;
    public static final int rb_male=0x7f0a025a;
    public static final int rb_new_patient=0x7f0a025c;
    public static final int rb_other=0x7f0a025d;
    public static final int rb_repeat_patient=0x7f0a025f;
    public static final int registerUserFragment=0x7f0a0263;
    public static final int relativeLayout=0x7f0a0264;
    public static final int rg_gender=0x7f0a0269;
    public static final int rg_patient_type=0x7f0a026a;
    public static final int rl_anim_process=0x7f0a0270;
    public static final int rl_doctors=0x7f0a0272;
    public static final int rl_specialist=0x7f0a0277;
    public static final int rv_added_patient=0x7f0a027e;
    public static final int rv_appointment_list=0x7f0a027f;
    public static final int rv_coupons=0x7f0a0280;
    public static final int rv_doctor_list=0x7f0a0281;
    public static final int rv_doctors=0x7f0a0282;
    public static final int rv_member_list=0x7f0a0283;
    public static final int rv_notification_list=0x7f0a0284;
    public static final int rv_slot_date_list=0x7f0a0287;
    public static final int rv_slot_list=0x7f0a0288;
    public static final int rv_specialist=0x7f0a0289;
    public static final int shimmerLayout=0x7f0a02b8;
    public static final int slot_container=0x7f0a02c3;
    public static final int specialist=0x7f0a02cc;
    public static final int specialistshimmerLayout=0x7f0a02cd;
    public static final int switch_is_she_pregnant=0x7f0a02e6;
    public static final int tab_layout=0x7f0a02e8;
    public static final int textView=0x7f0a02ff;
    public static final int textView2=0x7f0a0300;
    public static final int textView3=0x7f0a0301;
    public static final int textView4=0x7f0a0302;
    public static final int textView5=0x7f0a0303;
    public static final int textView6=0x7f0a0304;
    public static final int textView7=0x7f0a0305;
    public static final int tv_age=0x7f0a0336;
    public static final int tv_app_version=0x7f0a0338;
    public static final int tv_appointment_date=0x7f0a0339;
    public static final int tv_appointment_date_time=0x7f0a033a;
    public static final int tv_available_seat=0x7f0a033b;
    public static final int tv_booking_fee=0x7f0a033d;
    public static final int tv_booking_id=0x7f0a033e;
    public static final int tv_content_policy=0x7f0a0342;
    public static final int tv_coupon_amount=0x7f0a0343;
    public static final int tv_coupon_code=0x7f0a0344;
    public static final int tv_coupon_discount=0x7f0a0345;
    public static final int tv_coupon_status=0x7f0a0346;
    public static final int tv_date_time=0x7f0a0347;
    public static final int tv_desc=0x7f0a0349;
    public static final int tv_dob=0x7f0a034a;
    public static final int tv_doctor_desc=0x7f0a034b;
    public static final int tv_doctor_fee=0x7f0a034c;
    public static final int tv_doctor_name=0x7f0a034d;
    public static final int tv_exp=0x7f0a0350;
    public static final int tv_gender=0x7f0a0351;
    public static final int tv_loading=0x7f0a0353;
    public static final int tv_message=0x7f0a0357;
    public static final int tv_name=0x7f0a0359;
    public static final int tv_news=0x7f0a035b;
    public static final int tv_news_letter=0x7f0a035c;
    public static final int tv_number=0x7f0a035d;
    public static final int tv_patient_name=0x7f0a035f;
    public static final int tv_privacy_policy=0x7f0a0362;
    public static final int tv_refund_message=0x7f0a0366;
    public static final int tv_remaining_amount_msg=0x7f0a0367;
    public static final int tv_resend=0x7f0a0368;
    public static final int tv_selected_slot=0x7f0a0369;
    public static final int tv_slot=0x7f0a036d;
    public static final int tv_slot_date=0x7f0a036e;
    public static final int tv_specialist_name=0x7f0a036f;
    public static final int tv_speciality=0x7f0a0370;
    public static final int tv_status=0x7f0a0371;
    public static final int tv_t_c=0x7f0a0373;
    public static final int tv_term_service=0x7f0a0374;
    public static final int tv_title=0x7f0a0377;
    public static final int tv_total_amount=0x7f0a037b;
    public static final int tv_total_seat=0x7f0a037c;
    public static final int tv_tran_fee=0x7f0a037d;
    public static final int tv_verify_number=0x7f0a037f;
    public static final int tv_visit_charge=0x7f0a0380;
    public static final int tv_visit_charges=0x7f0a0381;
    public static final int verifyOtpFragment=0x7f0a038a;
    public static final int view2=0x7f0a038e;
    public static final int view3=0x7f0a038f;
    public static final int view_additional_ques=0x7f0a0390;
    public static final int view_bottom=0x7f0a0391;
    public static final int view_no_record_found=0x7f0a0395;
    public static final int view_pager=0x7f0a0397;
    public static final int view_payment_status=0x7f0a0399;

    private id() {}
  }

  public static final class layout {
    public static final int activity_add_members=0x7f0d001c;
    public static final int activity_appointment_details=0x7f0d001d;
    public static final int activity_book_appointment=0x7f0d001e;
    public static final int activity_dashboard=0x7f0d0024;
    public static final int activity_doctor_list=0x7f0d0025;
    public static final int activity_login=0x7f0d0026;
    public static final int activity_member_list=0x7f0d0027;
    public static final int activity_payment_process=0x7f0d0028;
    public static final int activity_splash=0x7f0d0029;
    public static final int dialog_add_member=0x7f0d005a;
    public static final int dialog_app_maintanance_mode=0x7f0d005b;
    public static final int dialog_coming_soon=0x7f0d005c;
    public static final int dialog_coupon_code=0x7f0d005d;
    public static final int dialog_coupons=0x7f0d005e;
    public static final int dialog_exit_from_app=0x7f0d005f;
    public static final int dialog_feedback=0x7f0d0060;
    public static final int dialog_install_updated_app=0x7f0d0061;
    public static final int dialog_loading=0x7f0d0062;
    public static final int dialog_logout=0x7f0d0063;
    public static final int dialog_members=0x7f0d0064;
    public static final int dialog_no_internet=0x7f0d0065;
    public static final int dialog_no_slot_available=0x7f0d0066;
    public static final int dialog_payment_success=0x7f0d0067;
    public static final int dialog_registration_success=0x7f0d0068;
    public static final int dialog_slot_dates=0x7f0d0069;
    public static final int dialog_slots=0x7f0d006a;
    public static final int dialog_term_condition=0x7f0d006b;
    public static final int dialog_ticket_details=0x7f0d006c;
    public static final int dialog_update_app=0x7f0d006d;
    public static final int fragment_appointment=0x7f0d0070;
    public static final int fragment_appointment_history=0x7f0d0071;
    public static final int fragment_cancelled_appointment=0x7f0d0072;
    public static final int fragment_create_user_profile=0x7f0d0073;
    public static final int fragment_home=0x7f0d0074;
    public static final int fragment_notification=0x7f0d0075;
    public static final int fragment_profile=0x7f0d0076;
    public static final int fragment_register_user=0x7f0d0077;
    public static final int fragment_upcoming_appointment=0x7f0d0078;
    public static final int fragment_verify_user_otp=0x7f0d0079;
    public static final int item_added_member=0x7f0d007a;
    public static final int item_appointment=0x7f0d007b;
    public static final int item_cancelled_appointment=0x7f0d007c;
    public static final int item_coupon=0x7f0d007d;
    public static final int item_doctor=0x7f0d007e;
    public static final int item_doctor_list=0x7f0d007f;
    public static final int item_member=0x7f0d0080;
    public static final int item_member_list=0x7f0d0081;
    public static final int item_notification=0x7f0d0082;
    public static final int item_shimmer_appointment=0x7f0d0083;
    public static final int item_shimmer_home_doctor=0x7f0d0084;
    public static final int item_shimmer_home_speciality=0x7f0d0085;
    public static final int item_shimmer_notification=0x7f0d0086;
    public static final int item_slot=0x7f0d0087;
    public static final int item_slot_date=0x7f0d0088;
    public static final int item_specialist=0x7f0d0089;
    public static final int layout_no_record_found=0x7f0d008a;
    public static final int slider_pager_img=0x7f0d00d5;

    private layout() {}
  }

  public static final class menu {
    public static final int bottom_nav_menu=0x7f0f0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f100000;
    public static final int ic_launcher_foreground=0x7f100001;
    public static final int ic_launcher_round=0x7f100002;

    private mipmap() {}
  }

  public static final class navigation {
    public static final int login_nav_graph=0x7f110000;

    private navigation() {}
  }

  public static final class raw {
    public static final int baki_chota=0x7f130000;
    public static final int door_bell=0x7f130001;
    public static final int payment_processing=0x7f130003;
    public static final int processing=0x7f130004;

    private raw() {}
  }

  public static final class string {
    public static final int app_name=0x7f14001c;
    public static final int app_sub_title=0x7f14001d;
    public static final int app_title=0x7f14001e;
    public static final int app_version=0x7f14001f;
    public static final int company_name=0x7f140069;
    public static final int content_policy=0x7f14006b;
    public static final int doctor_desc=0x7f14006f;
    public static final int gcm_defaultSenderId=0x7f140077;
    public static final int google_api_key=0x7f140078;
    public static final int google_app_id=0x7f140079;
    public static final int google_crash_reporting_api_key=0x7f14007a;
    public static final int google_storage_bucket=0x7f14007b;
    public static final int gynaecologist_ques=0x7f14007c;
    public static final int hospital_name=0x7f140082;
    public static final int powered_by=0x7f1400f8;
    public static final int privacy_policy=0x7f1400f9;
    public static final int project_id=0x7f1400fa;
    public static final int push_topic=0x7f1400fb;
    public static final int t_c=0x7f14010a;
    public static final int term_conditions=0x7f14010d;
    public static final int term_services=0x7f14010e;
    public static final int verify_number=0x7f14010f;

    private string() {}
  }

  public static final class style {
    public static final int AppBottomSheetDialogTheme=0x7f150009;
    public static final int AppModalStyle=0x7f15000a;
    public static final int FullViewDialogTheme=0x7f150129;
    public static final int Theme_tinytoe=0x7f15027e;
    public static final int popupdialogAnimation=0x7f150468;
    public static final int sliderdialogAnimation=0x7f150469;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules=0x7f170000;
    public static final int data_extraction_rules=0x7f170001;
    public static final int remote_config_defaults=0x7f170003;

    private xml() {}
  }
}
