/*
 * Resource references for a search bar and its button: integer IDs for the sizes, to be resolved
 * through Resources, and drawable IDs for the images.
 */
package com.ip4.base.abs;

import com.ip4.base.R;

public interface ITF_MYPHONEADDRESS {

	public static final int SEARCH_BAR_HSIZE	 = com.ip4.base.R.integer.search_bar_h;
	public static final int SEARCH_BAR_IMG_ID	 = R.drawable.seach_bg;
	
	public static final int SEARCH_BUTTON_WSIZE	 = R.integer.search_button_w;
	public static final int SEARCH_BUTTON_HSIZE	 = R.integer.search_button_h;
	public static final int[] SEARCH_BUTTON_IMG_ID	 = {R.drawable.seach_zoom,R.drawable.seach_zoom_press};
	
}
