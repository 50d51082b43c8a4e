/*
 * Lets the user pick one of the application's supported languages from a single-choice list and
 * save it. onCreate loads the list from IP4_Application and adds a footer save button. onResume
 * builds the adapter once and checks the row that matches the current V_LanguageCode, and row
 * clicks update SeletedLanguageStr. The save button maps that display name back to "kr", "cn" or
 * "en", saves it through the application and finishes with RESULT_OK.
 */
package com.ip4.base.act.conf;

import android.app.Activity;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.WEEDS_UIHelpler;

import java.util.ArrayList;

public class ConfigLanguageActivity extends ListActivity implements View.OnClickListener
{
	private ListView UIListView;
	TextView HeaderTitleTextView;
	
	/** 지원 언어 리스트 배열  */
	private ArrayList<String> LanguageList;
	/** 지원 언어 리스트 배열 Adapter */
	private ArrayAdapter<String> NewLanguageAdapter;
	/** 언어 변경 버튼 */
	Button LanguageSaveButton;
	
	CheckBox ConfigLanguageCheckBox00;
	CheckBox ConfigLanguageCheckBox01;
	CheckBox ConfigLanguageCheckBox02;
	
	
	/** 선택된 언어 명칭 */
	String SeletedLanguageStr = "";
	
	/** 기초 자료 */
	private IP4_Application APP;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		APP = ((IP4_Application)this.getApplication());
		
		setContentView(R.layout.config_language_list_layout);
		
		// HeaderTitleTextView is not assigned anywhere else in this class, so it depends on this
		// mapping.
		WEEDS_UIHelpler.mappingViews(this);
		
		UIListView = getListView();
		
		/* 설명. 기스 Header Text */
		HeaderTitleTextView.setText(R.string.OptionTitle_LanguageChoice2);
		
		/* 설명. 기스 Footer 버튼 ( 언어 변경 ) */
		View FooterView = LayoutInflater.from(this).inflate(R.layout.config_language_list_footer, null);
		// The footer is added here, before onResume calls setAdapter; older ListView versions
		// reject addFooterView once an adapter is set.
		UIListView.addFooterView(FooterView);
		LanguageSaveButton = (Button)FooterView.findViewById(R.id.LanguageSaveButton);
		LanguageSaveButton.setOnClickListener(this);
		
		/* 설명. 기스 ListView 이벤트 독점 해제 */
	    UIListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	    UIListView.setItemsCanFocus(false);
	    
	    /* 설명. 기스 지원 언어 배열 받아오기 */
		LanguageList = APP.getSupportLanguageArray();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    
	    // The adapter is created only on the first resume, so later resumes keep the user's
	    // current check instead of resetting it to the saved language.
	    if(NewLanguageAdapter == null)
	    {
	    	NewLanguageAdapter=new ArrayAdapter<String>(this, R.layout.config_language_list_row2, LanguageList);
			UIListView.setAdapter(NewLanguageAdapter);
			
			
			String idxStr = "";
			if (IP4_Application.V_LanguageCode.equals("kr"))
				idxStr = getString(R.string.OptionKorea);
			else if (IP4_Application.V_LanguageCode.equals("cn"))
				idxStr = getString(R.string.OptionChina);
			else if (IP4_Application.V_LanguageCode.equals("en"))
				idxStr = getString(R.string.OptionEnglish);
			
		    // Get position of item with given value  
		    int lanPos = LanguageList.indexOf(idxStr);

			UIListView.setItemChecked(lanPos, true);
			SeletedLanguageStr = idxStr;
	    }
	    
	    NewLanguageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		
		// Stores the display name, not the code; only onClick translates it into a code.
		SeletedLanguageStr = LanguageList.get(position);
	}

	@Override
	public void onClick(View v)
	{
		String saveLang = "";
		if (SeletedLanguageStr.equals(getString(R.string.OptionKorea)))
			saveLang = "kr";
		else if (SeletedLanguageStr.equals(getString(R.string.OptionChina)))
			saveLang = "cn";
		else if (SeletedLanguageStr.equals(getString(R.string.OptionEnglish)))
			saveLang = "en";
		
		// If the selection matches none of the three names, nothing is saved and the screen stays
		// open.
		if (!saveLang.equals(""))
		{
			APP.SaveLanguageCode(saveLang);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
