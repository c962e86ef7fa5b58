/*
 * A bonus prop that spawns at random along the track and awards points when the Moto runs into it.
 * active may place it, updata spins its light and tests for collision while it lies between the
 * front and back render limits, and render and renderT draw it only within that same window. Once
 * it passes the back limit or is picked up, actived goes false until the next active call spawns
 * it again.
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

public class Bound extends Object2d{
	/**
	 * Chance that an idle prop spawns on each active call.
	 */
	public static float probability=0.3f;
	public static float grade=500;
	private Mesh mesh;
	private Vector3 light_rotate=new Vector3(0,0,0);
	public boolean actived;
	/**
	 * Prop kind passed to the achievement check on pickup.
	 */
	private int type=2;
	public Bound(){
		super(new Vector2(0,0),new Vector2(0,0),new Shape(Parameters.magnet_shape),Object2d.magnetType);
		rotateAngle.y=0;
		actived=false;
	}
	public void loadTexture(){
		mesh=Assets.getMesh("prop").findMesh("Boost");
	}
	public void render(GL10 gl){
		if(actived&&position.y<Parameters.render_back_ref&&position.y>Parameters.render_front_ref)
			render(gl, mesh, CoinList.texture);
	}
	public void renderT(GL10 gl){
		if(actived&&position.y<Parameters.render_back_ref&&position.y>Parameters.render_front_ref)
			Object3d.render(gl, Magnet.lightMehs, Magnet.lightTexture, position,new Vector3(0,1.2f,0), light_rotate);
	}
	public void active(float sences){
		if(!actived&&Math.random()<probability){
			rotateAngle.y=0;
			// x is random in [-2.5, 2.5); y is secence_lenth times the scene number.
			setPosition((float)(Math.random()-0.5)*5, Parameters.secence_lenth*sences);
			actived=true;
		}
	}
	private float ratate_v=50;
	public void updata(float deltaTime, Moto moto){
		if(actived){
			if(position.y>Parameters.render_back_ref){
				actived=false;
			}else if(position.y>Parameters.render_front_ref){
				// The light spins about z at 50 degrees per second and sways about y, reversing
				// once it passes ±20 degrees.
				light_rotate.z+=50*deltaTime;
				if(light_rotate.z>360)
					light_rotate.z=0;
				light_rotate.y+=ratate_v*deltaTime;
				if(Math.abs(light_rotate.y)>20)
					ratate_v=-ratate_v;
				// Passing the Moto's negated displacement for this frame lets the test catch a hit
				// due within the frame, not only an existing overlap.
				Vector2 carToMoto=new Vector2(-moto.velocity.x,-moto.velocity.y);//car position relative to moto
				carToMoto.mul(deltaTime);
				PolygonCollisionResult resultTemp=PolygonIntersection.PolygonCollsion(this,moto,carToMoto);
				if(resultTemp.willIntersect||resultTemp.intersect){
					SoundListener.playSound(SoundListener.pz_coin);
					PlayScreen.point+=grade;
					actived=false;
					Settings.savePropTimes_pickUp();
					// Coins earned from achievements are credited both to the moto and to the
					// achievement total.
					int add=AchieveScreen.checkPropTimes_pickUp()+AchieveScreen.checkProKinds_pickUp(type);
					if(add>0){
						moto.coin_count+=add;
						PlayScreen.add_Achieve+=add;
					}
				}
			}
		}
	}
	public void disposed(){
		destroy();
		light_rotate=null;
	}
}
