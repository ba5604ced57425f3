/*
 * Drives the menu, help and game-over screens under Robolectric by clicking their buttons or
 * touching the page. It then checks which screen was started and whether the current one is
 * finishing. Both helpers read the shadow's queue of started intents through
 * getNextStartedActivity, which hands each one out only once.
 */
package com.cytevia.stopkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Clicks the button; the next screen opens only once the click animation has ended. */
	private static void assertClickOpens(Activity from, int button, Class<?> next) {
		from.findViewById(button).performClick();
		// Nothing is started yet, because MenuPage starts the next screen only from the
		// animation's end listener, and the animation needs main-looper time to run.
		assertNull(shadowOf(from).getNextStartedActivity());
		// As these tests expect, a second of looper time is enough for the click animation to end
		// and for its listener to start the next screen and finish this one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		assertTrue(from.isFinishing());
	}

	private static void assertClickCloses(Activity from, int button) {
		from.findViewById(button).performClick();
		assertTrue(from.isFinishing());
		// Closing must not open anything, unlike the buttons checked by assertClickOpens.
		assertNull(shadowOf(from).getNextStartedActivity());
	}

	@Test
	public void menuStartOpensTheGame() {
		assertClickOpens(Robolectric.setupActivity(MenuPage.class), R.id.startButton, JumpingPanda.class);
	}

	@Test
	public void menuHelpOpensTheHelpPage() {
		assertClickOpens(Robolectric.setupActivity(MenuPage.class), R.id.helpButton, AboutPage.class);
	}

	@Test
	public void menuQuitCloses() {
		assertClickCloses(Robolectric.setupActivity(MenuPage.class), R.id.quitButton);
	}

	@Test
	public void helpPageGoesBackOnTouchDownOnly() {
		AboutPage about = Robolectric.setupActivity(AboutPage.class);
		// A move alone leaves the help page open. Only the down press that follows sends it back
		// to the menu.
		about.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
		assertFalse(about.isFinishing());
		assertNull(shadowOf(about).getNextStartedActivity());
		about.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(about.isFinishing());
		assertEquals(MenuPage.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gameOverRestartOpensANewGame() {
		assertClickOpens(Robolectric.setupActivity(GameOver.class), R.id.btnRestart, JumpingPanda.class);
	}

	@Test
	public void gameOverExitCloses() {
		assertClickCloses(Robolectric.setupActivity(GameOver.class), R.id.btnFinish);
	}
}
