/*
 * Builds the app's standard dialogs from string resource ids. It returns one ready progress dialog
 * and several AlertDialog.Builder presets, which callers can add buttons to before they create and
 * show them.
 */
package com.ip4.base.global;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.ip4.base.R;

public class AlertDialogFactory {
	/**
	 * The spinner can't be cancelled by back or outside touch, so the caller must dismiss it when
	 * the work ends.
	 */
	public static ProgressDialog CreateProgressAlertDialog(Context context, int idx)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(context.getString(idx));
		dialog.setCancelable(false); 
	
		return dialog;		
	}	
	
	public static AlertDialog.Builder CreateDefaultAlertDialog(Context context, int title, int msg)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		// A null listener still closes the dialog on tap, so this button only dismisses it.
		dialog.setNegativeButton(R.string.warning_msg_inspection, null);
	
		return dialog;		
	}
	
	/**
	 * No button is set here, so the caller adds any actions before showing.
	 */
	public static AlertDialog.Builder CreateDefaultAlertDialog(Context context, int msg)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(msg);
		return dialog;		
	}
	
	public static AlertDialog.Builder CreateDefaultAlertDialog(Context context, int title, String msg)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setNegativeButton(R.string.warning_msg_inspection, null);	
		return dialog;		
	}
	
	public static AlertDialog.Builder CreateNoTitleAlertDialog(Context context, int msg)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(msg);
		dialog.setNegativeButton(R.string.warning_msg_inspection, null);	
		return dialog;		
	}
}
