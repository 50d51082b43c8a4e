/*
 * Gathers the shared constants for the dialer and address screens into one interface: database
 * file names, string keys and tags, text sizes and colors, and Android resource IDs for sizes,
 * strings and drawables. It has no methods and no state beyond its fields. Every field is
 * implicitly public static final, so a class can implement the interface or name it to read them.
 * Many entries are parallel arrays, where one index names the same country, key or button state in
 * each array, so an edit must go in at the same position in every partner array.
 */
package com.ip4.base.abs;

import android.graphics.Color;

import com.ip4.base.R;

public interface ITF_ADDRESS {
	/**
	 * Sensitivity values fall from 7 for L to 4 for H, so the higher level carries the smaller
	 * number.
	 */
	public static final int BUTTON_SENSITIVITY_L = 7;
	public static final int BUTTON_SENSITIVITY_M = 5;
	public static final int BUTTON_SENSITIVITY_H = 4;
	
	public static final int DB_VERSIONS = 1;
	public static final String DB_FILE_NAME_INFO = "myserviceinfos.sqlite"; 
	public static final String DB_FILE_NAME_COUNTRY = "countrydb.sqlite";
	public static final String DB_FILE_NAME_PHONEBOOK = "phonebook.sqlite";
	/**
	 * These path pieces are kept apart from the file names above. Each ends in a slash, so joining
	 * them needs no extra separator, and the root piece has no leading slash.
	 */
	public static final String DB_FILE_ROOT_NAME = "data/data/";
	public static final String DB_FILE_FOLDER_NAME = "databases/";
	
	/**
	 * These are plain string keys and tags, matched by their exact text. Changing a value here
	 * changes it everywhere the constant is used, but not where the same text is written out as a
	 * literal.
	 */
	public static final String MESSAGE_CALLNUMBER = "CALLNUMBER";
	public static final String ACTIVITY_RES_TAG = "ACTIVITY";
	public static final String ADDRESS_TYPE_S = "ADDRESS_TYPE";
	public static final String ADDRESS_TYPE_EDIT = "ADDRESS_EDIT";
	public static final String ADDRESS_TYPE_ADD_LOG = "ADDRESS_ADD_LOG";
	public static final String ADDRESS_TYPE_ADD = "ADDRESS_ADD";
	public static final String ADDRESS_TYPE_ADD2 = "ADDRESS_ADD2";
	public static final String COUNTRY_LIST_ACTIVITY = "CLA";
	public static final String MYPHONE_ACTIVITY = "MPAT";
	public static final String GET_INDEX_ID = "INDEX_ID";
	public static final String GET_DATA_COUNTRY_ID = "COUNTRY_ID";
	
	public static final String M_PARSER_TOKEN = ";";
	/**
	 * Tag names for one phone entry: a name, two numbers, a country ID, country name and ARID for
	 * each of sets 1 and 2, and an index. The 1 and 2 suffixes group the fields into those two
	 * sets.
	 */
	public static final String APP_ADDRESS_TAG_APPPHONE = "PHONE_APP_DATA";
	public static final String APP_ADDRESS_TAG_NAME = "APP_NAME";
	public static final String APP_ADDRESS_TAG_NUMBER1 = "APP_NUMBER";
	public static final String APP_ADDRESS_TAG_NUMBER2 = "APP_NUMBER2";
	public static final String APP_ADDRESS_TAG_CNTR1_ID = "APP_CNTR1_ID";
	public static final String APP_ADDRESS_TAG_CNTR2_ID = "APP_CNTR2_ID";
	public static final String APP_ADDRESS_TAG_CNTR1_NAME = "APP_CNTR1_NAME";
	public static final String APP_ADDRESS_TAG_CNTR2_NAME = "APP_CNTR2_NAME";
	public static final String APP_ADDRESS_TAG_CNTR1_ARID = "APP_CNTR1_ARID";
	public static final String APP_ADDRESS_TAG_CNTR2_ARID = "APP_CNTR2_ARID";
	public static final String APP_ADDRESS_TAG_INDX = "APP_INDX";


	
	/**
	 * Text sizes here are literal numbers, not resource IDs; the unit they are read in depends on
	 * how the caller applies them.
	 */
	public static final int MAIN_TITLE_TEXT_SIZE = 14;
	public static final int TELNUM_TEXT_SIZE = 30;
	public static final int COUNTRY_CODE_TEXT_SIZE = 30;
	//main title color
	public static final int TEXT_TYPET_COLOR = Color.WHITE;
	//record line color
	public static final int TEXT_TYPE1_COLOR = Color.DKGRAY;
	/**
	 * Like the two colors above, this is a ready ARGB int from the platform Color class, not a
	 * resource ID, so it can be used directly as a color.
	 */
	public static final int TEXT_TYPE2_COLOR = Color.BLACK;

