package com.cytevia.stopkc.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of one step of play, on a field of 480x800 laid out by the test. */
@RunWith(RobolectricTestRunner.class)
public class PlaygroundTest {
	private Playground p;
	private RectF cloud;

	@Before
	public void newGame() {
		p = new Playground(RuntimeEnvironment.getApplication());
		p.initialPlaygroundSize(480, 800);
		p.Reset();
		p.newMatch();
		p.clouds.clear();
		p.items.clear();
		cloud = new RectF(200, 600, 296, 632);
		p.clouds.add(cloud);
	}

	/** Puts the panda (48 pixels) with its top-left at x, y and speed vy, then steps 20 ms. */
	private void step(float x, float y, float vy) throws InterruptedException {
		p.avatar.x = x;
		p.avatar.y = y;
		p.avatar.vy = vy;
		SystemClock.sleep(20);
		p.doMove();
	}

	@Test
	public void onlyAFallOntoACloudBounces() throws InterruptedException {
		step(220, 550, 5);
		assertEquals(552, p.avatar.y, 0);
		assertEquals(-25.6f, p.avatar.vy, 0.001);
		step(100, 550, 5);
		assertTrue(p.avatar.vy > 0);
		step(220, 600, -10);
		assertTrue(p.avatar.vy < 0);
	}

	@Test
	public void climbingPastTheLineScrollsTheFieldAndScores() throws InterruptedException {
		p.clouds.add(0, new RectF(0, 795, 96, 827));
		step(0, 330, -20);
		// 330 - 20 + 0.8 = 310.8 is 9.2 above the line at 320.
		assertEquals(320, p.avatar.y, 0.001);
		assertEquals(9, Playground.score);
		assertEquals(609.2f, cloud.top, 0.001);
		assertEquals(cloud, p.clouds.get(0));
		RectF top = p.clouds.get(p.clouds.size() - 1);
		assertTrue(top.top >= 0 && top.top < p.gap);
	}

	@Test
	public void aStepWithNoTimePassedMovesNothing() throws InterruptedException {
		step(220, 400, 5);
		float y = p.avatar.y;
		p.avatar.vx = 6;
		p.doMove();
		assertEquals(220, p.avatar.x, 0);
		assertEquals(y, p.avatar.y, 0);
	}
}
