/*
 * Holds app-wide state. On start it loads three saved settings from a private SharedPreferences
 * file into static fields and applies the saved language to the app resources. The Save methods
 * update the static field and the file together through one shared editor, so they work only after
 * loadPreferences has run. Screens store brand, option, FAQ and language data here, and look up
 * country names and flag resources by list position; the package name chooses between two resource
 * sets.
 */
package com.ip4.base.global;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.data.str.DATA_BRAND;
import com.ip4.base.data.str.DATA_OPTIONS;

import java.util.ArrayList;
import java.util.Locale;

public 	class			IP4_Application 		extends Application
						implements ITF_ADDRESS
{
	private static final 	String				P_LanguageKey			= "LanguageKey";
	private static final 	String				P_FirstLodingKey		= "FirstLodingKey";
	private static final 	String				P_AggremnetAggre		= "AggrementKey";
	/**
	 * Static and assigned only in loadPreferences; every Save method dereferences it.
	 */
	private static 			SharedPreferences.Editor Preferences_Editor;
	private 	final 		String				DC_SharedPreferences	= "SharedPreferences";
	
	/**
	 * Copies of the stored settings, so any class can read them without opening preferences.
	 */
	public static 			Boolean				V_AggrementAggre;
	public static 			Boolean				V_FirstLoding;
	public static 			String				V_LanguageCode;

	private					DATA_BRAND 			BrandData;
	private					DATA_OPTIONS 		AppOptions;
	private					String[]			FaqAnswerArray;	
	private					ArrayList<String> 	SupportLanguageArray;
	private					int					ServiceIntroContentRes;
	private					int					VersionInfoContentRes;
	@Override
	public					void	onCreate()
			{
				super.onCreate();
				// Must run before the locale call, because it fills V_LanguageCode; otherwise the
				// next line would build a Locale from null.
				loadPreferences();
				SetApplicationLocale(V_LanguageCode); // 언어 설정
			}
	
	public 			DATA_BRAND				getBrandData()						{return BrandData;}
	public void		setBrandData( DATA_BRAND pBrandData)						{BrandData = pBrandData;}
		
	public 			DATA_OPTIONS			getAppOptions()						{ return AppOptions; }
	public void		setAppOptions( DATA_OPTIONS pAppOptions)					{ AppOptions = pAppOptions; }
	
	public void loadPreferences()
	{
		SharedPreferences Preferences = getSharedPreferences(DC_SharedPreferences, MODE_PRIVATE);
		Preferences_Editor = Preferences.edit();
		
		// Defaults on a fresh install are first loading true, agreement false and language "kr".
		V_FirstLoding 		= Preferences.getBoolean(P_FirstLodingKey, true);
		V_AggrementAggre	= Preferences.getBoolean(P_AggremnetAggre, false);
		V_LanguageCode 		= Preferences.getString(P_LanguageKey, "kr");
	}
	
	public void SaveAggrementAggrePre(Boolean arg)
	{
		V_AggrementAggre = arg;
		Preferences_Editor.putBoolean(P_AggremnetAggre, arg);
		// commit writes synchronously, so the value is stored when the method returns.
		Preferences_Editor.commit();
	}
	
	public void SaveFisrtLoadingPre(Boolean arg)
	{
		V_FirstLoding = arg;
		Preferences_Editor.putBoolean(P_FirstLodingKey, arg);
		Preferences_Editor.commit();
	}
	
	public void SaveLanguageCode(String arg)
	{
		V_LanguageCode = arg;
		Preferences_Editor.putString(P_LanguageKey, arg);
		Preferences_Editor.commit();
		// Applied at once, so resources fetched after this call use the new language.
		SetApplicationLocale(arg);
	}
	
	public void SetApplicationLocale(String charicter)
	{
		// The code string becomes the Locale's language and also the JVM default, so formatting
		// follows it.
		Locale locale = new Locale(charicter); // EX Charicter = "kr"
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
	}
	
	public String GetApplicationName()
	{
		final PackageManager pm = getPackageManager();
	    ApplicationInfo ai;
	    try {
	        ai = pm.getApplicationInfo(this.getPackageName(), 0);
	    } catch (final PackageManager.NameNotFoundException e) {
	        ai = null;
	    }
	    // Falls back to "(unknown)" when the package manager can't find this package.
	    final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");	    
	    return applicationName;
	}

	public		String[]		getFaqAnswerArray()							{ return FaqAnswerArray;}
	public		void			setFaqAnswerArray( String[] pFaqAnswerArray){ FaqAnswerArray = pFaqAnswerArray;}

	public		ArrayList<String>	getSupportLanguageArray()				{ return SupportLanguageArray;}
	public		void			setSupportLanguageArray( ArrayList<String> pLanguageArray)	{ SupportLanguageArray = pLanguageArray;}
	
	public		int				getServiceIntroContentRes()					{ return ServiceIntroContentRes; }
	public		void			setServiceIntroContentRes( int pServiceIntroContentRes)		{ ServiceIntroContentRes = pServiceIntroContentRes; }
	
	public		int				getVersionInfoContentRes()					{ return VersionInfoContentRes; }
	public		void			setVersionInfoContentRes( int pVersionInfoContentRes)		{ VersionInfoContentRes = pVersionInfoContentRes; }
	
	/**
	 * Both branches catch the index error, so any position outside the array, negative included,
	 * returns "unkown country" instead of throwing. For example, position 5 on a five-name array
	 * gives the fallback.
	 */
	public		String			getConturyNameAtPosition( int pPosition)
					{
						// One package name selects the alternate resource set, and every other
						// package uses the default arrays.
						if(getPackageName().equals("com.myandroid.ip4.china") )
						{
							String[] ConturyArray = getResources().getStringArray(R.array.CountryNameArrayFor168); 
							try{	return ConturyArray[pPosition];				}
							catch(IndexOutOfBoundsException e) {}
						}
						else
						{
							String[] ConturyArray = getResources().getStringArray(R.array.CountryNameArray); 
							try{	return ConturyArray[pPosition];				}
							catch(IndexOutOfBoundsException e) {}
						}
						return "unkown country";
					}

	/**
	 * There is no range check here: the position must index the array inherited from ITF_ADDRESS,
	 * or the index exception reaches the caller.
	 */
	public		int				getCountryFlagResAtPosition( int pPosition)
					{
						if(getPackageName().equals("com.myandroid.ip4.china") )
							return IMG_COUNTRY_ID_FOR_168[pPosition];
						else
							return IMG_COUNTRY_ID[pPosition];
					}
	
	/**
	 * Same package rule and same range precondition as the flag lookup, but over the text-image
	 * arrays.
	 */
	public		int				getCountryFlagTextResAtPosition( int pPosition)
	{
		if(getPackageName().equals("com.myandroid.ip4.china") )
			return IMG_TEXT_COUNTRY_ID_FOR_168[pPosition];
		else
			return IMG_TEXT_COUNTRY_ID[pPosition];
	}
}