	/**
	 * Value 3; the twelve-entry keypad arrays below split into four groups of three.
	 */
	public static final int KEYPAD_ROW_EA = 3;
	
	/**
	 * These fields hold generated R.integer resource IDs, not sizes. The real number comes at run
	 * time from Resources.getInteger, so it can differ per device configuration, and using the ID
	 * itself as a size gives a meaningless value.
	 */
	public static final int TITLE_BAR_H = R.integer.title_bar_h;
	public static final int ICON_W_SIZE = R.integer.icon_w;
	public static final int ICON_H_SIZE = R.integer.icon_h;
	public static final int COUNTRY_BAR_H = R.integer.country_bar_h;
	public static final int CALL_AND_ADDRESS_BTN_W = R.integer.call_and_address_w;
	public static final int CALL_AND_ADDRESS_BTN_H = R.integer.call_and_address_h;
	public static final int KEYPAD_BTN_W = R.integer.keypad_btn_w;
	public static final int KEYPAD_BTN_H = R.integer.keypad_btn_h;
	public static final int KEYPAD_W_SIZE = R.integer.keypad_w;
	public static final int KEYPAD_H_SIZE = R.integer.keypad_h;
	
	
	/**
	 * Keypad labels in row order, three per row. Index 10 is the digit 0, and indices 9 and 11
	 * carry no digit.
	 */
	public static final String[] KEYPAD_TEXT = {"1","2","3",
												"4","5","6",
												"7","8","9",
												"",		"0",""};

	/**
	 * Four zero entries at load time. Final only fixes the array reference, so its elements can
	 * still be written, and every reader shares the same array.
	 */
	public static final int[] ICON_IMAGES = new int[4]; 
	
	/**
	 * 39 flag drawables for the country bar, in the order China, United States, Canada, followed
	 * by the same 36 countries as the other country arrays. This order matches the _FOR_168
	 * arrays, not IMG_COUNTRY_ID.
	 */
	public static final int[] IMG_BAR_COUNTRY_ID = {
		 R.drawable.china
		,R.drawable.united_states
		,R.drawable.canada
		,R.drawable.singapore
		,R.drawable.india
		,R.drawable.thailand
		,R.drawable.hong_kong
		,R.drawable.guam
		,R.drawable.greece
		,R.drawable.netherlands
		,R.drawable.norway
		,R.drawable.new_zealand
		,R.drawable.taiwan
		,R.drawable.denmark
		,R.drawable.germany
		,R.drawable.romania
		,R.drawable.luxembourg
		,R.drawable.malaysia
		,R.drawable.morocco
		,R.drawable.venezuela
		,R.drawable.belgium
		,R.drawable.sweden
		,R.drawable.switzerland
		,R.drawable.spain
		,R.drawable.slovenia
		,R.drawable.argentina
		,R.drawable.iceland
		,R.drawable.ireland
		,R.drawable.britain
		,R.drawable.austria
		,R.drawable.israel
		,R.drawable.italy
		,R.drawable.japan
		,R.drawable.portugal
		,R.drawable.poland
		,R.drawable.puerto_rico
		,R.drawable.france
		,R.drawable.hungary
		,R.drawable.australia
	}; 
	
