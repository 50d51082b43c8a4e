/*
 * Entry activity that fills the shared application object from resources before anything else
 * runs. It copies the supported languages into a list, registers the service and version layouts,
 * builds brand data from the first six BrandEntry strings and stores the FAQ answers. It then
 * starts LaunchActivity, which reads the language list back from the same application object.
 */
package com.ip4.free86;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ip4.base.data.str.DATA_BRAND;
import com.ip4.base.global.IP4_Application;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IP4_Application APP = (IP4_Application) getApplication();
        
        String[] LanguageArray = getResources().getStringArray(R.array.LanguageListEntry);
        ArrayList<String> LanguageList = new ArrayList<String>(); 
        Collections.addAll(LanguageList, LanguageArray);
        APP.setSupportLanguageArray(LanguageList);
        
        APP.setServiceIntroContentRes(R.layout.service_layout);
        APP.setVersionInfoContentRes(R.layout.version_layout);
        
        String[] BrandArray = getResources().getStringArray(R.array.BrandEntry);
        // BrandEntry must hold at least six items; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        DATA_BRAND BrandData = new DATA_BRAND(BrandArray[0], BrandArray[1],
        									  BrandArray[2], BrandArray[3],
        							          BrandArray[4], BrandArray[5]);
        APP.setBrandData(BrandData);
        
        String[] faqAnswerArray = getResources().getStringArray(R.array.ConfigFaqAnswers);
        APP.setFaqAnswerArray(faqAnswerArray);
        
        // This activity only hands over to LaunchActivity, so back never returns to it.
        startActivity(new Intent(MainActivity.this, LaunchActivity.class)); 
        finish();
    }
}
