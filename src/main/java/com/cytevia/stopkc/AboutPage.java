/*
 * Shows the about layout and goes back to MenuPage on the first touch-down, finishing itself
 * first.
 */
package com.cytevia.stopkc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

public class AboutPage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN navigates, but every touch event is reported as handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent in = new Intent();
			in.setClass(AboutPage.this, MenuPage.class);
			finish();
			startActivity(in);
		}
		return true;
	}
}
