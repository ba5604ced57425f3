/*
 * Callbacks the game thread uses to update lives, score and screens in the hosting activity.
 */
package com.cytevia.stopkc;

public interface SwitchViewHandler {
	public void End();
	public void switchToFinish();
	public void switchToMain();
	public boolean isInFinishView();
	public void showScore(final int score);
	public void setLife(final int lives);
}
