package com.dalralio.frame.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Adds mirrored region draws and a free four-corner region draw, all in the batch colour.
 */
public class FlickSpriteBatch extends SpriteBatch {
	private final float[] quad = new float[20];

	/** Mirrored left to right. */
	public void drawFlickX(TextureRegion r, float x, float y) {
		drawFlickX(r, x, y, r.getRegionWidth(), r.getRegionHeight());
	}

	public void drawFlickX(TextureRegion r, float x, float y, float w, float h) {
		draw(r.getTexture(), x, y, w, h, r.getU2(), r.getV2(), r.getU(), r.getV());
	}

	/** Mirrored top to bottom. */
	public void drawFlickY(TextureRegion r, float x, float y) {
		drawFlickY(r, x, y, r.getRegionWidth(), r.getRegionHeight());
	}

	public void drawFlickY(TextureRegion r, float x, float y, float w, float h) {
		draw(r.getTexture(), x, y, w, h, r.getU(), r.getV(), r.getU2(), r.getV2());
	}

	/** Mirrored both ways (turned by 180 degrees). */
	public void drawFlickXY(TextureRegion r, float x, float y) {
		draw(r.getTexture(), x, y, r.getRegionWidth(), r.getRegionHeight(), r.getU2(), r.getV(), r.getU(), r.getV2());
	}

	/**
	 * Corners in order bottom-left, top-left, top-right, bottom-right of the region.
	 */
	public void draw(TextureRegion r, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
		float c = getColor().toFloatBits();
		float[] q = quad;
		q[0] = x0; q[1] = y0; q[2] = c; q[3] = r.getU(); q[4] = r.getV2();
		q[5] = x1; q[6] = y1; q[7] = c; q[8] = r.getU(); q[9] = r.getV();
		q[10] = x2; q[11] = y2; q[12] = c; q[13] = r.getU2(); q[14] = r.getV();
		q[15] = x3; q[16] = y3; q[17] = c; q[18] = r.getU2(); q[19] = r.getV2();
		draw(r.getTexture(), q, 0, 20);
	}
}
