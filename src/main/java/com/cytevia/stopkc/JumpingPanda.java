/*
 * Hosts the game screen: finds the JumpingView and the score and life widgets, gives the view's
 * GameThread a ViewHandler, and feeds the thread accelerometer readings and menu commands.
 * Lifecycle callbacks pause the thread in onPause, resume it in onResume when it is alive, reload
 * the stored top score, and register or unregister the sensor listener. ViewHandler carries
 * results back from the game thread: each UI update is posted to the root layout so it runs on the
 * UI thread, and switching to the finish screen replaces this activity with GameOver.
 */
package com.cytevia.stopkc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class JumpingPanda extends Activity implements SensorEventListener {

	private static final int MENU_PAUSE = 1;
	private static final int MENU_RESUME = 2;
	private JumpingView jumpingView;
	private ImageView life1View;
	private ImageView life2View;
	private ImageView life3View;
	private TextView scoreView;
	private TextView topScoreView;
	private FrameLayout root;
	/**
	 * Static and shared with GameThread, which compares and updates it when a game stops; onResume
	 * reloads it from the "data" preferences, with 0 as the default.
	 */
	public static int topScore;
	final String tag = "SensorTest";
	SensorManager sm = null;
	private List<Sensor> sensors;
	private Sensor sensor;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The first accelerometer in the list is used; if there is none, sensor stays null.
		sensors = sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if (sensors.size() > 0) {
			sensor = sensors.get(0);
		}
		setContentView(R.layout.main);
		root = (FrameLayout) findViewById(R.id.root);
		this.jumpingView = (JumpingView) findViewById(R.id.ground);
		// This must follow setContentView, because the view and its thread are created when the
		// layout is inflated.
		this.jumpingView.getThread().setHandler(new ViewHandler());
		this.scoreView = (TextView) findViewById(R.id.scoreView);
		this.topScoreView = (TextView) findViewById(R.id.topScoreView);
		this.life1View = (ImageView) findViewById(R.id.life1);
		this.life2View = (ImageView) findViewById(R.id.life2);
		this.life3View = (ImageView) findViewById(R.id.life3);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// These ids match the switch in onOptionsItemSelected; any other item is reported as
		// unhandled.
		menu.add(0, MENU_PAUSE, 0, R.string.menu_pause);
		menu.add(0, MENU_RESUME, 0, R.string.menu_resume);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case MENU_PAUSE:
			jumpingView.getThread().pause();
			handled = true;
			break;
		case MENU_RESUME:
			jumpingView.getThread().resumeGame();
			handled = true;
			break;
		}
		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks for events as fast as the device delivers them; each one reaches doSensor through
		// onSensorChanged.
		sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
		// isAlive excludes a thread not yet started or already finished; resumeGame only changes
		// a Paused game.
		if (jumpingView.getThread().isAlive()) {
			this.jumpingView.getThread().resumeGame();
		}
		SharedPreferences sharedPre = getSharedPreferences("data",
				Context.MODE_PRIVATE);
		topScore = sharedPre.getInt("topScore", 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only a Started game becomes Paused, and the thread keeps looping.
		jumpingView.getThread().pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is removed in both onStop and onDestroy; onResume registers it again.
		sm.unregisterListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		sm.unregisterListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		jumpingView.getThread().saveState(outState);
		Log.w(getClass().getName(), "SIS called");
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		jumpingView.getThread().restoreState(savedInstanceState);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent e) {
		// Magnetic events return early, other non-accelerometer types are ignored, and only the
		// first accelerometer axis is passed on.
		if (e.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			return;
		}
		if (e.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			this.jumpingView.getThread().doSensor(e.values[0]);
		}
	}

	protected class ViewHandler implements SwitchViewHandler {
		/**
		 * Set when the switch is requested, before the posted Runnable runs; GameThread reads it
		 * to avoid switching twice.
		 */
		private boolean isInFinishView;

		public void End() {
			finish();
		}

		public void switchToFinish() {
			root.post(new Runnable() {

				public void run() {
					Intent intent = new Intent();
					intent.setClass(JumpingPanda.this, GameOver.class);
					// Finishing this activity means that pressing back from GameOver does not
					// return to the game.
					finish();
					startActivity(intent);
				}
			});
			this.isInFinishView = true;
		}

		public void switchToMain() {
			root.post(new Runnable() {

				public void run() {

				}
			});
			this.isInFinishView = false;
		}

		public boolean isInFinishView() {
			return this.isInFinishView;
		}

		/**
		 * The score is captured as a final copy, but topScore is read when the Runnable runs on
		 * the UI thread.
		 */
		public void showScore(final int score) {
			root.post(new Runnable() {

				public void run() {
					scoreView.setText("当前得分" + score);
					topScoreView.setText("最高得分" + topScore);
				}
			});
		}

		/**
		 * Shows one icon for each remaining life, up to three. For example, 2 lives shows life1
		 * and life2 and hides life3, and 0 or fewer hides all three.
		 */
		public void setLife(final int lives) {
			root.post(new Runnable() {
				public void run() {
					if (lives > 0) {
						life1View.setVisibility(View.VISIBLE);
					} else {
						life1View.setVisibility(View.INVISIBLE);
					}
					if (lives > 1) {
						life2View.setVisibility(View.VISIBLE);
					} else {
						life2View.setVisibility(View.INVISIBLE);
					}
					if (lives > 2) {
						life3View.setVisibility(View.VISIBLE);
					} else {
						life3View.setVisibility(View.INVISIBLE);
					}
				}
			});

		}
	}
}
