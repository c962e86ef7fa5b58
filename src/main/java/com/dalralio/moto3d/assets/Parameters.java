/*
 * Holds the asset names, counts and tuning values the game reads as shared static state: atlas
 * names, per-track, per-vehicle and per-rider mesh and texture name tables, sound file names,
 * pickup collision shapes and the windows that bound rendering and updating. The name tables are
 * parallel arrays indexed by track, car or motorcycle number, so an entry's position ties it to
 * the matching entry in its sibling tables. Two methods mutate shared state: setCoinShape rewrites
 * the coin collision polygon in place, and changed_ref moves the render and update windows to
 * follow a y position.
 */
package com.dalralio.moto3d.assets;

import com.badlogic.gdx.math.Vector2;

public class Parameters {
	//前后景的背景图片名称
	public static final String backgroundAtlas = "background";
	//存贮相关的大图片名
	public static final String storeAtlas = "store";
	//左右选择页面的大图片名
	public static final String selected1Atlas = "s1";
	public static final String selected2Atlas = "s2";
	public static final String commonAtlas = "common";
	public static final String menuAtlas = "menu";
	public static final String playAtlas = "play";

	public static final String wingMesh_names = "wing";
	
	public static final String foodMesh_name = "food";
	public static final String propMesh_name = "prop";
	public static final String shadowTexture_name = "shadow.png";
	public static final String propTexture_name = "prop.jpg";
	
	public static final String cjShineMesh_name = "shine";
	public static final String cjShineTexture_name = "Shine.png";

	public static final String lightTexture_name = "lightcar.png";
	public static final String lightTexture_name1 = "Light.png";
	public static final String foodLightTexture_name = "LightFood.png";
	 
	public static final String obj = ".obj";
	
	/**
	 * Equals the number of rows in cj_paths, cjMesh_names and cjTexture_names (six each), so it
	 * can bound loops over those tables.
	 */
	public static final int cj_lenth = 6;//加载的赛道数量
	public static final float secence_lenth = 30f;	//赛道数量，对应Scence中赛道长度
	public static final int car_lenth = 6;
	private static final float  scale1 = 0.5f;
	private static final float scale2 = 30f;
	/**
	 * Fixed offsets; changed_ref adds a y position to each of these four to produce the matching
	 * public *_ref values.
	 */
	private static final float render_front = -40f;
	private static final float render_back = 5f;
	private static final float update_front = -40f;
	private static final float update_back = 5f;	
	
	/**
	 * Live window bounds read by other code; they start at 5 and -35 and are overwritten with
	 * offset plus y each time changed_ref runs.
	 */
	public static float render_back_ref = 5f;
	public static float render_front_ref = -35f;
	public static float update_back_ref = 5f;
	public static float update_front_ref = -35f;
	public static float car_pop_lenth = 120f;
	
	/**
	 * One value per entry of car_path, in the same order; the array is mutable, so its elements
	 * can be changed at run time.
	 */
	public static int[] car_grade = {10,10,10,10,20,30};//车的评分，车速
	
	//cs_paths表示赛道的加载路径，对应cj_lenth的值
	public static final String cj_paths[] = {"cj00","cj01","cj02","cj03","cj04", "cj05"};
	/**
	 * Row i lists the meshes of track cj_paths[i]; rows differ in length and do not line up column
	 * by column with the rows of cjTexture_names, e.g. row 0 has four meshes but three textures.
	 */
	public static final String cjMesh_names[][] = {  
	{"ROAD","CACTUS","MOUNTAIN","DOOR"},
	{"Road", "House", "Tree","Tree2", "Add", "Light", "Wall"},
	{"Road", "pillar", "Wall"},
	{"ROAD",  "HOUSE", "Brigde",  "TREE",  "ADD",   "DOOR"},
	{"Road", "Mountain", "DOOR-2", "Tree"},
	{"ROAD",    "WALL_2",   "DOOR",}
	};  
	public static final String cjTexture_names[][] = {
	 {"ROAD00.jpg", "CACTUS.jpg", "DOOR&MOUNTAINT.jpg"},
	 {"ROAD01.jpg", "WALL&House.jpg", "TREE01.png", "ADD01.png", "LIGHT01.png"},
	 {"ROAD02.jpg", "part2.jpg", "part4.jpg"},
	 {"ROAD.jpg", "HOUSE&Brigde.jpg", "TREE.png", "DOOR&ADD.jpg"},
	 {"Tree&Road.png", "PART1+2.jpg"},
	 {"ROAD&DOOR.jpg", "WALL.jpg"}
	};  
	
