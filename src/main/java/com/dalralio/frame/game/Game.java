package com.dalralio.frame.game;

import com.badlogic.gdx.ApplicationListener;
import com.dalralio.frame.improcess.KeyBack;
import com.dalralio.frame.screen.Screen;

/**
 * Runs the current screen. The first screen is made in create(), once GL exists.
 */
public abstract class Game implements ApplicationListener {
	protected Screen screen;

	public abstract Screen getStartScreen();

	@Override
	public void create() {
		screen = getStartScreen();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		Screen.screenPre();
		KeyBack.update();
		screen.update(Screen.deltaTime);
		// update() may have set a new screen, so present reads the field again.
		screen.present(Screen.deltaTime);
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void dispose() {
		screen.dispose();
	}

	public void setScreen(Screen next) {
		Screen old = screen;
		screen = next;
		old.dispose();
	}
}
