/*
 * Central asset store. It queues textures, atlases, meshes and audio on a shared libgdx
 * `AssetManager`, loads common UI atlases and Flash-style animations synchronously, and draws the
 * coin counter and digit strings. The asynchronous load methods only queue work, so `getPicture`,
 * `getMesh` and similar getters succeed only after the manager has finished loading that name. The
 * `_no` variants skip names the manager already reports as loaded. Textures and atlases created by
 * the `Syn` methods bypass the manager and are not unloaded by `unLoad`.
 */
package com.dalralio.moto3d.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.flash.Animation;
import com.dalralio.frame.flash.FlashPlayer;
import com.dalralio.frame.g3d.loaders.MeshAtlas;
import com.dalralio.frame.g3d.loaders.MeshAtlasLoader;
import com.dalralio.moto3dAndroid.Moto3dAndroidActivity;
import com.dalralio.moto3dAndroid.R;

public class Assets {
	public static AssetManager manager = new AssetManager();
	static { manager.setLoader(MeshAtlas.class, new MeshAtlasLoader(new InternalFileHandleResolver())); }
	/**
	 * Money-panel pieces filled by `initCommon`: 0 is the main icon, 1 to 3 are the left, middle
	 * and right bar parts, and 4 is the coin.
	 */
	public static TextureRegion[] money = new TextureRegion[5];
	public static float number_width = 18;
	public static TextureRegion hang;
	public static TextureRegion tree;
	public static TextureRegion background;
	public static TextureAtlas commAtlas;
	public static TextureAtlas storeAtlas;
	public static TextureRegion button_1;
	public static TextureRegion button_2;
	public static TextureRegion cover;
	public static FlashPlayer titleFlash;
	public static FlashPlayer loadingFlash;
	
	public static void loadMenus(){
		loadTextureAtlas("menu");
	}
	
	public static void loadPlays(){
		loadTextureAtlas_no("play");
	}
	
	public static void loadSelected(){
		loadTextureAtlas("s1");
		loadTextureAtlas("s2");
	}
	public static void loadStore(){
		storeAtlas = loadTextureAtlasSyn("store");
	}
	
	/**
	 * Must run after the application has started, because it casts `Gdx.app` to the Android
	 * activity to reach resource animations. Every region that `drawMoney` and `drawString` read
	 * is taken from `commAtlas` here.
	 */
	public static void initCommon(){
		commAtlas = loadTextureAtlasSyn("common");
		background = getTextureRegion(loadTextureAtlasSyn("background"),"Main Interface_BG");
		tree = getTextureRegion(commAtlas,"tree");
		hang = getTextureRegion(commAtlas,"Hang");
		money[0] = getTextureRegion(commAtlas,"UI_SELECT_MoneyMain");
		money[1] = getTextureRegion(commAtlas,"UI_SELECT_Moneyleft");
		money[2] = getTextureRegion(commAtlas,"UI_SELECT_Moneymiddle");
		money[3] = getTextureRegion(commAtlas,"UI_SELECT_Moneyright");
		money[4] = getTextureRegion(commAtlas,"money");
		cover = getTextureRegion(commAtlas,"Main Interface_cover");
		button_1 = getTextureRegion(commAtlas,"BUTTON_1");
		button_2=getTextureRegion(commAtlas,"BUTTON_2");
		
		Animation.createAnimationFromResouce(R.drawable.actions_role, ((Moto3dAndroidActivity) Gdx.app).getApplicationContext());
		Animation.createAnimationFromResouce(R.drawable.light, ((Moto3dAndroidActivity) Gdx.app).getApplicationContext());
		Animation.createAnimationFromResouce(R.drawable.title, ((Moto3dAndroidActivity) Gdx.app).getApplicationContext());
		// The title and loading animations draw their frames from `commAtlas`, so that atlas must
		// be created before them.
		titleFlash = new FlashPlayer(Animation.getFanimation(R.drawable.title),commAtlas,new Vector2(-247,515),false,true);
		titleFlash.play();
		Animation.createAnimationFromResouce(R.drawable.loading, ((Moto3dAndroidActivity) Gdx.app).getApplicationContext());
		loadingFlash = new FlashPlayer(Animation.getFanimation(R.drawable.loading),commAtlas,new Vector2(0,515),true);
		loadingFlash.play();
		Animation.createAnimationFromResouce(R.drawable.fly, ((Moto3dAndroidActivity) Gdx.app).getApplicationContext());
		Animation.createAnimationFromResouce(R.drawable.ready, ((Moto3dAndroidActivity) Gdx.app).getApplicationContext());
		Animation.createAnimationFromResouce(R.drawable.coin, ((Moto3dAndroidActivity) Gdx.app).getApplicationContext());
	}
		
