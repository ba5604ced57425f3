package com.cytevia.stopkc.logic;

/**
 * States of the playground that the game loop acts on.
 */
public enum GameState {
	Ready, NewLife, Started, Paused, Stoped, Over
}
