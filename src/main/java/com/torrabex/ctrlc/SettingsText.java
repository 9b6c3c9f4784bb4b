/*
 * A checkbox row backed by the copySubject key of the shared preferences file, which defaults to
 * true and is read afresh on every copy.
 */
package com.torrabex.ctrlc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * "Copy the subject with the text", read by the history Copy action; its CheckBox is the first
 * child.
 */
public class SettingsText extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
	
	public SettingsText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean getCopySubject() {
		return getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("copySubject", true);
	}
	
	public void initSettings() {
		CheckBox box = (CheckBox)getChildAt(0);
		// The value is set before the listener is attached, so loading it does not write it back.
		box.setChecked(getCopySubject());
		box.setOnCheckedChangeListener(this);
	}
	
	public void onCheckedChanged(CompoundButton box, boolean checked) {
		// commit saves synchronously, so the next copy already sees the new value.
		getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("copySubject", checked).commit();
	}
}
