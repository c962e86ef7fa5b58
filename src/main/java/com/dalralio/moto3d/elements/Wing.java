/*
 * Manages one wing pickup. active() may place it ahead of the bike at random, and updata() tests
 * each frame whether the Moto touches it. A hit sets FlyState.wing, plays a sound and records
 * pickup achievements. The wing only animates, collides or draws while actived is true and its y
 * lies between Parameters.render_front_ref and render_back_ref. It borrows the coin texture and
 * the magnet glow mesh.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.dalralio.frame.g3d.object.Object2d;
import com.dalralio.frame.g3d.object.Object3d;
import com.dalralio.frame.g3d.object.PolygonCollisionResult;
import com.dalralio.frame.g3d.object.PolygonIntersection;
import com.dalralio.frame.g3d.object.Shape;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.screen.AchieveScreen;
import com.dalralio.moto3d.screen.PlayScreen;
import com.dalralio.moto3d.state.FlyState;

public class Wing extends Object2d {

    private Mesh mesh;
    private Vector3 light_rotate = new Vector3(0, 0, 0);
    private int type = 1;
    /**
     * Swing rate of the glow in degrees per second. updata flips its sign once the swing passes
     * ±20.
     */
    private float ratate_v = 50.0f;
    /**
     * Static chance per active() call, shared by all Wing instances.
     */
    public static float probability = 1 / 2.0f;

    public Wing() {
	super(new Vector2(0, 0), new Vector2(0, 0), new Shape(
		Parameters.magnet_shape), magnetType);
	rotateAngle.y = 0;
	actived = false;
    }

    public void loadTexture() {
	mesh = Assets.getMesh("prop").findMesh("wing");
    }

    public boolean actived;

    @Override
    public void render(GL10 gl) {
	if (actived) {
	    if (position.y < Parameters.render_back_ref
		    && position.y > Parameters.render_front_ref)
		render(gl, mesh, CoinList.texture);
	}
    }

    public void renderT(GL10 gl) {
	if (actived) {
	    if (position.y < Parameters.render_back_ref
		    && position.y > Parameters.render_front_ref)
		Object3d.render(gl, Magnet.lightMehs, Magnet.lightTexture, position,
			new Vector3(0, 1.2f, 0), light_rotate);
	}
    }

    /**
     * Places a new wing only when none is showing and no flight is under way, with chance
     * probability. x is uniform in [-2.5, 2.5) and y is (sences - 9) scene lengths, so sences 12
     * gives 3 * secence_lenth.
     */
    public void active(float sences) {
	if (!actived && !FlyState.fly && Math.random() < probability) {
	    this.rotateAngle.y = 0;
	    this.setPosition((float) (Math.random() - 0.5) * 5,
		    (sences - 9) * Parameters.secence_lenth);
	    actived = true;
	}
    }

    /**
     * A wing past render_back_ref is dropped. A wing outside the window on the other side is
     * neither animated nor tested and simply waits.
     */
    public void updata(float deltaTime, Moto moto) {
	if (actived) {
	    if (position.y > Parameters.render_back_ref) {
		actived = false;
	    } else if (position.y > Parameters.render_front_ref) {

		light_rotate.z += 50 * deltaTime;
		if (light_rotate.z > 360)
		    light_rotate.z = 0;

		light_rotate.y += ratate_v * deltaTime;
		// Flipping the rate once the angle exceeds 20 in magnitude makes the glow swing back and
		// forth, overshooting by at most one frame's step.
		if (Math.abs(light_rotate.y) > 20) {
		    ratate_v = -ratate_v;
		}

		// The wing's motion relative to the bike during this frame. It lets the collision test
		// also report contact that would occur within the frame (willIntersect).
		Vector2 carToMoto = new Vector2(-moto.velocity.x,
			-moto.velocity.y);
		carToMoto.mul(deltaTime);

		PolygonCollisionResult resultTemp = PolygonIntersection
			.PolygonCollsion(this, moto, carToMoto);

		// actived is cleared at once, so the pickup fires only once. type 1 identifies this pickup
		// kind to checkProKinds_pickUp.
		if (resultTemp.willIntersect || resultTemp.intersect) {
		    SoundListener.playSound(SoundListener.pz_coin);
		    FlyState.wing = true;
		    actived = false;
		    // 记录成就
		    Settings.savePropTimes_pickUp();
		    int add = AchieveScreen.checkPropTimes_pickUp()
			    + AchieveScreen.checkProKinds_pickUp(type);
		    if (add > 0) {
			moto.coin_count += add;
			PlayScreen.add_Achieve += add;
		    }
		}
	    }

	}
    }

    /**
     * Nulls light_rotate, so updata and renderT must not be called afterward.
     */
    public void disposed() {
	destroy();
	light_rotate = null;
    }

}
