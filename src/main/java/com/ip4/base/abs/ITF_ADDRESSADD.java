/*
 * Describes a form laid out as six lines of boxes. For each line it gives the box count, width
 * resource IDs, Gravity flags and two-state button drawables, plus a height and left-margin
 * resource ID per line. Arrays are indexed either by the LINE_n_NUMBER values 0 to 5 or by box
 * position within one line.
 */
package com.ip4.base.abs;

import android.view.Gravity;

import com.ip4.base.R;

public interface ITF_ADDRESSADD {
	public static final int LINE1_LAYOUT_EA = 3;
	public static final int LINE2_LAYOUT_EA = 2;
	public static final int LINE3_LAYOUT_EA = 1;
	public static final int LINE4_LAYOUT_EA = 4;
	public static final int LINE5_LAYOUT_EA = 4;
	public static final int LINE6_LAYOUT_EA = 2;
	
	public static final int BASE_LAYOUT_EA = LINE5_LAYOUT_EA + LINE6_LAYOUT_EA;
	public static final int LINE_TEXT_SIZE = 14;
	public static final int LINE2_TEXT_SIZE = 12;
	public static final int LINE3_TEXT_SIZE = 10;
	
	/**
	 * Zero-based line indices 0 to 5, matching the six entries of BASE_LAYOUT_HEIGHT and
	 * BASE_LAYOUT_LMARGIEN; 5 is the last valid index.
	 */
	public static final int LINE_1_NUMBER = 0;
	public static final int LINE_2_NUMBER = 1;
	public static final int LINE_3_NUMBER = 2;
	public static final int LINE_4_NUMBER = 3;
	public static final int LINE_5_NUMBER = 4;
	public static final int LINE_6_NUMBER = 5;
		
	public static final int BACK_IMAGE_RES_ID = R.drawable.title_bar;
	
	/**
	 * Positions 0 and 1 for the name and the number entries.
	 */
	public static final int MY_PHONE_ADDRESS_AR_NAME = 0;
	public static final int MY_PHONE_ADDRESS_AR_NUMBER = 1;
	
	public static final int[] LINE1_BOXS_W = {R.integer.line1_boxs_w1,R.integer.line1_boxs_w2,R.integer.line1_boxs_w3};
	public static final int[] LINE1_GRAVITY_ALIGN  = {Gravity.LEFT | Gravity.CENTER_VERTICAL
			                          ,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL
			                          ,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL};
	
	
	public static final int LINE2_COUNTRY_IMG_W = R.integer.line2_country_img_w;
	public static final int LINE2_COUNTRY_IMG_H = R.integer.line2_country_img_h;
	public static final int LINE2_COUNTRY_TEXT_W = R.integer.line2_country_text_w;
	
	/**
	 * Two-state pairs with the plain image at index 0 and the alternate image at index 1.
	 */
	public static final int[] LINE1_BUTTON1_RES_ID = {R.drawable.delete_11,R.drawable.delete_12};
	public static final int[] LINE1_BUTTON2_COUNTRY_RES_ID = {R.drawable.country1,R.drawable.country1_1};
	public static final int[] LINE1_BUTTON2_GADDRESS_RES_ID = {R.drawable.address_01	,R.drawable.address_02};
	
	/**
	 * Two width IDs, one for each of the LINE2_LAYOUT_EA boxes.
	 */
	public static final int[] LINE2_BOXS_W = {R.integer.line2_boxs_w1 , R.integer.line2_boxs_w2};	                          
	public static final int[] LINE2_GRAVITY_ALIGN  = {Gravity.LEFT | Gravity.CENTER_VERTICAL
                          ,Gravity.LEFT | Gravity.CENTER_VERTICAL
                          ,Gravity.LEFT | Gravity.CENTER_VERTICAL};
	
	public static final int[] LINE3_GRAVITY_ALIGN  = {Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL};
	
	public static final int[] LINE4_BOXS_W = {R.integer.line4_boxs_w1 , R.integer.line4_boxs_w2
											,R.integer.line4_boxs_w3 , R.integer.line4_boxs_w4
                                          };
	public static final int[] LINE4_GRAVITY_ALIGN  = {Gravity.LEFT | Gravity.CENTER_VERTICAL
                         ,Gravity.LEFT | Gravity.CENTER_VERTICAL
                         ,Gravity.LEFT | Gravity.CENTER_VERTICAL
                         ,Gravity.LEFT | Gravity.CENTER_VERTICAL};

	public static final int[] LINE5_BOXS_W = {R.integer.line5_boxs_w1 , R.integer.line5_boxs_w2
		,R.integer.line5_boxs_w3 , R.integer.line5_boxs_w4
 };
	public static final int[] LINE5_GRAVITY_ALIGN  = {Gravity.LEFT | Gravity.CENTER_VERTICAL
    ,Gravity.LEFT | Gravity.CENTER_VERTICAL
    ,Gravity.LEFT | Gravity.CENTER_VERTICAL
    ,Gravity.LEFT | Gravity.CENTER_VERTICAL};

	
	public static final int[] LINE6_BOXS_W = {R.integer.line6_boxs_w1 , R.integer.line6_boxs_w2};
	public static final int[] LINE6_BUTTON1_GADDRESS_RES_ID = {R.drawable.save_02,R.drawable.save_02_1};
	public static final int[] LINE6_BUTTON2_GADDRESS_RES_ID = {R.drawable.cancer,R.drawable.cancer_press};                          
	public static final int[] LINE6_GRAVITY_ALIGN  = {Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL
                 ,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL};
	/**
	 * Six height IDs and six left-margin IDs, indexed by LINE_n_NUMBER. Like the width arrays,
	 * these are R.integer IDs to read through Resources.
	 */
	public static final int[] BASE_LAYOUT_HEIGHT   = {R.integer.base_layout_h1,R.integer.base_layout_h2,R.integer.base_layout_h3
		,R.integer.base_layout_h4,R.integer.base_layout_h5,R.integer.base_layout_h6};
	public static final int[] BASE_LAYOUT_LMARGIEN  ={R.integer.base_layout_lm1,R.integer.base_layout_lm2,R.integer.base_layout_lm3
		,R.integer.base_layout_lm4,R.integer.base_layout_lm5,R.integer.base_layout_lm6};
	

}
