package com.cytevia.stopkc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Start screen: Start opens the game, Help the help page, Quit closes the app.
 */
public class MenuPage extends Activity {

	Animation clickAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		clickAnimation = AnimationUtils.loadAnimation(this, R.anim.click);
		clickAnimation.reset();
	}

	public void onStartClick(View v) {
		switchAfterClick(v, JumpingPanda.class);
	}

	public void onHelpClick(View v) {
		switchAfterClick(v, AboutPage.class);
	}

	public void onQuitClick(View v) {
		finish();
	}

	/**
	 * Plays the click animation on the button, then opens the next screen and closes this one.
	 */
	private void switchAfterClick(View v, final Class<?> next) {
		clickAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation arg0) {
				Intent in = new Intent();
				in.setClass(MenuPage.this, next);
				startActivity(in);
				finish();
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		v.clearAnimation();
		v.startAnimation(clickAnimation);
	}
}
