/*
 * Terms-consent screen shown before the main tabs. If the app-wide consent flag is already set,
 * onCreate forwards at once; otherwise it shows short versions of the service terms and privacy
 * policy with two checkboxes. onClick lets the user through only when both boxes are checked,
 * saving the consent and passing the same options parcel on to MainTabActivity. The detail links
 * open the full texts in ConfigWebActivity.
 */
package com.ip4.base.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.act.conf.ConfigWebActivity;
import com.ip4.base.data.str.DATA_OPTIONS;
import com.ip4.base.global.AlertDialogFactory;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.WEEDS_UIHelpler;

public class AggremntActivity extends Activity implements View.OnClickListener {

	private IP4_Application APP;
	DATA_OPTIONS OptionsData;
	TextView HeaderTitleTextView;
	TextView AggrementDesTextView;
	WebView AggrementServiceWebView;
	WebView AggrementPrivacyWebView;
	Button AggrementContinueButton;
	CheckBox AggremntServiceCheckbox;
	CheckBox AggremntPrivacyCheckbox;
	TextView DetailViewServiceTextView;
	TextView DetailViewPrivacyTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras with a "data" parcel; otherwise getExtras()
		// returns null and this line throws.
		OptionsData = this.getIntent().getExtras().getParcelable("data");
		APP = (IP4_Application) this.getApplication();

		if (IP4_Application.V_AggrementAggre) {
			startActivity(new Intent(this, MainTabActivity.class).putExtra("data",
					OptionsData));// 이미 동의했으면 바로 MainTabActivity로 이동
			// finish() removes this screen from the back stack, so pressing Back from the tabs
			// does not return here.
			finish();
		} else {
			setContentView(R.layout.aggrement_aggre_layout);
			// Runs after setContentView so the layout's views exist; the view fields used below
			// are not assigned anywhere else in this class.
			WEEDS_UIHelpler.mappingViews(this);
			HeaderTitleTextView.setText(R.string.AggrementAggre);
			AggrementDesTextView.setText(String.format(
					getString(R.string.AggrementDescription),
					APP.GetApplicationName()));
			AggrementContinueButton.setOnClickListener(this);
			AggrementServiceWebView
					.loadUrl("file:///android_asset/html/ServiceTermsAndConditions_min.html");
			AggrementPrivacyWebView
					.loadUrl("file:///android_asset/html/PrivacyPolicy_min.html");
			
			DetailViewServiceTextView.setOnClickListener(this);
			DetailViewPrivacyTextView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.AggrementContinueButton) {
			// The service box is checked first, so with both boxes unchecked only the service
			// warning shows.
			if (!AggremntServiceCheckbox.isChecked()) {
				AlertDialogFactory.CreateNoTitleAlertDialog(
						this,
						R.string.AggrementServiceTermsAndConditionsWarning)
						.show();
			} else if (!AggremntPrivacyCheckbox.isChecked()) {
				AlertDialogFactory.CreateNoTitleAlertDialog(this,
						R.string.AggrementPrivacyPolicyWarning).show();
			} else {// 약관동의 통과!!
				APP.SaveAggrementAggrePre(true);// 약관 동의 여부 저장
				startActivity(new Intent(this, MainTabActivity.class).putExtra(
						"data", OptionsData));
				finish();
			}
		} else if(v.getId() == R.id.DetailViewServiceTextView){//세부사항 보기 클릭
			// The detail links open the full pages, while the inline web views above load the _min
			// versions.
			startActivity(new Intent(this,
					ConfigWebActivity.class)
					.putExtra("url","file:///android_asset/html/ServiceTermsAndConditions.html")
					.putExtra("title", getString(R.string.OptionTitle_ServiceTermsAndConditions)));
		} else if(v.getId() == R.id.DetailViewPrivacyTextView){//세부사항 보기 클릭
			startActivity(new Intent(this,
					ConfigWebActivity.class)
					.putExtra("url","file:///android_asset/html/PrivacyPolicy.html")
					.putExtra("title", getString(R.string.OptionTitle_PrivacyPolicy)));
		}
	}
	
}
