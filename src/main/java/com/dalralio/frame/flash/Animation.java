/*
 * Builds and caches an animation tree from a compiled XML resource: a pull parser walks the flash,
 * layer, frame and element tags, and flat lists collect elements until their frame closes and
 * frames until their layer closes. The first call for a resource id parses; later calls and
 * getFanimation return that same cached object, shared by every caller.
 */
package com.dalralio.frame.flash;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import android.content.Context;
import android.content.res.XmlResourceParser;

/** Loads flash animations from res XML (flash/layer/frame/element) and caches them by resource id. */
public class Animation {
	/**
	 * Keyed by resource id for the life of the process; nothing here removes entries.
	 */
	private static final HashMap<Integer, Fanimation> cache = new HashMap<Integer, Fanimation>();

	public static Fanimation createAnimationFromResouce(int resId, Context ctx) {
		Fanimation f = cache.get(resId);
		if (f != null) return f;
		f = new Fanimation();
		f.flashElement = parse(ctx.getResources().getXml(resId));
		cache.put(resId, f);
		return f;
	}

	/**
	 * Null until createAnimationFromResouce has loaded that id.
	 */
	public static Fanimation getFanimation(int resId) {
		return cache.get(resId);
	}

	private static FlashElements parse(XmlResourceParser p) {
		FlashElements fe = new FlashElements();
		ArrayList<Layer> layers = new ArrayList<Layer>();
		ArrayList<Frame> frames = new ArrayList<Frame>();
		ArrayList<Element> elements = new ArrayList<Element>();
		try {
			for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
				String n = p.getName();
				if (ev == XmlPullParser.START_TAG) {
					if (n.equals("flash")) {
						fe.width = num(p, "width");
						fe.height = num(p, "height");
						fe.endTime = num(p, "end");
					} else if (n.equals("frame")) {
						Frame fr = new Frame();
						fr.startTime = num(p, "start");
						fr.endTime = num(p, "end");
						frames.add(fr);
					} else if (n.equals("element")) {
						Element e = new Element();
						e.textureName = p.getAttributeValue(null, "texture");
						// quad holds eight whitespace-separated numbers, corners 0 to 3 as x y
						// pairs; fewer numbers throw and end the parse with a RuntimeException.
						String[] q = p.getAttributeValue(null, "quad").trim().split("\\s+");
						Vertex4 v = e.vertex4 = new Vertex4();
						v.x0 = Float.parseFloat(q[0]); v.y0 = Float.parseFloat(q[1]);
						v.x1 = Float.parseFloat(q[2]); v.y1 = Float.parseFloat(q[3]);
						v.x2 = Float.parseFloat(q[4]); v.y2 = Float.parseFloat(q[5]);
						v.x3 = Float.parseFloat(q[6]); v.y3 = Float.parseFloat(q[7]);
						elements.add(e);
					}
				} else if (ev == XmlPullParser.END_TAG) {
					if (n.equals("frame")) {
						// Hands the collected elements to the frame opened last, then clears the
						// list for the next frame.
						frames.get(frames.size() - 1).elements = elements.toArray(new Element[elements.size()]);
						elements.clear();
					} else if (n.equals("layer")) {
						Layer l = new Layer();
						l.frames = frames.toArray(new Frame[frames.size()]);
						l.framesNumber = l.frames.length;
						layers.add(l);
						frames.clear();
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Runs on both success and failure, so the parser is closed either way.
			p.close();
		}
		fe.layers = layers.toArray(new Layer[layers.size()]);
		fe.layersNumer = fe.layers.length;
		return fe;
	}

	private static float num(XmlResourceParser p, String name) {
		return Float.parseFloat(p.getAttributeValue(null, name));
	}
}
