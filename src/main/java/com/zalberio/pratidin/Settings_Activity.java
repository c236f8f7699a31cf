/*
 * Settings screen for one flag: whether push is enabled. The flag is stored as the boolean
 * pushenabled in the private SharedPreferences file pushdialog. The checkbox is set from the
 * stored value, and each later toggle is written back at once. Tapping the header goes back.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Settings_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		
		// The header view acts as a back button.
		RelativeLayout imageView1 = (RelativeLayout)findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new OnClickListener()
		{			
			public void onClick(View v) 
			{
				Settings_Activity.this.onBackPressed();
			}
		});//Close onClick
		
		TextView settings_heading = (TextView) findViewById(R.id.settings_heading);
		TextView settings_enable = (TextView)findViewById(R.id.settings_enable);
		final CheckBox enablepush = (CheckBox)findViewById(R.id.toggle_settings);
		// Font file names come from string resources, not literals.
		Typeface font_ = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.Font_ttf) );
		Typeface font_bold = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.Font_bold_ttf) );
		settings_heading.setTypeface(font_bold);
		settings_enable.setTypeface(font_);
		
		
		// A missing key reads as false, so push counts as off until the box is first ticked.
		SharedPreferences settings_mode = getApplicationContext().getSharedPreferences("pushdialog", MODE_PRIVATE);
		boolean mode_nm = settings_mode.getBoolean("pushenabled", false);

		// Only true is applied. When the flag is false, the box keeps its layout default.
		if (mode_nm) {
			enablepush.setChecked(true);
		}
		
		// Attached after the initial setChecked, so restoring the stored state causes no write.
		enablepush.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(isChecked)
				{
					SharedPreferences settings_mode = getApplicationContext().getSharedPreferences("pushdialog", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings_mode.edit();
					editor.putBoolean("pushenabled", true);
					// commit writes synchronously and returns a success flag, which is ignored
					// here.
					editor.commit();
				}
					
				else
				{
					SharedPreferences settings_mode = getApplicationContext().getSharedPreferences("pushdialog", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings_mode.edit();
					editor.putBoolean("pushenabled", false);
					editor.commit();
				}
			}
		});

	}

}