	/**
	 * Small flags in the order United States, Canada, China, then the shared tail of 36. It pairs
	 * index for index with IMG_TEXT_COUNTRY_ID. For example, index 0 is the United States here but
	 * China in IMG_COUNTRY_ID_FOR_168.
	 */
	public static final int[] IMG_COUNTRY_ID = {
		   R.drawable.s_united_states
		  ,R.drawable.s_canada
		  ,R.drawable.s_china
		  ,R.drawable.s_singapore
		  ,R.drawable.s_india
		  ,R.drawable.s_thailand
		  ,R.drawable.s_hong_kong
		  ,R.drawable.s_guam
		  ,R.drawable.s_greece
		  ,R.drawable.s_netherlands
		  ,R.drawable.s_norway
		  ,R.drawable.s_new_zealand
		  ,R.drawable.s_taiwan
		  ,R.drawable.s_denmark
		  ,R.drawable.s_germany
		  ,R.drawable.s_romania
		  ,R.drawable.s_luxembourg
		  ,R.drawable.s_malaysia
		  ,R.drawable.s_morocco
		  ,R.drawable.s_venezuela
		  ,R.drawable.s_belgium
		  ,R.drawable.s_sweden
		  ,R.drawable.s_switzerland
		  ,R.drawable.s_spain
		  ,R.drawable.s_slovenia
		  ,R.drawable.s_argentina
		  ,R.drawable.s_iceland
		  ,R.drawable.s_ireland
		  ,R.drawable.s_britain
		  ,R.drawable.s_austria
		  ,R.drawable.s_israel
		  ,R.drawable.s_italy
		  ,R.drawable.s_japan
		  ,R.drawable.s_portugal
		  ,R.drawable.s_poland
		  ,R.drawable.s_puerto_rico
		  ,R.drawable.s_france
		  ,R.drawable.s_hungary
		  ,R.drawable.s_australia
	}; 

	/**
	 * The same 39 small flags with China moved to index 0, which shifts the United States and
	 * Canada to 1 and 2. From index 3 (Singapore) on, both orders agree.
	 */
	public static final int[] IMG_COUNTRY_ID_FOR_168 = {
		   R.drawable.s_china
		  ,R.drawable.s_united_states
		  ,R.drawable.s_canada
		  ,R.drawable.s_singapore
		  ,R.drawable.s_india
		  ,R.drawable.s_thailand
		  ,R.drawable.s_hong_kong
		  ,R.drawable.s_guam
		  ,R.drawable.s_greece
		  ,R.drawable.s_netherlands
		  ,R.drawable.s_norway
		  ,R.drawable.s_new_zealand
		  ,R.drawable.s_taiwan
		  ,R.drawable.s_denmark
		  ,R.drawable.s_germany
		  ,R.drawable.s_romania
		  ,R.drawable.s_luxembourg
		  ,R.drawable.s_malaysia
		  ,R.drawable.s_morocco
		  ,R.drawable.s_venezuela
		  ,R.drawable.s_belgium
		  ,R.drawable.s_sweden
		  ,R.drawable.s_switzerland
		  ,R.drawable.s_spain
		  ,R.drawable.s_slovenia
		  ,R.drawable.s_argentina
		  ,R.drawable.s_iceland
		  ,R.drawable.s_ireland
		  ,R.drawable.s_britain
		  ,R.drawable.s_austria
		  ,R.drawable.s_israel
		  ,R.drawable.s_italy
		  ,R.drawable.s_japan
		  ,R.drawable.s_portugal
		  ,R.drawable.s_poland
		  ,R.drawable.s_puerto_rico
		  ,R.drawable.s_france
		  ,R.drawable.s_hungary
		  ,R.drawable.s_australia
	}; 
	
	/**
	 * Name images in IMG_COUNTRY_ID order. Two resource names are spelled t_rumania and
	 * t_puertorico, unlike s_romania and s_puerto_rico, so a search by resource name needs both
	 * spellings.
	 */
	public static final int[] IMG_TEXT_COUNTRY_ID = {
		  R.drawable.t_united_states
		 ,R.drawable.t_canada
		 ,R.drawable.t_china
		 ,R.drawable.t_singapore
		 ,R.drawable.t_india
		 ,R.drawable.t_thailand
		 ,R.drawable.t_hong_kong
		 ,R.drawable.t_guam
		 ,R.drawable.t_greece
		 ,R.drawable.t_netherlands
		 ,R.drawable.t_norway
		 ,R.drawable.t_new_zealand
		 ,R.drawable.t_taiwan
		 ,R.drawable.t_denmark
		 ,R.drawable.t_germany
		 ,R.drawable.t_rumania
		 ,R.drawable.t_luxembourg
		 ,R.drawable.t_malaysia
		 ,R.drawable.t_morocco
		 ,R.drawable.t_venezuela
		 ,R.drawable.t_belgium
		 ,R.drawable.t_sweden
		 ,R.drawable.t_switzerland
		 ,R.drawable.t_spain
		 ,R.drawable.t_slovenia
		 ,R.drawable.t_argentina
		 ,R.drawable.t_iceland
		 ,R.drawable.t_ireland
		 ,R.drawable.t_britain
		 ,R.drawable.t_austria
		 ,R.drawable.t_israel
		 ,R.drawable.t_italy
		 ,R.drawable.t_japan
		 ,R.drawable.t_portugal
		 ,R.drawable.t_poland
		 ,R.drawable.t_puertorico
		 ,R.drawable.t_france
		 ,R.drawable.t_hungary
		 ,R.drawable.t_australia
	}; 
	
