/*
 * A checkbox row that stores whether the More apps tab shows, in the preferences file shared with
 * SettingsText, and rebuilds the activity's tabs on every change.
 */
package com.torrabex.ctrlc;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * "Show the More apps tab"; its CheckBox is the first child, as placed in activity_tab.xml.
 */
public class SettingsGeneral extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
	
	public SettingsGeneral(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private SharedPreferences getPreferences() {
		return getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}
	
	public boolean getShowApps() {
		// Defaults to true, so the tab shows until a change is saved.
		return getPreferences().getBoolean("showApps", true);
	}
	
	/**
	 * Only installs exempt from ads (lepra) may hide the app wall, so the box is enabled only then.
	 */
	public void initSettings(boolean lepra) {
		CheckBox box = (CheckBox)getChildAt(0);
		// The value is set before the listener is attached, so loading it neither writes it back
		// nor rebuilds the tabs.
		box.setChecked(getShowApps());
		box.setEnabled(lepra);
		box.setOnCheckedChangeListener(this);
	}
	
	public void onCheckedChanged(CompoundButton box, boolean checked) {
		// commit writes synchronously, so the tab rebuild below already sees the new value; the
		// view's context must be the TabActivity itself.
		getPreferences().edit().putBoolean("showApps", checked).commit();
		((TabActivity)getContext()).updateTabs();
	}
}
