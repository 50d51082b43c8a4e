/*
 * Supplies constants for country list rows: string codes for two call types and for visible or
 * hidden entries, R.integer size IDs, phone and plus drawables, and a per-country call-type table
 * built by a static helper when the interface initializes.
 */
package com.ip4.base.abs;

import com.ip4.base.R;

public interface ITF_COUNTRYLIST {
	public static final String CALL_TYPE_T  = "1";
	public static final String CALL_TYPE_TP = "2";
	
	public static final String VISIBLE_COUNTRY = "1";
	public static final String INVISIBLE_COUNTRY = "0";
	
	public static final int   CALL_TYPE_W      = R.integer.call_type_w;
	public static final int   COUNTRY_TXT_FIELD_W = R.integer.country_txt_field_w;
	public static final int   COUNTRY_IMG_W_SIZE = R.integer.country_img_w;
	public static final int   COUNTRY_IMG_H_SIZE = R.integer.country_img_h;
	
	public static final int[] SUB_LAYOUT_W_SIZE = {R.integer.sub_layout_w1 , R.integer.sub_layout_w2 , R.integer.sub_layout_w3}; 
	public static final int   LIST_BAR_H_SIZE = R.integer.list_bar_h;
	
	/**
	 * Built once by createStCallType at interface initialization. The array is shared, and its
	 * elements stay writable.
	 */
	public static final int[] ST_CALL_TYPE     = createStCallType();
	
	public static final int   SUB_LAYOUT_EA    = 3; // 갯수
	
	// phone button
	public static final int IMG_HANDPHONE_ID = R.drawable.phone_01;
	public static final int IMG_PHONE_ID = R.drawable.phone_02;
	public static final int IMG_PLUS_ID  = R.drawable.icon_plus;
	
	public static final int IMG_PHONE_W = R.integer.img_phone_w;
	public static final int IMG_PHONE_H = R.integer.img_phone_h;
	
	public static final int IMG_TEL_W   = R.integer.img_tel_w;
	public static final int IMG_TEL_H   = R.integer.img_tel_h;
	
	public static final int IMG_PLUS_W  = R.integer.img_plus_w;
	public static final int IMG_PLUS_H  = R.integer.img_plus_h;

	/**
	 * Returns 19 entries. Indices 0 to 5 are set to 1, and indices 6 to 18 keep Java's default 0.
	 * A static method inside an interface needs Java 8 or later.
	 */
	static int[] createStCallType(){
		int[] result = new int[19]; 
		
		result[0] = 1; // usa
		result[1] = 1; // canada
		result[2] = 1; // china
		result[3] = 1; // sing
		result[4] = 1; // india
		result[5] = 1; // thai
		
		return result;
	}
}
