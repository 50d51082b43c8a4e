/*
 * Empty activity that adds nothing to the Activity defaults.
 */
package com.ip4.base.act.conf;

import android.app.Activity;

public class ConfigCompanyActivity extends Activity
{
}
