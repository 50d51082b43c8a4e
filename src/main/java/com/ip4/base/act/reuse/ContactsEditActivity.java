/*
 * Edits or creates one phone-book entry that holds a name and up to two numbers, each with its own
 * country code, area id and country name. onCreate picks the mode from the ADDRESS_TYPE extra,
 * parses the semicolon-separated PHONE_APP_DATA extra into a STR_APPPhoneBook and copies it into
 * the form. The country buttons and the contacts button start picker activities. onActivityResult
 * writes a picked country into the line that the two flags mark, or writes a picked contact's name
 * and number into the form. onClick routes each button by its tag string. Save checks the form
 * against limits read from countrydb.sqlite, then writes phonebook.sqlite and the call log; delete
 * removes the entry.
 */
package com.ip4.base.act.reuse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.abs.ITF_ADDRESSADD;
import com.ip4.base.abs.MY_INTERFACE;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.data.str.STR_APPPhoneBook;
import com.ip4.base.util.WEEDS_UIHelpler;

/**
 * The ...2 state fields belong to the first number line (the ...00 views) and the ...3 fields to
 * the second line (the ...01 views); the form shows the same data the fields hold.
 */
public class ContactsEditActivity extends Activity implements
		MY_INTERFACE, ITF_ADDRESSADD , ITF_ADDRESS , View.OnClickListener
{
	private TextView HeaderTitleTextView;
	private TextView nametxtview;
	private EditText EditContactsNameEditText;	
	private TextView dscpttv;
	private Button EditContactsAppContactsButton;//btncountry2
	private TextView countrytxt2;
	private Button EditContactsCountryButton00;//cntrbtn2
	private EditText EditContactsCountryCodeTextView00;
	private EditText EditContactsTelnumberEditText00;	
	private Button EditContactsDeleteButton;//btn1
	private TextView countrytxt3;
	private Button EditContactsCountryButton01 ;//cntrbtn3
	private EditText EditContactsCountryCodeTextView01;
	private EditText EditContactsTelnumberEditText01;	
	private Button EditContactsSaveButton;//btnsave
	private Button EditContactsCancelButton;//btnclr
	
	/**
	 * Holds the entry parsed from the intent; in edit mode its index is the row that save updates
	 * and delete removes.
	 */
	private STR_APPPhoneBook strappp;
	
	
	private final String editbtntag = "btn1";
	/**
	 * Area id of the most recent country pick, copied into countryid2_1 or countryid3_1 depending
	 * on which line asked for it.
	 */
	private int countryid = -1;
	private final String addressbtntag="btncountry2";
	private String addcntrbtn2 = "cntrbtn2";
	/**
	 * Set when the first line's country button is tapped and cleared once a country result
	 * arrives, so onActivityResult knows which line receives it; a tap always sets one flag and
	 * clears the other.
	 */
	private boolean addcntrbtnst2 = false;
	private String countryname2 = "";
	/**
	 * Comma-separated prefixes and minimum number length for the first line, filled by a country
	 * pick and refreshed from countrydb.sqlite on every save while countryid2 is above zero; the
	 * minimum starts at 0.
	 */
	private String country2allowed = "";
	private int country2minnum;
	private String addcntrbtn3 = "cntrbtn3";
	private boolean addcntrbtnst3 = false;
	private String countryname3= "";
	private String country3allowed = "";
	private int country3minnum;
	private final String savebtntag = "btnsave";
	private final String clrbtntag = "btnclr";
	
	/**
	 * countryid2 and countryid3 are the codes shown in the country-code fields and the _1 fields
	 * are the area ids; 0 means no country, which save rejects for the first line.
	 */
	private int countryid2,countryid2_1;
	private int countryid3,countryid3_1;
	
	private String appRunType = "";
	/**
	 * Number passed in by an add mode; after a new entry is inserted it is handed to updateCallLog
	 * as given, whatever the user typed since.
	 */
	private String memPhoneNumber= "";
	
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);  
        strappp = new STR_APPPhoneBook();
        // Read before the layout is set because both the parsing below and the later filling of
        // the form branch on it.
        appRunType = getIntent()
        		.getStringExtra("ADDRESS_TYPE");
        
        if( appRunType != null )
        {
	        if( appRunType.equals("ADDRESS_EDIT"))
	        {
	        	// Edit data holds ten fields in order: the row index, the name, then id, area id,
	        	// country name and number for the first line, then the same four for the second
	        	// line.
	        	String[] __gdata = 
	        			getIntent()
	        			.getStringExtra("PHONE_APP_DATA").split(";");
	        	Log.d("debug","length : "+__gdata.length);	       	    
	        	strappp.app_phonebook_indx = Integer.parseInt(__gdata[0].trim()); 	    
        	    strappp.app_phonebook_name = __gdata[1].trim(); 	    
        	    strappp.app_phonebook_cntr_id1 = __gdata[2].trim(); 	
        	    strappp.app_phonebook_cntr_arid1 = __gdata[3].trim(); 	
        	    strappp.app_phonebook_cntr_name1 = __gdata[4].trim(); 
        	    strappp.app_phonebook_cntr_number1 = __gdata[5].trim();	    
        	    strappp.app_phonebook_cntr_id2 = __gdata[6].trim(); 	
        	    strappp.app_phonebook_cntr_arid2 = __gdata[7].trim(); 	
        	    strappp.app_phonebook_cntr_name2 = __gdata[8].trim(); 
        	    strappp.app_phonebook_cntr_number2= __gdata[9].trim();	
	        }
	        else if( appRunType.equals("ADDRESS_ADD_LOG"))
	        {
	        	// ADDRESS_ADD_LOG data is name;number;area id;country id, and the number is kept
	        	// in memPhoneNumber as well as on the entry.
	        	String _gdata =        
	        			getIntent()
	        			.getStringExtra("PHONE_APP_DATA");
	        	Log.d("debug","_gdata : "+_gdata);	 
	        	String[] __gdata = _gdata.split(";");
	        	strappp.app_phonebook_name = __gdata[0].trim();
	        	
        		memPhoneNumber = __gdata[1].trim();	      	
        		
        		strappp.app_phonebook_cntr_number1= memPhoneNumber;
        	    strappp.app_phonebook_cntr_arid1 = __gdata[2].trim(); 
        	    strappp.app_phonebook_cntr_id1 = __gdata[3].trim(); 	
	        }
	        else if ( appRunType.equals("ADDRESS_ADD"))
	        {
	        	// ADDRESS_ADD reads id;arid;number. The number at index 2 also becomes the stored
	        	// name, though the name field is cleared later. The split keeps trailing empty
	        	// fields, so "8;;" reaches the blank area id below as well.
	        	String _gdata =        			
	        			getIntent()
	        			.getStringExtra("PHONE_APP_DATA");
	        	Log.d("debug","_gdata : "+_gdata);	 
	        	String[] __gdata = _gdata.split(";", -1);
	        	
	        	
	        	if ( __gdata == null || __gdata.length == 0)
	        		__gdata = new String[]{"","",""};	        	
	        	
        		int __dlen;	        	
	        	// Example: "7;3;5551234" gives id1 "7", arid1 "3" and number "5551234";
	        	// "7;;5551234" gives arid1 "0"; an empty string splits into one empty field, so
	        	// id1 becomes "0" and the name and number are blank.
	        	if( __gdata.length > 2 )
	        	{
	        		strappp.app_phonebook_name = __gdata[2].trim();
		        	
	        		memPhoneNumber = __gdata[2].trim();	        		
		        	strappp.app_phonebook_cntr_number1= memPhoneNumber;
	        	}
	        	else
	        	{
	        		strappp.app_phonebook_name = "";
	        		memPhoneNumber = "";	        		
		        	strappp.app_phonebook_cntr_number1= "";
	        	}
	        	
	        	if( __gdata.length > 1 )
	        	{
	        		__dlen = __gdata[1].trim().length();
	        		if ( __dlen > 0 )
	        		{
	        			strappp.app_phonebook_cntr_arid1 = __gdata[1].trim();
	        		}
	        		else
	        		{
	        			strappp.app_phonebook_cntr_arid1 = "0";
	        		}
	        	}
	        	if( __gdata.length > 0 )
	        	{
	        		__dlen = __gdata[0].trim().length(); 
	        		if ( __dlen > 0 )
	        		{
	        			strappp.app_phonebook_cntr_id1 = __gdata[0].trim();
	        		}
	        		else
	        		{
	        			strappp.app_phonebook_cntr_id1 = "0";
	        		}
	        	}
	        	Log.v("debug","_gdata : "+_gdata);
	        	Log.v("debug","__gdata.length : "+__gdata.length);
	        	Log.v("debug","strappp.app_phonebook_cntr_id1 : "+strappp.app_phonebook_cntr_id1);
	        	Log.v("debug","strappp.app_phonebook_cntr_arid1"+strappp.app_phonebook_cntr_arid1);
	        }	        
        } 

        setContentView(R.layout.contacts_edit_layout);          
    	
    	// Every view field is first used after this call, and none of them is assigned anywhere in
    	// this class.
    	WEEDS_UIHelpler.mappingViews(this); 
    	
    	/*
    	+++++++++++++++++++++++++++++++++++++++++++++++++++
    	View 입력
    	+++++++++++++++++++++++++++++++++++++++++++++++++++
    	*/
    	HeaderTitleTextView.setText(R.string.maa_title_text);   	     		
    	
    	nametxtview.setText(this.getResources().getString(
				NAME_TEXT));
    	
    	// Delete is offered only when an existing row is being edited; in the add modes the button
    	// gets no tag and no listener here.
    	if( appRunType.equals("ADDRESS_EDIT"))
    	{
	    	EditContactsDeleteButton.setTag(editbtntag);
	    	EditContactsDeleteButton.setVisibility(View.VISIBLE);
	    	EditContactsDeleteButton.setOnClickListener(this);
    	}    	
    	    	    	
    	dscpttv.setText(this.getResources().getString(
    			LINE3_TEXT)); 
    	
    	EditContactsAppContactsButton.setTag(addressbtntag);
    	EditContactsAppContactsButton.setOnClickListener(this);
    	
    	countrytxt2.setTextColor(Color.BLACK);
    	countrytxt2.setTextSize(14);
    	countrytxt2.setText(this.getResources().getString(    			
				LINE4_TEXT));
    	
    	EditContactsCountryButton00.setTag(addcntrbtn2);
    	EditContactsCountryButton00.setOnClickListener(this);
    	
    	
    	EditContactsCountryCodeTextView00.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    	EditContactsCountryCodeTextView00.setTextSize(16);
    	EditContactsCountryCodeTextView00.setTextColor(Color.RED);
    	// Tapping a filled country-code field clears it and resets both ids of the first line, so
    	// save rejects the form until a country is picked again. Returning true consumes every
    	// touch, so the field's own touch handling, such as placing a cursor, does not run.
    	EditContactsCountryCodeTextView00.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if( event.getAction() == MotionEvent.ACTION_UP && 
						EditContactsCountryCodeTextView00.getText().length() > 0)
				{
					EditContactsCountryCodeTextView00.setText("");
					countryid2 = 0;
					countryid2_1 = 0;
				}
				return true;
			}
		});
    	
    	EditContactsTelnumberEditText00.setInputType(InputType.TYPE_CLASS_PHONE);
    	EditContactsTelnumberEditText00.setTextSize(16);
    	
    	
    	EditContactsTelnumberEditText00.setHint
				(this.getResources().getString(
						NONE_TEXT_FILE_STR));
    	
    	countrytxt3.setGravity(Gravity.CENTER);
    	countrytxt3.setTextColor(Color.BLACK);
    	countrytxt3.setTextSize(14);
    	countrytxt3.setText(this.getResources().getString(				
				LINE5_TEXT));
    	
    	EditContactsCountryButton01.setTag(addcntrbtn3);
    	EditContactsCountryButton01.setOnClickListener(this);
    	
    	
    	// Same clearing for the second line; its ids drop to 0, which save treats as no country,
    	// so it skips that line's limit lookup.
    	EditContactsCountryCodeTextView01.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if( event.getAction() == MotionEvent.ACTION_UP && 
						EditContactsCountryCodeTextView01.getText().length() > 0)
				{
					EditContactsCountryCodeTextView01.setText("");
					countryid3 = 0;
					countryid3_1 = 0;
				}
				return true;
			}
		});
    	EditContactsCountryCodeTextView01.setTextColor(Color.RED);
    	EditContactsCountryCodeTextView01.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    	EditContactsCountryCodeTextView01.setTextSize(16);
    	
    	EditContactsTelnumberEditText01.setInputType(InputType.TYPE_CLASS_PHONE);
    	EditContactsTelnumberEditText01.setTextSize(16);
    	
    	EditContactsTelnumberEditText01.setHint
    			(this.getResources().getString(
    					NONE_TEXT_FILE_STR));
    	
    	EditContactsSaveButton.setTag(savebtntag);
    	EditContactsCancelButton.setTag(clrbtntag);
    	
    	EditContactsSaveButton.setOnClickListener(this);
    	EditContactsCancelButton.setOnClickListener(this);
    	
    	
    	if( appRunType.equals("ADDRESS_EDIT"))
    	{
    		EditContactsNameEditText.setText(strappp.app_phonebook_name);
    		EditContactsTelnumberEditText00.setText(strappp.app_phonebook_cntr_number1);
    		EditContactsTelnumberEditText01.setText(strappp.app_phonebook_cntr_number2);
    		
    		// parseInt needs every id field to be a decimal integer, so edit data must carry a
    		// number such as 0 even for an unused second line. A code above zero is shown; any
    		// other value leaves the field blank but is still kept in the id field.
    		countryid2 = Integer.parseInt((strappp.app_phonebook_cntr_id1));
    		if( countryid2 > 0 )
    		{
    			EditContactsCountryCodeTextView00.setText(strappp.app_phonebook_cntr_id1);
    		}
    		else
    		{
    			EditContactsCountryCodeTextView00.setText("");
    		}
    			
    		countryid3 = Integer.parseInt(strappp.app_phonebook_cntr_id2);
    		if( countryid3 > 0 )
    		{
    			EditContactsCountryCodeTextView01.setText(strappp.app_phonebook_cntr_id2);
    		}
    		else
    		{
    			EditContactsCountryCodeTextView01.setText("");
    		}
    		
    		countryid2_1 = Integer.parseInt(strappp.app_phonebook_cntr_arid1);
    		countryid3_1 = Integer.parseInt(strappp.app_phonebook_cntr_arid2);
    		countryname2 = strappp.app_phonebook_cntr_name1;
    		countryname3 = strappp.app_phonebook_cntr_name2;
    	}
    	else
    	if( appRunType.equals("ADDRESS_ADD_LOG")
    			|| appRunType.equals("ADDRESS_ADD") )
    	{
    		// The add modes fill only the first line and leave the name blank, even when a name
    		// was parsed; the second line's ids keep their field default of 0.
    		EditContactsNameEditText.setText("");
    		EditContactsTelnumberEditText00.setText(strappp.app_phonebook_cntr_number1);    		
    		
    		countryid2 = Integer.parseInt(strappp.app_phonebook_cntr_id1);
    		countryid2_1 = Integer.parseInt(strappp.app_phonebook_cntr_arid1);
    		if( countryid2 > 0 )
    		{
    			EditContactsCountryCodeTextView00.setText(strappp.app_phonebook_cntr_id1);
    		}
    		else
    		{
    			EditContactsCountryCodeTextView00.setText("");
    		}
    	}
    	    	    		    	
    }    
    
    /*
    #############################################################
    
    국가리스트(CLA)에서는 선택된 국가정보가, 연락처리스트(MPAT)에서는
    연락처의 이름과 번호가 반환된다.
    
    #############################################################
    */
     
	@Override
	public void onActivityResult(int _requestcode
			,int _resultcode, Intent _data)
    {
		super.onActivityResult(_requestcode, _resultcode, _data);
		
		// Any result other than RESULT_OK, such as a cancelled picker, leaves the form and the
		// pending line flags unchanged.
		if( _resultcode == RESULT_OK )
		{			
			String _tag1 = _data
					.getStringExtra("CLA");
			
			String _tag2 = _data
					.getStringExtra("MPAT");
			
			String[] _tags = null;
			String[] _tags2 = null;		
			
			if( _tag1 != null )
				 _tags = _tag1.split(";");
			   
			if( _tag2 != null )
				 _tags2 = _tag2.split(";");
			   
			// Both pickers are started with request code 2, so the result is told apart by its
			// extra: "CLA" comes from the country list and "MPAT" from the contacts list. A CLA
			// result needs at least seven fields. Index 2 is shown and stored as countryidN, index
			// 3 as countryidN_1, index 4 as countrynameN, index 5 holds the comma-separated
			// prefixes and index 6 the minimum length.
			if( _tags != null && _tags.length > 0 )
			{
				// Example: a result "a;b;44;9;Name;12,34;8" sets countryid to 9, and on the first
				// line sets countryid2 to 44, shows "44", and stores country name "Name", prefixes
				// "12,34" and minimum length 8. If neither flag is set, only countryid changes.
				countryid = Integer.parseInt( _tags[3] );
				
				for( int _i = 0 ; _i < _tags.length; _i++)
					Log.d("debug","_tags["+_i+"] : "+_tags[_i]);
				
				if( addcntrbtnst2 == true )
				{
					countryid2_1 = countryid;
					countryid2 = Integer.parseInt( _tags[2] );					
					EditContactsCountryCodeTextView00.setText(_tags[2]);
					country2allowed = _tags[5];//허용번호
					countryname2 = _tags[4];
					country2minnum = Integer.parseInt( _tags[6]) ;
					addcntrbtnst2 = false;
				}
				if( addcntrbtnst3 == true )
				{
					countryid3_1 = countryid;
					countryid3 = Integer.parseInt( _tags[2] );					
					EditContactsCountryCodeTextView01.setText(_tags[2]);
					country3allowed = _tags[5];
					countryname3 = _tags[4];
					country3minnum = Integer.parseInt( _tags[6]) ;
					addcntrbtnst3 = false;
				}					
						
			}
			
			// Contact fields are read at the MY_PHONE_ADDRESS_AR_NAME and
			// MY_PHONE_ADDRESS_AR_NUMBER indexes; the number goes to the second line only when its
			// field has focus, otherwise to the first.
			if( _tags2 != null && _tags2.length > 0 )
			{
				EditContactsNameEditText.setText(_tags2[MY_PHONE_ADDRESS_AR_NAME]);
				if( EditContactsTelnumberEditText01.isFocused() == true )
					EditContactsTelnumberEditText01.setText(_tags2[MY_PHONE_ADDRESS_AR_NUMBER]);
				else
					EditContactsTelnumberEditText00.setText(_tags2[MY_PHONE_ADDRESS_AR_NUMBER]);
				
			}
			
		}
    }
	
	/**
	 * Clears the name, both numbers and both country codes, and sets every country id back to 0
	 * and every country name to empty; the prefix lists and minimum lengths are left as they are.
	 */
	public void resetTextField()
	{ 
			EditContactsNameEditText.setText("");
			EditContactsTelnumberEditText00.setText("");
			
			EditContactsTelnumberEditText01.setText("");
			
			EditContactsCountryCodeTextView00.setText("");
			EditContactsCountryCodeTextView01.setText("");
			
			countryname2 = "";
	        countryname3= "";
	        
			countryid2 = 0;	
			countryid3 = 0;
			countryid2_1 = 0;	
			countryid3_1 = 0;
	}
	
	@Override
	public void onClick(View v) {		
		
		// Concatenation turns a missing tag into "null", which matches no branch, so untagged
		// views do nothing.
		String _tag = v.getTag()+"";

		Log.d("debug","button on Touch!!!!!_"+v.getTag()+"_");
		
		
		// The flags are set before the chain below, so the matching country branch further down
		// finds them already set and only has to start the country list.
		if( _tag.equals(addcntrbtn2) )
		{
			addcntrbtnst2 = true;
			addcntrbtnst3 = false;
		}		
		else if( _tag.equals(addcntrbtn3) )
		{
			addcntrbtnst2 = false;
			addcntrbtnst3 = true;
		}

		if( _tag.equals(editbtntag))
		{
			// Delete removes the row by its index, passes the first number and that index to
			// updateCallLog3, closes the database and reports RESULT_OK before the activity
			// closes.
			DBAdapterQuery 
			dbaq = new DBAdapterQuery(this, "phonebook.sqlite", DB_VERSIONS);						
			
			dbaq.deleteAppPhoneBook(strappp.app_phonebook_indx);			
			dbaq.updateCallLog3(""+strappp.app_phonebook_cntr_number1, strappp.app_phonebook_indx);			
			dbaq.dbClose();			
			setResult(Activity.RESULT_OK);	
			finish();
		}
		else if( _tag.equals(addressbtntag))
		{
			Intent _intent = new Intent(ContactsEditActivity.this,
					PhoneContactsListActivity.class);	    				
				startActivityForResult(_intent,2);
		}
		else if( _tag.equals(savebtntag)) //저장버튼클릭
		{		
			
			String _txtfd2 = ""+ EditContactsTelnumberEditText00.getText();
			 
			String _txtfd1 = ""+ EditContactsNameEditText.getText();	
			String _txtfd3 = ""+ EditContactsTelnumberEditText01.getText();
			
			int _txt1len = _txtfd1.length();
			int _txt2len = _txtfd2.length();
			int _txt3len = _txtfd3.length();
			
						
			// For each line with a code above zero, getCountrySPInfo supplies the prefix list at
			// index 0 and the minimum length at index 1, replacing whatever the picker gave.
			DBAdapterQuery 
			_dbaq = new DBAdapterQuery(this, "countrydb.sqlite", DB_VERSIONS);
			
			if ( countryid2 > 0 )
			{
				String[] _countryar1 =_dbaq.getCountrySPInfo(countryid2);
				country2allowed = _countryar1[0];
				country2minnum = Integer.parseInt( _countryar1[1] );
			}
			
			if( countryid3 > 0 )
			{
				String[] _countryar2 =_dbaq.getCountrySPInfo(countryid3);
				country3minnum = Integer.parseInt( _countryar2[1] );
				country3allowed = _countryar2[0];
			}
			
			_dbaq.dbClose();
			
			
			// The checks run in order: a missing first country, name or first number; then the
			// minimum lengths; then the prefix lists. Only the first failing check shows a dialog,
			// and its button just dismisses it.
			if( countryid2 == 0 || _txt1len == 0 || _txt2len == 0)
			{
				SPM_Popup _dialog = new SPM_Popup(this);
				_dialog.setMessage(getResources().getString(WARNING_MSG_NONE_CNTR));
				_dialog.setButton(getResources().getString(WARNING_MSG_INSPECTION),
					new DialogInterface.OnClickListener() {
					public void onClick(
					DialogInterface dialog ,int which){
																			
					_dialog.dismiss();
					}});
				_dialog.show();			
			}
			else if (( _txt2len < country2minnum ) || 
    					( _txt3len < country3minnum ) )//최소 전화번호 길이
    		{
    			
    			SPM_Popup _dialog = new SPM_Popup(this);
    			String _msg = "";
    			// Example: with country2minnum 8, a seven-digit first number fails and the message
    			// names the first line; the first line is named even when both lines are short. An
    			// empty second number fails only when country3minnum is above 0.
    			if( _txt2len < country2minnum )
    				_msg = getResources().getString(CALL_BTN1_TEXT);
    			else if( _txt3len < country3minnum )
    				_msg = getResources().getString(CALL_BTN2_TEXT);
    			
    			_msg += getResources().getString(NEED_PN_WORD);
    			
    			_dialog.setMessage(_msg);
    			_dialog.setButton(getResources().getString(WARNING_MSG_INSPECTION), 
    					new DialogInterface.OnClickListener() {
    					public void onClick(
    					DialogInterface dialog ,int which){
    																			
    					_dialog.dismiss();
    					}});
    			_dialog.show();
    		}
			else
			{
				boolean _p1st = false;
				boolean _p2st = false;
				
   	    		// A blank list splits into one empty prefix, which every number starts with, so
   	    		// the length checks below are what stop a blank list from blocking the save.
   	    		String[] _country2al = country2allowed.split(",");
   	    		String[] _country3al = country3allowed.split(",");
   	    		
   	    				   	    		
   	    		// A number that starts with any listed prefix blocks the save, and a NONE_AREA
   	    		// warning is shown. A blank list blocks nothing. The second line's list is checked
   	    		// only when the first line passed.
   	    		if( _country2al != null && country2allowed.trim().length() > 0 )
    			for( int _i = 0 ; _i < _country2al.length ; _i ++)
   	    		{
   	   	    		if( _txtfd2.startsWith(_country2al[_i]) )	   	    	   	    			
   	    				_p1st = true;
   	    			if( _p1st ) break;
   	    		}
    			if( _country3al != null && !_p1st && 
    					country3allowed.trim().length() > 0 )
    			{
	    			for( int _i = 0 ; _i < _country3al.length ; _i ++)
	   	    		{
	    				if( _txtfd3.startsWith(_country3al[_i]) )
	   	    				_p2st = true;
	   	    			if( _p2st ) break;
	   	    		}
    			}
   	    		
   	    		
   	    		if( !_p1st && !_p2st )
   	    		{
					DBAdapterQuery 
					dbaq = new DBAdapterQuery(this, "phonebook.sqlite", DB_VERSIONS);						
					// Edit mode updates the existing row and its call-log entries by the parsed
					// index; the add modes insert a new row and then link the call log to the id
					// returned for it.
					if( appRunType.equals("ADDRESS_EDIT"))
					{
						dbaq.updatePhoneBook(strappp.app_phonebook_indx,
								""+EditContactsNameEditText.getText(),
								countryid2+"",
								countryid2_1+"",
								countryname2,
								""+EditContactsTelnumberEditText00.getText(),
								countryid3+"",
								countryid3_1+"",
								countryname3,
								""+EditContactsTelnumberEditText01.getText());
						dbaq.updateCallLog2(""+EditContactsNameEditText.getText(), 
								countryid2_1,countryid2,
								""+EditContactsTelnumberEditText00.getText(), 
								strappp.app_phonebook_indx);
						
						
					}
					else
					{
						dbaq.insetPhoneBook(""+EditContactsNameEditText.getText(),
								countryid2+"",
								countryid2_1+"",
								countryname2,
								""+EditContactsTelnumberEditText00.getText(),
								countryid3+"",
								countryid3_1+"",
								countryname3,
								""+EditContactsTelnumberEditText01.getText());
						
						Log.v("debug","countryid2 : "+countryid2);
						Log.v("debug","countryid2_1 : "+countryid2_1);
						Log.v("debug","countryid3 : "+countryid3);
						Log.v("debug","countryid3_1 : "+countryid3_1);
						Log.v("debug","countryname2 : "+countryname2);
						Log.v("debug","countryname3 : "+countryname3);
						
						int _id =dbaq.getNowUpdateIndexID();//방금입력한 연락처의 아이디를 받아온다
						
						// memPhoneNumber, the number the activity was opened with, is passed along
						// with the current first number and the new row id.
						dbaq.updateCallLog(""+EditContactsNameEditText.getText(), 
								countryid2_1,countryid2,
								""+EditContactsTelnumberEditText00.getText(), 
								_id,memPhoneNumber);
					}
					dbaq.dbClose();
						
					// Save closes without calling setResult, whereas delete sets RESULT_OK.
					finish();
					
   	    		}
   	    		else
   	    		{
   	    			// Names the line whose prefix matched and appends NONE_AREA; only one line can
   	    			// be named because the second list is not checked once the first matches.
   	    			SPM_Popup _dialog = new SPM_Popup(this);
   					String _msg = "";
   					if( _p1st )
   						_msg =  getResources().getString(CALL_BTN1_TEXT);
   					else if( _p2st )
   						_msg =  getResources().getString(CALL_BTN2_TEXT);
   					
   					_msg = _msg + getResources().getString(NONE_AREA);
   					   					
   					_dialog.setMessage(_msg);
   					_dialog.setButton(getResources().getString(WARNING_MSG_INSPECTION), 
   						new DialogInterface.OnClickListener() {
   						public void onClick(
   						DialogInterface dialog ,int which){
   																				
   						_dialog.dismiss();
   						}});
					_dialog.show();			
   	    		}
				
			}
			
			
		}
		else if( _tag.equals(clrbtntag)) //취소버튼클릭
		{
			// Nothing is written, so unsaved edits are dropped.
			finish();
		}
		else if( _tag.equals(addcntrbtn2))
		{
			addcntrbtnst2 = true;
			addcntrbtnst3 = false;
			
			Intent countrylist = new Intent(this, CountryListActivity.class);
    		startActivityForResult(countrylist, 2);
		}
		else if( _tag.equals(addcntrbtn3))
		{
			addcntrbtnst2 = false;
			addcntrbtnst3 = true;
			
			Intent countrylist = new Intent(this, CountryListActivity.class);
    		startActivityForResult(countrylist, 2);
		}
			
	}
	
	/**
	 * Plain AlertDialog subclass used for every warning above; as an inner class, each instance
	 * holds a reference to this activity.
	 */
	class SPM_Popup extends AlertDialog
	{
		protected SPM_Popup(Context context)
		{
			super(context);
			}		
	}
	
	
	
}
