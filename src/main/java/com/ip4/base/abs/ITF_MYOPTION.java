/*
 * Shared constants for an options list: seven item indexes given both as ints and as strings, an
 * extra string code "7" with no int twin, and resource references for drawing the list bars and
 * their arrows.
 */
package com.ip4.base.abs;

import com.ip4.base.R;

public interface ITF_MYOPTION {
	public static final int 	LIST_INT_SERVICE_INFO 		= 0;
	public static final int 	LIST_INT_FAQ 				= 1;
	public static final int 	LIST_INT_COUNTRY_INFO 		= 2;
	public static final int 	LIST_INT_VERSION 			= 3;
	public static final int 	LIST_INT_SERVICE_SIGN 		= 4;
	public static final int 	LIST_INT_SC 				= 5;
	public static final int 	LIST_INT_COMPANY_INFO 		= 6;

	public static final String 	LIST_STR_SERVICE_INFO 		= "0";
	public static final String 	LIST_STR_FAQ 				= "1";
	public static final String 	LIST_STR_COUNTRY_INFO 		= "2";
	public static final String 	LIST_STR_VERSION 			= "3";
	public static final String 	LIST_STR_SERVICE_SIGN 		= "4";
	public static final String 	LIST_STR_SC 				= "5";
	public static final String 	LIST_STR_COMPANY_INFO 		= "6";
	public static final String 	LIST_STR_ENTER_CODE 		= "7";

	/**
	 * Holds two drawable IDs, list_bar then list_bar_press, so code can pick one by index.
	 */
	public static final int[] LIST_BAR_IMAGE	 = { R.drawable.list_bar, R.drawable.list_bar_press };
	
	/**
	 * These hold R.integer resource IDs, not sizes; the actual number must be read through
	 * Resources.getInteger.
	 */
	public static final int LIST_BAR_W		 = R.integer.mo_list_bar_w; 
	public static final int LIST_BAR_H		 = R.integer.mo_list_bar_h; 
	public static final int ARROW_IMG_W		 = R.integer.arrow_img_w; 
	public static final int ARROW_IMG_H		 = R.integer.arrow_img_h; 
	public static final int LIST_BAR_LEFT_PADDING		 = R.integer.mo_list_bar_left_p; 
}
