/*
 * Shows short-lived score and food pop-ups that rise, slow down and fade over two seconds.
 * Elements sit in two doubly linked lists with sentinel heads and tails, an active list and a free
 * list; actived moves the first free element to the end of the active list, and updata or reset
 * move expired ones back, so no element is allocated after init. init must run first to link the
 * sentinels and fill the free list with 20 elements.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class DisaplayAdd {
	private static TextureRegion[] tex;
	private static TextureRegion texFood;
	/**
	 * Screen x positions chosen by index; an element's position_x selects from this array or from
	 * food_position_x.
	 */
	public static float[] position_x1 = { 40, 200, 360 };
	public static float[] food_position_x = { 40, 120, 180, 260, 320, 460 };
	public static float position_y1 = 350;
	public static float food_position_y = 400;

	public static void init(final TextureRegion[] tex,
			final TextureRegion texFood) {
		DisaplayAdd.tex = tex;
		DisaplayAdd.texFood = texFood;
		headActived.next = tailActived;
		tailActived.pre = headActived;
		headNull.next = tailNull;
		tailNull.pre = headNull;
		for (int i = 0; i < countNull + countActived; i++) {
			Element newOne = new Element();
			newOne.pre = tailNull.pre;
			tailNull.pre.next = newOne;
			newOne.next = tailNull;
			tailNull.pre = newOne;
		}
	}

	public static void updata(final float deltaTime) {
		Element dealOne = headActived.next;
		// The tail sentinel is the only node whose next is null, so the loop visits each real
		// active element and stops there.
		while (dealOne.next != null) {
			if (dealOne.updata(deltaTime)) {
				// Advance before disable, since disable relinks this element into the free list
				// and its next would then point at the free tail.
				dealOne = dealOne.next;
				disable(dealOne.pre);
			} else {
				dealOne = dealOne.next;
			}
		}
	}

	private static Element headActived = new Element();
	private static Element tailActived = new Element();
	private static int countActived = 0;
	private static Element headNull = new Element();
	private static Element tailNull = new Element();
	/**
	 * Pool size; countNull + countActived stays 20 because actived, disable and reset change them
	 * together.
	 */
	private static int countNull = 20;

	public static void actived(final int position_x, final int grade,
			final boolean isFood) {
		// When all 20 elements are in use, the request is dropped without showing anything.
		if (countNull > 0) {
			Element newOne = headNull.next;
			headNull.next = newOne.next;
			headNull.next.pre = headNull;

			newOne.pre = tailActived.pre;
			tailActived.pre.next = newOne;
			newOne.next = tailActived;
			tailActived.pre = newOne;

			countNull--;
			countActived++;
			newOne.reset(position_x, grade, isFood);
		}
	}

	private static void disable(final Element oldOne) {
		oldOne.pre.next = oldOne.next;
		oldOne.next.pre = oldOne.pre;

		oldOne.pre = tailNull.pre;
		tailNull.pre.next = oldOne;
		oldOne.next = tailNull;
		tailNull.pre = oldOne;

		countNull++;
		countActived--;
	}

	public static void draw(final SpriteBatch spriteBatch) {
		Element dealOne = headActived.next;
		while (dealOne.next != null) {
			dealOne.draw(spriteBatch);
			dealOne = dealOne.next;
		}
	}

	/**
	 * Splices the whole active chain onto the end of the free list in one step; the check skips an
	 * empty active list, where dealOne is the tail sentinel.
	 */
	public static void reset() {
		Element dealOne = headActived.next;
		if (dealOne.next != null) {
			tailNull.pre.next = dealOne;
			dealOne.pre = tailNull.pre;
			tailNull.pre = tailActived.pre;
			tailActived.pre.next = tailNull;

			headActived.next = tailActived;
			tailActived.pre = headActived;

			countNull += countActived;
			countActived = 0;
		}
	}

	public static void disposed() {
		Element p = headActived;
		Element q = p.next;
		while (p.next != null) {
			p = q;
			q = p.next;
		}

		p = headNull;
		q = p.next;
		while (p.next != null) {
			p = q;
			q = p.next;
		}

	}

	public static class Element {
		private float speed;
		private int grade;
		private float position_y = 0;
		private int position_x = 0;
		public boolean acitived = false;
		/**
		 * Lifetime in seconds; count_time counts down from it and also drives the fade.
		 */
		private final float count_time_ref = 2.0f;
		private float count_time = count_time_ref;
		private boolean isFood = false;
		Element pre = null;
		Element next = null;

		public Element() {
		}

		public void reset(final int position_x, final int grade,
				final boolean isFood) {
			this.position_x = position_x;
			this.isFood = isFood;
			this.grade = grade;
			if (isFood) {
				this.position_y = food_position_y;
			} else {
				this.position_y = position_y1;
			}

			this.speed = 40;
			this.acitived = true;
			this.count_time = count_time_ref;
		}

		public boolean updata(final float deltaTime) {
			this.count_time -= deltaTime;
			// Speed decays by half its value per second, e.g. with deltaTime 0.1 it drops from 40
			// to 38 and the element rises 3.8.
			this.speed -= this.speed * deltaTime * 0.5f;
			this.position_y += this.speed * deltaTime;
			return this.count_time < 0;
		}

		public void draw(final SpriteBatch spriteBatch) {
			// Alpha falls linearly from 1 to 0 over the lifetime; the colour is restored
			// afterwards so later batch draws are not tinted.
			spriteBatch.setColor(1, 1, 1, this.count_time / count_time_ref);
			if (this.isFood) {
				spriteBatch.draw(texFood, food_position_x[this.position_x],
						this.position_y);
			} else {
				// grade indexes tex and position_x indexes position_x1, so both must fall within
				// those arrays.
				spriteBatch.draw(tex[this.grade], position_x1[this.position_x],
						this.position_y);
			}

			spriteBatch.setColor(1, 1, 1, 1);
		}
	}
}
