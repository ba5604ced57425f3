/*
 * Game-over screen whose restart and exit handlers are wired from the layout. Restart plays a
 * click animation and launches JumpingPanda only when that animation ends, while exit simply
 * finishes.
 */
package com.cytevia.stopkc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class GameOver extends Activity {

	Animation clickAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.over);
		// Loaded once and reused for every click; runAnimations attaches the listener for each
		// run.
		clickAnimation = AnimationUtils.loadAnimation(this, R.anim.click);
		clickAnimation.reset();
	}

	public void onRestartClick(View v) {
		Animation.AnimationListener al = new Animation.AnimationListener() {

			public void onAnimationEnd(Animation arg0) {
				Intent in = new Intent();
				in.setClass(GameOver.this, JumpingPanda.class);
				startActivity(in);
				finish();
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation animation) {
			}
		};
		runAnimations(v, al);
	}

	public void onExitClick(View v) {
		finish();
	}

	private void runAnimations(View tv, Animation.AnimationListener listener) {
		clickAnimation.setAnimationListener(listener);
		// Clearing any running animation first lets a repeated tap restart the click animation
		// from the beginning.
		tv.clearAnimation();
		tv.startAnimation(clickAnimation);
	}
}
