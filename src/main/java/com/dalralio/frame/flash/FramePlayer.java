/*
 * Draws one Frame by holding one ElementPlayer per element, built once with the atlas in the
 * constructor. Each drawFrame call then draws them in array order at the given position, so a
 * frame with no elements draws nothing.
 */
package com.dalralio.frame.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class FramePlayer {
	private ElementPlayer[] elementPlayers;

	public FramePlayer(Frame frame, TextureAtlas texture) {
		elementPlayers = new ElementPlayer[frame.elements.length];
		for (int i = 0; i < elementPlayers.length; i++) {
			elementPlayers[i] = new ElementPlayer(frame.elements[i], texture);
		}
	}

	public void drawFrame(SpriteBatch batcher, Vector2 position) {
		for (int i = 0; i < elementPlayers.length; i++) {
			elementPlayers[i].drawElement(batcher, position);
		}
	}
}
