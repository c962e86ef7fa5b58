/*
 * One tilt per screenPre call: 0.04 and 0.2 leave offsetX at 0, 0.4 sets it, 0.42 keeps it, and
 * after a drop to 0.1 it falls 0.015 per call.
 */
package com.dalralio.frame.screen;

import static org.junit.Assert.*;

import com.dalralio.device.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TiltTest {
	@Test
	public void tiltFilter() {
		Device d = new Device().launch();
		float[] tilt = { 0.04f, 0.2f, 0.4f, 0.42f, 0.1f, 0.1f, 0.1f };
		float[] offset = { 0, 0, 0.4f, 0.4f, 0.4f, 0.385f, 0.37f };
		for (int i = 0; i < tilt.length; i++) {
			d.tilt(tilt[i]);
			Screen.screenPre();
			assertEquals("step " + i, offset[i], Screen.offsetX, 1e-5f);
		}
	}
}
