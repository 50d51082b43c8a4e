/*
 * Shows the brand's homepage and call center lines and, after a confirmation dialog, opens the
 * homepage in a browser or the number in the dialer. The layout comes from the application and the
 * brand data is read in onCreate; the click handler uses the stored BrandInfo copy.
 */
package com.ip4.base.act.conf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.data.str.DATA_BRAND;
import com.ip4.base.global.AlertDialogFactory;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.WEEDS_UIHelpler;

public class ConfigServiceInfoActivity extends Activity implements View.OnClickListener {

	IP4_Application APP;
	DATA_BRAND BrandInfo;
	
	TextView ServiceIntroHomepageTextView;
	TextView ServiceIntroCallcenterTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP = (IP4_Application) getApplication();
		BrandInfo = APP.getBrandData();
		
		setContentView(APP.getServiceIntroContentRes());
		
		// The two text views are used right after this call and nothing else in this class assigns
		// them, so it must come before any text is set.
		WEEDS_UIHelpler.mappingViews(this);
		
		//문구 세팅
		if(APP.getBrandData().Homepage.length()>0){
			// An empty homepage hides the line entirely; otherwise the address is inserted into
			// the localized template.
			ServiceIntroHomepageTextView.setText(String.format(getString(R.string.ServiceIntroHomepage),APP.getBrandData().Homepage));
		}else{
			ServiceIntroHomepageTextView.setVisibility(View.GONE);	
		}
		
		// The call center line is always shown, even when the number is empty.
		ServiceIntroCallcenterTextView.setText(String.format(getString(R.string.ServiceIntroCallcenter),APP.getBrandData().CallcenterNumber));	
		
		ServiceIntroHomepageTextView.setOnClickListener(this);
		ServiceIntroCallcenterTextView.setOnClickListener(this);
	}

		@Override
		public void onClick(View v) {
			if(v.equals(ServiceIntroHomepageTextView)){
				AlertDialogFactory.CreateDefaultAlertDialog(this, R.string.move_page_home)
				.setPositiveButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
							
		        		Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://"+BrandInfo.Homepage));
						ConfigServiceInfoActivity.this.startActivity(i);
		        	}
		         })
		        .setNegativeButton(getString(R.string.OptionCancel), null)
		        .show();
	       }
	
	       if(v.equals(ServiceIntroCallcenterTextView)){
		   		AlertDialogFactory.CreateDefaultAlertDialog(this, R.string.want_call)
		        .setPositiveButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
	       				// Dashes are stripped before building the tel URI, so 1588-1234 becomes
	       				// tel:15881234; ACTION_DIAL only fills in the dialer and does not place
	       				// the call.
	       				Uri uri = Uri.parse(String.format("tel:%s",BrandInfo.CallcenterNumber.replace("-","")));
	       				Intent it = new Intent(Intent.ACTION_DIAL, uri);
	       				startActivity(it);
		        	}
		         })
		        .setNegativeButton(getString(R.string.OptionCancel), null)
		        .show();	
	       }
		}
}
