/*
 * Drives FlashPlayer through a hand-built three-frame layer with a recording batch, checking which
 * frame is drawn at each 0.25 s step, when getIsEnd turns true, and how looping and off-screen
 * playback differ. A second test checks that Animation's parse of the ready resource matches the
 * same XML read with the DOM parser, count for count and attribute for attribute.
 */
package com.dalralio.frame.flash;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.screen.FlickSpriteBatch;
import com.dalralio.moto3dAndroid.R;

@RunWith(RobolectricTestRunner.class)
public class FlashTimingTest {
	/** Records the x0 of each quad drawn; each test frame's element has x0 = its frame index. */
	static class Recorder extends FlickSpriteBatch {
		final List<Float> drawn = new ArrayList<Float>();
		@Override
		public void draw(TextureRegion r, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
			// Records instead of drawing, so each draw call leaves its frame index in the list.
			drawn.add(x0);
		}
	}

	static Frame frame(float start, float end, int x0) {
		Frame f = new Frame();
		f.startTime = start;
		f.endTime = end;
		Element e = new Element();
		e.textureName = "e";
		e.vertex4 = new Vertex4();
		e.vertex4.x0 = x0;
		f.elements = new Element[] { e };
		return f;
	}

	/** One layer over 1 s: frames end at 0.5 and 0.99, then a sentinel; plays 7 steps of 0.25 s. */
	static List<Float> play(boolean loop, boolean inScreen, boolean[] ended) {
		return play(loop, inScreen, ended, false);
	}

	/** As above; scaled draws through the overload that can also run backwards. */
	static List<Float> play(boolean loop, boolean inScreen, boolean[] ended, boolean scaled) {
		// The proxy answers every Graphics and GL10 call with false, 0, an empty string or null by
		// return type, so the texture and the batch can be made without a device.
		Object dev = Proxy.newProxyInstance(FlashTimingTest.class.getClassLoader(), new Class[] { Graphics.class, GL10.class },
				(p, m, a) -> m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : m.getReturnType() == String.class ? "" : null);
		Gdx.graphics = (Graphics) dev;
		Gdx.gl = Gdx.gl10 = (GL10) dev;
		TextureAtlas atlas = new TextureAtlas();
		atlas.addRegion("e", new Texture(1, 1, Pixmap.Format.RGBA8888), 0, 0, 1, 1);
		Layer l = new Layer();
		// The third frame starts at 0.98 although the second ends at 0.99; at time 1.0 the third
		// is the one shown.
		l.frames = new Frame[] { frame(0, 0.5f, 0), frame(0.5f, 0.99f, 1), frame(0.98f, 1, 2) };
		l.framesNumber = 3;
		FlashElements fe = new FlashElements();
		fe.layers = new Layer[] { l };
		fe.layersNumer = 1;
		fe.endTime = 1;
		FlashPlayer fp = new FlashPlayer(fe, atlas, new Vector2(), loop, inScreen);
		Recorder b = new Recorder();
		fp.play();
		// Seven steps reach 1.75 s, past endTime 1, so both the end and the looping paths are
		// covered.
		for (int i = 0; i < 7; i++) {
			if (scaled)
				fp.drawFlash(b, 0.125f, false, 2);
			else
				fp.drawFlash(b, 0.25f);
			// ended must hold at least seven entries; each one gets the state after that step's
			// draw.
			ended[i] = fp.getIsEnd();
		}
		return b.drawn;
	}

	@Test
	public void framesAdvanceAtEndTimeAndEndOrWrap() {
		boolean[] e = new boolean[7];
		// Times 0.25 0.5 0.75 1.0 1.25(>end) ...: frame 1 from exactly 0.5, the sentinel at 1.0, held once ended.
		assertEquals(Arrays.asList(0f, 1f, 1f, 2f, 2f, 2f, 2f), play(false, true, e));
		// The end is first reported at step five, time 1.25, just past endTime.
		assertArrayEquals(new boolean[] { false, false, false, false, true, true, true }, e);
		// Not in screen: stops drawing once ended.
		assertEquals(Arrays.asList(0f, 1f, 1f, 2f), play(false, false, e));
		// Looping: wraps to frame 0 instead of showing the sentinel, and time restarts.
		assertEquals(Arrays.asList(0f, 1f, 1f, 0f, 0f, 0f, 1f), play(true, true, e));
		// Looping never reports the end.
		assertFalse(e[6]);
		// Looping through the scaled overload plays the same frames.
		assertEquals(Arrays.asList(0f, 1f, 1f, 0f, 0f, 0f, 1f), play(true, true, e, true));
	}

	@Test
	public void animationParsesResource() throws Exception {
		Fanimation f = Animation.createAnimationFromResouce(R.drawable.ready, RuntimeEnvironment.getApplication());
		// A second lookup must return the cached instance, not a fresh parse.
		assertSame(f, Animation.getFanimation(R.drawable.ready));
		// The path is relative, so the test must run from the module directory.
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/res/drawable/ready.xml"));
		FlashElements fe = f.flashElement;
		assertEquals(Float.parseFloat(d.getDocumentElement().getAttribute("end")), fe.endTime, 0);
		assertEquals(d.getElementsByTagName("layer").getLength(), fe.layersNumer);
		int frames = 0;
		List<Element> els = new ArrayList<Element>();
		for (Layer l : fe.layers) {
			frames += l.framesNumber;
			for (Frame fr : l.frames) els.addAll(Arrays.asList(fr.elements));
		}
		assertEquals(d.getElementsByTagName("frame").getLength(), frames);
		NodeList x = d.getElementsByTagName("element");
		assertEquals(x.getLength(), els.size());
		// Parsing appends elements layer by layer and frame by frame, which matches the DOM's
		// document order, so index i pairs the same element on both sides.
		for (int i = 0; i < els.size(); i++) {
			org.w3c.dom.Element n = (org.w3c.dom.Element) x.item(i);
			Vertex4 v = els.get(i).vertex4;
			assertEquals(n.getAttribute("texture"), els.get(i).textureName);
			String[] q = n.getAttribute("quad").trim().split("\\s+");
			float[] w = new float[8];
			for (int k = 0; k < 8; k++) w[k] = Float.parseFloat(q[k]);
			// Delta 0 works because both sides parse the same text with Float.parseFloat.
			assertArrayEquals(w, new float[] { v.x0, v.y0, v.x1, v.y1, v.x2, v.y2, v.x3, v.y3 }, 0);
		}
	}
}