	/**
	 * Index i here selects row i of carMesh_names, whose rows list the body, left light, right
	 * light and shadow meshes in that order.
	 */
	public static final String car_path[] = {"car1", "car2", "car3", "car4", "bus", "truck"};
	//车的mesh_name
	public static final String carMesh_names[][] = {
		{"CAR1", "Light_left", "Light_right", "CAR_shadow"},  
		{"CAR2", "Light_left", "Light_right","CAR_shadow"},
		{"DD1", "DD1_left", "DD1_right", "DD1_shadow"},
	    {"DD2","DD2_left", "DD2_right", "DD2_shadow"},
	    {"BUS", "Light_left", "Light_right", "BUS_shadow"},
	    {"Truck", "Light_left", "Light_right", "Truck_shadow"}
	};
	//车的texture_name
	public static final String carTexture_names[][] = {
		{"CARS_1.jpg", "CARS_2.jpg"},
		{"BUS.jpg"},
	    {"Truck.jpg"},
	};
	
	public static int moto_selected = 0;//默认为第一辆***
	/**
	 * Indexed by moto_selected; motoMesh_subNames, motoTexture_names, motoTexiaoMesh_names and
	 * motoTexiaoTexture_names use the same index, so all five must keep the same order.
	 */
	public static final String motoMesh_names[] = {"moto2", "moto0", "moto1", "moto3"};
	public static final String motoMesh_subNames[][] = {
	{"Moto-1","Shadow", "jiasu", "weiqi"},
	{"Moto","Shadow", "jiasu"},
	{"Moto","Shadow_fat", "jiasu"},
	{"moto","Shadow", "jiasu", "weiqi"}
	};
	
	public static final String motoTexture_names[] = {"Moto-2.jpg", "MOTO0.jpg", "Moto.jpg", "moto3.jpg"};
	
	private static final String moto0TXM_names[][] = {{"Shadow"},{"jiasu"},{"weiqi"}};
	private static final String moto1TXM_names[][] = {{"Shadow"},{"jiasu"},{"jiasu"}};
	private static final String moto2TXM_names[][] = {{"Shadow_fat"},{"jiasu"},{"jiasu"}};
	private static final String moto3TXM_names[][] = {{"Shadow"},{"jiasu"},{"weiqi"}};
	/**
	 * Three levels: the motorcycle index, then a group, then the mesh names in that group.
	 */
	public static final String motoTexiaoMesh_names[][][] = {
		moto0TXM_names,
		moto1TXM_names,
		moto2TXM_names,
		moto3TXM_names
	};
	
	/**
	 * Each holds one shadow texture in its first group and three textures in its second, in the
	 * same motorcycle order as motoTexiaoMesh_names.
	 */
	private static final String moto0TexiaoT_names[][] = {{"Shadow_1.png"},{"tt12.png", "tt22.png", "tt32.png"}};
	private static final String moto1TexiaoT_names[][] = {{"Shadow_cat.png"},{"tt10.png", "tt20.png", "tt30.png"}};	
	private static final String moto2TexiaoT_names[][] = {{"Shadow_fat_1.png"},{"tt11.png", "tt21.png", "tt31.png"}};
	private static final String moto3TexiaoT_names[][] = {{"Shadow4.png"},{"tt13.png", "tt23.png", "tt33.png"}};
	
	public static final String weiqiTexture_name[] = {"tt1.png", "tt2.png", "tt3.png"};
	
	public static final String motoTexiaoTexture_names[][][] = {
		moto0TexiaoT_names,
		moto1TexiaoT_names,
		moto2TexiaoT_names,
		moto3TexiaoT_names
	};
	
