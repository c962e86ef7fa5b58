/*
 * Implements a magnet pickup that may appear at a scene, animates its light while in view, and on
 * contact with the moto turns on XijinState.xijin and grants achievement bonuses. active places it
 * only when it is not already out and xijin is off, and updata retires it once it passes
 * render_back_ref. render and renderT draw only between render_front_ref and render_back_ref, the
 * magnet mesh with CoinList.texture and the light mesh from loadTexture, so both loadTexture calls
 * must have run first.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.dalralio.frame.g3d.loaders.MeshAtlas;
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
import com.dalralio.moto3d.state.XijinState;

public class Magnet extends Object2d {
	public static Texture lightTexture;
	public static Mesh lightMehs;

	/**
	 * Chance that active actually spawns the magnet, tested against Math.random() on each call.
	 */
	public static float probability = 0.5f;

	public static Shape magnet_shape = new Shape(Parameters.magnet_shape);
	MeshAtlas meshAltas;
	private Mesh mesh;

	private int type = 0;// 道具类别

	private Vector3 light_rotate = new Vector3(0, 0, 0);
	/**
	 * Swing speed of the light around y in degrees per second; updata flips its sign to rock the
	 * light back and forth.
	 */
	private float ratate_v = 50;

	public boolean actived;

	public Magnet() {
		super(new Vector2(0, 0), new Vector2(0, 0), magnet_shape, magnetType);
		rotateAngle.y = 0;
		actived = false;
	}

	public void loadTexture() {
		lightTexture = Assets.getPicture("Light.png");
		meshAltas = Assets.getMesh("prop");
		mesh = meshAltas.findMesh("Magnet");
		lightMehs = meshAltas.findMesh("Light");
	}

	public void render(final GL10 gl) {
		if (this.actived) {
			if (this.position.y < Parameters.render_back_ref
					&& this.position.y > Parameters.render_front_ref) {
				this.render(gl, mesh, CoinList.texture);
			}
		}
	}

	public void renderT(final GL10 gl) {
		if (this.actived) {
			if (this.position.y < Parameters.render_back_ref
					&& this.position.y > Parameters.render_front_ref) {
				// The light is drawn 1.2 units above the magnet's position with the rotation
				// updata maintains.
				Object3d.render(gl, lightMehs, lightTexture, this.position,
						new Vector3(0, 1.2f, 0), light_rotate);
			}
		}
	}

	public void active(final float sences) {
		if (!this.actived && !XijinState.xijin) {
			if (Math.random() < probability) {
				rotateAngle.y = 0;
				// x is random in [-2.5, 2.5) and y is the scene index converted to world units.
				this.setPosition((float) (Math.random() - 0.5) * 5, Parameters.secence_lenth * sences);
				this.actived = true;
			}
		}
	}

	public void updata(final float deltaTime, final Moto moto) {
		if (this.actived) {
			if (this.position.y > Parameters.render_back_ref) {
				this.actived = false;
				return;
			}
			if (this.position.y > Parameters.render_front_ref) {
				// z spins 50 degrees per second and wraps to 0 past 360.
				light_rotate.z += 50 * deltaTime;
				if (light_rotate.z > 360) {
					light_rotate.z = 0;
				}
				light_rotate.y += ratate_v * deltaTime;

				// The sign flips once the y angle passes 20 either way, so the light rocks within
				// about ±20 degrees, overshooting by at most one frame's step.
				if (Math.abs(light_rotate.y) > 20) {
					ratate_v = -ratate_v;
				}

				Vector2 carToMoto = new Vector2(-moto.velocity.x,
						-moto.velocity.y);
				carToMoto.mul(deltaTime);
				PolygonCollisionResult resultTemp = PolygonIntersection
						.PolygonCollsion(this, moto, carToMoto);
				if (resultTemp.willIntersect || resultTemp.intersect) {
					SoundListener.playSound(SoundListener.pz_coin);

					XijinState.xijin = true;
					Settings.savePropTimes_pickUp();

					// The bonus from both achievement checks is added to the moto's coin count and
					// to PlayScreen.add_Achieve only when positive.
					int add = AchieveScreen.checkPropTimes_pickUp()
							+ AchieveScreen.checkProKinds_pickUp(this.type);
					if (add > 0) {
						moto.coin_count += add;
						PlayScreen.add_Achieve += add;
					}
					this.actived = false;
				}
			}
		}
	}

	public void disposed() {
		this.destroy();
		light_rotate = null;
	}
}
