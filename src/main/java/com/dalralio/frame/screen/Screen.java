/*
 * Holds the shared per-frame state that every screen reads: touch input converted to world
 * coordinates, a filtered frame delta, and a tilt offset taken from the accelerometer. It also
 * holds one camera and one sprite batch for a fixed 480 by 800 world. `screenPre` is static and is
 * meant to run once per frame before a screen's `update` and `present`, so that they read fresh
 * values. `initScreen` must run before anything uses `font`.
 */
package com.dalralio.frame.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.dalralio.frame.game.Game;
import com.dalralio.frame.improcess.TimeFilter;

public abstract class Screen {
	protected GL10 gl;
	public static boolean adsVisible = false;
	public static boolean justTouched = false;
	public static boolean isTouched = false;
	public static Vector3 touchPoint = new Vector3();
	public static float deltaTime = 0;
	
	public static float offsetX = 0;
	private static float offsetPre = 0;
	private static float offsetPost = 0;
	private static float offsetDelta = 0;
	private static float tempOffest = 0;
	
	protected static final  int width = 480;
	protected static final  int height = 800;
	protected static OrthographicCamera ortCarmera = new OrthographicCamera(width, height);
	protected static FlickSpriteBatch spriteBatch = new FlickSpriteBatch();
	protected static boolean loadOver = false;
	/**
	 * Set only on devices whose native orientation is landscape and whose pixel count is below 800
	 * by 480. It is computed again in each constructor; `screenPre` uses it to flip the sign of
	 * the tilt.
	 */
	protected static boolean Landscape = Gdx.input.getNativeOrientation() == Input.Orientation.Landscape && (Gdx.graphics.getHeight()*Gdx.graphics.getWidth() < (800*480));
	private static TimeFilter timeFilter = new TimeFilter(100,50);
	public static float deltaTime_add = 0;
	public static boolean sleep_no = true;
	
	public static Music musicName;
	
	final protected static int state_loading = 0;
	final protected static int state_start = 1;
	final protected static int state_normal = 2;
	final protected static int state_remove = 3;
	
	protected static BitmapFont font;
	
	protected Game game;
	protected int state = 0;
	
	public Screen(Game game) {
		this.game = game;
		this.gl = Gdx.app.getGraphics().getGL10();
		loadOver = false;
		initCamera2D();
		Landscape = Gdx.input.getNativeOrientation() == Input.Orientation.Landscape && (Gdx.graphics.getHeight()*Gdx.graphics.getWidth() < (800*480)) ? true:false;
	}
	
	public static void initScreen() {
		font = new BitmapFont(Gdx.files.internal("black.fnt"),Gdx.files.internal("black.png"),false);
		loadOver = false;
	}
	
	protected void initCamera2D(){
		// Centring the camera at (240, 400) makes world coordinates run from 0 to 480 across and 0
		// to 800 up.
		ortCarmera.position.set(width/2, height/2, 0);
		ortCarmera.update();
		spriteBatch.setProjectionMatrix(ortCarmera.combined);
	}
	public abstract void initCamera();
	public static void screenPre(){
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		// Converts the touch from screen pixels into the camera's world coordinates, so it can be
		// compared directly with sprite positions.
		ortCarmera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		
		Screen.deltaTime = timeFilter.filterTimes(Gdx.graphics.getDeltaTime());
		
		// In landscape the accelerometer's X axis points the other way relative to the game, so
		// the sign is flipped.
		if(Landscape)
			offsetPost = -Gdx.app.getInput().getAccelerometerX();
		else offsetPost = Gdx.app.getInput().getAccelerometerX();
		offsetDelta = offsetPost - offsetPre;
		// Readings are recorded only when they move more than 0.05 from the last recorded one, so
		// `tempOffest` sums to the last recorded reading. It is published once its magnitude
		// exceeds 0.25. Otherwise `offsetX` eases back to zero by 0.015 per frame. For example, a
		// reading of 0.3 followed by 0.2 leaves `offsetX` at 0.3, which then decays to 0 over 20
		// steady frames.
		if(Math.abs(offsetDelta) > 0.05f){
			tempOffest += offsetDelta;
			offsetPre = offsetPost;
			if(Math.abs(tempOffest) > 0.25f)
				offsetX = tempOffest;
		}else{
			if(Math.abs(tempOffest) > 0.25f){
				offsetX = tempOffest;
			}else{
				if(offsetX > 0){
					offsetX -=0.015f;
					if(offsetX < 0)offsetX = 0;
				}else if(offsetX < 0){
					offsetX +=0.015f;
					if(offsetX > 0)offsetX = 0;
				}
			}
		}
	}
	
	public abstract void update(float deltaTime);
	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();
	public abstract void dispose();
}