	public static final String bodyNames[] =  {"gay", "cat", "fat", "savage"};
	/**
	 * Row i belongs to bodyNames[i] and bodyTexture_names[i]; the first entry is the body mesh and
	 * the rest are action meshes, and a name may appear twice in one row, as role_ACT_B2 does in
	 * row 3.
	 */
	public static final String bodyMesh_names[][] = {  //顺序！！！！！！！
		{"Motorcyclist-1", "Action-1", "Action-2", "Action-3", "Actiuon-Hand"},
		{"Cat-Girl" , "Action-1", "Action-2", "Action-3","Action-4", "Action-Hair-1","Action-Hair-2", "Action-Hair-3"},
		{"Fat", "Action-0", "Action-2", "Action-leg-left", "Action-leg-right", "Action-s","Action-left","Action-right"},
		{"role", "role_ACT_B1", "role_ACT_B2",  "role_ACT_B3", "role_ACT_B2", "role_ACT_YU1", "role_ACT_YU2", "role_ACT_YU3", "role_ACT_YU2"}
	};
	public static final String bodyTexture_names[] = {"Motorcyclist-1.jpg", "CAT-GIRL.jpg", "Fat-2.jpg", "ROLE.jpg"};
	//对应左右拾取的mesh_name
	public static final String foodMesh_names[] = {"Food-left", "Food-right", "Food_light_left", "Food_light_right"};
	public static final String menu = "menu.ogg";
	public static final String play_bg = "playbg.ogg";
	public static final String speedup = "speedup.ogg";
	public static final String speednormal = "speednormal.ogg";
	public static final String fly = "fly.ogg";
	public static final String game_over = "gameover.ogg";
	public static final String dj = "dj.ogg";
	public static final String deadMale = "deadmale.ogg";
	public static final String deadFemale = "deadfemale.ogg";
	public static final String go_up = "go_up.ogg";
	
	public static final String ready_go = "ready_go.ogg";
	
	public static final String buy = "unlock.ogg";
	public static final String pz_coin = "pz_coin.ogg";
	public static final String pz_magnet = "pz_magnet.ogg";
	public static final String pz_food = "pz_food.ogg";
	
	public static final String relive = "relive.ogg";
	public static final String buy_no = "buy_no.ogg";

	/**
	 * Squares centred on the origin, coin 1 by 1 and magnet 2 by 2; coin_shape's Vector2 objects
	 * are changed in place by setCoinShape, so any code holding this array or its vectors sees the
	 * new size.
	 */
	public static final Vector2[] coin_shape = {new Vector2(-0.5f,-0.5f), 
		new Vector2(0.5f,-0.5f), new Vector2(0.5f,0.5f), new Vector2(-0.5f,0.5f)};
	public static final Vector2[] magnet_shape = {new Vector2(-1f,-1f), 
		new Vector2(1f,-1f), new Vector2(1f,1f), new Vector2(-1f,1f)};
	
	public static final String foodTexture_names[] = {"Food-1.png", "Food-3.png", "Food-5.png", "Food-7.png"};
	
	public static final String cloudTexture_names[] = {"cloud1.png", "cloud2.png", "cloud3.png"};
	
	public static final String[] moto00TR = {"moto00", "moto01", "moto02"};
	
	//flag为true时金币碰撞范围放大，否则恢复原大小
	public static void setCoinShape(boolean flag){
		if(flag){
			// Widens the square from 1 by 1 to 60 by 60 by setting each existing corner rather
			// than replacing the vectors.
			coin_shape[0].set(-30f,-30f);
			coin_shape[1].set(30f,-30f);
			coin_shape[2].set(30f,30f);
			coin_shape[3].set(-30f,30f);
		}else{
			// Restores exactly the initial corners, so toggling true then false returns the shape
			// to its starting size.
			coin_shape[0].set(-0.5f,-0.5f);
			coin_shape[1].set(0.5f,-0.5f);
			coin_shape[2].set(0.5f,0.5f);
			coin_shape[3].set(-0.5f,0.5f);
		}
	}
	/**
	 * Moves all four bounds with the given y; e.g. y = -100 gives render_front_ref = -140,
	 * render_back_ref = -95, and the update bounds the same.
	 */
	public static void changed_ref(float position_y){
		render_front_ref = render_front + position_y;
		render_back_ref = render_back + position_y;
		update_front_ref = update_front + position_y;
		update_back_ref = update_back + position_y;
	}
}
