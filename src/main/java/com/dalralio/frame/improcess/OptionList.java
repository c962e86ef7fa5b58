/*
 * Radio-style group of image buttons. addElement numbers each new button in order, and update
 * polls them, records the first one that finishes a click as selected, then calls action.up. Each
 * button draws its first texture when it is selected and its second otherwise.
 */
package com.dalralio.frame.improcess;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;

import java.util.ArrayList;

//Option list
public class OptionList {
	/**
	 * As an inner class, draw reads the enclosing list's selected. names needs at least two
	 * regions, and the hit rectangle is sized from the first.
	 */
	public class OptionButton extends Widget {
		public int index = 0;
		TextureRegion texture[];

		public OptionButton(float x2, float y2, TextureAtlas atlas, String names[]) {
			texture = new TextureRegion[names.length];
			for (int i = 0; i < texture.length; i++) {
				texture[i] = Assets.getTextureRegion(atlas, names[i]);
			}
			region.set(makeRect(x2, y2, texture[0]));
		}

		public OptionButton(float x2, float y2, TextureAtlas atlas, String names[], OnClickListener action) {
			texture = new TextureRegion[names.length];
			for (int i = 0; i < texture.length; i++) {
				texture[i] = Assets.getTextureRegion(atlas, names[i]);
			}
			region.set(makeRect(x2, y2, texture[0]));
		}

		@Override
		public void down() {
			SoundListener.playSound(SoundListener.dj);
		}

		@Override
		public void up() {

		}

		@Override
		public void draw(SpriteBatch batcher) {
			if (index == selected)
				batcher.draw(texture[0], region.x, region.y);
			else
				batcher.draw(texture[1], region.x, region.y);
		}
	}

	ArrayList<OptionButton> optionList = new ArrayList<OptionList.OptionButton>();
	public int selected = 0;
	private int index = 0;
	/**
	 * The default listener does nothing; replace it to react to a new selection.
	 */
	public OnClickListener action = new OnClickListener() {
		@Override
		public void up() {
		}
	};

	public OptionList() {
		index = 0;
	}

	public void addElement(float x, float y, TextureAtlas atlas, String[] regionName) {
		OptionButton button = new OptionButton(x, y, atlas, regionName);
		button.index = index;
		optionList.add(button);
		index++;
	}

	public boolean update() {
		for (int i = 0; i < optionList.size(); i++) {
			// Stops at the first completed click, so later buttons are not polled in that frame.
			if (optionList.get(i).update()) {
				selected = i;
				action.up();
				return true;
			}
		}
		return false;
	}

	public void draw(SpriteBatch batcher) {
		for (int i = 0; i < optionList.size(); i++)
			optionList.get(i).draw(batcher);

	}
}
