/*
 * Shows the sound and music toggles. Once the asset manager finishes, it builds two switches from
 * the shared atlas, passes straight through the start stage, and then each frame handles either
 * the back key or one switch press. Changes go to SoundListener at once and are saved through
 * Settings when the screen is disposed.
 */
package com.dalralio.moto3d.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalralio.frame.game.Game;
import com.dalralio.frame.improcess.KeyBack;
import com.dalralio.frame.improcess.OnClickListener;
import com.dalralio.frame.improcess.Widget;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Settings;

public class OptionsScreen extends Screen {	
	private Button_2 soundSwitch, musicSwitch;
	private TextureRegion sound, music;
	/**
	 * Order matters: indices 0 and 2 are drawn for on and 1 and 3 for off, and on_off is filled in
	 * this same order.
	 */
	private String[] soundStrings = { "OPEN", "CLOSE", "OPEN_2", "CLOSE_2" };
	private TextureAtlas optionsAtlas;
	private TextureRegion[] money = new TextureRegion[2];
	private TextureRegion[] on_off = new TextureRegion[4];

	public OptionsScreen(Game game) {
		super(game);
		initCamera();
		musicName=SoundListener.menu;
		SoundListener.playMusic(musicName);
	}

	@Override
	public void initCamera() {

	}

	@Override
	public void update(float deltaTime) {
		switch (state) {
		case state_loading:
			if (Assets.manager.update()) {
				optionsAtlas = Assets.commAtlas;
				initButton();
				state = state_start;
			}
			break;
		case state_start:
			state = state_normal;
			break;
		case state_normal:
			improcessListener();
			break;
		}
	}

	private void initButton() {
		on_off[0] = Assets.getTextureRegion(optionsAtlas, soundStrings[0]);
		on_off[1] = Assets.getTextureRegion(optionsAtlas, soundStrings[1]);
		on_off[2] = Assets.getTextureRegion(optionsAtlas, soundStrings[2]);
		on_off[3] = Assets.getTextureRegion(optionsAtlas, soundStrings[3]);
		sound = Assets.getTextureRegion(optionsAtlas, "sound");
		// Each switch starts from the current SoundListener setting, so it shows earlier choices.
		soundSwitch = new Button_2(sound, 331, 280, SoundListener.getSoundEnable());
		music = Assets.getTextureRegion(optionsAtlas, "MUSIC");
		musicSwitch = new Button_2(music, 331, 480, SoundListener.getMusicEnable());
		money[0] = Assets.getTextureRegion(optionsAtlas, "BANG_TOOL");
		money[1] = Assets.getTextureRegion(optionsAtlas, "BANG_Green");
	}

	private void improcessListener() {
		// This is an else-if chain, so only one of back, sound or music is handled per frame.
		if (KeyBack.isUP) {
			game.setScreen(new MainMenuScreen(game));
		} else if (soundSwitch.update()) {
			SoundListener.setSoundEnable(soundSwitch.on);
		} else if (musicSwitch.update()) {
			SoundListener.setMusicEnable(musicSwitch.on);
			// Reads back the stored setting, not the switch, and then starts or stops the menu
			// music to match it.
			if (SoundListener.getMusicEnable()) {
				SoundListener.playMusic(musicName);
			} else {
				SoundListener.stopMusic(musicName);
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		gl.glClear(gl.GL_COLOR_BUFFER_BIT | gl.GL_DEPTH_BUFFER_BIT);
		spriteBatch.begin();
		spriteBatch.draw(Assets.background, 0, 0);
		switch (state) {
		case state_normal:
			// Only the background is drawn before the normal stage, because the switches do not
			// exist until loading completes.
			spriteBatch.draw(Assets.cover, 29f, 128, 427, 593);
			soundSwitch.draw(spriteBatch);
			musicSwitch.draw(spriteBatch);
			break;
		}
		spriteBatch.end();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		state = state_loading;
		Settings.saveSound();
	}


	/**
	 * A two-state toggle with a 63 by 80 region at the given point; its label is drawn 230 units
	 * to the left and a second state image 50 units to the left.
	 */
	public class Button_2 extends Widget {
		private TextureRegion tex;
		public boolean on = true;
		public OnClickListener action;
		public Button_2(TextureRegion tex, float x, float y, boolean on) {
			this.tex = tex;
			region.set(x, y, 63f, 80f);
			this.on = on;
		}

		public void down() {
			SoundListener.playSound(SoundListener.dj);
		}

		public void draw(SpriteBatch batcher) {
			batcher.draw(tex, region.x - 230f, region.y);
			if (on) {
				batcher.draw(on_off[0], region.x, region.y);
				batcher.draw(on_off[2], region.x - 50, region.y);

			} else {
				batcher.draw(on_off[1], region.x, region.y);
				batcher.draw(on_off[3], region.x - 50, region.y);
			}
		}

		/**
		 * Flips on; improcessListener reads on right after update() returns true.
		 */
		public void up() {
			on = !on;		
			}
	}

}
