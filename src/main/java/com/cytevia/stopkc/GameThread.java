/*
 * Runs the game loop on its own thread, moving a Playground through its states and drawing it on
 * the surface while it is Started. Input arrives from other threads: the key and sensor methods
 * set the playground's moving direction or the avatar's velocity, and the lifecycle methods change
 * its state, mostly under the SurfaceHolder lock that also guards drawing. Results leave through
 * the SwitchViewHandler, which is given the lives, the score and the switch to the finish screen.
 * Stoped saves a higher top score to the "data" preferences and ends the loop.
 */
package com.cytevia.stopkc;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.cytevia.stopkc.logic.GameState;
import com.cytevia.stopkc.logic.Playground;

/**
 * Game loop thread: moves the playground, handles input and draws it.
 */
public class GameThread extends Thread {
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Loop flag; only the loop itself clears it, on Stoped or Over, so run returns after that
	 * pass.
	 */
	private boolean mRun;
	private Playground mPlayground;
	private Context mContext;

	public GameThread(SurfaceHolder surfaceHolder, Context context) {
		mContext = context;
		mSurfaceHolder = surfaceHolder;
		mPlayground = new Playground(mContext);
		mRun = true;
	}

	public Playground getPlayground() {
		return this.mPlayground;
	}

	/**
	 * Optional; each use is null-checked, so the loop also runs with no UI callback.
	 */
	protected SwitchViewHandler viewHandler;

	public void setHandler(SwitchViewHandler handler) {
		this.viewHandler = handler;
	}

	/**
	 * Only the sign of the truncated first value matters; values between -1 and 1 truncate to 0
	 * and leave the direction unchanged.
	 */
	public void doSensorChanged(Sensor s, float[] values) {
		synchronized (mSurfaceHolder) {
			int gap = (int) values[0];
			if (gap > 0) {
				mPlayground.movingDirection = 1 * mPlayground
						.getReverseOperation();
			} else if (gap < 0) {
				mPlayground.movingDirection = -1 * mPlayground
						.getReverseOperation();
			}
		}
	}

	/**
	 * Maps tilt to three speed bands with the sign of value: magnitude 1 or less gives 0, above 1
	 * and below 2 gives 3, and 2 or more gives 6. For example, -2.5 gives speed -6, so with a
	 * reverse factor of 1 the avatar gets vx 6.
	 */
	public void doSensor(float value) {
		int speed = 0;
		int sign = 1;
		if (value > 0) {
			sign = 1;
		} else {
			sign = -1;
		}

		if (Math.abs(value) > 1 && Math.abs(value) < 2) {
			speed = sign * 3;
		} else if (Math.abs(value) >= 2) {
			speed = sign * 6;
		}

		if ((mPlayground != null) && (mPlayground.avatar != null)) {
			mPlayground.avatar.setVx(-speed * mPlayground.getReverseOperation());
			mPlayground.avatar.updateVelocity(-speed
					* mPlayground.getReverseOperation(), 0.0F);
		}
	}

	/**
	 * Records which D-pad side is held so that doKeyUp can fall back to the other side; any other
	 * key returns false and is treated as unhandled.
	 */
	public boolean doKeyDown(int keyCode, KeyEvent msg) {
		boolean handled = false;
		synchronized (mSurfaceHolder) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				mPlayground.isLeftPressed = true;
				mPlayground.movingDirection = -1 * mPlayground
						.getReverseOperation();
				handled = true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				mPlayground.isRightPressed = true;
				mPlayground.movingDirection = 1 * mPlayground
						.getReverseOperation();
				handled = true;
			}
		}
		return handled;
	}

	public boolean doKeyUp(int keyCode, KeyEvent msg) {
		boolean handled = false;
		synchronized (mSurfaceHolder) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				// If the other side is still held, releasing this side turns the movement toward
				// it instead of stopping.
				if (mPlayground.isRightPressed) {
					mPlayground.movingDirection = 1 * mPlayground
							.getReverseOperation();
				} else {
					mPlayground.movingDirection = 0;
				}
				mPlayground.isLeftPressed = false;
				handled = true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (mPlayground.isLeftPressed) {
					mPlayground.movingDirection = -1
							* mPlayground.getReverseOperation();
				} else {
					mPlayground.movingDirection = 0;
				}
				mPlayground.isRightPressed = false;
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Like restartGame, stopGame and resumeGame, this changes the state only from one expected
	 * source state; in any other state the call does nothing.
	 */
	public void pause() {
		synchronized (mSurfaceHolder) {
			if (mPlayground.getState() == GameState.Started) {
				mPlayground.setState(GameState.Paused);
			}
		}
	}

	public void restartGame() {
		synchronized (mSurfaceHolder) {
			if (mPlayground.getState() == GameState.Started) {
				mPlayground.setState(GameState.Ready);
			}
		}
	}

	public void stopGame() {
		synchronized (mSurfaceHolder) {
			if (mPlayground.getState() == GameState.Started) {
				mPlayground.setState(GameState.Stoped);
			}
		}
	}

	public void resumeGame() {
		synchronized (mSurfaceHolder) {
			if (mPlayground.getState() == GameState.Paused) {
				mPlayground.setState(GameState.Started);
			}
		}
	}

	public Bundle saveState(Bundle map) {
		synchronized (mSurfaceHolder) {
		}
		return map;
	}

	synchronized public void restoreState(Bundle savedState) {
		synchronized (mSurfaceHolder) {
		}
	}

	@Override
	public void run() {
		while (mRun) {
			Canvas c = null;
			try {

				// Each check reads the state again, so a state set by an earlier step in this pass
				// can trigger a later step in the same pass.
				if (mPlayground.getState() == GameState.Ready) {
					mPlayground.Reset();
				}
				if (mPlayground.getState() == GameState.NewLife) {
					if (viewHandler != null) {
						this.viewHandler.setLife(mPlayground.getLifeCount());
					}
					mPlayground.newMatch();
				}
				if (mPlayground.getState() == GameState.Started) {
					mPlayground.doMove();
				}
				if (mPlayground.getState() == GameState.Stoped) {
					// The top score is kept both in static JumpingPanda.topScore and in the "data"
					// preferences under "topScore"; commit is called even when nothing was put.
					SharedPreferences sharedPre = mContext.getSharedPreferences(
							"data", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPre.edit();
					if (Playground.score > JumpingPanda.topScore) {
						JumpingPanda.topScore = Playground.score;
						editor.putInt("topScore", JumpingPanda.topScore);
					}
					editor.commit();
					mRun = false;
					// The score is static, so it is cleared here; isInFinishView keeps a second
					// pass from switching screens twice.
					Playground.score = 0;
					if (viewHandler != null && !viewHandler.isInFinishView()) {
						viewHandler.switchToFinish();
					}

				}

				if (mPlayground.getState() == GameState.Over) {
					mRun = false;
				}

				if (mPlayground.getState() == GameState.Started) {
					// The canvas is locked only in Started, and the finally block posts it
					// whenever it was obtained, even if drawing throws.
					c = mSurfaceHolder.lockCanvas(null);
					synchronized (mSurfaceHolder) {
						if (viewHandler != null) {
							this.viewHandler.showScore(Playground.score);
						}
						mPlayground.drawOn(c);
					}
				}
				if (mPlayground.getState() == GameState.Paused) {
					// The one-millisecond sleep is the only wait in the loop and happens only
					// while Paused.
					sleep(1);
				}
			} catch (InterruptedException e) {
			} finally {
				// An interrupt during that sleep is swallowed, and the loop goes on while mRun
				// holds.
				if (c != null) {
					mSurfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}
}
