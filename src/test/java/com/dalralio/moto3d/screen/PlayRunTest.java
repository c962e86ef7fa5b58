package com.dalralio.moto3d.screen;

import static com.dalralio.moto3d.screen.SelectTest.get;
import static org.junit.Assert.*;

import com.dalralio.device.Device;
import com.dalralio.frame.g3d.object.Object2d;
import com.dalralio.frame.game.Game;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.elements.Bound;
import com.dalralio.moto3d.elements.Car;
import com.dalralio.moto3d.elements.CarList;
import com.dalralio.moto3d.elements.ChangjingS;
import com.dalralio.moto3d.elements.CoinList;
import com.dalralio.moto3d.elements.Magnet;
import com.dalralio.moto3d.elements.Moto;
import com.dalralio.moto3d.elements.Wing;
import com.dalralio.moto3d.state.FlyState;
import com.dalralio.moto3d.state.XijinState;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayRunTest {
	static final int READY = 0, RUNNING = 1, OVER = 3, DISPLAY = 4;
	Device d;
	PlayScreen p;
	Moto m;

	int state() {
		return (Integer) get(p, "Game_state");
	}

	void until(BooleanSupplier done, int maxFrames) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < maxFrames);
			d.frame();
		}
	}

	/** Launches, taps the menu's PLAY, then the select screen's PLAY. */
	void play() {
		d = new Device().launch();
		until(() -> d.screen() instanceof MainMenuScreen && (Integer) get(d.screen(), "state") == 2, 600);
		d.tap(100, 480);
		until(() -> d.screen() instanceof SelectScreen && (Integer) get(d.screen(), "state") == 2, 300);
		d.tap(370, 237);
		p = (PlayScreen) d.screen();
		m = (Moto) get(p, "moto");
	}

	@Test
	public void firstRunTeachesRunsAndEndsOffTheRoad() {
		play();
		assertTrue(Settings.course);
		until(() -> state() == READY, 120);
		until(() -> state() == RUNNING, 300);
		d.down(240, 400);
		// Tutorial (no cars meanwhile) while the rider moves to the left verge, clear of every lane.
		until(() -> {
			d.tilt(m.position.x > -2.9f ? 0.5f : 0);
			return !Settings.course;
		}, 900);
		assertEquals(-30, m.velocity.y, 0);
		assertEquals(100, vDisplay(), 1e-3f);
		float y = m.position.y;
		// After the first stretch the level rises, and with it the top speed and its display.
		until(() -> (Integer) get(p, "level_up_count") == 2, 1800);
		assertTrue(m.car_count > 0);
		d.frames(90);
		assertEquals(-30 - 10 / 3f, m.velocity.y, 1e-4f);
		assertEquals(120, vDisplay(), 1e-3f);
		d.tilt(3);
		until(() -> state() == DISPLAY, 30);
		until(() -> state() == OVER, 300);
		int before = Settings.coinsAmount, run = m.coin_count;
		until(() -> m.coin_count == 0, 60 + run * 2);
		assertEquals(before + run, Settings.coinsAmount);
		assertEquals((int) PlayScreen.point, Settings.highScore[0][0]);
		float lenth = (Float) get(p, "lenth");
		assertTrue(lenth > -y);
		assertEquals((int) lenth, Settings.highScore[1][0]);
		d.up(240, 400);
		d.launch();
		assertFalse(Settings.course);
		assertEquals(before + run, Settings.coinsAmount);
	}

	@After
	public void road() {
		ChangjingS.cjflag = true;
	}

	/** A road stretch without traffic, so only the cars a test places come. */
	void running() {
		until(() -> state() == RUNNING, 400);
		ChangjingS.cjflag = false;
	}

	float vDisplay() {
		return (Float) get(p, "v_display");
	}

	@Test
	public void eachRiderAnswersTouchAndTilt() {
		d = new Device().launch();
		until(() -> d.screen() instanceof MainMenuScreen && (Integer) get(d.screen(), "state") == 2, 600);
		Game g = (Game) d.activity.getApplicationListener();
		for (int r = 0; r < 4; r++) {
			Parameters.moto_selected = r;
			Settings.unlock[r] = true;
			g.setScreen(new SelectScreen(g));
			until(() -> (Integer) get(d.screen(), "state") == 2, 300);
			d.tap(370, 237);
			p = (PlayScreen) d.screen();
			m = (Moto) get(p, "moto");
			running();
			// Fatmir (2) brakes on touch; the others speed up. Olzthe (3) rears up while touched.
			float touched = r == 2 ? -20 : -30, free = r == 2 ? -30 : -20;
			d.down(240, 400);
			d.frames(300);
			assertEquals(touched, m.velocity.y, 0);
			assertEquals(r == 2 ? 60 : 100, vDisplay(), 1e-3f);
			assertEquals(r == 3 ? 20 : 0, m.rotateAngle.x, 0);
			d.up(240, 400);
			d.frames(300);
			assertEquals(free, m.velocity.y, 0);
			assertEquals(0, m.rotateAngle.x, 0);
			d.tilt(1);
			d.frame();
			assertEquals(-1.7f, m.velocity.x, 1e-4f);
			d.tilt(0);
			d.frames(70);
			assertEquals(0, m.velocity.x, 0);
		}
	}

	void place(Object2d o, float ahead) {
		o.setPosition(m.position.x, m.position.y - ahead);
	}

	/** Runs frames until done and returns the score gained in the frame that did it. */
	float gainWhen(BooleanSupplier done) {
		float before = PlayScreen.point;
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 120);
			before = PlayScreen.point;
			d.frame();
		}
		return PlayScreen.point - before;
	}

	Car car(float ahead) {
		CarList.populatCar(1, 0, 0);
		Car c = CarList.tail.pre;
		place(c, ahead);
		c.velocity.set(0, 0);
		return c;
	}

	@Test
	public void pickUpsCarsAndANewRecord() {
		play();
		running();
		Settings.highScore[0][0] = 50;
		d.frames(90);
		assertEquals(1, get(get(p, "newRecored"), "action_state"));
		// On the verge, clear of every coin layout, the magnet still pulls in a whole layout.
		m.position.x = -2.9f;
		Magnet mg = (Magnet) get(p, "magnet");
		place(mg, 5);
		mg.actived = true;
		CoinList.populate((m.position.y - 15) / 30, 4);
		int coins = m.coin_count - PlayScreen.add_Achieve, layout = CoinList.count;
		d.frames(150);
		assertTrue(XijinState.xijin);
		assertEquals(coins + layout, m.coin_count - PlayScreen.add_Achieve);
		Bound b = (Bound) get(p, "bound");
		place(b, 5);
		b.actived = true;
		assertTrue(gainWhen(() -> !b.actived) >= Bound.grade);
		Wing w = (Wing) get(p, "wing");
		place(w, 5);
		w.actived = true;
		d.frames(90);
		assertEquals(4, FlyState.y, 0);
		// Still in the air on the way down, the rider passes over a car in the lane, which scores.
		until(() -> FlyState.y < 3.8f, 600);
		Car c = car(6);
		int passed = m.car_count;
		assertTrue(gainWhen(() -> m.car_count > passed) >= CarList.car_grade[c.type]);
		assertEquals(RUNNING, state());
		until(() -> !FlyState.wing, 600);
		car(10);
		until(() -> state() == DISPLAY, 60);
		until(() -> state() == OVER, 300);
		assertEquals((int) PlayScreen.point, Settings.highScore[0][0]);
		assertEquals(50, Settings.highScore[0][1]);
	}

	/** Traffic comes in each type's share, e.g. a truck one time in ten. */
	@Test
	public void carTypesComeInTheirShares() {
		d = new Device().launch();
		d.seconds(6);
		int[] n = new int[6];
		for (int i = 0; i < 10000; i++) {
			CarList.populatCar(1, 0, 0);
			n[CarList.tail.pre.type]++;
			CarList.removeCar(CarList.tail.pre);
		}
		float[] share = { 0.2f, 0.21f, 0.17f, 0.2f, 0.12f, 0.1f };
		for (int t = 0; t < 6; t++)
			assertEquals("type " + t, share[t], n[t] / 10000f, 0.03f);
	}

	/** Coins disposed with a game are built again when the next game is created. */
	@Test
	public void coinsComeBackAfterDispose() {
		play();
		running();
		CoinList.dispose();
		play();
		running();
		assertTrue(CoinList.count > 0);
	}
}