	/**
	 * The middle bar stretches to fit the coin count with a minimum width of 100. For example,
	 * 1234 coins gives 4*18+25 = 97, raised to 100, while 123456 gives 133. `texs` must hold at
	 * least two regions.
	 */
	public static void drawMoney(SpriteBatch spriteBatch,TextureRegion[] texs){
		float start;
		float lenth;
		// The panel sits 120 units below the top of the 800-unit-high world, so y is 680.
		int y = 800 - 120;
		String number = ""+Settings.coinsAmount;
		spriteBatch.draw(money[1],100, y-25);
		
		lenth = number.length()*number_width+25;
		if(lenth < 100)lenth = 100;
		start = money[1].getRegionWidth()+100;
		
		spriteBatch.draw(money[2],start, y-25,lenth,money[2].getRegionHeight());
		drawString(spriteBatch, start,y-15,number);
		spriteBatch.draw(money[3], start+lenth,y-25);
		spriteBatch.draw(money[4], start+lenth-20,y-15);
		
		spriteBatch.draw(money[0],5,y-20);
		spriteBatch.draw(texs[0],15,y-7);
		spriteBatch.draw(texs[1],125,y+12);
	}
	public static void drawString(SpriteBatch spriteBatch,float x,float y,String string){
		for(int i = 0;i < string.length();i++){
			// Each character is drawn from the atlas region named "w" followed by that character,
			// so the atlas needs such a region for every character that can appear. Glyphs are 2
			// units wider than their advance and slightly overlap.
			spriteBatch.draw(getTextureRegion(commAtlas,"w"+string.substring(i, i+1)), x, y,number_width+2, 20);
			x += number_width;
		}
	}
	public static void drawString(SpriteBatch spriteBatch,float x,float y,String string,float width,float hight){
		// Centres the string on x. For example, "12" with a width of 20 at x=240 starts at 220.
		x = x - (string.length()*width)/2;
		for(int i = 0;i < string.length();i++){
			spriteBatch.draw(getTextureRegion(commAtlas,"w"+string.substring(i, i+1)), x, y,width+2, hight);
			x += width;
		}
	}
	public static void drawStringLeft(SpriteBatch spriteBatch,float x,float y,String string,float width,float hight){
		for(int i = 0;i < string.length();i++){
			spriteBatch.draw(getTextureRegion(commAtlas,"w"+string.substring(i, i+1)), x, y,width+2, hight);
			x += width;
		}
	}
	public static void drawTree(SpriteBatch spriteBatch){
		spriteBatch.draw(tree,230, 600);
	}
	public static void drawHang(SpriteBatch spriteBatch){
		spriteBatch.draw(hang, 0, 702);
	}
	public static void loadPlayScreen(){
		loadMotoTexture();
		loadBodyTexture();
		loadPropTexture();
		loadPlays();
	}
	
	public static void loadMeshCJ(){
		loadMesh_no("shine");
	}
	public static void loadMeshCJ_1(){
		// Queues every scene mesh listed in `Parameters`, skipping those already loaded.
		for(int i = 0; i<Parameters.cj_lenth; i++){
			loadMesh_no(Parameters.cj_paths[i]);
		}
	}
	public static void loadCarMesh(){
		for(int i = 0; i<Parameters.car_lenth; i++){
			loadMesh_no(Parameters.car_path[i]);
		}
		loadMesh_no("food");
	}
	
	public static void loadBodyTexture(){
		// Uses the currently selected bike index, so `moto_selected` must be set before the play
		// screen loads.
		loadPictureMipMap(Parameters.bodyTexture_names[Parameters.moto_selected]);
		loadMesh(Parameters.bodyNames[Parameters.moto_selected]);
	}
	
	public static void loadMotoTexture(){
		loadPictureMipMap(Parameters.motoTexture_names[Parameters.moto_selected]);
		// Queues every effect texture in the selected bike's two-level name array.
		for(int i = 0; i < Parameters.motoTexiaoTexture_names[Parameters.moto_selected].length; i++){
			for(int j = 0; j < Parameters.motoTexiaoTexture_names[Parameters.moto_selected][i].length; j++){
				loadPicture(Parameters.motoTexiaoTexture_names[Parameters.moto_selected][i][j]);
			}
		}
		for(int i = 0; i < Parameters.weiqiTexture_name.length; i++){
			loadPicture(Parameters.weiqiTexture_name[i]);
		}
		loadMesh(Parameters.motoMesh_names[Parameters.moto_selected]);
	}
	
