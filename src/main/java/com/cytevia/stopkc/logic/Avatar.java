package com.cytevia.stopkc.logic;

/**
 * The panda: top-left position in pixels and speed in pixels per tick.
 */
public class Avatar {
	float x, y;
	float vx, vy;

	/** Sideways speed, set from the tilt. */
	public void setVx(int vx) {
		this.vx = vx;
	}

	/** A zero component keeps its current speed, so a sideways update never stops a jump. */
	public void updateVelocity(float vx, float vy) {
		if (vx != 0) {
			this.vx = vx;
		}
		if (vy != 0) {
			this.vy = vy;
		}
	}
}
