/*
 * Plays two help animations once, while Settings.course is set, with a one-second pause before
 * each. loadCourse loads the texture atlas that init hands to both FlashPlayers, and init must run
 * before updata or reState touch them. updata steps a state machine each frame: 0 waits, 1 draws
 * the first animation until it ends, 2 waits, 3 draws the second and on its end saves the course
 * setting and moves to 4, which no case handles, so nothing more is drawn.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.flash.Animation;
import com.dalralio.frame.flash.FlashPlayer;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3dAndroid.Moto3dAndroidActivity;
import com.dalralio.moto3dAndroid.R;

public class Course {
	public static final String coursePath = "help";
	public static FlashPlayer helpFlash;
	public static FlashPlayer help1Flash;

	public static void loadCourse() {
		if (Settings.course)
			Assets.loadTextureAtlas_no(coursePath);
	}

	public static void init() {
		if (Settings.course) {

			// Each animation is built from an Android drawable resource, which needs the
			// activity's context, so Gdx.app is cast to the activity class.
			Animation
					.createAnimationFromResouce(
							R.drawable.help,
							((Moto3dAndroidActivity) Gdx.app)
									.getApplicationContext());
			helpFlash = new FlashPlayer(
					Animation.getFanimation(R.drawable.help),
					Assets.getTextureAtlas(coursePath), new Vector2(100, 500),
					false);
			helpFlash.play();
			Animation
					.createAnimationFromResouce(
							R.drawable.help2,
							((Moto3dAndroidActivity) Gdx.app)
									.getApplicationContext());
			help1Flash = new FlashPlayer(Animation
					.getFanimation(R.drawable.help2), Assets
					.getTextureAtlas(coursePath), new Vector2(70, 400), false);
			help1Flash.play();
		}
	}

	static int state = 0;
	static float timeCount = 0f;

	public static void updata(final SpriteBatch batcher, final float deltaTime) {
		if (Settings.course) {
			switch (state) {
			case 0:
				timeCount += deltaTime;
				if (timeCount > 1.0f) {
					timeCount = 0;
					state = 1;
				}
				break;
			case 1:

				helpFlash.drawFlash(batcher, deltaTime);
				if (helpFlash.getIsEnd()) {
					state = 2;
				}
				break;
			case 2:
				timeCount += deltaTime;
				if (timeCount > 1.0f) {
					timeCount = 0;
					state = 3;
				}
				break;
			case 3:
				help1Flash.drawFlash(batcher, deltaTime);
				if (help1Flash.getIsEnd()) {
					state = 4;
					Settings.saveCourse();
				}
				break;
			}
		}
	}

	/**
	 * Rewinds both players and the state machine so the help sequence starts over from the first
	 * pause.
	 */
	public static void reState() {
		if (Settings.course) {
			timeCount = 0;
			state = 0;
			helpFlash.rePlay();
			help1Flash.rePlay();
		}
	}
}
