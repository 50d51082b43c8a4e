/*
 * Short names for layout values used when views are built in code: a title bar size, orientation
 * and gravity codes, and ready-made layout parameter objects for LinearLayout and RelativeLayout
 * parents.
 */
package com.ip4.base.abs;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public interface MY_INTERFACE {
	public final static int T_BAR_H_SIZE = 38;

	/**
	 * 1 and 0 equal LinearLayout.VERTICAL and HORIZONTAL, so they can be passed straight to
	 * setOrientation.
	 */
	public static final int ORI_V = 1;
	public static final int ORI_H = 0;

	public static final int GRA_C = Gravity.CENTER;
	public static final int GRA_HC = Gravity.CENTER_HORIZONTAL;
	public static final int GRA_VC = Gravity.CENTER_VERTICAL;

	/**
	 * Each of these is one object, created once with the interface, so every view given it shares
	 * that same instance. The two letters give width then height: F is FILL_PARENT (-1) and W is
	 * WRAP_CONTENT (-2). FrameLayout inherits these constants from ViewGroup.LayoutParams, so the
	 * values match.
	 */
	public static final LinearLayout.LayoutParams LLAYOUT_FF = new LinearLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	public static final LinearLayout.LayoutParams LLAYOUT_WW = new LinearLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	public static final LinearLayout.LayoutParams LLAYOUT_FW = new LinearLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	public static final LinearLayout.LayoutParams LLAYOUT_WF = new LinearLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.FILL_PARENT);

	public static final RelativeLayout.LayoutParams RLAYOUT_FF = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	public static final RelativeLayout.LayoutParams RLAYOUT_FW = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	public static final RelativeLayout.LayoutParams RLAYOUT_WF = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);

}
