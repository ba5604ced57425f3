/*
 * Runs the app the way a phone starts it: it finds the launcher activity through the package
 * manager, opens it, presses Start and then opens whichever activity that click started. It fires
 * the game surface's callbacks itself and lets game time run for three seconds. Once a second it
 * prints the score, the top score and how many life icons are shown. It asserts nothing and only
 * reports.
 */
package com.cytevia.stopkc;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start: runs the app in Robolectric, its host here, from the manifest's launcher activity,
 * presses Start, does the surface's part as a phone would and prints what the game screen shows
 * after a few seconds. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
		Activity menu = open(launcher.activityInfo.name, launch);
		System.out.println("Launcher: " + menu.getClass().getSimpleName() + ", pressing Start");
		menu.findViewById(R.id.startButton).performClick();
		// Lets the click animation end, so that the menu starts the game screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(menu).getNextStartedActivity();
		Activity game = open(next.getComponent().getClassName(), next);
		System.out.println("Opened: " + game.getClass().getSimpleName() + ", menu finished: " + menu.isFinishing());

		SurfaceView ground = game.findViewById(R.id.ground);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(ground).getFakeSurfaceHolder();
		// Each registered callback is told, as a phone's surface would tell it, that the surface
		// exists and is 480 by 800. Until the size arrives, the playground stays Paused.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		}
		// 150 rounds of 20 ms make 3 seconds. The real sleep gives the game thread time to run,
		// while idleFor moves the clock that Playground reads through SystemClock and runs posted
		// screen updates. Reports come at i = 50, 100 and 150, that is at 1000, 2000 and 3000 ms.
		for (int i = 1; i <= 150; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (i % 50 == 0) {
				int lives = 0;
				for (int id : new int[] { R.id.life1, R.id.life2, R.id.life3 }) {
					lives += game.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
				}
				System.out.println(i * 20 + " ms: " + text(game, R.id.scoreView) + " | "
						+ text(game, R.id.topScoreView) + " | life icons shown: " + lives);
			}
		}
	}

	private static Activity open(String className, Intent intent) throws ClassNotFoundException {
		// setup takes the activity through create, start and resume, so its views exist when the
		// caller looks them up.
		return Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}
}
