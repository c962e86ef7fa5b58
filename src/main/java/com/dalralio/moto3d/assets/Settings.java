/*
 * Persists player progress in a libGDX Preferences store and mirrors it in public static fields
 * the rest of the game reads. load reads every stored value into those fields and also turns skill
 * levels into tuning values on Magnet, Wing, Bound, XijinState and FlyState; each save method
 * updates its field and then puts the new value. No method here calls flush, so puts reach storage
 * only when the Preferences object is flushed. Most methods catch any Throwable, leaving fields at
 * their previous values when a read or write fails.
 */
package com.dalralio.moto3d.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.elements.Bound;
import com.dalralio.moto3d.elements.Magnet;
import com.dalralio.moto3d.elements.Wing;
import com.dalralio.moto3d.screen.AchieveScreen;
import com.dalralio.moto3d.state.FlyState;
import com.dalralio.moto3d.state.XijinState;

public class Settings {
	public static final String file = ".moto3d";
	/**
	 * Opened when the class initialises, so Gdx.app must already exist before any Settings member
	 * is first used.
	 */
	public static Preferences prefs = Gdx.app.getPreferences(file); 
	private static final String soundEnable = "soundEnable";
	private static final String musicEnable = "musicEnable";
	private static final String coinsAmout_s = "coinsAmount" ;
	private static final String moto_selected = "moto_selected";
	public static final String spendingName = "coinsSpending";
	private static final String store_delta = "store_delta";
	/**
	 * Number of leaderboard slots; each column of highScore is one slot, stored under the keys
	 * highScore0 to highScore9.
	 */
	private static final int totalHigh = 10;
	//盈亏
	public static int coinsAmount = 0;//总的金钱数
	public static int coinsSpending = 0;//总的花销
	//最高分，距离，角色编号
	public static int[][] highScore = new int[3][totalHigh];
	/**
	 * Buffer reused by loadHigh for each slot's split string.
	 */
	private static String temp[] = new String[3];
	//身形
	public static String[] roleName = {"Gad","Moggie","Fatmir","Olzthe"};
	public static String[] unlockName = {"Gayunlock","Catunlock","Fatunlock","Olzthelock"};
	public static boolean[] unlock = {true, false, false, false};
	public static String[] roleTimesName = {"GayunTimes","CatunTimes","FatunTimes","OlztheTimes"};
	/**
	 * Use counts per role, stored under the keys in roleName rather than roleTimesName;
	 * saveRoleTimes stops counting at 100.
	 */
	public static int[] roleTime = {0, 0, 0, 0};//一开始为0	
	//复活
	private static String reliveName = "relive";
	public static int relive = 0;
	//广告消除
	private static String ADfreeName = "ADfree";
	public static boolean ADfree;
	//是否评价
	private static String isRateName = "isRate";
	public static boolean isRate;
	//技能等级
	private static final int magnet = 0;
	private static final int wing = 1;
	private static final int bound = 2;
	public static String[] levelsName = {"magnetsLevel", "wingsLevel", "boundLevel"};
	/**
	 * Indexed 0 magnet, 1 wing, 2 bound, matching levelsName; the load methods map levels 0 to 3
	 * to tuning values.
	 */
	public static int[] levels = {0, 0 , 0};
	public static boolean[] pickUp = {false, false ,false};
	//所赠送的一次性道具数量，上限为20。初始都为0
	public static String propTimesNeme_one = "propTimes_one";
	public static int propTime_one = 0;
	public static String propTimesNeme_pickUp = "propTimes_pickUp";
	public static int propTime_pickUp = 0;
	//是否是新手
	public static String courseName = "course";
	public static boolean course;
	//总的跑动长度
	public static String totalLenthName = "totalLenth";
	public static float totalLenth;
	
