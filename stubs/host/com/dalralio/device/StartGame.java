// Stands in for the phone's launcher: starts the game on the Device and prints each screen it shows.
package com.dalralio.device;

import com.dalralio.frame.screen.Screen;
import com.dalralio.moto3d.assets.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** mvn -q test -Dtest=StartGame [-Dtaps="x,y@s;..."] [-Dseconds=s]: x,y in the 480x800 view (y up), s since launch. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	private Screen shown;

	@Test
	public void start() {
		String taps = System.getProperty("taps", "").trim();
		String[] tap = taps.isEmpty() ? new String[0] : taps.split(";");
		float end = tap.length == 0 ? 8 : Float.parseFloat(tap[tap.length - 1].split("@")[1]) + 2;
		end = Float.parseFloat(System.getProperty("seconds", "" + end));
		Device d = new Device().launch();
		print(d);
		for (String t : tap) {
			String[] p = t.trim().split("[,@]");
			float x = Float.parseFloat(p[0]), y = Float.parseFloat(p[1]);
			run(d, Float.parseFloat(p[2]));
			System.out.printf("%6.2fs tap %s,%s%n", d.time(), p[0], p[1]);
			d.down(x, y);
			run(d, d.time() + 0.03f);
			d.up(x, y);
			run(d, d.time() + 0.03f);
		}
		run(d, end);
		System.out.printf("%6.2fs end: %s coins=%d music=%s%n", d.time(), d.screen().getClass().getSimpleName(),
				Settings.coinsAmount, Screen.musicName != null && Screen.musicName.isPlaying() ? "playing" : "off");
	}

	private void run(Device d, float until) {
		while (d.time() < until) {
			d.frame();
			print(d);
		}
	}

	private void print(Device d) {
		if (d.screen() != shown) {
			shown = d.screen();
			System.out.printf("%6.2fs %s coins=%d%n", d.time(), shown.getClass().getSimpleName(), Settings.coinsAmount);
		}
	}
}