	/**
	 * China-first order of the name images, matching IMG_COUNTRY_ID_FOR_168 and IMG_BAR_COUNTRY_ID
	 * index for index.
	 */
	public static final int[] IMG_TEXT_COUNTRY_ID_FOR_168 = {
		  R.drawable.t_china
		 ,R.drawable.t_united_states
		 ,R.drawable.t_canada
		 ,R.drawable.t_singapore
		 ,R.drawable.t_india
		 ,R.drawable.t_thailand
		 ,R.drawable.t_hong_kong
		 ,R.drawable.t_guam
		 ,R.drawable.t_greece
		 ,R.drawable.t_netherlands
		 ,R.drawable.t_norway
		 ,R.drawable.t_new_zealand
		 ,R.drawable.t_taiwan
		 ,R.drawable.t_denmark
		 ,R.drawable.t_germany
		 ,R.drawable.t_rumania
		 ,R.drawable.t_luxembourg
		 ,R.drawable.t_malaysia
		 ,R.drawable.t_morocco
		 ,R.drawable.t_venezuela
		 ,R.drawable.t_belgium
		 ,R.drawable.t_sweden
		 ,R.drawable.t_switzerland
		 ,R.drawable.t_spain
		 ,R.drawable.t_slovenia
		 ,R.drawable.t_argentina
		 ,R.drawable.t_iceland
		 ,R.drawable.t_ireland
		 ,R.drawable.t_britain
		 ,R.drawable.t_austria
		 ,R.drawable.t_israel
		 ,R.drawable.t_italy
		 ,R.drawable.t_japan
		 ,R.drawable.t_portugal
		 ,R.drawable.t_poland
		 ,R.drawable.t_puertorico
		 ,R.drawable.t_france
		 ,R.drawable.t_hungary
		 ,R.drawable.t_australia
	}; 
	
	/**
	 * Four tab images. IMG_TIP_TAB_DOWN holds the _press image at the same index, and ICON_TEXTS
	 * holds four label IDs in the same positions.
	 */
	public static final int[] IMG_TOP_TAB_UP = {  R.drawable.tab1  
											 ,R.drawable.tab2 
											 ,R.drawable.tab3 
											 ,R.drawable.tab4
	};	

	public static final int[] IMG_TIP_TAB_DOWN = {   R.drawable.tab1_press
											 ,R.drawable.tab2_press  
											 ,R.drawable.tab3_press   
											 ,R.drawable.tab4_press   
	};
	
	/**
	 * Twelve key images, the same length as KEYPAD_TEXT. At indices 9 and 10 the order is key_11
	 * then key_10, so the file numbering does not follow the index there. IMG_KEY_PAD_DOWN repeats
	 * that order, which keeps each key's two images on one index.
	 */
	public static final int[] IMG_KEY_PAD_UP = {  R.drawable.key_01
											 ,R.drawable.key_02
											 ,R.drawable.key_03
											 ,R.drawable.key_04
											 ,R.drawable.key_05
											 ,R.drawable.key_06
											 ,R.drawable.key_07
											 ,R.drawable.key_08
											 ,R.drawable.key_09
											 ,R.drawable.key_11
											 ,R.drawable.key_10
											 ,R.drawable.key_12
	};
	
	public static final int[] IMG_KEY_PAD_DOWN = {   R.drawable.key_01_press
											  ,R.drawable.key_02_press
											  ,R.drawable.key_03_press
											  ,R.drawable.key_04_press
											  ,R.drawable.key_05_press
											  ,R.drawable.key_06_press
											  ,R.drawable.key_07_press
											  ,R.drawable.key_08_press
											  ,R.drawable.key_09_press
											  ,R.drawable.key_11_press
											  ,R.drawable.key_10_press
											  ,R.drawable.key_12_press
	};
	
