/*
 * Plays whole games against the real activity, view and loop thread, stepping Robolectric's
 * main-looper clock by hand so that each test decides how much game time passes. startGame brings
 * the loop to a started match. The other helpers pause it to edit the field, let time pass, drop
 * the panda out and feed tilt events. The tests then check the playground state, menu and
 * lifecycle handling, the shown score and life icons, and the stored top score. After each test
 * the state is set to Over and the loop thread is joined.
 */
package com.cytevia.stopkc.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.SensorEventBuilder;

import com.cytevia.stopkc.GameOver;
import com.cytevia.stopkc.JumpingPanda;
import com.cytevia.stopkc.JumpingView;
import com.cytevia.stopkc.R;

/** Plays through JumpingPanda, its view and the game loop, with the surface callbacks a phone fires. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<JumpingPanda> controller;
	private JumpingPanda game;
	private JumpingView view;
	private Playground playground;

	private void startGame() {
		// Robolectric would move its clock a frame ahead at each redraw; paused, only play() moves it.
		ShadowChoreographer.setPaused(true);
		controller = Robolectric.buildActivity(JumpingPanda.class).setup();
		game = controller.get();
		view = game.findViewById(R.id.ground);
		playground = view.getThread().getPlayground();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			// The surface exists but has no size yet, so after 100 ms the thread must be running
			// while the playground is still Paused, its state from construction.
			play(100);
			// Before its size the loop waits.
			assertTrue(view.getThread().isAlive());
			assertEquals(GameState.Paused, playground.getState());
			callback.surfaceChanged(holder, 0, 480, 800);
		}
		// Waits until the loop has laid out a match, which newMatch marks Started.
		playUntil(() -> playground.getState() == GameState.Started);
		// Any cloud but the first may carry a reverse item, one in six on average, and touching
		// one swaps the controls for 5 seconds. Clearing them keeps the control tests predictable.
		whilePaused(() -> playground.items.clear());
	}

	/** Changes the field while the loop is paused, then plays on. */
	private void whilePaused(Runnable change) {
		view.getThread().pause();
		// One step of game time lets the loop see the pause before the test thread edits the
		// field.
		play(20);
		change.run();
		view.getThread().resumeGame();
	}

	@After
	public void endGame() throws InterruptedException {
		playground.setState(GameState.Over);
		// Waits at most a second, so that a loop thread does not run on into the next test.
		view.getThread().join(1000);
	}

	/** Lets the game clock run in steps of 20 ms, giving the loop time for each. */
	private void play(int ms) {
		// Rounds up to whole 20 ms steps, so play(30) plays 40 ms. Each step moves the clock
		// Playground reads by one full tick, and the 2 ms real sleep lets the loop thread take
		// that step. While the clock stands still, doMove only waits in 1 ms sleeps.
		for (int t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
			}
		}
		// Runs whatever is already posted to the main thread, such as screen updates, without
		// moving the clock further.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void playUntil(BooleanSupplier done) {
		for (int t = 0; !done.getAsBoolean(); t += 20) {
			// Fails after 10000 ms of game time, which is 500 steps, instead of hanging on a
			// condition that never comes.
			assertTrue("game time ran out", t < 10000);
			play(20);
		}
	}

	private int lifeIcons() {
		int shown = 0;
		for (int id : new int[] { R.id.life1, R.id.life2, R.id.life3 }) {
			shown += game.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** Drops the panda out of the bottom, as a missed cloud does. */
	private void fall() {
		whilePaused(() -> {
			// 801 is below the 800-pixel field. On the next step gravity makes vy positive, the
			// panda's bottom stays below every cloud's top edge, and y exceeds height, so a life
			// is lost.
			playground.avatar.y = 801;
			playground.avatar.vy = 0;
		});
		int lives = playground.getLifeCount();
		playUntil(() -> playground.getLifeCount() < lives);
	}

	private void tilt(int type, float x) {
		// Only the x value varies. The other axes and the timestamp are fixed.
		game.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type))
				.setValues(new float[] { x, 0, 0 }).setTimestamp(1).build());
	}

	@Test
	public void playBouncesClimbsAndScores() {
		startGame();
		assertEquals(3, lifeIcons());
		// First the panda falls, then a bounce turns its speed upward, then a climb past the line
		// at 40 percent of the height scores.
		playUntil(() -> playground.avatar.vy > 0);
		playUntil(() -> playground.avatar.vy < 0);
		playUntil(() -> Playground.score > 0);
		play(40);
		assertEquals(3, playground.getLifeCount());
		// The label must be followed by a positive number without a leading zero. The top score
		// stays 0 because no game has ended.
		assertTrue(text(R.id.scoreView), text(R.id.scoreView).matches("当前得分[1-9][0-9]*"));
		assertEquals("最高得分0", text(R.id.topScoreView));
	}

	@Test
	public void tiltSetsSidewaysSpeedInSteps() {
		startGame();
		tilt(Sensor.TYPE_ACCELEROMETER, 1.5f);
		// Positive x gives a negative speed, in steps: 1.5 gives -3, 0.5 gives 0 and -2.5 gives 6.
		// The magnetic reading is ignored and leaves -3 in place.
		assertEquals(-3, playground.avatar.vx, 0);
		tilt(Sensor.TYPE_MAGNETIC_FIELD, 5f);
		assertEquals(-3, playground.avatar.vx, 0);
		tilt(Sensor.TYPE_ACCELEROMETER, 0.5f);
		assertEquals(0, playground.avatar.vx, 0);
		tilt(Sensor.TYPE_ACCELEROMETER, -2.5f);
		assertEquals(6, playground.avatar.vx, 0);
		float x = playground.avatar.x;
		playUntil(() -> playground.avatar.x > x);
	}

	@Test
	public void dpadMovesWhileHeldAndTheOtherKeyTakesOver() {
		startGame();
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(-1, playground.movingDirection);
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(1, playground.movingDirection);
		view.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		// Releasing left while right is held keeps the panda moving right. Only releasing both
		// stops it.
		assertEquals(1, playground.movingDirection);
		view.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(0, playground.movingDirection);
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		float x = playground.avatar.x;
		playUntil(() -> playground.avatar.x < x);
	}

	@Test
	public void reverseItemSwapsTheControlsForAWhile() {
		startGame();
		whilePaused(() -> {
			Avatar a = playground.avatar;
			a.vy = 0;
			// A 10-pixel item at the panda's top-left overlaps it, and vy at 0 keeps the panda
			// there for the next step. That step's pickup sets reverseUntil 5000 ms ahead.
			playground.items.add(new RectF(a.x, a.y, a.x + 10, a.y + 10));
		});
		playUntil(() -> playground.getReverseOperation() == -1);
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		// Reversed, left gives 1, and a tilt of 2.5 gives 6, the same value -2.5 gives without the
		// reverse.
		assertEquals(1, playground.movingDirection);
		tilt(Sensor.TYPE_ACCELEROMETER, 2.5f);
		assertEquals(6, playground.avatar.vx, 0);
		// The loop is held still while 5000 ms pass. The reverse timer only compares the clock
		// with reverseUntil and needs no steps.
		view.getThread().pause();
		play(5000);
		assertEquals(1, playground.getReverseOperation());
	}

	@Test
	public void pauseAndResumeFromTheMenuAndTheLifecycle() {
		startGame();
		RoboMenu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		assertEquals("Pause", menu.getItem(0).getTitle());
		game.onOptionsItemSelected(menu.getItem(0));
		assertEquals(GameState.Paused, playground.getState());
		play(20);
		float y = playground.avatar.y;
		// Once the loop has settled on the pause, 200 ms more must leave the panda where it was.
		play(200);
		assertEquals(y, playground.avatar.y, 0);
		view.getThread().pause();
		// Stopping a paused game leaves it Paused.
		view.getThread().stopGame();
		assertEquals(GameState.Paused, playground.getState());
		game.onOptionsItemSelected(menu.getItem(1));
		assertEquals(GameState.Started, playground.getState());
		// Resuming a game that is already running changes nothing.
		game.onOptionsItemSelected(menu.getItem(1));
		assertEquals(GameState.Started, playground.getState());
		// The activity's own pause and resume pause and resume the game as well.
		controller.pause();
		assertEquals(GameState.Paused, playground.getState());
		controller.resume();
		assertEquals(GameState.Started, playground.getState());
	}

	@Test
	public void fallsCostLivesAndTheLastEndsTheGame() {
		startGame();
		fall();
		// One step lets the screen hide an icon, and the loop goes on into the next life.
		play(20);
		assertEquals(2, lifeIcons());
		assertEquals(GameState.Started, playground.getState());
		playUntil(() -> Playground.score > 0);
		fall();
		// The second and third falls use up all three lives, so the state becomes Stoped rather
		// than NewLife.
		fall();
		assertEquals(GameState.Stoped, playground.getState());
		playUntil(game::isFinishing);
		assertEquals(GameOver.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// GameOver was the only screen started, and it was started once.
		assertNull(shadowOf(game).getNextStartedActivity());
		int saved = game.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("topScore", 0);
		// The positive score reached before the falls was stored as the top score, and the shared
		// score is back at 0 for the next game.
		assertTrue(saved > 0);
		assertEquals(0, Playground.score);
	}

	@Test
	public void topScoreIsKeptUnlessBeatenAndReadBackOnResume() {
		SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
		// A stored top score that this game cannot beat.
		data.edit().putInt("topScore", 1000000).commit();
		startGame();
		playUntil(() -> Playground.score > 0);
		assertEquals("最高得分1000000", text(R.id.topScoreView));
		fall();
		fall();
		fall();
		playUntil(game::isFinishing);
		// Not beaten, so the stored value is kept.
		assertEquals(1000000, data.getInt("topScore", 0));
	}
}
