/*
 * A traffic car that drives down one of three lanes and may change lane once, with blinking
 * indicators and, for some cars, a food item beside it that the player can collect. The
 * constructor or reset picks the type, texture variant, turn delay and turn speed.
 * updateCarPosition then runs a three-state machine (nothing, ready, turning) each frame and keeps
 * the food next to the car. render draws the body, while renderTransparent draws the food, the
 * shadow and the indicators. check_addtion handles the food pickup. Every mesh and texture comes
 * from CarList's static arrays, indexed by type and subType.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.g3d.object.Object2d;
import com.dalralio.frame.g3d.object.Object3d;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.screen.PlayScreen;

public class Car extends Object2d{
	static final float road_left=-2;
	static final float road_middle=0;
	static final float road_right=2;
	public static final int turn_nothing=0;
	public static final int turn_ready=1;
	public static final int turn_ing=2;
	public static final float turn_v_ref=1;// tutn speed ref
	public static final int turn_pleft=-1;
	public static final int turn_pright=1;
	public static final int turn_pmiddle=0;
	public static final float ready_time_ref=0.2f;
	public static final float addtion_hight_w=0.3f;// food width/2  0.6
	public static final float addtion_hight_h=0.3f;// food height/2  0.6
	/**
	 * Lane spacing: turn_positon times scale gives the lane's x, so lanes -1, 0 and 1 lie at x -2,
	 * 0 and 2.
	 */
	public static final float scale=2;
	
	public int turn_positon=0;// [-1,1]
	private int turn_state=turn_nothing;// 0 nothing
	public boolean turn_left=true;
	private float ready_time=ready_time_ref;// [0,ready_time_ref]
	private float ready_count=0;
	public boolean turnable=false;
	public boolean turnover=false;
	private float turn_v=turn_v_ref;// [1.0,2]
	private float flicker_count=flicker_time;
	/**
	 * The indicator state flips every 0.05 s while the car is ready or turning.
	 */
	private static final float flicker_time=0.05f;
	private boolean flicker_flag=true;
	
	public int type=0;
	private int subType=0;

	public Car pre=null;
	public Car next=null;
	
	public boolean addtion;
	public boolean addtion_left;
	/**
	 * The food sits this far beyond the car's half width on its chosen side.
	 */
	public static final Vector2 addtion_positon=new Vector2(0.226f,0);
	private Vector2 food_position=new Vector2(addtion_positon);
	private int foodT_index=0;
	private int foodM_index=0;
	private final int food_grade=25;
	public boolean after;
	public Car(){
		
	}
	public Car(Vector2 position, Vector2 velocity){
		super(position,velocity,CarList.shapes[0],Object2d.car);
	}
	public Car(Vector2 position, Vector2 velocity, int car_type,boolean turnable, boolean turn_left){
		super(position,velocity,CarList.shapes[car_type],Object2d.car);
		this.turnable=turnable;
		this.turn_left=turn_left;
		this.turn_state=turn_nothing;
		// Lane of the starting x, e.g. x=1.8 gives round(0.9) = lane 1.
		this.turn_positon=Math.round(this.position.x/scale);
		after=false;
		type=car_type;
		// Picks a random texture variant for this type; ready_time falls in [0, 0.2) s and turn_v
		// in [1, 2).
		subType=(int)(Math.random()*CarList.textures[CarList.carTextureIndexs[car_type]].length);
		ready_time=(float)Math.random()*ready_time_ref;
		turn_v=(float)Math.random()+turn_v_ref;
		addtion_init();
	}
	/**
	 * Repeats the full constructor's setup on an existing instance.
	 */
	public void reset(Vector2 position, Vector2 velocity, int car_type,boolean turnable, boolean turn_left){
		reset(position,velocity,CarList.shapes[car_type]);
		this.turnable=turnable;
		this.turn_left=turn_left;
		this.turn_state=turn_nothing;
		this.turn_positon=Math.round(this.position.x/scale);
		after=false;
		type=car_type;
		subType=(int)(Math.random()*CarList.textures[CarList.carTextureIndexs[car_type]].length);
		ready_time=ready_time_ref*(float)Math.random();
		turn_v=turn_v_ref+(float)Math.random();
		addtion_init();
	}
	
	public void render(GL10 gl){
		// Every state draws the same body mesh; the indicators come from renderTransparent.
		switch(turn_state){
		case turn_nothing:
			render(gl, CarList.meshs[type][0], CarList.textures[CarList.carTextureIndexs[type]][subType]);
			break;
		case turn_ready:
			render(gl, CarList.meshs[type][0], CarList.textures[CarList.carTextureIndexs[type]][subType]);
			break;
		case turn_ing:
			render(gl, CarList.meshs[type][0], CarList.textures[CarList.carTextureIndexs[type]][subType]);
			break;
		}
	}
	public void renderTransparent(GL10 gl){//render light
		
		// Food, shadow and indicators are drawn in the car's frame at ground height;
		// meshs[type][3] is the shadow, [1] the left indicator and [2] the right one, shown only
		// while flicker_flag is true.
		gl.glPushMatrix();
		gl.glTranslatef(position.x, 0, position.y);
		gl.glRotatef(rotateAngle.y, 0, 1, 0);

		if(addtion){
			Object3d.render(CarList.foodMesh[foodM_index], CarList.foodTextures[foodT_index]);
			// foodMesh[0] or [1] is the left or right food, and index + 2 is its matching glow
			// mesh.
			Object3d.render(CarList.foodMesh[foodM_index+2], CarList.foodLightTexture);
		}
		Object3d.render(CarList.meshs[type][3], CarList.shadowTexture);
		switch(turn_state){
		case turn_nothing:
			break;
		case turn_ready:
			if(flicker_flag){
				if(turn_left)
					Object3d.render(CarList.meshs[type][1], CarList.lightTexture);
				else{
					Object3d.render(CarList.meshs[type][2], CarList.lightTexture);
				}
			}
			break;
		case turn_ing:
			if(flicker_flag){
				if(turn_left)
					Object3d.render(CarList.meshs[type][1], CarList.lightTexture);
				else{
					Object3d.render(CarList.meshs[type][2], CarList.lightTexture);
				}
			}
			break;
		}
		gl.glPopMatrix();
	}
	
	public void updateCarPosition(float deltaTime){
		switch(turn_state){
		case turn_nothing:
			updatePosition(deltaTime);// update position
			// A turnable car starts signalling only once it is more than 20 units past
			// render_front_ref.
			if(this.position.y>Parameters.render_front_ref&&turnable&&(position.y>Parameters.render_front_ref+20)){
			  turn_state=turn_ready;
			  ready_count=0;
			}
			break;
		case turn_ready:
			ready_count+=deltaTime;
			updatePosition(deltaTime);
			// After the random delay, the car moves sideways at turn_v and its target lane shifts
			// one step in the turn direction.
			if(ready_count>ready_time){
				turn_state=turn_ing;
				ready_count=0;
				if(turn_left){
					velocity.x=-turn_v;
					turn_positon--;
				}else{
					velocity.x=turn_v;
					turn_positon++;
				}
			}
			flicker_count-=deltaTime;
			if(flicker_count<0){
				flicker_count=flicker_time;
				flicker_flag=!flicker_flag;
			}
			break;
		case turn_ing:
			updatePosition(deltaTime);
			// The turn ends once x passes the target lane's x; the car is then snapped onto it and
			// made non-turnable, so it changes lane only once. Example: from lane 0 turning left
			// at turn_v 1.5, the target x=-2 is reached after about 1.33 s.
			if((turn_left&&position.x<turn_positon*scale)||(!turn_left&&position.x>turn_positon*scale)){
				this.setroRateAngle(0, 0, 0);
				turn_state=turn_nothing;
				velocity.x=0;
				turnable=false;
				this.setPosition(turn_positon*scale, position.y);
			}else{
				// The yaw argument is -velocity.x*deltaTime, so its sign is opposite to the
				// sideways velocity.
				this.setroRateAngle(0, -velocity.x*deltaTime, 0);
			}
			flicker_count-=deltaTime;
			if(flicker_count<0){
				flicker_count=flicker_time;
				flicker_flag=!flicker_flag;
			}
			break;
		}
		updataFood_position();
	}
	/**
	 * Acts only mid-turn. A left turn from lane 0 (target -1), once reversed, heads right with the
	 * target back at lane 0.
	 */
	public void turn_reverse(){
		if(turn_state==turn_ing){
			turn_left=!turn_left;
			if(turn_left){
				velocity.x=-turn_v;
				turn_positon--;
			}else{
				velocity.x=turn_v;
				turn_positon++;
			}
		}
	}
	private void addtion_init(){
		// Food is attached only when model 2 is selected and the car type is 1 or 2.
		addtion=Parameters.moto_selected==2&&(type==1||type==2);
		if(addtion){
			addtion_left=Math.random()>0.5;
			if(addtion_left)
				foodM_index=0;
			else
				foodM_index=1;
			updataFood_position();
			foodT_index=(int)(CarList.foodTextures.length*Math.random());
		}
	} 
	private void updataFood_position(){
		if(addtion){
			if(addtion_left){
				// addtion_positon.y is 0 as declared, so the food stays level with the car's y.
				food_position.set(position.x-addtion_positon.x-shape.width_h, position.y-addtion_positon.y);
			}else{
				food_position.set(position.x+addtion_positon.x+shape.width_h, position.y-addtion_positon.y);
			}
		}
	}
	public void check_addtion(Moto moto){
		if(addtion){
			// Box overlap test of a 0.6 by 0.6 food square against the moto's half width and half
			// height.
			if(food_position.x-addtion_hight_w<moto.position.x+moto.shape.width_h&&food_position.x+addtion_hight_w>moto.position.x-moto.shape.width_h
				&&food_position.y-addtion_hight_h<moto.position.y+moto.shape.height_h&&food_position.y+addtion_hight_h>moto.position.y-moto.shape.height_h){
				addtion=false;
				moto.food_count++;
				PlayScreen.point+=food_grade;
				// DisaplayAdd slot from lane and side: lane -1 on the left gives 0, lane 0 on the
				// right gives 3, lane 1 on the right gives 5.
				int index=2+turn_positon*2;
				if(!addtion_left)
					index++;
				DisaplayAdd.actived(index,type, true);
				SoundListener.playSound(SoundListener.pz_food);
			}
		}
	}
}