	public static final int IMG_KEYPAD_BG = R.drawable.key_bg1;
	public static final int IMG_KEYPAD_BG2 = R.drawable.key_bg2;
	/**
	 * Two-entry state pairs: index 0 is the plain image and index 1 the image named _press. The
	 * call and address pairs below follow the same order; the country pair's second entry is
	 * country1_1 instead.
	 */
	public static final int[] IMG_BACK_CURSOR = {R.drawable.back1 , R.drawable.back1_press};
	/**
	 * More R.integer IDs; read each through Resources before using it as a size.
	 */
	public static final int BACK_LAYOUT_H = R.integer.back_layout_h;
	public static final int IMG_BACK_CURSOR_W = R.integer.img_back_cursor_w;
	public static final int IMG_BACK_CURSOR_H = R.integer.img_back_cursor_h;
	
	public static final int[] IMG_CALL_BTN = {R.drawable.call1 ,R.drawable.call1_press}; 
	public static final int[] IMG_ADDRESS_BTN = {R.drawable.add1,R.drawable.add1_press}; 
	
	public static final int[] IMG_COUNTRY_BTN = {R.drawable.country1 ,R.drawable.country1_1};
	public static final int IMG_COUNTRY_BG = R.drawable.country_bg1;
	
	public static final int COUNTRY_BTN_W = R.integer.country_btn_w;
	public static final int COUNTRY_BTN2_W = R.integer.country_btn2_w;
	public static final int COUNTRY_BTN_H = R.integer.country_btn_h;
	public static final int LAYOUT_IN_GAP_1 = R.integer.layout_in_gap1;
	public static final int LAYOUT_IN_GAP_2 = R.integer.layout_in_gap2;
	public static final int LAYOUT_IN_GAP_T = R.integer.layout_in_gapt;
	
	public static final int[] ICON_TEXTS = {R.string.icon_text1 , R.string.icon_text2, R.string.icon_text3, R.string.icon_text4};
	
	/**
	 * String resource IDs, not text. Resolve them with getString or getText before showing them.
	 */
	public static final int PROGRESS_TEXT_TSEARCH = R.string.progress_text_tsearch;
	public static final int PROGRESS_TEXT_SEARCH = R.string.progress_text_search;
	public static final int PROGRESS_TEXT_APP_SEARCH = R.string.progress_text_app_search;
	public static final int PROGRESS_TEXT_CALLLOG = R.string.progress_text_calllog;
	
	public static final int WARNING_MSG_NONE_CNTR = R.string.warning_msg_none_cntr;
	public static final int WARNING_MSG_APP_PHONE_MENU = R.string.warning_msg_app_phone_menu;
	public static final int NOW_TIME_STR = R.string.now_time_str;
	public static final int SELECT_COUNTRY = R.string.select_country;
	
	public static final int WARNING_MSG_INSPECTION = R.string.warning_msg_inspection;
	public static final int WARNING_MSG_OK = R.string.warning_msg_ok;
	public static final int WARNING_MSG_NO = R.string.warning_msg_no;

	public static final int MAA_TITLE_TEXT = R.string.maa_title_text;
	public static final int NAME_TEXT = R.string.name_text;

	public static final int LINE3_TEXT = R.string.line3_text;
	public static final int LINE4_TEXT = R.string.line4_text;
	public static final int LINE5_TEXT = R.string.line5_text;
	public static final int NONE_TEXT_FILE_STR = R.string.none_text_file_str;
	
	public static final int CALL_BTN1_TEXT = R.string.call_btn1_text;
	public static final int CALL_BTN2_TEXT = R.string.call_btn2_text;
	
	public static final int NEED_PN_WORD = R.string.need_pn_word;
	public static final int NONE_AREA = R.string.none_area;
	public static final int MCA_TITLE_TEXT = R.string.mca_title_text;
	
	/**
	 * 19 country text IDs, numbered 1 to 19 by name, against 39 entries in each flag array, so an
	 * index above 18 has no entry here.
	 */
	public static final int[] STR_COUNTRY_TXT = {
		   R.string.str_country_txt1 
		  ,R.string.str_country_txt2 
		  ,R.string.str_country_txt3 
		  ,R.string.str_country_txt4 
		  ,R.string.str_country_txt5 
		  ,R.string.str_country_txt6 
		  ,R.string.str_country_txt7 
		  ,R.string.str_country_txt8 
		  ,R.string.str_country_txt9 
		  ,R.string.str_country_txt10
		  ,R.string.str_country_txt11
		  ,R.string.str_country_txt12
		  ,R.string.str_country_txt13
		  ,R.string.str_country_txt14
		  ,R.string.str_country_txt15
		  ,R.string.str_country_txt16
		  ,R.string.str_country_txt17
		  ,R.string.str_country_txt18
		  ,R.string.str_country_txt19
	};
		
