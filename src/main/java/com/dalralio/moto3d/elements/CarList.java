/*
 * Keeps road traffic as static state: a doubly linked list of active cars between the sentinels
 * head and tail, and a pool of idle cars between headNull and tailNull. Cars move between the two
 * lists through addCar, removeCar and disableAll rather than being created anew. init must run
 * first to build both lists and the cumulative type table, loadTexture and loadMesh fill the
 * render assets, and dispose releases them. Spawning fills one shared position and velocity pair
 * that addCar hands to a pooled car, either in batches checked against existing cars (populatCar)
 * or in timed AI groups (updateCreateAis). The per-frame methods update positions, resolve
 * pairwise collisions while recycling cars past render_back_ref, and render cars inside the render
 * band.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.g3d.loaders.MeshAtlas;
import com.dalralio.frame.g3d.object.PolygonCollisionResult;
import com.dalralio.frame.g3d.object.PolygonIntersection;
import com.dalralio.frame.g3d.object.Shape;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Parameters;

public class CarList {
	
	/**
	 * Random percent drawn by updateCreateAis to choose the group size.
	 */
	static int n;
	/**
	 * Type of the previous car in a group, or -1 before the first one.
	 */
	static int preAiIndex;
	static int aiCount;
	
	/**
	 * Guards loadMesh so meshes are fetched once, until disposeMeshAndTexture clears it.
	 */
	public static boolean isLoad=false;
	
	/**
	 * Indexed first by entry of Parameters.car_path, then by the names in the matching
	 * carMesh_names entry.
	 */
	public static Mesh[][] meshs;
	
	public static Texture[][] textures;
	public static Texture shadowTexture;
	public static Texture lightTexture;
	
	public static Mesh[] foodMesh;
	public static Texture[] foodTextures;
	public static Texture foodLightTexture;
	
	static MeshAtlas[] meshAltas;
	static MeshAtlas meshAltasFood;
	
	/**
	 * Loops find the end of a list by testing pre or next for null on a sentinel, so every linked
	 * car must have both links set.
	 */
	public static Car head;
	public static Car tail;
	public static Car headNull;
	public static Car tailNull;
	
	/**
	 * Car type indices; they index car_ves, heights, shapes, probability and aiSpeeds.
	 */
	public static final int car1_t = 0;
	public static final int car2_t = 1;
	public static final int car3_t = 2;
	public static final int car4_t = 3;
	public static final int bus_t = 4;
	public static final int truck_t = 5;
	
	
	public static int[] car_grade = {10,10,10,10,20,30};
	private static int car_type = car1_t;
	
	/**
	 * Y velocity given to each type when populatCar spawns it.
	 */
	private static final float[] car_ves = {-15.0f,-16.0f,-16.0f,-16.0f,-18.0f,-19.0f};
	
	/**
	 * Chance that a populatCar car may turn; loadMesh and reset set it to 0, so those cars stay
	 * straight until it is raised.
	 */
	public static float turnRate = 0;
	
	/**
	 * Texture group per type: the four cars share group 0, the bus uses 1 and the truck 2.
	 */
	public static int[] carTextureIndexs = {0,0,0,0,1,2};
	
	/**
	 * Footprint corners per type; vertex 1 gives the front y stored in heights.
	 */
	private static final Vector2[] car1 = {new Vector2(-0.354f,-1.347f),new Vector2(-0.288f,1.306f),new Vector2(0.610f,1.306f),new Vector2(0.664f,-1.347f)};
	private static final Vector2[] car2 = {new Vector2(-0.324f,-1.451f),new Vector2(-0.322f,1.512f),new Vector2(0.644f,1.512f),new Vector2(0.813f,-1.451f)};
	private static final Vector2[] car3 = {new Vector2(-0.385f,-1.309f),new Vector2(-0.345f,1.367f),new Vector2(0.664f,1.367f),new Vector2(0.704f,-1.309f)};
	private static final Vector2[] car4 = {new Vector2(-0.252f,-1.400f),new Vector2(-0.2730f,0.691f),new Vector2(0.595f,0.691f),new Vector2(0.575f,-1.4f)};
	private static final Vector2[] bus  = {new Vector2(-0.461f,-1.695f),new Vector2(-0.461f,1.712f),new Vector2(0.780f,1.712f),new Vector2(0.780f,-1.695f)};
	private static final Vector2[] truck= {new Vector2(-0.487f,-2.542f),new Vector2(-0.487f,2.595f),new Vector2(0.937f,2.595f),new Vector2(0.937f,-2.542f)};
	
	public static final Vector2[][] shape_v = {car1,car2,car3,car4,bus,truck};
	public static final Shape[] shapes = {new Shape(car1),new Shape(car2),new Shape(car3),new Shape(car4),new Shape(bus),new Shape(truck)};
	/**
	 * Per-type weights summing to 1; init turns probability into running totals 0.2, 0.41, 0.58,
	 * 0.78, 0.90, 1.0.
	 */
	private static final float[] probability1 = {0.2f,0.21f,0.17f,0.20f,0.12f,0.1f};
	private static float[] probability = {0,0,0,0,0,0};
	private static final float[] heights = {car1[1].y,car2[1].y,car3[1].y,car4[1].y,bus[1].y,truck[1].y};
	
	/**
	 * Shared scratch state for the car being generated, read by addCar when it resets a pooled
	 * car.
	 */
	private static Vector2 velocity;
	private static Vector2 position;
	
	public static int activedCount = 0;
	/**
	 * Size of the idle pool; init allocates disableCount+activedCount cars (15) and no other code
	 * here allocates more.
	 */
	public static int disableCount =15;
	
	/**
	 * Overwritten by each checkOverlap with the y gap between the candidate and the car being
	 * compared.
	 */
	public static float distance=5f;
	private static float interval;
	
	private static boolean overLap;
	private static boolean checkOverLap;
	
	static PolygonCollisionResult result;
	
	/**
	 * Lane index of the candidate: position.x divided by Car.scale.
	 */
	private static int turn_positon = 0;
	private static boolean turn_left;
	private static boolean turnable;
	
	private static boolean middle;
	private static boolean LR;
	private static boolean left;
	private static boolean right;
	
	private static int countG=0;
	
	private static Vector2 tempV = new Vector2();
	
	public static void init(){
		
		head = new Car();
		tail = new Car();
		headNull = new Car();
		tailNull = new Car();
		
		head.next = tail;
		tail.pre = head;
		headNull.next = tailNull;
		tailNull.pre = headNull;
		
		position = new Vector2(0,0);
		velocity = new Vector2(0,0);
		
		// Every pooled car is built from the same position and velocity vectors; addCar later
		// reassigns them through reset.
		for(int i=0;i<disableCount+activedCount;i++){
			
			Car car = new Car(position,velocity);
			
			car.pre = tailNull.pre;
			tailNull.pre.next = car;
			car.next = tailNull;
			tailNull.pre = car;
		}
		
		for(int i=0;i<probability.length;i++){
			probability[i] = probability1[i];
		}
		// Prefix sums let generate_carType pick a type with one uniform draw.
		for(int i=1;i<probability.length;i++){
			probability[i] += probability[i-1];
		}
	}
	
	public static void loadTexture(){
		textures =new Texture[Parameters.carTexture_names.length][];
		for(int i=0;i<textures.length;i++){
			textures[i] = new Texture[Parameters.carTexture_names[i].length];
			for(int j=0;j<textures[i].length;j++){
				textures[i][j] = Assets.loadTextureSyn(Parameters.carTexture_names[i][j]);
			}
		}
		
		foodTextures = new Texture[Parameters.foodTexture_names.length];
		for(int i=0;i<foodTextures.length;i++){
			foodTextures[i] = Assets.loadTextureSyn_linear(Parameters.foodTexture_names[i]);
		}
		foodLightTexture = Assets.loadTextureSyn_linear("LightFood.png");
		lightTexture = Assets.loadTextureSyn_linear("lightcar.png");
		shadowTexture = Assets.loadTextureSyn_linear("shadow.png");
	}
	
	public static void loadMesh(){
		
		if(!isLoad){
			meshAltas = new MeshAtlas[Parameters.car_path.length];
			meshs = new Mesh[Parameters.car_path.length][];
			for(int i=0;i<meshs.length;i++){
				meshAltas[i]=  Assets.getMesh(Parameters.car_path[i]);
				meshs[i] = meshAltas[i].findMeshs(Parameters.carMesh_names[i]);
			}
			
			meshAltasFood = Assets.getMesh("food");
			foodMesh = meshAltasFood.findMeshs(Parameters.foodMesh_names);
			
			turnRate = 0;
			
			isLoad = true;
		}
		
	}
	
	/**
	 * Tries up to five random candidates per requested car and adds the first that clears
	 * checkOverlap; if all five collide, or the pool is empty, that car is skipped.
	 */
	public static void populatCar(int addNum,float sences){
		for(int i=0;i<addNum;i++){
			
			generate(sences);
			countG=1;
			while(checkOverLap&&(countG<5)){
				generate(sences);
				countG++;
			}
			if(!checkOverLap){
				addCar();
			}
		}
	}
	
	private static void generate(float sences){
		generate_carType();
		generate_Position(sences);
		
		turn_positon = (int) (position.x/Car.scale);
		
		turnable = generate_turnable();
		turn_left = generate_turnLeft();
		checkOverLap = checkOverlap();
	}
	
	/**
	 * Same retry loop, but the spawn band starts at secence_lenth times startPoint and spans
	 * region units.
	 */
	public static void populatCar(int addNum,float startPoint,float region){
		for(int i=0;i<addNum;i++){
			
			generate(startPoint,region);
			countG=1;
			while(checkOverLap&&(countG<5)){
				generate(startPoint,region);
				countG++;
			}
			if(!checkOverLap){
				addCar();
			}
		}
	}
	
	private static void generate(float startPoint,float region){
		generate_carType();
		generate_Position(Parameters.secence_lenth*startPoint,region);
		
		turn_positon = (int) (position.x/Car.scale);
		
		turnable = generate_turnable();
		turn_left = generate_turnLeft();
		checkOverLap = checkOverlap();
	}
	
	private static void generate_carType(){
		//生成小车类型
		car_type = car1_t;
		// Example: a draw of 0.5 passes 0.2 and 0.41 and stops at 0.58, giving car3_t with
		// velocity -16.
		double random = Math.random();
		while(probability[car_type]<random){
			car_type++;
		}
		velocity.set(0, car_ves[car_type]);
	}
	
	
	
	private static void generate_Position(float sences){
		// Region is 60, so the car lands up to 57 units below secence_lenth*sences.
		generate_Position(Parameters.secence_lenth*sences,60);
	}
	
	private static void generate_Position(float startPoint,float region){
		//生成小车的轨道
		
		generate_Track();
		
		// The y value lies between startPoint - 0.95*region and startPoint.
		position.y = startPoint-(float)Math.random()*region*0.95f;
	}
	
	/**
	 * Each of the three lanes gets about a one-in-three chance.
	 */
	private static void generate_Track(){
		position.x = (float)Math.random();
		if(position.x>(2f/3f)){
			position.x = Car.road_left;
		}else if(position.x>(1f/3f)){
			position.x = Car.road_right;
		}else{
			position.x = Car.road_middle;
		}
	}
	
	private static boolean generate_turnable(){
		return (Math.random()<turnRate); 
	}
	
	private static boolean generate_turnLeft(){
		// A turning car in a side lane turns left when its lane index is positive and picks at
		// random in the middle lane; a non-turning car defaults to true.
		return turnable?((turn_positon!=Car.turn_pmiddle)?((turn_positon>0)?true:false):Math.random()<0.5):true;
	}
	
	private static boolean checkOverlap(){
		// Walks the active list from the newest car back to head, whose null pre ends the loop; an
		// empty list yields false.
		for(Car car=tail.pre;car.pre!=null;car=car.pre){
			if(checkOverlap(car)){
				return true;
			}
		}
		return false;
		
	}
	
	private static boolean checkOverlap(Car car){
		
		distance = position.y-car.position.y;
		// Base gap: the candidate's front y, plus the other car's half-height, plus a margin of 3.
		interval = heights[car_type]+car.shape.height_h+3;
		
		overLap =  (distance-interval)>0||
					(distance+interval)<0?false:true;
		
		middle = turn_positon == car.turn_positon?true:false;
		
		LR = (turn_positon == car.turn_positon+2||turn_positon == car.turn_positon-2)?true:false;
		left =  turn_positon == car.turn_positon+1?true:false;
		right = turn_positon == car.turn_positon-1?true:false;
		
		// Different-lane pairs skip the padded test when neither car turns, when both turn the
		// same way, or in the listed one-turner layouts; the same lane and every other case go on.
		if(middle||!((!turnable&&!car.turnable)||
				(((!turnable&&car.turnable)||(turnable&&!car.turnable))&&(LR||(left&&((turnable&&!turn_left)||(car.turnable&&car.turn_left)))||(right&&car.turnable&&!car.turn_left)||(turnable&&turn_left)))||
				(turnable&&car.turnable&&(turn_left==car.turn_left)))){
			// When the candidate has the larger y, its own speed pads the gap; otherwise the
			// existing car's speed does.
			if(distance>0){
				interval+= (velocity.y*52/Moto.speed_lowY+1.5f);
			}else{
				interval+= (car.velocity.y*52/Moto.speed_lowY+1.5f);
			}
			
			overLap =  (distance-interval)>0||
					(distance+interval)<0?false:true;
			
			if(middle&&overLap){
				return true;//相同轨道，直接判断碰撞
			}else{
				
				// Side and two-apart lane relations count only while the padded ranges overlap;
				// the turning flags then decide whether the paths cross.
				left &= overLap;
				right &= overLap;
				LR &= overLap;
				if(left||right||LR){
					// Two turners in opposite directions are rejected; with a single turner, it is
					// rejected when its turn matches the lane relation.
					if(turnable){
						if(car.turnable){
							if(turn_left&&(!car.turn_left)){
								return true;
							}else if((!turn_left)&&car.turn_left){
								return true;
							}
						}else{
							if(turn_left&&left){
								return true;
							}else if((!turn_left)&&right){
								return true;
							}
						}
					}else{
						if(car.turnable){
							if(car.turn_left&&right){
								return true;
							}else if((!car.turn_left)&&left){
								return true;
							}
						}
					}
				}
			}
		}
		
		return false;
		
	}
	
	
	
	/**
	 * Recycles every car whose rear (y minus half-height) has passed render_back_ref and tests
	 * each remaining car against every later one, so each pair is checked once. The static car
	 * serves as the iterator, so nothing that reassigns it may run inside.
	 */
	public static void checkCollsion(float deltaTime){

		car = head.next;
		while(car.next!=null){
			if(car.position.y - car.shape.height_h > Parameters.render_back_ref ){//移出 tailNull.pre
				// Step forward before removing, because removeCar relinks the car into the pool,
				// after which its next would point there.
				car = car.next;
				removeCar(car.pre);
				continue;
			}
			checkCollsion(car, deltaTime);//判断碰撞
			car = car.next;
		}
	}
	
	static Car car;
	static Car car_2;
	/**
	 * Inner pass over the cars after car1; it also recycles cars past the line, relinking
	 * car1.next when needed, so the outer loop stays on the active list.
	 */
	private static void checkCollsion(Car car1,float deltaTime){
		
		car_2 = car1.next;
		while(car_2.next!=null){
			if(car_2.position.y - car_2.shape.height_h > Parameters.render_back_ref ){//移出 tailNull.pre
				car_2 = car_2.next;
				removeCar(car_2.pre);
				continue;
			}
			checkCollsion(car1,car_2, deltaTime);//判断碰撞
			car_2 = car_2.next;
		}
	
	}
	
	private static void checkCollsion(Car car1,Car car2,float deltaTime){
		// Relative velocity over this frame gives the displacement the intersection test sweeps.
		tempV.set(car1.velocity.x - car2.velocity.x,car1.velocity.y - car2.velocity.y);
		tempV.mul(deltaTime);
		result = PolygonIntersection.rectangleCollsion(car1, car2, tempV);
		if(result.willIntersect){
			//交换两车速度并反向转弯
			tempV.y = car1.velocity.y;
			car1.velocity.y = car2.velocity.y;
			car2.velocity.y = tempV.y;
			car1.turn_reverse();
			car2.turn_reverse();
			
		}
		
	}

	/**
	 * Moves the first idle car to the end of the active list and resets it from the shared
	 * generation state; does nothing when the pool is empty.
	 */
	private static void addCar(){
		if(disableCount>0){
			car= headNull.next;
			//移除 HeadNull.next
			headNull.next = car.next;
			headNull.next.pre = headNull;
			//增加 tail.pre 与 tail 中间;
			car.pre = tail.pre;
			tail.pre.next = car;
			car.next = tail;
			tail.pre = car;
			
			disableCount--;
			activedCount++;
			car.reset(position,velocity,car_type,turnable,turn_left);
		}
	}

	
	
	/**
	 * Splices the whole active chain onto the end of the pool in one step and leaves head linked
	 * to tail.
	 */
	private static void disableAll(){
		car = head.next;
		if(car.next==null){
			return ;
		}
		//添加到HeadNullList;
		
		tailNull.pre.next = car;
		car.pre = tailNull.pre;
		
		tailNull.pre = tail.pre;
		tail.pre.next = tailNull;
		
		head.next = tail;
		tail.pre = head;
		
		disableCount+=activedCount;
		activedCount =0;
	}
	
	/**
	 * The caller must pass an active car; the counts shift by one from active to idle.
	 */
	public static void removeCar(Car car){
		//head head.next head.next.next tail.pre tail tailNull
		//移除Car
		car.pre.next = car.next;
		car.next.pre = car.pre;
		//car 移到headNullList
		car.pre = tailNull.pre;
		tailNull.pre.next = car;
		car.next = tailNull;
		tailNull.pre = car;
		
		disableCount++;
		activedCount--;
	}
	
	/**
	 * Draws only cars whose extent overlaps the band between render_front_ref and render_back_ref.
	 */
	public static void renderCarList(GL10 gl){
		for(car = head.next;car.next!=null;car=car.next){
			if((car.position.y - car.shape.height_h < Parameters.render_back_ref)&&(car.position.y + car.shape.height_h > Parameters.render_front_ref)){
				car.render(gl);
			}
		}
	}
	
	/**
	 * Same band as renderCarList, for the transparent pass.
	 */
	public static void renderTransparent(GL10 gl){
		for(car = head.next;car.next!=null;car=car.next){
			if((car.position.y - car.shape.height_h < Parameters.render_back_ref)&&(car.position.y + car.shape.height_h > Parameters.render_front_ref)){
				car.renderTransparent(gl);
			}
		}
	}
	
	/**
	 * Cars whose front end is not above render_front_ref are left in place.
	 */
	public static void updatPostion(float deltaTime){
		for(car=head.next;car.next!=null;car=car.next){
			if(car.position.y + car.shape.height_h > Parameters.render_front_ref){
				car.updateCarPosition(deltaTime);
			}
		}
	}
	

	
	/**
	 * Full restart: clears the traffic, stops turning for populatCar and arms the AI timer.
	 */
	public static void reset(){
		disableAll();
		turnRate = 0;
		
		reset_new();
	}
	
	
	/**
	 * Clears the cars but keeps the timers and spawn state.
	 */
	public static void reset_relive(){
		disableAll();
	}
	
	
	//回收资源
	public static void dispose(){
		disposeList();
		disposeMeshAndTexture();
		
	}
	
	private static void disposeList(){
		Car p = head;
		Car q = p.next;
		
		while(p.next!=null){
			p = q;
			q = p.next;
		}
		p = headNull;
		q = p.next;
		while(p.next!=null){
			p = q;
			q = p.next;
		}
	}
	
	private static void disposeMeshAndTexture(){
		// Clearing isLoad lets loadMesh fetch the meshes again after disposal.
		isLoad = false;
		
		for(int i=0;i<meshs.length;i++){
			for(int j=0;j<meshs[i].length;j++){
				meshs[i][j].dispose();
			}
			meshs[i]=null;
		}
		meshs = null;
		
		for(int i =0;i<textures.length;i++){
			for(int j=0;j<textures[i].length;j++){
				textures[i][j].dispose();
				Assets.unLoad(Parameters.carTexture_names[i][j]);
			}
			textures[i] = null;
		}
		foodLightTexture.dispose();
		Assets.unLoad("LightFood.png");
		textures = null;
		
		for(int i=0;i<Parameters.foodMesh_names.length;i++){
			foodMesh[i].dispose();
		}
		foodMesh = null;
		
		for(int i=0;i<Parameters.foodTexture_names.length;i++){
			foodTextures[i].dispose();
			Assets.unLoad(Parameters.foodTexture_names[i]);
		}
		foodTextures = null;
		
		lightTexture.dispose();
		Assets.unLoad("lightcar.png");
		shadowTexture.dispose();
		
		for(int i=0;i<Parameters.car_path.length;i++){
			Assets.unLoad(Parameters.car_path[i]);
		}
		Assets.unLoad("food");
	}	
	
	
	
	/**
	 * Turn chance per difficulty; -1 at index 0 means no AI car turns there.
	 */
	private static final float[] steeringProbrability = new float[]{-1f,0.05F,0.15F,0.3F,0.45F,0.6F,0.6F};
	
	private static int difficultyIndex = 0;
	private static float aiRunFlag;
	/**
	 * Per difficulty, the range (x to y) from which the spawn gap aiRunFlag is drawn; both ends
	 * are negative.
	 */
	private static Vector2[] createDistanceRanges = new Vector2[]{new Vector2(-25,-35),new Vector2(-22.5f,-32.5f),new Vector2(-20,-30),
		new Vector2(-17.5f,-27.5f),new Vector2(-15,-25),new Vector2(-12.5f,-22.5f),new Vector2(-12.5f,-22.5f)};
	
	/**
	 * Seconds after which a group spawns even if the gap has not closed.
	 */
	private static final float maxTimeToCreate = 7f;
	private static float timeFlag=0.0f;
	
	private static float lastAiSpeed=0;
	static int preLane;
	


    private final static int type_Null = 0;
    private final static int type_Create_One = 1;
    private final static int type_Create_Two = 2;
    private final static int type_Create_Three = 3;
    
	/**
	 * Per difficulty, n below the One flag gives a single car, below the Two flag a pair, else a
	 * trio; at index 0 the flags 60 and 100 mean 60% singles, 40% pairs and no trios.
	 */
	private static final int[] createAmountsFlag_One = new int[]{60,60,60,50,50,50,50};
	private static final int[] createAmountsFlag_Two = new int[]{100,100,90,80,75,75,75};
	private static int createType =type_Null;
	
	/**
	 * AI y speed per car type.
	 */
	private static final float[] aiSpeeds= new float[]{-17.5f,-17.5f,-19.0f,-19.0f,-16f,-16f};
	/**
	 * Spawn offset from the motorcycle's y.
	 */
	private static int birthLine=-35;

	static float preLane_3;
	
	private static float getCreateDistance(){
		// Example: at difficulty 0 this is random*(-10) - 25, so a value between -35 and -25.
		return (float)Math.random()*(createDistanceRanges[difficultyIndex].y-createDistanceRanges[difficultyIndex].x)+createDistanceRanges[difficultyIndex].x;
	}
	
	private static int getCreateFlag_One(){
		return createAmountsFlag_One[difficultyIndex];
	}
	
	private static int getCreateFlag_Two(){
		return createAmountsFlag_Two[difficultyIndex];
	}
	
	private static void createOne(float moto_position){
		createType = type_Create_One;
		car_type = (int)(Math.random()*aiSpeeds.length) ;
		velocity.set(0,aiSpeeds[car_type]);
		generate_Track();
		
		position.y = birthLine+moto_position;
		
		generate_turnable1();
		generate_turnLeft1();
		addCar();
		// lastAiSpeed tracks the group's speed so updateCreateAis can measure how fast the gap
		// closes.
		lastAiSpeed = velocity.y;
	}
	
	private static void createTwo(float moto_position){
		createType = type_Create_Two;
		aiCount =  2;
		preLane=-1;
		preAiIndex = -1;
		for(int i=0;i<aiCount;i++){
			
			if(preAiIndex==-1){
				car_type = (int)(Math.random()*aiSpeeds.length);
			}else{
				// An offset of 1 to 5 modulo 6 never repeats the previous type: previous 4 with a
				// draw of 3 gives (3+1+4)%6 = 2.
				car_type = ((int)(Math.random()*(aiSpeeds.length-1))+1+preAiIndex)%aiSpeeds.length;//保证车种不一样
			}
			preAiIndex = car_type;
			
			generate_Track();
			
			generate_turnable1();
			generate_turnLeft1();
			velocity.set(0,aiSpeeds[car_type]);
			if(i==0){
				position.y = birthLine + moto_position;
			}else{
				// A second car in the leader's lane is placed 8 to 15 units lower in y. If the
				// leader's speed value is below its own, it gets the leader's value minus 2.
				if(turn_positon==preLane){
					position.y = birthLine +moto_position - ((float)Math.random()*7+8);
					if(lastAiSpeed<velocity.y){
						velocity.y = lastAiSpeed-2;
					}
					
				}else{
					// In another lane it lands up to 15 units lower.
					position.y = birthLine +moto_position -((float)Math.random()*15);

				}
			}
			preLane = turn_positon;
			
			if(i==0){
				lastAiSpeed= velocity.y;
			}else{
				// lastAiSpeed ends as the lowest y speed in the group.
				if(lastAiSpeed>velocity.y){ //前快后慢 
					lastAiSpeed = velocity.y;
				}
			}
			
			addCar();
		}
	}
	
	private static void createThree(float moto_position){
		createType = type_Create_Three;
		aiCount =  3;
		preLane_3 = -1;
		preAiIndex = -1;
		for(int i=0;i<aiCount;i++){
			//三车组由于要每一辆都不一种样，所以需要排序；
			if(preAiIndex==-1){
				car_type = (int)(Math.random()*aiSpeeds.length);
			}else{
				car_type = ((int)(Math.random()*(aiSpeeds.length-1))+1+preAiIndex)%aiSpeeds.length;//保证车种不一样
			}
			preAiIndex = car_type;
			velocity.set(0,aiSpeeds[car_type]);

			if(i==0){//先车
				generate_Track();
				
				generate_turnable1();
				generate_turnLeft1();
				position.y = birthLine+moto_position;
			}else if(i==1){
				generate_turnable1();
				generate_turnLeft1();
				position.y = birthLine+moto_position-((float)Math.random()*7+8);
				if(lastAiSpeed<velocity.y){
					velocity.y = lastAiSpeed-2;
				}
			}else{
				generate_Track();
				// The third car redraws its lane until it differs from the second car's, which is
				// also the leader's.
				while(preLane_3 == position.x){
					generate_Track();
				}
				generate_turnable1();
				generate_turnLeft1();
				position.y = birthLine+moto_position - (float)Math.random()*15;
			}
			
			
			preLane_3 = position.x;
			
			if(i==0){
				lastAiSpeed= velocity.y;
			}else{
				if(lastAiSpeed>velocity.y){ //前快后慢 
					lastAiSpeed = velocity.y;
				}
			}
			addCar();
		}
	}
	
	private static void generate_turnable1(){
		if(Math.random()<steeringProbrability[difficultyIndex]){
			turnable = true;
		}else{
			turnable = false;
		}
	}
	
	private static void generate_turnLeft1(){
		// Recomputes turn_positon from position.x, so this must run after any lane change.
		turn_positon = (int) (position.x/Car.scale);
		if(turnable){
			if(turn_positon==Car.turn_pmiddle){
				turn_left = Math.random()<0.5;
			}else{
				turn_left = turn_positon>0;
			}
		}else{
			turn_left = true;
		}
	}
	
	private static void reset_new(){
		
		// A negative timer makes the next updateCreateAis spawn at once.
		timeFlag = -1f;
		lastAiSpeed = 0;
	}
	
	
	public static void updateCreateAis(Moto moto,float deltaTime,int level){
		// Level 1 maps to index 0; levels above 7 clamp to the last table entry.
		difficultyIndex = level-1;
		if(difficultyIndex>6){
			difficultyIndex = 6;
		}
		
		
		// aiRunFlag starts negative and grows by the speed gap times time. Example: with aiRunFlag
		// at -30, motorcycle y speed -20 and lastAiSpeed -17.5, it rises 2.5 per second and would
		// need 12 s, so the 7 s timer fires first.
		aiRunFlag -= (moto.velocity.y-lastAiSpeed)*deltaTime;
		timeFlag-=deltaTime;
		
		if(aiRunFlag>0||timeFlag<0){
			aiRunFlag = getCreateDistance();
			timeFlag = maxTimeToCreate;//超时了或尾车间距条件不满足
			
			n= (int)(Math.random()*100);
			if(n<getCreateFlag_One()){
				createOne(moto.position.y);
			}else if(n<getCreateFlag_Two()){
				// A pair or trio never directly follows the same group type; a repeat draw falls
				// back to a single car.
				if(createType!=type_Create_Two){
					createTwo(moto.position.y);
				}else{
					createOne(moto.position.y);
				}
			}else{
				if(createType!=type_Create_Three){
					createThree(moto.position.y);
				}else{
					createOne(moto.position.y);
				}
			}
			
		}
	}
	
	
}
