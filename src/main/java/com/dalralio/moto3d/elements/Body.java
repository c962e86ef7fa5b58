/*
 * Draws and animates the rider's bike body for whichever of four models Parameters.moto_selected
 * picks. loadTexture fetches that model's texture and mesh array. Each frame, updataBody copies
 * the Moto's position and rotation and steps shared animation counters on a 0.1 s timer, and
 * render hands off to a per-model routine that reads those counters to pick meshes. updata_over is
 * a separate update that spins the body and gives it one hop. moto_selected must stay the same
 * from loading to dispose, since every stage indexes arrays with it.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.g3d.loaders.MeshAtlas;
import com.dalralio.frame.g3d.object.Object2d;
import com.dalralio.frame.g3d.object.Object3d;
import com.dalralio.frame.screen.Screen;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.state.FlyState;

public class Body extends Object2d{

	private Mesh[] mesh;
	private int lenth=0;

	private Texture texture;
	MeshAtlas meshAltas;
	public float y=0;

	private int indexFat=0;
	private boolean flagFat=false;
	private float count=0.1f;
	private int index=0;
	private boolean tailun=false;
	private float tailun_count=0.1f;

	/**
	 * Highest value of index for each model, indexed by moto_selected; with 3 the counter runs 0,
	 * 1, 2, 3 and then back to 0.
	 */
	private int []indexs={3,3,2,3};
	private final float gravity=10;
	public Body(Vector2 position,Vector2 velocity){
		super(position,velocity,0);
	}

	public void render(GL10 gl){
		// The push and pop keep each model's transforms from leaking into later drawing; a
		// selection outside 0 to 3 draws nothing.
		gl.glPushMatrix();
		switch(Parameters.moto_selected){
		case 0:
			render00(gl);
			break;
		case 1:
			render01(gl);
			break;
		case 2:
			render02(gl);
			break;
		case 3:
			render03(gl);
			break;
		}

		gl.glPopMatrix();
	}
	
	private void render00(GL10 gl){
		// Translating by position minus the reference point, rotating, then translating by the
		// reference point makes the rotation pivot on a point set by Moto.ref_pos rather than on
		// the mesh origin.
		gl.glTranslatef(position.x-Moto.ref_pos[2].x, y-Moto.ref_pos[2].y, position.y-Moto.ref_pos[2].z);
		gl.glRotatef(rotateAngle.x, 1, 0, 0);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
		gl.glTranslatef(Moto.ref_pos[2].x, Moto.ref_pos[2].y, Moto.ref_pos[2].z);
		//body
		Object3d.render(mesh[0], texture);
		// tail
		if(index!=0)
			Object3d.render(mesh[index], texture);
		// tail_lun
		if(tailun){
			// index 0 draws no tail and 1 to 3 draw mesh[1..3]; mesh[4] shows only for the 0.1 s
			// after a fresh touch.
			Object3d.render(mesh[4], texture);
		}
	}
	
	private void render01(GL10 gl){
		gl.glTranslatef(position.x-Moto.ref_pos[0].x, y-Moto.ref_pos[0].y, position.y-Moto.ref_pos[0].z);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
		gl.glTranslatef(Moto.ref_pos[0].x, Moto.ref_pos[0].y, Moto.ref_pos[0].z);
		Object3d.render(mesh[0], texture);
		// index (0 to 3) selects mesh[1..4] and index1 (0 to 2) selects mesh[5..7], so this model
		// needs at least eight meshes.
		Object3d.render(mesh[index+1], texture);
		Object3d.render(mesh[index1+5], texture);
	}

	private float offset=0;
	private int index1=0;
	private void render02(GL10 gl){
		gl.glTranslatef(position.x-Moto.ref_pos[1].x, y-Moto.ref_pos[1].y, position.y-Moto.ref_pos[1].z);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
		gl.glTranslatef(Moto.ref_pos[1].x, Moto.ref_pos[1].y, Moto.ref_pos[1].z);
		Object3d.render(mesh[0], texture);//body
		// fat
		if(indexFat!=0){
			// indexFat alternates 1 and 0 per tick and flagFat flips on each wrap, so from the
			// initial state the ticks draw mesh[2], nothing, mesh[1], nothing.
			if(flagFat)
				Object3d.render(mesh[1], texture);
			else
				Object3d.render(mesh[2], texture);
		}
		//render wheel
		if(offset>2)//left
			Object3d.render(mesh[3], texture);
		else
			Object3d.render(mesh[6], texture);
		
		// offset is the negated touch offset; past 2 it swaps mesh[6] for mesh[3], and below -2 it
		// swaps mesh[7] for mesh[4].
		if(offset<-2)//right
			Object3d.render(mesh[4], texture);
		else
			Object3d.render(mesh[7], texture);
		
		if(Screen.isTouched){
			// While touched, the rear wheel mesh[5] is tilted -5 degrees about an x axis through
			// (0, 0.5, -0.5).
			gl.glTranslatef(0, 0.5f, -0.5f);
			gl.glRotatef(-5, 1, 0, 0);
			gl.glTranslatef(0, -0.5f, 0.5f);	
			// wheel rear
			Object3d.render(mesh[5], texture);
			gl.glTranslatef(Moto.ref_pos[1].x,0,Moto.ref_pos[1].z);
		}
	}
	
	private void render03(GL10 gl){
		gl.glTranslatef(position.x-Moto.ref_pos[3].x, y-Moto.ref_pos[3].y, position.y-Moto.ref_pos[3].z);
		gl.glRotatef(rotateAngle.x, 1, 0, 0);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);
		gl.glRotatef(rotateAngle.z, 0, 0, 1);
		gl.glTranslatef(Moto.ref_pos[3].x, Moto.ref_pos[3].y, Moto.ref_pos[3].z);
		// index 0 to 3 selects wheel mesh[5..8]; while touched the foot follows it through
		// mesh[1..4], otherwise it stays on mesh[1].
		Object3d.render(mesh[0], texture);
		// wheels
		Object3d.render(mesh[index+5], texture);
		// foot
		if(Screen.isTouched){
			Object3d.render(mesh[index+1], texture);
		}else{
			Object3d.render(mesh[1], texture);
		}
	}

	/**
	 * Must run before render, since mesh and texture are null until then.
	 */
	public void loadTexture(){
		texture = Assets.getPicture(Parameters.bodyTexture_names[Parameters.moto_selected]);
		meshAltas=Assets.getMesh(Parameters.bodyNames[Parameters.moto_selected]);
		mesh=meshAltas.findMeshs(Parameters.bodyMesh_names[Parameters.moto_selected]);
	}
	
	public void updataBody(Moto moto,float deltaTime){
		setroRateAngle(moto.rotateAngle);
		setPosition(moto.position);
		count-=deltaTime;
		// Saved for render02's wheel choice.
		offset=-Screen.offsetX;
		y=FlyState.y;
		if(count<0){
			count=0.1f;
			index++;
			if(index>indexs[Parameters.moto_selected])
				index=0;
			index1++;
			if(index1>2)
				index1=0;
			//fat
			indexFat++;
			if(indexFat>1){
				indexFat=0;
				flagFat=!flagFat;
			}
		}
		
		// A fresh touch sets tailun and tailun_count clears it 0.1 s later; touches while it is
		// set do not extend it.
		if(tailun){
			tailun_count-=deltaTime;
			if(tailun_count<0){
				tailun_count=0.1f;
				tailun=false;
			}
		}else{
			if(Screen.justTouched)
				tailun=true;	
		}
		
	}
	public float y_v=5;
	/**
	 * A negative velocity.y eases toward zero at 2 per second and drives the yaw spin. y_v starts
	 * at 5 and drops by 10 per second, so the hop peaks after 0.5 s at 1.25 units, and y is held
	 * at 0 after landing.
	 */
	public void updata_over(float deltaTime) {
		//deflection
		if(velocity.y<0)
			velocity.y+=2*deltaTime;
		else
			velocity.y=0;
		rotateAngle.y+=velocity.y*deltaTime*10;
		//jump
		y_v-=deltaTime*10;
		y+=y_v*deltaTime;
		if(y<0){
			y=0;
		}
		updatePosition(deltaTime);
	}
	
	/**
	 * Restores the hop so that updata_over can play it again.
	 */
	public void reset(){
		y=0;
		y_v=5;
	}
	
	/**
	 * The unloads use the current moto_selected, so this must run before the selection changes.
	 */
	public void dispose(){
		for(int i=0;i<lenth;i++)
			mesh[i].dispose();
		texture.dispose();
		Assets.unLoad(Parameters.bodyTexture_names[Parameters.moto_selected]);
		Assets.unLoad(Parameters.bodyNames[Parameters.moto_selected]);
		destroy();
	}

}