	public static void loadPropTexture(){
		loadPictureMipMap_no("Light.png");
		loadPicture_no("prop.jpg");
		loadClouds();
		loadMesh_no("prop");
	}
	/**
	 * Releases the same assets that `loadPropTexture` queues. `unLoad` ignores names that are not
	 * loaded.
	 */
	public static void unLoadProp(){
		unLoad("prop.jpg");
		unLoad("prop");
		unLoad("Light.png");
		for(int i=0;i<Parameters.cloudTexture_names.length;i++){
			unLoad(Parameters.cloudTexture_names[i]);
		}
	}
	private static void loadClouds(){
		for(int i=0;i<Parameters.cloudTexture_names.length;i++){
			loadPicture_no(Parameters.cloudTexture_names[i]);
		}
	}
	
	public static void loadPictureMipMap(String name){
		TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
		// Mipmapped textures use a mipmap filter when minified and a linear filter when magnified.
		// `loadPicture` uses linear filtering for both and builds no mipmaps.
		params.minFilter = TextureFilter.MipMap;
		params.magFilter = TextureFilter.Linear;
		params.genMipMaps = true;
		manager.load( name, Texture.class, params );
	}
	public static void loadPictureMipMap_no(String name){
		if(!manager.isLoaded(name)){
			loadPictureMipMap(name);
		}
	}
	public static void loadPicture(String name){
		TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
		params.minFilter = TextureFilter.Linear;
		params.magFilter = TextureFilter.Linear;
		params.genMipMaps = false;
		manager.load( name, Texture.class, params );
	}
	public static void loadPicture_no(String name){
		if(!manager.isLoaded(name)){
			loadPicture(name);
		}
	}
	
	public static void loadTextureAtlas_no(String name) {
		if (!manager.isLoaded(name)) {
			loadTextureAtlas(name);
		}
	}
	/**
	 * Built immediately outside the manager, so the caller owns the atlas and its disposal.
	 */
	public static TextureAtlas loadTextureAtlasSyn(String name) {
		return new TextureAtlas(name);
	}
	
	public static Texture loadTextureSyn_linear(String name){
		Texture texture = new Texture(Gdx.files.internal(name));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;
	}
	public static Texture loadTextureSyn(String name){
		Texture texture = new Texture(Gdx.files.internal(name),true);
		texture.setFilter(TextureFilter.MipMap, TextureFilter.Linear);
		return texture;
	}
	public static void loadTextureAtlas(String name) {
		manager.load(name, TextureAtlas.class);
	}
	public static TextureAtlas getTextureAtlas(String name) {
		return manager.get(name, TextureAtlas.class);
	}
	public static TextureRegion getTextureRegion(TextureAtlas atlas, String name) {
		// Wraps the atlas region in a new `TextureRegion`, so changes made to the returned region
		// do not affect the atlas.
		return new TextureRegion(atlas.findRegion(name));
	}
	public static Texture getPicture(String name){
		return manager.get(name, Texture.class);
	}

	public static void loadMesh_no(String name){
		if(!manager.isLoaded(name)){
			loadMesh(name);
		}
	}
	
	public static void loadMesh(String name){
		manager.load(name, MeshAtlas.class);
	}
	
	/**
	 * Like the other getters, this relies on the manager having finished loading the name;
	 * `AssetManager.get` throws otherwise.
	 */
	public static MeshAtlas getMesh(String name){
		return manager.get(name, MeshAtlas.class);
	}
	public static void loadSound(String name){
		manager.load(name, Sound.class);
	}
	public static Sound loadSoundSyn(String name){
		return Gdx.audio.newSound(Gdx.files.internal(name));
	}
	public static Sound getSound(String name){
		return manager.get(name, Sound.class);
	}
	
	public static Music loadMusicSyn(String name){
		return Gdx.audio.newMusic(Gdx.files.internal(name));
	}
	public static void loadMusic(String name) {
		manager.load(name, Music.class);
	}
	public static Music getMusic(String name){
		return manager.get(name, Music.class);
	}
	
	public static MeshAtlas loadMeshAtlas(String name){
		return new MeshAtlas(name);
	}
	
	public static boolean isLoad(String name){
		return manager.isLoaded(name);
	}
	public static void unLoad(String name){
		if(isLoad(name))manager.unload(name);
	}
	/**
	 * For example, a 25-character string with `bytes` set to 10 is drawn as characters 0 to 10, 10
	 * to 20 and 20 to 25, each line `hight` below the previous one. The font scale is reset to 1
	 * afterwards, because the font may be shared.
	 */
	public static void drawFont(SpriteBatch spriteBatch,String s,float init_x,float init_y,BitmapFont font,float scalex,float scaley,int bytes,int hight){
		font.setScale(scalex, scaley);
		int len = s.length();
		int start  = 0;
		// draw the text in lines of at most "bytes" characters
		while(len > bytes){
			font.draw(spriteBatch,s,init_x,init_y,start, start+bytes);
			start += bytes;
			init_y -= hight;
			len -= bytes;
		}
		font.draw(spriteBatch,s,init_x,init_y,start, start+len);
		font.setScale(1);
	}
}
