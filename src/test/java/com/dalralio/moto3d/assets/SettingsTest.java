package com.dalralio.moto3d.assets;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import java.lang.reflect.Proxy;
import org.junit.Test;

public class SettingsTest {
	/** The high-score table takes each result in score order (ties after the older one); only a new top score counts as a record. */
	@Test
	public void sortHighScore() {
		// Settings opens its preferences when first used; none are read here.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class }, (p, m, a) -> null);
		assertTrue(Settings.sortHighScore(50, 500, 1));
		assertTrue(Settings.sortHighScore(60, 600, 0));
		assertFalse(Settings.sortHighScore(55, 550, 2));
		assertFalse(Settings.sortHighScore(30, 300, 2));
		assertFalse(Settings.sortHighScore(30, 310, 3));
		assertFalse(Settings.sortHighScore(0, 10, 2));
		for (int s = 20; s >= 15; s--)
			Settings.sortHighScore(s, s, 0);
		assertFalse(Settings.sortHighScore(10, 10, 0));
		assertFalse(Settings.sortHighScore(25, 250, 3));
		assertArrayEquals(new int[] { 60, 55, 50, 30, 30, 25, 20, 19, 18, 17 }, Settings.highScore[0]);
		assertArrayEquals(new int[] { 600, 550, 500, 300, 310, 250, 20, 19, 18, 17 }, Settings.highScore[1]);
		assertArrayEquals(new int[] { 0, 2, 1, 2, 3, 3, 0, 0, 0, 0 }, Settings.highScore[2]);
	}
}
