/*
 * Playback controls for a positioned animation: play, pause, stop, looping, time and position.
 */
package com.dalralio.frame.flash;

import com.badlogic.gdx.math.Vector2;

public interface Flash {
	void play();
	void pause();
	void stop();
	boolean isPlaying();
	void setLooping(boolean isLooping);
	boolean isLooping();
	float getTimePosition();
	void setPosition(Vector2 position);
	Vector2 getPosition();
}
