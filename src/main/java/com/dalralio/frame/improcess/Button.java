/*
 * Draws one texture as a clickable button whose hit rectangle comes from Widget. A press plays a
 * click sound and a release calls the public OnClickListener. The draw variants enlarge, stretch
 * or shift the image while the press is held.
 */
package com.dalralio.frame.improcess;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;

/**
 * 普通按钮
 * 
 */
public class Button extends Widget {
	TextureRegion texture;
	public OnClickListener action;

	public Button(float x, float y, TextureAtlas atlas, String regionName) {
		texture = Assets.getTextureRegion(atlas, regionName);
		// The hit rectangle takes the texture's pixel width and height, with x and y as its
		// bottom-left corner.
		region.set(makeRect(x, y, texture));
	}

	public Button(Rectangle region, TextureRegion texture) {
		super(region);
		this.texture = texture;
	}

	public void down() {
		SoundListener.playSound(SoundListener.dj);
	}

	public void draw(SpriteBatch batcher) {
		// While held, the image grows by 10 pixels on each side: a 100x50 button at (200,300)
		// draws at (190,290), sized 120x70.
		if (wasPressed())
			batcher.draw(texture, this.region.x - 10, this.region.y - 10, this.region.width + 20, this.region.height + 20);
		else
			batcher.draw(texture, this.region.x, this.region.y);
	}

	public void draw(SpriteBatch batcher, float deltaX) {
		if (wasPressed())
			batcher.draw(texture, this.region.x - 0, this.region.y, this.region.width + 20, this.region.height);
		else
			batcher.draw(texture, this.region.x - deltaX, this.region.y);
	}

	public void drawScale(SpriteBatch batcher, float scale) {
		batcher.draw(texture, this.region.x, this.region.y, this.region.width * scale, this.region.height * scale);
	}

	public void up() {
		action.up();
	}
}
