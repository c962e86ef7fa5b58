// Stands in for the phone: GPU and GL thread, touch screen, Back key, accelerometer, window focus and media.
package com.dalralio.device;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.dalralio.frame.screen.Screen;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3dAndroid.Moto3dAndroidActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	/** One frame: game time and the main looper's clock advance by this much per frame. */
	public static final long STEP_NS = 16_666_667L;
	public ActivityController<Moto3dAndroidActivity> controller;
	public Moto3dAndroidActivity activity;
	/** Frames since launch. */
	public int frames;
	private AndroidGraphics graphics;
	private int ids;
	private long downTime;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> {
		if (m.getName().startsWith("glGen") && a[1] instanceof IntBuffer)
			for (int i = 0; i < (int) a[0]; i++)
				((IntBuffer) a[1]).put(((IntBuffer) a[1]).position() + i, ++ids);
		Class<?> r = m.getReturnType();
		return r == String.class ? "Device GL10" : r == int.class ? 0 : r == boolean.class ? false : null;
	});

	/** Starts the activity as a phone does, then its GL surface and window focus; a second call leaves the old activity first. */
	public Device launch() {
		if (activity != null) {
			pause();
			controller.stop();
			// After the player chose exit, onDestroy calls System.exit(0).
			if (!Moto3dAndroidActivity.exit_app)
				controller.destroy();
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(Moto3dAndroidActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		try {
			java.lang.reflect.Method setup = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
			setup.setAccessible(true);
			setup.invoke(graphics, gl);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		graphics.onSurfaceChanged(gl, 480, 800);
		focus(true);
		frames = 0;
		return this;
	}

	public void frame() {
		draw();
		// The asset loader thread finishes what the frame gave it before the next frame, as if it were fast.
		((AsyncExecutor) get(Assets.manager, "executor")).submit(() -> null).get();
		shadowOf(getMainLooper()).idleFor(Duration.ofNanos(STEP_NS));
		frames++;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	public void seconds(float s) {
		frames(Math.round(s * 1e9f / STEP_NS));
	}

	/** Seconds of game time since launch. */
	public float time() {
		return frames * STEP_NS / 1e9f;
	}

	/** x, y in the game's 480x800 view, y up. */
	public void tap(float x, float y) {
		down(x, y);
		frames(2);
		up(x, y);
		frames(2);
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		// Screen pixels, origin top left: the camera's unproject maps row 799 - y to view y.
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, 799 - y, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
	}

	/** The Back key, held for two frames: the focused view gets it first, the activity otherwise. */
	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	/** The accelerometer's x value, as AndroidInput keeps it from its sensor listener. */
	public void tilt(float x) {
		((float[]) get(activity.getInput(), "accelerometerValues"))[0] = x;
	}

	public void focus(boolean hasFocus) {
		controller.windowFocusChanged(hasFocus);
	}

	/** onPause waits for the GL thread to pass a frame, so a frame is drawn on another thread meanwhile. */
	public void pause() {
		AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!done.get())
				if ((boolean) get(graphics, "pause") || (boolean) get(graphics, "destroy"))
					draw();
		});
		glThread.start();
		controller.pause();
		done.set(true);
		try {
			glThread.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public void resume() {
		controller.resume();
	}

	/** The game's current screen. */
	public Screen screen() {
		return (Screen) get(activity.getApplicationListener(), "screen");
	}

	private void draw() {
		set(graphics, "lastFrameTime", System.nanoTime() - STEP_NS);
		graphics.onDrawFrame(gl);
	}

	private static Field field(Object o, String name) throws NoSuchFieldException {
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
	}

	private static Object get(Object o, String name) {
		try {
			return field(o, name).get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
