/*
 * Plays the game's sound effects and background music through static helpers, honouring global
 * sound and music switches. `initSounds` must run before any effect plays; if loading fails, the
 * effects are left null and the play methods skip them. Effects share one 100 ms throttle, while
 * the engine-speed loop uses its own 4000 ms timer so that it restarts only after a full cycle.
 * Music can be passed directly or looked up by name in the asset manager.
 */
package com.dalralio.frame.sound;

import android.os.SystemClock;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.state.FlyState;

public class SoundListener {
	public static Sound dj;
	public static Sound pz_coin;
	public static Sound pz_food;
	public static Sound speednormal;
	public static Sound speedup;
	public static Sound fly;
	public static Sound buy;
	public static Sound buy_no;
	public static Sound ready_go;
	public static Sound go_up;
	public static Sound game_over;
	public static Sound relive;
	public static Sound deadMale;
	public static Sound deadFemale;
	public static Sound dead;
	
	/**
	 * Minimum gap, in milliseconds of `SystemClock.uptimeMillis`, between any two effects started
	 * through `playSound`.
	 */
	private static final float soundTimeSpan = 100;
	private static final float speed_timespan = 4000;
	private static long soundStartTime = 0;
	private static long speed_startTime = 0;
	public static boolean speed_flag = false;
	
	private static boolean soundEnable = true;
	private static boolean musicEnable = true;
	public static Music menu = null; 
	public static void initSounds(){
		try{
			dj = Assets.loadSoundSyn("dj.ogg");
			pz_coin = Assets.loadSoundSyn("pz_coin.ogg");
			pz_food = Assets.loadSoundSyn("pz_food.ogg");
			speednormal = Assets.loadSoundSyn("speednormal.ogg");
			speedup = Assets.loadSoundSyn("speedup.ogg");
			fly = Assets.loadSoundSyn("fly.ogg");
			buy = Assets.loadSoundSyn("unlock.ogg");
			buy_no = Assets.loadSoundSyn("buy_no.ogg");
			ready_go = Assets.loadSoundSyn("ready_go.ogg");
			go_up = Assets.loadSoundSyn("go_up.ogg");
			game_over = Assets.loadSoundSyn("gameover.ogg");
			relive = Assets.loadSoundSyn("relive.ogg");
			deadMale = Assets.loadSoundSyn("deadmale.ogg");
			deadFemale = Assets.loadSoundSyn("deadfemale.ogg");
			menu = Assets.loadMusicSyn("menu.ogg");
		}catch(Exception e){
			dj = null;
			pz_coin = null;
			pz_food = null;
			speednormal = null;
			speedup = null;
			fly = null;
			buy = null;
			buy_no = null;
			ready_go = null;
			go_up = null;
			game_over = null;
			deadMale = null;
			deadFemale = null;
			menu = null;
		}
		// The death sound defaults to the male voice until `setDead` chooses otherwise.
		dead = deadMale;
	}
	public static void setDead(boolean sex){
		if(sex)dead = deadMale;
		else dead = deadFemale;
	}
	public static void playSound(Sound name){
		try{
			if (name != null && soundEnable){
				// The throttle is shared by all effects. A second call 50 ms after the first is
				// dropped, even when it asks for a different sound.
				if(SystemClock.uptimeMillis() - soundStartTime >= soundTimeSpan){
					soundStartTime = SystemClock.uptimeMillis();
					name.play(1);
				}
			}
		}catch(Exception e){
		}
	}
	
	public static void playSoundImmed(Sound name){
		try{
			if (soundEnable && name != null) {
					// Stopping before playing restarts the sound from the beginning rather than
					// layering a second instance on top.
					name.stop();
					name.play(1);
			}
		}catch(Exception e){
		}
	}
	
	public static void playSpeedSound1(Sound name){
		try{
			if (name != null && soundEnable){
				// The speed loop restarts at most once every 4000 ms. Calling this every frame
				// therefore keeps the loop going without stacking copies.
				if(SystemClock.uptimeMillis() - speed_startTime >= speed_timespan){
					name.stop();
					speed_startTime = SystemClock.uptimeMillis();
					name.play(1);
				}
			}
		}catch(Exception e){
		}
	}
	/**
	 * Flying takes priority, then the boosted speed sound, then the normal one.
	 */
	public static void playSpeedSound(){
		if(FlyState.wing)playSpeedSound1(fly);
		else if(speed_flag)playSpeedSound1(speedup);
		else playSpeedSound1(speednormal);
	}
	public static void stopSound(){
		// Resetting the timer lets the next `playSpeedSound` call start immediately instead of
		// waiting out the 4000 ms gap.
		speed_startTime = 0;
		stopSound1(speedup);
		stopSound1(speednormal);
		stopSound1(fly);
	}
	public static void stopSound1(Sound sound){
		try {
				if (sound != null) 
					sound.stop();
		} catch (Exception e) {
		}
	}
	
	public static void setSoundEnable(boolean enable){
		soundEnable = enable;
	}
	public static boolean getSoundEnable(){
		return soundEnable;
	}
	public static void setMusicEnable(boolean enable){
		musicEnable = enable;
	}
	public static boolean getMusicEnable(){
		return musicEnable;
	}
	/**
	 * The name-based overloads act only on music loaded through the asset manager. Music created
	 * by `loadMusicSyn`, such as `menu`, must be passed as a `Music` object instead.
	 */
	public static void stopMusic(String name){
		try{
			if(Assets.isLoad(name)){
				stopMusic(Assets.getMusic(name));
			}
		}catch(Exception e){}
	}
	public static void stopMusic(Music music){
		try{
			if (music != null){
				music.stop();
			}
		}catch(Exception e){}
	}
	public static void playMusic(String name){
		try{
			if(Assets.isLoad(name)){
				playMusic(Assets.getMusic(name));
			}
		}catch(Exception e){}
	}
	public static void playMusic(Music music){
		try{
			if (music != null) {
				// When music is enabled, playback starts looping only if the track is not already
				// playing, so repeated calls do no harm. When music is disabled, the track is
				// paused rather than stopped.
				if(musicEnable){
					if (!music.isPlaying()) {
						music.setLooping(true);
						music.play();
					} 
				}else{
					music.pause();
				}
			}
		}catch(Exception e){}
	}
	public static void musicDisposed(String name){
		try{
			if(Assets.isLoad(name)){
				musicDisposed(Assets.getMusic(name));
			}
		}catch(Exception e){}
	}
	public static void musicDisposed(Music music){
		try {
			if (music != null) {
				music.dispose();
			}
		} catch (Exception e) {
		}
	}
}
