/*
 * URLs of four HTML pages in the app's assets folder: a short and a full version of both the
 * privacy policy and the service terms.
 */
package com.ip4.base.global;

public class WEB_DEFINE 
{
	public static final String AGGREMENT_PRIVACY_URL 		= "file:///android_asset/html/PrivacyPolicy_min.html";
	public static final String AGGREMENT_SERVICE_URL 		= "file:///android_asset/html/ServiceTermsAndConditions_min.html";

	public static final String OPTION_PRIVACY_URL 			= "file:///android_asset/html/PrivacyPolicy.html";
	public static final String OPTION_SERVICE_URL 			= "file:///android_asset/html/ServiceTermsAndConditions.html";
}
