/*
 * Shows a launch screen for one second, then settles the interface language and opens the next
 * screen. On first run the user picks a language from a dialog when more than one is supported;
 * the choice is saved as a code and the first-run flag is cleared. Later runs reapply the stored
 * code. Leaving the screen cancels the pending task and finishes the activity.
 */
package com.ip4.free86;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ip4.base.act.AggremntActivity;
import com.ip4.base.act.MainTabActivity;
import com.ip4.base.data.str.DATA_OPTIONS;
import com.ip4.base.global.IP4_Application;

import java.util.ArrayList;

public class LaunchActivity extends Activity {
	IP4_Application APP;
	ArrayList<String> LanguageList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_layout);
		
		APP = (IP4_Application) getApplication();
		// The delay keeps the launch layout visible, and onPause removes this same runnable, so
		// backing out within the second never starts the next screen.
		mHandler.postDelayed(LuanchTask, 1000);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(LuanchTask);
		finish();
	}
	
	final Handler mHandler = new Handler();
    final Runnable LuanchTask = new Runnable() {
    	@Override
    	public void run() {
    		LanguageList = APP.getSupportLanguageArray();
    		if(IP4_Application.V_FirstLoding){
    			if(LanguageList.size() > 1){
    				AlertDialog.Builder Alert = new AlertDialog.Builder(LaunchActivity.this);
    				// Dialog rows come from the same LanguageListEntry array that MainActivity
    				// copied into the supported-language list, so which indexes both alike.
    				Alert.setItems(R.array.LanguageListEntry, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SwhichLanguage(which);
							APP.SaveFisrtLoadingPre(false);
							StartupMainActivity();
						}
					});
    				Alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
					           finish(); // back 버튼 눌러 dialog를 cancel할 때 처리
					    }
    				});
    				Alert.show();	
    			}
    			else{
    				// With a single supported language no dialog is shown and entry 0 is used.
    				SwhichLanguage(0);
    				APP.SaveFisrtLoadingPre(false);
    				StartupMainActivity();
    			}
    		}
    		else{
    			APP.SetApplicationLocale(IP4_Application.V_LanguageCode);
 				StartupMainActivity();
    		}
    	}
    };
    
    private void StartupMainActivity(){
    	int[] OptionIntArry = getResources().getIntArray(R.array.PojectOptions);
		String[] OptionStringArry = getResources().getStringArray(R.array.OptionListEntry);
		String[] callrOptionStringArry = getResources().getStringArray(R.array.CallConfigurationEntry);
		// The arrays are cloned so the options object holds its own copies, and each flag is true
		// only when its integer entry is exactly 1.
		DATA_OPTIONS Data = new DATA_OPTIONS(OptionIntArry[0]==1, OptionIntArry[1]==1, OptionStringArry.clone(), callrOptionStringArry.clone());          
		
		if(Data.isAgreementAgree){
			 startActivity(new Intent(LaunchActivity.this, AggremntActivity.class).putExtra("data", Data));
		}
		else{
			startActivity(new Intent(LaunchActivity.this, MainTabActivity.class).putExtra("data", Data));
		}
    }
    
    private void SwhichLanguage(int which){
    	 // Matches the chosen label against the localized option strings; a label matching none of
    	 // them falls back to kr, the same code as Korean.
    	 if (LanguageList.get(which).equals(getString(R.string.OptionKorea))) {//한국어 
			 APP.SaveLanguageCode("kr");
		 }
		 else if (LanguageList.get(which).equals(getString(R.string.OptionChina))) {//중국어 
			 APP.SaveLanguageCode("cn");
		 }
		 else  if (LanguageList.get(which).equals(getString(R.string.OptionEnglish))) {//영어 
			 APP.SaveLanguageCode("en");
		 }else{
			 APP.SaveLanguageCode("kr");
		 }
    }
}