	public static void resetPickUp(){
		for(int i = 0;i < pickUp.length;i++){
			pickUp[i] = false;
		}
	}
	/**
	 * Everything runs in one try, so an exception from any step, such as a malformed high-score
	 * entry, skips every later step and leaves those fields at their initial values.
	 */
	public static void load() {
		try{
			// soundEnable是否开启？如果没声音首先确认下这个是否开着
			SoundListener.setSoundEnable(prefs.getBoolean(soundEnable, true)); //给此参数赋初值为true  
			SoundListener.setMusicEnable(prefs.getBoolean(musicEnable, true));
			// Written straight into Parameters.moto_selected, the index into the motorcycle
			// tables.
			Parameters.moto_selected = prefs.getInteger(moto_selected, 0);
			
			coinsAmount = prefs.getInteger(coinsAmout_s, 0);
			coinsSpending = prefs.getInteger(spendingName, 0);

			loadHigh();		
			getRelive();		
			loadUnlock();
			loadMagnet();
			loadWing();
			loadBound();	
			loadAchieve();
			loadRoleTimes();
			
			propTime_one = prefs.getInteger(propTimesNeme_one, 0);
			propTime_pickUp = prefs.getInteger(propTimesNeme_pickUp, 0);
			
			course = prefs.getBoolean(courseName, true);//第一次运行为新手 ***
			
			totalLenth = prefs.getFloat(totalLenthName, 0);
			
			ADfree = prefs.getBoolean(ADfreeName, false);
			
			isRate = prefs.getBoolean(isRateName, false);
			
		}catch(Throwable e){
			
		}
	}
	//声音、音乐的控制
	public static void saveSound(){ //音乐和声音同时设置
		try{
			prefs.putBoolean(soundEnable, SoundListener.getSoundEnable());
			prefs.putBoolean(musicEnable, SoundListener.getMusicEnable());			
		}catch(Throwable e){
			
		}
	}
	public static void saveSelected(){
		try{
			prefs.putInteger(moto_selected, Parameters.moto_selected);			
		}catch(Throwable e){
			
		}
	}
	public static void loadHigh(){
		//排行榜,默认为0， 便于排序   ***
		for(int i = 0;i < totalHigh;i++){
			// Each slot is stored as three space-separated ints, score, distance and role; a
			// missing key reads as "0 0 0". There is no try here, so a non-numeric entry throws
			// NumberFormatException to the caller.
			temp = prefs.getString(high+i, "0 0 0").split(" ");
			highScore[0][i] = Integer.parseInt(temp[0]);//分数
			highScore[1][i] = Integer.parseInt(temp[1]);//距离
			highScore[2][i] = Integer.parseInt(temp[2]);//角色编号
		}
	}
	private static final String high = "highScore";
	public static void saveHigh(){
		try{
			for(int i = 0;i < totalHigh;i++){
				// Writes the same three-int format that loadHigh parses back.
				prefs.putString(high+i, highScore[0][i]+" "+highScore[1][i]+" "+highScore[2][i]);
			}
		 }catch(Throwable e){
			
		 }
	}
	//判断highScore是否更新，true则更新
	public static boolean sortHighScore(int g, int n, int m) {
		boolean newTop = false;
		for(int i = 0;i < totalHigh;i++){
			//按分数排序，距离和角色跟随移动
			if(g > highScore[0][i]){
				int temp = highScore[0][i];
				highScore[0][i] = g;
				g = temp;
				temp = highScore[1][i];
				highScore[1][i] = n;
				n = temp;
				temp = highScore[2][i];
				highScore[2][i] = m;
				m = temp;
				// Only a new first place returns true; nothing is saved here, so saveHigh must
				// follow to persist the change.
				if(i == 0){
					newTop = true;
				}
			}
		}
		return newTop;
	}
	//增减金钱数，可为负数，最低为0
	public static void saveCoinsAmount(int number){
		try{
			coinsAmount += number;
			// Clamps at zero, so 30 coins plus -50 leaves 0 instead of -20.
			if(coinsAmount < 0){
				coinsAmount = 0;
			}
			prefs.putInteger(coinsAmout_s, coinsAmount);
		}catch(Throwable e){
			
		}
	}
	
	public static void saveCoinsAmount_Buy(int number){
		try{
			coinsAmount += number;
			if(coinsAmount < 0){
				coinsAmount = 0;
			}
			prefs.putInteger(coinsAmout_s, coinsAmount);
			// Unlike saveCoinsAmount, this path also runs the coin achievement check and sets
			// ADfree to true, storing it only the first time.
			AchieveScreen.checkCoins();//检测是否达成某成就
			if(!ADfree){
				ADfree = true;
				prefs.putBoolean(ADfreeName, true);
			}
		}catch(Throwable e){
			
		}
	}
	
