/*
 * Drives the launched app from the main menu to the rider select screen and checks what swipes,
 * UNLOCK, PLAY and both ways back do, with taps given in screen coordinates. The shared get helper
 * reads private fields by name, so each step can wait until a screen's state field reaches 2, the
 * value at which it takes input.
 */
package com.dalralio.moto3d.screen;

import static org.junit.Assert.*;

import com.dalralio.device.Device;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.assets.Settings;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {
	Device d;

	/**
	 * Walks from the object's own class up through its superclasses and returns the first declared
	 * field with that name; a name no class declares ends in a NullPointerException once the walk
	 * passes Object.
	 */
	static Object get(Object o, String name) {
		try {
			for (Class<?> c = o.getClass();; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return f.get(o);
					}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	void until(BooleanSupplier done) {
		// The condition is checked before each frame, so one already met costs no frame; the test
		// fails once 600 frames pass without it.
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 600);
			d.frame();
		}
	}

	/** From the menu (PLAY) to the select screen, ready for input. */
	SelectScreen select() {
		until(() -> d.screen() instanceof MainMenuScreen && (Integer) get(d.screen(), "state") == 2);
		d.tap(100, 480);
		until(() -> d.screen() instanceof SelectScreen && (Integer) get(d.screen(), "state") == 2);
		return (SelectScreen) d.screen();
	}

	/** Drags across the rider cards by dx and lets them settle. */
	void swipe(float dx) {
		// Press and release sit dx/2 either side of x 240, so swipe(100) drags from 190 to 290.
		d.down(240 - dx / 2, 500);
		d.frames(2);
		d.move(240 + dx / 2, 500);
		d.frames(2);
		d.up(240 + dx / 2, 500);
		d.frames(60);
	}

	@Test
	public void swipeUnlockAndPlayTheChosenRider() {
		d = new Device().launch();
		SelectScreen s = select();
		assertEquals(0, Parameters.moto_selected);
		// Dragging right from rider 0 wraps round to rider 3; two left drags then step through 0
		// to 1.
		swipe(100);
		assertEquals(3, Parameters.moto_selected);
		swipe(-100);
		swipe(-100);
		assertEquals(1, Parameters.moto_selected);
		assertFalse(Settings.unlock[1]);
		// UNLOCK short of the 5000 coins opens the coin panel; Back closes it.
		d.tap(350, 237);
		assertTrue((Boolean) get(s, "inStore"));
		assertTrue(StoreScreen.is_cois);
		assertFalse(Settings.unlock[1]);
		d.back();
		assertFalse((Boolean) get(s, "inStore"));
		assertSame(s, d.screen());
		Settings.saveCoinsAmount(5000);
		d.tap(350, 237);
		assertTrue(Settings.unlock[1]);
		assertEquals(5000, Settings.coinsSpending);
		// "Got Partner" pays 200.
		assertEquals(200, Settings.coinsAmount);
		d.tap(370, 237);
		assertTrue(d.screen() instanceof PlayScreen);
		assertEquals(1, Parameters.moto_selected);
		d.launch();
		assertEquals(1, Parameters.moto_selected);
		assertTrue(Settings.unlock[1]);
		assertEquals(200, Settings.coinsAmount);
		assertEquals(5000, Settings.coinsSpending);
	}

	@Test
	public void shortDragKeepsRiderAndBothBacksLeave() {
		d = new Device().launch();
		select();
		int chosen = Parameters.moto_selected;
		swipe(15);
		assertEquals(chosen, Parameters.moto_selected);
		d.tap(240, 152);
		until(() -> d.screen() instanceof MainMenuScreen);
		select();
		d.back();
		assertTrue(d.screen() instanceof MainMenuScreen);
	}
}
