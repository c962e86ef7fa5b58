/*
 * Two-state toggle that keeps two textures and two rectangles. Each completed click (up) flips
 * index and moves the live hit region to the other rectangle, so only one image responds at a
 * time. draw shows both images, with offsets that depend on index.
 */
package com.dalralio.frame.improcess;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;

public class ButtonDouble extends Widget {
	TextureRegion textures[] = new TextureRegion[2];
	private Rectangle regions[] = new Rectangle[2];
	public int index = 0;

	public ButtonDouble(float x1, float y1, float x2, float y2, TextureAtlas atlas, String names[]) {
		index = 0;
		textures[0] = Assets.getTextureRegion(atlas, names[0]);
		textures[1] = Assets.getTextureRegion(atlas, names[1]);
		regions[0] = makeRect(x1, y1, textures[0]);
		regions[1] = makeRect(x2, y2, textures[1]);
		// Starts clickable on the second rectangle: index 0 pairs with regions[1] and index 1 with
		// regions[0].
		this.region.set(regions[1]);
	}

	@Override
	public void down() {
		SoundListener.playSound(SoundListener.dj);
	}

	@Override
	public void up() {
		if (index == 0) {
			this.region.set(regions[0]);
			index = 1;
		} else {
			this.region.set(regions[1]);
			index = 0;
		}
	}

	@Override
	public void draw(SpriteBatch batcher) {
		if (index == 0) {
			batcher.draw(textures[0], regions[0].x - 105, regions[0].y - 20);
			batcher.draw(textures[1], regions[1].x, regions[1].y);
		} else {
			batcher.draw(textures[0], regions[0].x - 20, regions[0].y);
			batcher.draw(textures[1], regions[1].x + 95, regions[1].y - 20);
		}
	}

	/**
	 * Ignores deltaTime and drops the click result that update returns.
	 */
	public void updata(float deltaTime) {
		this.update();
	}

}