	/**
	 * The trailing numbers give each title's index, 0 to 11. Inserting a title shifts every later
	 * index, and any code that selects by number shifts with it.
	 */
	public static final int[] LIST_BAR_TITLE_TEXT = {   
		 R.string.OptionTitle_ServiceIntroduce //0
		,R.string.OptionTitle_Faq  //1
		,R.string.OptionTitle_UseCountryGuide  //2
		,R.string.OptionTitle_VersionInfo  //3 
		,R.string.OptionTitle_ServiceTermsAndConditions  //4 
		,R.string.OptionTitle_PrivacyPolicy   //5
		,R.string.OptionTitle_CompanyIntroduce   //6
		,R.string.OptionTitle_Code    //7
		,R.string.OptionTitle_MoreApp   //8
		,R.string.OptionTitle_Report   //9
		,R.string.OptionTitle_LanguageChoice   //10
		,R.string.OptionTitle_Notice   //11
	};
	
	
	public static final int MPAA_TITLE_TEXT = R.string.mpaa_title_text;
	public static final int TITLE_APP_TEXT  = R.string.title_app_text;
	public static final int ORG_ADDRESS_TEXT = R.string.org_address_text;
	public static final int NOT_SAVE_PN = R.string.not_save_pn;
	public static final int DELETE_ADDRESS_ASK = R.string.delete_address_ask;
	public static final int DELETE_NONE_DATA = R.string.delete_none_data;
	public static final int WARNING_MSG_CANCEL = R.string.warning_msg_cancel;
		
	public static final int PAGE_TEXT_EDIT = R.string.page_text_edit;
	public static final int PAGE_TEXT_DELETE = R.string.page_text_delete;
	
	public static final int TEL_MSG_D1 = R.string.tel_msg_d1;
	public static final int TEL_MSG_D2 = R.string.tel_msg_d2;
			
	public static final int MESSAGE_CHECK_NET = R.string.message_check_net;
	public static final int PHONE_ERROR_CHECK_MSG = R.string.phone_error_check_msg;
	public static final int PHONE_NUMBER_CHECK = R.string.phone_number_check;
	public static final int PHONE_NUMBER_EA_CHECK = R.string.phone_number_ea_check;
	public static final int PHONE_NOT_CHECK = R.string.phone_not_check;
	public static final int CALL_WAIT_TIME = R.string.call_wait_time;
	public static final int CALL_ST_CH = R.string.call_st_ch;
	public static final int NOT_INPUT_DATA = R.string.not_input_data;
	public static final int TEXT_MINUTE = R.string.text_minute;
	public static final int TEXT_MINUTE2 = R.string.text_minute2;
	public static final int DELETE_ALL_LOG = R.string.delete_all_log;
	public static final int NONE_LOG = R.string.none_log;
	public static final int LOG_SAVE = R.string.log_save;
	public static final int[] MSC_TEXT_DATA_F = {
		 R.string.msc_text_data_f1
		,R.string.msc_text_data_f2
	};

	public static final int MOVE_PAGE_HOME = R.string.move_page_home;	
	public static final int WANT_CALL = R.string.want_call;
	
	public static final int TITLE_TEXT_INFO = R.string.title_text_info;
	
	public static final int[] MSG_TEXT_INFO = {
		 R.string.msg_text_info1
		,R.string.msg_text_info2
	};
	
	/**
	 * Five IDs at indices 0 to 4, separate from the two entries of MSG_TEXT_INFO.
	 */
	public static final int[] MSG_TEXT_INFO_T = {
		 R.string.msg_text_info_t1
		,R.string.msg_text_info_t2
		,R.string.msg_text_info_t3
		,R.string.msg_text_info_t4
		,R.string.msg_text_info_t5
	};
	
	public static final int U_KNOW_TIP = R.string.u_know_tip;
	public static final int U_HOW = R.string.u_how;
	public static final int USE_C_INFO = R.string.use_c_info;
	
	public static final int TV1_TEXT_DATA = R.string.tv1_text_data;
	public static final int TV2_TEXT_DATA = R.string.tv2_text_data;
	public static final int TV3_TEXT_DATA = R.string.tv3_text_data;
		
}
