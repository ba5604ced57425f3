package com.cytevia.stopkc.logic;

import java.util.ArrayList;
import java.util.Random;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.cytevia.stopkc.R;

/**
 * The field: the panda, the clouds it jumps on and the reverse items they carry. Sizes follow
 * the field; speeds are in pixels per tick of 20 ms.
 */
public class Playground {
	private static final float TICK_MS = 20f;
	/** Longest step, so that a stall never carries the panda through a cloud. */
	private static final long MAX_STEP_MS = 50;
	private static final int KEY_SPEED = 6;
	private static final long REVERSE_MS = 5000;
	/** One cloud in this many carries a reverse item. */
	private static final int ITEM_CHANCE = 6;

	public static int score;
	public Avatar avatar = new Avatar();
	public int movingDirection;
	public boolean isLeftPressed;
	public boolean isRightPressed;

	/** Until the first size, Paused keeps the loop waiting. */
	private GameState state = GameState.Paused;
	private int lives;
	private long lastMove;
	long reverseUntil;
	private float climbed;
	int width, height;
	float pandaSize, cloudWidth, cloudHeight, gap;
	/** Lowest first. */
	final ArrayList<RectF> clouds = new ArrayList<RectF>();
	final ArrayList<RectF> items = new ArrayList<RectF>();
	private final Random random = new Random();
	private final Drawable background, cloud, panda, reverse;

	public Playground(Context context) {
		background = context.getResources().getDrawable(R.drawable.back);
		cloud = context.getResources().getDrawable(R.drawable.cloud);
		panda = context.getResources().getDrawable(R.drawable.panda);
		reverse = context.getResources().getDrawable(R.drawable.reverse);
	}

	public void initialPlaygroundSize(int width, int height) {
		this.width = width;
		this.height = height;
		pandaSize = width / 10f;
		cloudWidth = width / 5f;
		cloudHeight = cloudWidth / 3;
		gap = height / 6f;
	}

	public GameState getState() {
		return state;
	}

	public void setState(GameState state) {
		this.state = state;
	}

	public int getLifeCount() {
		return lives;
	}

	/** -1 while a picked-up reverse item is in force, else 1. */
	public int getReverseOperation() {
		return SystemClock.uptimeMillis() < reverseUntil ? -1 : 1;
	}

	public void Reset() {
		lives = 3;
		score = 0;
		climbed = 0;
		reverseUntil = 0;
		state = GameState.NewLife;
	}

	/** Puts the panda on a cloud near the bottom and lays the clouds up the field. */
	public void newMatch() {
		clouds.clear();
		items.clear();
		RectF first = addCloud(height - gap, false);
		avatar.x = first.centerX() - pandaSize / 2;
		avatar.y = first.top - pandaSize;
		avatar.vy = 0;
		addCloudsToTop();
		lastMove = SystemClock.uptimeMillis();
		state = GameState.Started;
	}

	/** Lays clouds a gap apart above the highest one until the top of the field is reached. */
	private void addCloudsToTop() {
		while (clouds.get(clouds.size() - 1).top >= gap) {
			addCloud(clouds.get(clouds.size() - 1).top - gap, true);
		}
	}

	private RectF addCloud(float top, boolean mayCarry) {
		float left = random.nextFloat() * (width - cloudWidth);
		RectF c = new RectF(left, top, left + cloudWidth, top + cloudHeight);
		clouds.add(c);
		if (mayCarry && random.nextInt(ITEM_CHANCE) == 0) {
			float size = pandaSize / 2;
			items.add(new RectF(c.centerX() - size / 2, top - size, c.centerX() + size / 2, top));
		}
		return c;
	}

	/**
	 * One step of play over the time since the last one; with no time passed it waits 1 ms
	 * instead, as the loop does while paused.
	 */
	public void doMove() throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		if (now == lastMove) {
			Thread.sleep(1);
			return;
		}
		float t = Math.min(now - lastMove, MAX_STEP_MS) / TICK_MS;
		lastMove = now;

		avatar.x += (movingDirection * KEY_SPEED + avatar.vx) * t;
		avatar.x = Math.max(0, Math.min(width - pandaSize, avatar.x));

		float bottom = avatar.y + pandaSize;
		avatar.vy += height / 1000f * t;
		avatar.y += avatar.vy * t;
		if (avatar.vy > 0) {
			for (RectF c : clouds) {
				if (bottom <= c.top && avatar.y + pandaSize >= c.top
						&& avatar.x + pandaSize > c.left && avatar.x < c.right) {
					avatar.y = c.top - pandaSize;
					avatar.updateVelocity(0, -height * 0.032f);
					break;
				}
			}
		}

		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).intersects(avatar.x, avatar.y, avatar.x + pandaSize, avatar.y + pandaSize)) {
				items.remove(i);
				reverseUntil = now + REVERSE_MS;
			}
		}

		// Above the line the field scrolls down instead: the climb is the score.
		float line = height * 0.4f;
		if (avatar.y < line) {
			float dy = line - avatar.y;
			avatar.y = line;
			climbed += dy;
			score += (int) climbed;
			climbed -= (int) climbed;
			for (RectF c : clouds) {
				c.offset(0, dy);
			}
			for (RectF item : items) {
				item.offset(0, dy);
			}
			while (clouds.get(0).top > height) {
				clouds.remove(0);
			}
			for (int i = items.size() - 1; i >= 0; i--) {
				if (items.get(i).top > height) {
					items.remove(i);
				}
			}
			addCloudsToTop();
		}

		if (avatar.y > height) {
			lives--;
			state = lives > 0 ? GameState.NewLife : GameState.Stoped;
		}
	}

	/** Background, clouds, items, panda; nothing without a canvas. */
	public void drawOn(Canvas canvas) {
		if (canvas == null) {
			return;
		}
		draw(canvas, background, 0, 0, width, height);
		for (RectF c : clouds) {
			draw(canvas, cloud, c.left, c.top, c.right, c.bottom);
		}
		for (RectF item : items) {
			draw(canvas, reverse, item.left, item.top, item.right, item.bottom);
		}
		draw(canvas, panda, avatar.x, avatar.y, avatar.x + pandaSize, avatar.y + pandaSize);
	}

	private static void draw(Canvas canvas, Drawable d, float left, float top, float right, float bottom) {
		d.setBounds((int) left, (int) top, (int) right, (int) bottom);
		d.draw(canvas);
	}
}