	public static void saveCoinsSpending(int number){
		try{
			coinsSpending += number;
			// No lower bound here, unlike the coin balance.
			prefs.putInteger(spendingName, coinsSpending);
		}catch(Throwable e){
			
		}
	}
	//保存商店界面的delta_y
	public static void saveStore_delta(float delta_y){
		try{
			prefs.putFloat(store_delta, delta_y);
		}catch(Throwable e){
			
		}
	}
	public static float getStore_delta(){
		// Reads the store directly each time; nothing is cached in a field.
		return prefs.getFloat(store_delta, 0);
	}
	//关于复活
	public static void saveRelive(){
		try{
			prefs.putInteger(reliveName, relive);
		}catch(Throwable e){
			
		}
	}
	public static void getRelive(){
		// Loads into the relive field despite its name; it returns nothing.
		relive = prefs.getInteger(reliveName, 0);
	}
	//身形的解锁,一开始默认为true，其它默认为false
	public static void loadUnlock(){
		unlock[0] = prefs.getBoolean(unlockName[0], true);
		unlock[1] = prefs.getBoolean(unlockName[1], false);
		unlock[2] = prefs.getBoolean(unlockName[2], false);
		unlock[3] = prefs.getBoolean(unlockName[3], false);
	}
	//index表示身形编号
	public static void saveUnlock(int index){
		// No bounds check and no try, so an index outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException to the caller.
		unlock[index] = true;
		prefs.putBoolean(unlockName[index], unlock[index]);
	}
	//磁铁
	private static void loadMagnet(){
		levels[0] = prefs.getInteger(levelsName[0], 0);
		// A level outside 0 to 3 matches no case, leaving Magnet.probability and
		// XijinState.xijin_time as they were.
		switch(levels[0]){
		case 0:
			Magnet.probability = 0.3f;
			XijinState.xijin_time = 5;
			break;
		case 1:
			Magnet.probability = 0.3f;
			XijinState.xijin_time = 10;
			break;
		case 2:
			Magnet.probability = 0.6f;
			XijinState.xijin_time = 10;
			break;
		case 3:
			Magnet.probability = 0.6f;
			XijinState.xijin_time = 15;
			break;
		}
	}
	public static void saveMagnetLevel(){
		try{
			// Only increments and stores the level; the tuning values follow it the next time
			// loadMagnet runs through load, and nothing stops the level passing 3.
			levels[0]++;
			prefs.putInteger(levelsName[0], levels[0]);
		}catch(Throwable e){
			
		}
	}
	//翅膀
	private static void loadWing(){
		levels[1] = prefs.getInteger(levelsName[1], 0);
		// Same mapping as loadMagnet, setting Wing.probability and FlyState.fly_time; unmatched
		// levels change nothing.
		switch(levels[1]){
		case 0:
			Wing.probability = 0.3f;
			FlyState.fly_time = 5;
			break;
		case 1:
			Wing.probability = 0.3f;
			FlyState.fly_time = 10;
			break;
		case 2:
			Wing.probability = 0.6f;
			FlyState.fly_time = 10;
			break;
		case 3:
			Wing.probability = 0.6f;
			FlyState.fly_time = 15;
			break;
		}
	}
	public static void saveWingLevel(){
		try{
			levels[1]++;
			prefs.putInteger(levelsName[1], levels[1]);
		}catch(Throwable e){
			
		}
	}
	//弹弓
	private static void loadBound(){
		levels[2] = prefs.getInteger(levelsName[2], 0);
		// Levels 0 to 3 map to grades 500, 1000, 1000 and 5000, with probability rising from 0.3
		// to 0.6 at level 2.
		switch(levels[2]){
		case 0:
			Bound.probability = 0.3f;
			Bound.grade = 500;
			break;
		case 1:
			Bound.probability = 0.3f;
			Bound.grade = 1000;
			break;
		case 2:
			Bound.probability = 0.6f;
			Bound.grade = 1000;
			break;
		case 3:
			Bound.probability = 0.6f;
			Bound.grade = 5000;
			break;
		}
	}
	public static void saveBoundLevel(){
		try{
			levels[2]++;
			prefs.putInteger(levelsName[2], levels[2]);
		}catch(Throwable e){
			
		}
	}
	//成就
	public static void loadAchieve(){
		// Reads a fixed 32 entries, so AchieveScreen.isActived and achieveName need at least 32
		// elements.
		for(int i = 0;i < 32;i++){
			AchieveScreen.isActived[i] = prefs.getBoolean(AchieveScreen.achieveName[i], false);
		}
	}
	public static void saveAchieve(int index){//index为成就标号
		try{
			// Only the stored flag is set; AchieveScreen.isActived is left for the caller to
			// update.
			prefs.putBoolean(AchieveScreen.achieveName[index], true);//已经实现
		}catch(Throwable e){
			
		}
	}
	//身形的使用
	private static final int roleNumber = 4;
	private static void loadRoleTimes(){
		for(int i = 0;i < roleNumber;i++){
			roleTime[i] = prefs.getInteger(roleName[i], 0);
		}
	}
	//index表示roleName的编号标志
	public static void saveRoleTimes(int index){
		try{
			// Stops at 100; further calls neither count nor write.
			if(roleTime[index] < 100){
				roleTime[index]++;
				prefs.putInteger(roleName[index], roleTime[index]);
			}
		}catch(Throwable e){
			
		}
	}
	//获得的一次的道具数量，上限为20
	public static void savePropTimes_one(){
		try{
			// Stops at 20; the same cap applies to propTime_pickUp below.
			if(propTime_one < 20){
				propTime_one++;
				prefs.putInteger(propTimesNeme_one, propTime_one);
			}
		}catch(Throwable e){
			
		}
	}
	public static void savePropTimes_pickUp(){
		try{
			if(propTime_pickUp < 20){
				propTime_pickUp++;
				prefs.putInteger(propTimesNeme_pickUp, propTime_pickUp);
			}
		}catch(Throwable e){
			
		}
	}
	//保存course
	public static void saveCourse(){
		try{
			// One-way: once false it is stored, and load then never sees the default true again.
			course = false;
			prefs.putBoolean(courseName, course);
		}catch(Throwable e){
			
		}
	}
	//totalLenth
	public static void saveTotalLenth(float lenth){
		try{
			// Adds only while the total is under 50000, and the last addition is not trimmed:
			// 49990 plus 30 stores 50020.
			if(totalLenth < 50000f){
				totalLenth += lenth;
				prefs.putFloat(totalLenthName, totalLenth);
			}
		}catch(Throwable e){
			
		}
	}
	//评价保存
	public static void saveIsRate(){
		try{
			// Writes only on the first call; later calls change nothing.
			if(!isRate){
				isRate = true;
				prefs.putBoolean(isRateName, isRate);
			}			
		}catch(Throwable e){
			
		}
	}
}
