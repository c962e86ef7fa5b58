/*
 * Horizontal carousel of labels in five slots, with slot 2 in the middle and each rectList entry
 * centred on its drawn image. The slots show the selected label and two neighbours on each side,
 * wrapping modulo the label count. update tracks a horizontal drag in deltaX, which draw uses to
 * slide and rescale the slots. A drag longer than stepDistance steps the selection at once. On
 * release, the built-in listener steps once more for any leftover drag beyond refValue, then
 * zeroes deltaX.
 */
package com.dalralio.frame.improcess;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class LableList {
	private static final float refValue = 2;
	public OnClickListener action;
	TextureRegion textureList[];
	Rectangle rectList[];
	public boolean wasPressed;
	public boolean activated;
	public boolean down;
	private float deltaX = 0;
	private int selectLabel = 0;
	private float startX = 0;
	private int listNumber = 0;
	private float stepDistance = 1;

	public LableList(TextureRegion textureList[], Rectangle rectList[], int initialLabel) {
		this.textureList = textureList;
		this.rectList = rectList;
		wasPressed = false;
		activated = false;
		down = false;
		this.selectLabel = initialLabel;
		this.listNumber = textureList.length;
		// Drag length that triggers a step: slots at x 100 and 250 give 120. This needs at least
		// two rectangles, and draw needs five.
		this.stepDistance = rectList[1].x - rectList[0].x - 30;
		action = new OnClickListener() {

			@Override
			public void up() {
				// Dragging right (positive deltaX) shows earlier labels: with 5 labels, selection
				// 0 becomes (-1+5)%5 = 4.
				if ((deltaX > refValue)) {
					selectLabel--;
					selectLabel = (selectLabel + listNumber) % listNumber;
				} else if ((deltaX < -refValue)) {
					selectLabel++;
					selectLabel = selectLabel % listNumber;
				}
				deltaX = 0;
			}
		};
	}

	public void down() {
	}

	public void update(float delta, boolean justTouched, boolean isTouched, float x, float y) {
		wasPressed = false;
		boolean inBox = inBox(x, y);
		// If the touch stays in the box after a step has cleared down, this branch re-arms with a
		// fresh startX, so one long drag can step several times.
		if ((justTouched && inBox) || (isTouched && inBox && !down)) {
			activated = true;
			down = true;
			startX = x;
			down();
		} else if (isTouched && down) {
			deltaX = x - startX;
			if ((deltaX > stepDistance)) {
				deltaX = 0;
				selectLabel--;
				selectLabel = (selectLabel + listNumber) % listNumber;
				down = false;
			} else if ((deltaX < -stepDistance)) {
				deltaX = 0;
				selectLabel++;
				selectLabel = (selectLabel + listNumber) % listNumber;
				down = false;
			}
		} else if (!isTouched) {
			// A release counts as a tap only when it lands inside the box. action.up then applies
			// the release step.
			wasPressed = activated && inBox;
			activated = false;
			down = false;
			action.up();
		} else {
			activated = false;
			deltaX = 0;
		}
	}

	private boolean inBox(float x, float y) {
		// Hit-testing uses the same shifted, shrunk centre rectangle that draw uses, and only
		// slots 1 to 3 react to touches.
		float drawX = deltaX / stepDistance;
		Rectangle selectVivew2 = new Rectangle(rectList[2].x + deltaX - (rectList[2].width * (1 - (Math.abs(drawX) / 2))) / 2, rectList[2].y
				- (rectList[2].height * (1 - (Math.abs(drawX) / 2))) / 2, rectList[2].width * (1 - (Math.abs(drawX) / 2)), rectList[2].height
				* (1 - (Math.abs(drawX) / 2)));
		// Side slots are centered on x and y, as drawn.
		return (OverlapTester.pointInRectangle(selectVivew2, x, y) || OverlapTester.pointInRectangle(rectList[1], x + rectList[1].width / 2, y + rectList[1].height / 2) || OverlapTester
				.pointInRectangle(rectList[3], x + rectList[3].width / 2, y + rectList[3].height / 2));

	}

	public void draw(SpriteBatch batcher) {
		// drawX is the drag as a fraction of one step. At 0.5 the left slots draw at 1.5x, the
		// right slots at 0.5x and the centre at 0.75x, all shifted by deltaX.
		float drawX = deltaX / stepDistance;

		batcher.draw(textureList[(selectLabel - 2 + listNumber) % listNumber], rectList[0].x + deltaX - rectList[0].width
				* (1 + drawX) / 2, rectList[0].y - rectList[0].height * (1 + drawX) / 2, (1 + drawX) * rectList[0].width, (1 + drawX)
				* rectList[0].height);

		batcher.draw(textureList[(selectLabel - 1 + listNumber) % listNumber], rectList[1].x + deltaX - rectList[1].width
				* (1 + drawX) / 2, rectList[1].y - rectList[1].height * (1 + drawX) / 2, (1 + drawX) * rectList[1].width, (1 + drawX)
				* rectList[1].height);

		batcher.draw(textureList[selectLabel], rectList[2].x + deltaX - (rectList[2].width * (1 - (Math.abs(drawX) / 2))) / 2, rectList[2].y
				- (rectList[2].height * (1 - (Math.abs(drawX) / 2))) / 2, rectList[2].width * (1 - (Math.abs(drawX) / 2)), rectList[2].height
				* (1 - (Math.abs(drawX) / 2)));

		batcher.draw(textureList[(selectLabel + 1 + listNumber) % listNumber], rectList[3].x + deltaX - rectList[3].width
				* (1 - drawX) / 2, rectList[3].y - rectList[3].height * (1 - drawX) / 2, (1 - drawX) * rectList[3].width, (1 - drawX)
				* rectList[3].height);

		batcher.draw(textureList[(selectLabel + 2 + listNumber) % listNumber], rectList[4].x + deltaX - rectList[4].width
				* (1 - drawX) / 2, rectList[4].y - rectList[4].height * (1 - drawX) / 2, (1 - drawX) * rectList[4].width, (1 - drawX)
				* rectList[4].height);
	}

	public boolean wasPressed() {
		return wasPressed;
	}

	public int getSelectLable() {
		return selectLabel;
	}
}
