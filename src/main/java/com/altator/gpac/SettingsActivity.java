package com.altator.gpac;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/*
 * Settings screen: shows the disclaimer
 */
public class SettingsActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Must follow the window feature request, since Android refuses window features once
		// content is set.
		setContentView(R.layout.activity_settings);
	}
}
