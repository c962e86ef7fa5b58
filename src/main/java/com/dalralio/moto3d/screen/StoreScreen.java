/*
 * Runs the in-game store: a scrolling list of cards for relives and for three upgrade tracks
 * (magnets, wings, bonuses) bought with saved coins, plus a separate coin-pack page. Nearly all
 * state is static and shared by both pages: delta_y scrolls the cards, is_cois switches to the
 * coin page, and isBuy raises the not-enough-coins dialog. initElements must run before any update
 * or draw, because it loads the store atlas and builds every button and card. Each frame, update
 * sends input to just one layer (dialog, coin page or card list), and present draws the matching
 * layers in back-to-front order.
 */
package com.dalralio.moto3d.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalralio.frame.game.Game;
import com.dalralio.frame.improcess.Button;
import com.dalralio.frame.improcess.KeyBack;
import com.dalralio.frame.improcess.OnClickListener;
import com.dalralio.frame.improcess.Widget;
import com.dalralio.frame.screen.MeshRender;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.elements.Bound;
import com.dalralio.moto3d.elements.Magnet;
import com.dalralio.moto3d.elements.Wing;
import com.dalralio.moto3d.state.FlyState;
import com.dalralio.moto3d.state.XijinState;
import com.dalralio.moto3dAndroid.Moto3dAndroidActivity;

public class StoreScreen extends Screen {
	/**
	 * Texture slots are filled from the store atlas in initElements; arrays indexed by card type
	 * (cabinet, button_by) have one slot per row of settings.
	 */
	static public TextureRegion []money=new TextureRegion[2],bg=new TextureRegion[3],button_by=new TextureRegion[2],
	cabinet=new TextureRegion[2],strip=new TextureRegion[3],levelTex=new TextureRegion[3],money2=new TextureRegion[4];
	private static Button getMoreButton,cancelButton;
	static public TextureRegion items,upgrades,coins,number,bg_hang,
	store2,c_199s,c_499s,c_999s,c_1999s,c_4999s,c_9999s;
	static public TextureRegion store_light,store_light2;
	/**
	 * The six coin-pack buttons and the toggle that switches between the card list and the coin
	 * page.
	 */
	static public Button c_199,c_499,c_999,c_1999,c_4999,c_9999,more_coins;

	public static boolean is_cois=false;
	/**
	 * Loads the coin-page artwork and wires each pack button. It is called from initElements after
	 * Assets.loadStore, so the atlas is already available.
	 */
	static public void init_cois(){
		c_199s=Assets.getTextureRegion(Assets.storeAtlas, "199");
		c_499s=Assets.getTextureRegion(Assets.storeAtlas, "499");
		c_999s=Assets.getTextureRegion(Assets.storeAtlas, "999");
		c_1999s=Assets.getTextureRegion(Assets.storeAtlas, "1999");
		c_4999s=Assets.getTextureRegion(Assets.storeAtlas, "4999");
		c_9999s=Assets.getTextureRegion(Assets.storeAtlas, "9999");
		store2=Assets.getTextureRegion(Assets.storeAtlas, "STORE 2");
		// Each pack's price label is drawn at the button position plus 55 in x and minus 30 or 35
		// in y (see draw_coins), so moving a button means moving its label too.
		c_199=new Button(65,470, Assets.storeAtlas, "K1");
		c_499=new Button(275,470, Assets.storeAtlas, "K2");
		c_999=new Button(65,300, Assets.storeAtlas, "K3");
		c_1999=new Button(275,300, Assets.storeAtlas, "K4");
		c_4999=new Button(65,130, Assets.storeAtlas, "K5");
		c_9999=new Button(275,130, Assets.storeAtlas, "K6");
		more_coins=new Button(240,675,Assets.storeAtlas,"STORE");
		store_light=Assets.getTextureRegion(Assets.storeAtlas, "STORE_light");
		store_light2=Assets.getTextureRegion(Assets.storeAtlas, "STORE 2_light");
		c_199.action=new OnClickListener(){
			@Override
			public void up() {
				// The purchase is passed to the Android activity; nothing in this screen changes
				// the coin count here.
				Moto3dAndroidActivity.current_activity.send_MSG_199();
			}
		};
		c_499.action=new OnClickListener(){
			@Override
			public void up() {
				Moto3dAndroidActivity.current_activity.send_MSG_499();
			}
		};
		c_999.action=new OnClickListener(){
			@Override
			public void up() {
				Moto3dAndroidActivity.current_activity.send_MSG_999();
			}
		};
		c_1999.action=new OnClickListener(){
			@Override
			public void up() {
				Moto3dAndroidActivity.current_activity.send_MSG_1999();
			}
		};
		c_4999.action=new OnClickListener(){
			@Override
			public void up() {
				Moto3dAndroidActivity.current_activity.send_MSG_4999();
			}
		};
		c_9999.action=new OnClickListener(){
			@Override
			public void up() {
				Moto3dAndroidActivity.current_activity.send_MSG_9999();
			}
		};
		more_coins.action=new OnClickListener(){
			@Override
			public void up() {
				// Flips between the card list and the coin page; the back key in improcessListener
				// can also close the coin page.
				is_cois=is_cois==false?true:false;
			}
		};
		
	}
	/**
	 * The else-if chain stops at the first button whose update returns true, so at most one pack
	 * reacts per frame.
	 */
	static public void updata_coins(){
		if(c_199.update()){
			
		}else if(c_499.update()){
			
		}else if(c_999.update()){
			
		}else if(c_1999.update()){
			
		}else if(c_4999.update()){
			
		}else if(c_9999.update()){
			
		}
	}
	/**
	 * Each button is drawn before its price label so the label appears on top.
	 */
	static public void draw_coins(){
		c_199.draw(spriteBatch);
		spriteBatch.draw(c_199s, 120, 440);
		c_499.draw(spriteBatch);
		spriteBatch.draw(c_499s, 330, 440);
		c_999.draw(spriteBatch);
		spriteBatch.draw(c_999s, 120, 270);
		c_1999.draw(spriteBatch);
		spriteBatch.draw(c_1999s, 330, 270);
		c_4999.draw(spriteBatch);
		spriteBatch.draw(c_4999s, 120, 95);
		c_9999.draw(spriteBatch);
		spriteBatch.draw(c_9999s, 330, 95);
	}
	/**
	 * start_item is the base y of the ITEMS header; start_upgrade is worked out in initGood from
	 * the item cards above it.
	 */
	private static float start_item=610,start_upgrade=0;
	/**
	 * delta_y is the scroll offset added to every card and header y; dispose saves it through
	 * Settings.
	 */
	static public float delta_y=0,delta_coins=0;
	/**
	 * Scroll bounds and content length, set once at the end of initGood.
	 */
	private static float delta_y_up,delta_y_down,delta_lenth;
	/**
	 * Purchase callback stored in each Setting and run when a card's buy button is released.
	 */
	public interface GoodAction {
		void action();
	}
	/**
	 * One card's data: price text, icon index into Goods_icon, description and purchase action.
	 */
	private static class Setting {
		String price;
		int icon=0;
		GoodAction action;
		String description;

		public Setting() {
		}

		public Setting(String price, int icon, String description, GoodAction action) {
			this.price=price;
			this.icon = icon;
			this.action = action;
			this.description = description;
		}

		/**
		 * Copies the fields into this object, so a card can swap in another level's data without
		 * changing the shared levelSet entries.
		 */
		public void set(Setting s) {
			this.price = s.price;
			this.icon = s.icon;
			
			this.description = s.description;
			this.action = s.action;
		}
	}
	/**
	 * A card widget: its cabinet, icon, title and buy button. Its touch region is only the buy
	 * button, which is 130x45 at x+250.
	 */
	private static class Good extends Widget {
		private float x = 56,y;
		private Setting s = new Setting();
		private int type;
		/**
		 * flag tracks whether the card is within the visible band; flag_pre holds last frame's
		 * value so a change can be detected.
		 */
		private boolean flag=true,flag_pre=flag;
		public Good(float positon_y, int type, Setting s) {
			this.y=positon_y;
			this.type=type;
			this.s.set(s);
			// The region uses delta_y as it stands at construction; update_potion moves it again
			// each frame as the list scrolls.
			setRegion(x+250, y-20+delta_y, 130, 45);
		}
		@Override
		public void down() {
			SoundListener.playSound(SoundListener.dj);
		}
		@Override
		public void draw(SpriteBatch batcher){
			if(flag){
				batcher.draw(cabinet[type], x, y+delta_y);
				batcher.draw(Goods_icon[type][s.icon][0], x+30, y+5+delta_y);
				// While pressed, the buy button is stretched to 130x60 and shifted down 7.5 so it
				// looks pushed in.
				if(wasPressed())
					batcher.draw(button_by[type], region.x, region.y-7.5f,130,60);
				else
					batcher.draw(button_by[type], region.x, region.y);
				if(type==2){
					batcher.draw(Goods_icon[type][s.icon][1], x+125, y+35+delta_y);
					batcher.draw(coins,x+125+Goods_icon[type][s.icon][1].getRegionWidth(),y+35+delta_y);
				}else{
					batcher.draw(Goods_icon[type][s.icon][1], x+125, y+55+delta_y);
					if(type==1){
						// Upgrade cards draw one level marker per saved level, stacked 34 apart.
						// levelTex holds three textures, so Settings.levels must stay at 3 or
						// below.
						for (int i = 0; i < Settings.levels[s.icon]; i++) {
							batcher.draw(levelTex[i], x, y+delta_y+i*34);
						}
					}else{
						// For the relive card (icon 0), the badge shows the saved relive count.
						String num="10";
						if(s.icon==0)num=""+Settings.relive;
						batcher.draw(number,x-number.getRegionWidth()/2f,y+delta_y+110-15-number.getRegionHeight()/2f,number.getRegionWidth(),number.getRegionHeight());
						Assets.drawFont(spriteBatch, num, 5+(x-num.length()*20/2), 105+(y+delta_y),font,0.7f,0.7f,27,20);
					}
					Assets.drawFont(spriteBatch, ""+s.description, x+110,  y+delta_y+55,font,0.5f,0.7f,27,20);
				}
				// The price is drawn in black, then the font is set back to white, because the
				// font object is shared with the other text drawing.
				font.setColor(0, 0, 0, 1);
				Assets.drawFont(spriteBatch, s.price, region.x + 60, region.y + 30, font, 0.6f, 0.8f, 22, 20);
				font.setColor(1, 1, 1, 1);
			}
		}
		/**
		 * Shows the card only while its scrolled y lies strictly between -100 and 750. A sound
		 * plays whenever it enters or leaves that band. A hidden card gets no region move and no
		 * input, and the method returns false.
		 */
		public boolean update_potion(){
			flag=(y+delta_y)>-100&&(y+delta_y)<750;
			if(flag!=flag_pre){
				flag_pre=flag;
				SoundListener.playSound(SoundListener.dj);
			}
			if(!flag)return false;
			// Moves the touch region with the scroll so taps still land on the drawn button.
			resetPosition(region.x,y-20+delta_y);
			return update();
		}
		@Override
		public void up() {
			s.action.action();
			if(type==1)
			s.set(levelSet[s.icon][Settings.levels[s.icon]]);
		}
	}
	/**
	 * Touch-drag states for updataDelta; the literal 3 used there is a fourth state meaning the
	 * finger has been released and the list is easing back.
	 */
	static private final int justTouch = 0,isTouch=1,isUp=2;
	static private float  firstTouch = 0;
	static private int deltaState=isUp;
	/**
	 * delta_a is the ease-back step in pixels per frame; it is reset to 20 on each release.
	 */
	static private float delta_a=30;
	static private float scale=1;
	static private boolean scale_flag=true;
	/**
	 * Swings scale up and down between 0.4 and about 1.5 using the inherited deltaTime. Only the
	 * lower end is clamped, so the top can go past 1.5 by up to one frame's step.
	 */
	private static void updataScale(){
		if(scale_flag){
			scale+=deltaTime;
			if(scale>1.5f)scale_flag=false;
		}else{
			scale-=deltaTime;
			if(scale<0.4f){
				scale_flag=true;
				scale=0.4f;
			}
		}
	}
	/**
	 * Atlas names indexed as [card type][icon][0 for the icon image, 1 for the title image];
	 * initGood loads them into Goods_icon in the same shape.
	 */
	private static final String[][][] iconName = {
		{ { "Relive", "HELMT" } },
		{ { "Lodestone", "magnets" },{ "CLOUD", "WINGS" },{ "Snow", "BONUSES" } }};

	private static final int relive = 0;
	private static final int loadstone = 0;
	private static final int cloud = 1;
	private static final int bound = 2;
	private static final int back = 3;
	
	
	/**
	 * One row per upgrade (magnet, wing, bonus) and one column per saved level. Column 3 is the
	 * maxed-out "FULL" entry, whose action does nothing. Every other action checks the coin
	 * balance first. On success it saves the new level, deducts the price, records the spending,
	 * runs the achievement checks and sets the power-up odds and duration. On failure it sets
	 * isBuy, which opens the not-enough-coins dialog.
	 */
	private static final Setting[][] levelSet = { 
		{ new Setting("500", 0,"Enable Magnets to collect  coins automatically in 10s.", new GoodAction() {
					public void action() {
						int price=500;
						// For example, with 400 coins this 500-coin check fails, so only the
						// dialog flag and the failure sound happen.
						if (Settings.coinsAmount>=price) {
							Settings.saveMagnetLevel();
							Settings.saveCoinsAmount(-price);
							Settings.saveCoinsSpending(price);
							AchieveScreen.checkSpending();
							AchieveScreen.checkFisrtUpgrade();
							Magnet.probability=0.3f;
							XijinState.xijin_time=10;
							SoundListener.playSound(SoundListener.buy);
						} else{
							isBuy=true;
							SoundListener.playSound(SoundListener.buy_no);
						}
					}
				}),
				new Setting("5,000", 0,"Upgrade Magnets to increase occurrence odds.", new GoodAction() {
					public void action() {
						int price=5000;
						if (Settings.coinsAmount>=price) {
							Settings.saveMagnetLevel();
							Settings.saveCoinsAmount(-price);
							Settings.saveCoinsSpending(price);
							AchieveScreen.checkSpending();
							SoundListener.playSound(SoundListener.buy);
							Magnet.probability=0.6f;
							XijinState.xijin_time=10;
						} else{
							isBuy=true;
							SoundListener.playSound(SoundListener.buy_no);
						}
					}
				}),
				new Setting("20,000", 0,"Collect coins automatically in 15s.", new GoodAction() {
					public void action() {
						int price=20000;
						if (Settings.coinsAmount>=price) {
							Settings.saveMagnetLevel();
							AchieveScreen.checkUpgradeAll();
							Settings.saveCoinsAmount(-price);
							Settings.saveCoinsSpending(price);
							AchieveScreen.checkSpending();
							Magnet.probability=0.6f;
							XijinState.xijin_time=15;
							SoundListener.playSound(SoundListener.buy);
						} else{
							SoundListener.playSound(SoundListener.buy_no);
							isBuy=true;
						}
					}
				}),
				new Setting("FULL", 0, "FULL", new GoodAction() {
					public void action() {
					}
				}),},
		{ new Setting("1000", 1,"Enable Wings to fly up and not collide for 10s.", new GoodAction() {
					public void action() {
						int price=1000;
						if (Settings.coinsAmount>=price) {
							Settings.saveWingLevel();
							Settings.saveCoinsAmount(-price);
							Settings.saveCoinsSpending(price);
							AchieveScreen.checkSpending();
							AchieveScreen.checkFisrtUpgrade();
							Wing.probability=0.3f;
							FlyState.fly_time=10;
							SoundListener.playSound(SoundListener.buy);
						} else{
							isBuy=true;
							SoundListener.playSound(SoundListener.buy_no);
						}
					}
				}),
				new Setting("10,000", 1, "Upgrade Wings to increase  occurrence odds.", new GoodAction() {
					public void action() {
						int price=10000;
						if (Settings.coinsAmount>=price) {
							Settings.saveWingLevel();
							Settings.saveCoinsAmount(-price);
							Settings.saveCoinsSpending(price);
							AchieveScreen.checkSpending();
							Wing.probability=0.6f;
							FlyState.fly_time=10;
							SoundListener.playSound(SoundListener.buy);
						} else{
							isBuy=true;
							SoundListener.playSound(SoundListener.buy_no);
						}
					}
				}),
				new Setting("50,000", 1, "Upgrade to fly up and not  collide for 15s.", new GoodAction() {
					public void action() {
						int price=50000;
						if (Settings.coinsAmount>=price) {
							Settings.saveWingLevel();
							AchieveScreen.checkUpgradeAll();
							Settings.saveCoinsAmount(-price);
							Settings.saveCoinsSpending(price);
							AchieveScreen.checkSpending();
							Wing.probability=0.6f;
							FlyState.fly_time=15;
							SoundListener.playSound(SoundListener.buy);
						} else{
							isBuy=true;
							SoundListener.playSound(SoundListener.buy_no);
						}
					}
				}),
				new Setting("FULL", 1, "FULL.", new GoodAction() {
					public void action() {
					}
				}),},
		{ new Setting("300", 2,"Enable Bonuses to add 1000 points per time.", new GoodAction() {
					public void action() {
						int price=300;
						if (Settings.coinsAmount>=price) {
							Settings.saveBoundLevel();
							Settings.saveCoinsAmount(-price);
							Settings.saveCoinsSpending(price);
							AchieveScreen.checkSpending();
							AchieveScreen.checkFisrtUpgrade();
							Bound.probability=0.3f;
							Bound.grade=1000;
							SoundListener.playSound(SoundListener.buy);
						} else{
							isBuy=true;
							SoundListener.playSound(SoundListener.buy_no);
						}
					}
				}),
				new Setting("3000", 2, "Upgrade Bonuses to increase occurrence odds.", new GoodAction() {
					public void action() {
						int price=3000;
						if (Settings.coinsAmount>=price) {
							Settings.saveBoundLevel();
							Settings.saveCoinsAmount(-price);
							Settings.saveCoinsSpending(price);
							AchieveScreen.checkSpending();
							Bound.probability=0.6f;
							Bound.grade=1000;
							SoundListener.playSound(SoundListener.buy);
						} else{
							isBuy=true;
							SoundListener.playSound(SoundListener.buy_no);
						}
					}
				}),
				new Setting("15,000", 2, "Enable Bonuses to add 5000 points per time.", new GoodAction() {
					public void action() {
						int price=15000;
						if (Settings.coinsAmount>=price) {
							Settings.saveBoundLevel();
							AchieveScreen.checkUpgradeAll();
							Settings.saveCoinsAmount(-price);
							Settings.saveCoinsSpending(price);
							AchieveScreen.checkSpending();
							Bound.probability=0.6f;
							Bound.grade=5000;
							SoundListener.playSound(SoundListener.buy);
						} else{
							isBuy=true;
							SoundListener.playSound(SoundListener.buy_no);
						}
					}
				}),
				new Setting("FULL", 2, "FULL.", new GoodAction() {
					public void action() {	
					}
				}),},

	};

	/**
	 * Row 0 holds the single relive item. Row 1 picks each upgrade's entry from levelSet at the
	 * saved level, read when this class is first initialised.
	 */
	private static final Setting[][] settings = {
		{ new Setting("1000", 0, "Save you and continue runn-ing.",new GoodAction() {
					public void action() {
						int price=1000;
						if (Settings.coinsAmount>=price) {
							// Relives are counted in Settings.relive and saved right away, before
							// the coins are deducted.
							Settings.relive++;
							Settings.saveRelive();
							Settings.saveCoinsAmount(-price);
							Settings.saveCoinsSpending(price);
							AchieveScreen.checkSpending();
							AchieveScreen.checkFisrtBuy_one();
							SoundListener.playSound(SoundListener.buy);
						} else{
							isBuy=true;
							SoundListener.playSound(SoundListener.buy_no);
						}
					}
				}) },
		{ levelSet[0][Settings.levels[0]], levelSet[1][Settings.levels[1]],levelSet[2][Settings.levels[2]], } };

	/**
	 * Shapes follow iconName and settings, so adding a row to either adds a row here.
	 */
	static public TextureRegion[][][] Goods_icon = new TextureRegion[iconName.length][][];
	/**
	 * Card widgets laid out as [type row][card], in the same order as settings.
	 */
	static public Good[][] Good=new Good[settings.length][];
	/**
	 * Runs only once, guarded by isInit. Assets.loadStore has to come first, because every texture
	 * and button below is taken from the store atlas. isInit is set only at the end.
	 */
	static public void initElements() {
		if(!isInit){
		Assets.loadStore();
		init_cois();
		money2[0]=Assets.getTextureRegion(Assets.storeAtlas, "BANG_BG");
		money2[1]=Assets.getTextureRegion(Assets.storeAtlas, "UI_SELECT_Moneyleft");
		money2[2]=Assets.getTextureRegion(Assets.storeAtlas, "UI_SELECT_Moneymiddle");
		money2[3]=Assets.getTextureRegion(Assets.storeAtlas, "UI_SELECT_Moneyright");
		money[0]=Assets.getTextureRegion(Assets.storeAtlas, "BANG_BASKET");
		money[1]=Assets.getTextureRegion(Assets.storeAtlas, "BANG_WHITE");
		bg[0]=Assets.getTextureRegion(Assets.storeAtlas, "BG_UP_half");
		bg[1]=Assets.getTextureRegion(Assets.storeAtlas, "BG_MIDDLE_half");
		bg[2]=Assets.getTextureRegion(Assets.storeAtlas, "BG_DOWN_half");
		bg_hang=Assets.getTextureRegion(Assets.storeAtlas, "BG_Hang");
		strip[0]=Assets.getTextureRegion(Assets.storeAtlas, "Strips_UP");
		strip[1]=Assets.getTextureRegion(Assets.storeAtlas, "Strips_MID");
		strip[2]=Assets.getTextureRegion(Assets.storeAtlas, "Strips_DOWN");
		
		button_by[0]=Assets.getTextureRegion(Assets.storeAtlas, "BUTTON_BUY_COINS");
		button_by[1]=Assets.getTextureRegion(Assets.storeAtlas, "BUTTON_UPGRADES");
		cabinet[0]=Assets.getTextureRegion(Assets.storeAtlas, "Cabinet");
		cabinet[1]=Assets.getTextureRegion(Assets.storeAtlas, "Cabinet_2");
		levelTex[0]=Assets.getTextureRegion(Assets.storeAtlas, "level1");
		levelTex[1]=Assets.getTextureRegion(Assets.storeAtlas, "level2");
		levelTex[2]=Assets.getTextureRegion(Assets.storeAtlas, "level3");
		
		// Buttons for the not-enough-coins dialog: one switches to the coin page, the other just
		// closes the dialog.
		getMoreButton=new Button(240,320, Assets.storeAtlas, "GET COIN");
		cancelButton=new Button(50,210, Assets.storeAtlas, "CANCEL");
		getMoreButton.action=new OnClickListener(){
			@Override
			public void up() {
				isBuy=false;
				is_cois=true;
			}
		};
		cancelButton.action=new OnClickListener(){
			@Override
			public void up() {
				isBuy=false;
			}
		};
		initGood();
		isInit=true;
		}
	}
	 static public boolean isInit=false;
	/**
	 * Draws the coin counter bar. The middle strip's width is the digit count times
	 * Assets.number_width plus 25, with a minimum of 100. For example, three digits give
	 * 3*number_width+25, which is raised to 100 if it comes out smaller. The right cap and the
	 * coin icon are placed just after that width.
	 */
	static public void drawMoney(SpriteBatch spriteBatch,TextureRegion []texs){
		int y=680;
		String number=""+Settings.coinsAmount;
		spriteBatch.draw(money2[1], 100, y-25);
		float lenth=number.length()*Assets.number_width+25;
		if(lenth<100)lenth=100;
		float start=money2[1].getRegionWidth()+100;
		spriteBatch.draw(money2[2],start,y-25,lenth,money2[2].getRegionHeight());
		Assets.drawString(spriteBatch, start, y-15, number);
		spriteBatch.draw(money2[3], start+lenth, y-25);
		spriteBatch.draw(Assets.money[4], start+lenth-20, y-15);
		spriteBatch.draw(money2[0], 5, y-20);
		spriteBatch.draw(texs[0], 15, y-7);
		spriteBatch.draw(texs[1], 125, y+12);
	}
	/**
	 * Loads the card icons, then lays the cards out from the top. Starting at 630, each card moves
	 * down by 130. For example, the relive card sits at 500; the upgrades header goes 50 below it
	 * at 450, and the three upgrade cards sit at 340, 210 and 80.
	 */
	private static void initGood() {
		items = Assets.getTextureRegion(Assets.storeAtlas, "ITEMS");
		for (int i = 0; i < iconName.length; i++) {
			Goods_icon[i] = new TextureRegion[iconName[i].length][];
			for (int j = 0; j < iconName[i].length; j++) {
				Goods_icon[i][j] = new TextureRegion[2];
				for (int ij = 0; ij < 2; ij++) {
					Goods_icon[i][j][ij] = Assets.getTextureRegion(Assets.storeAtlas, iconName[i][j][ij]);
				}
			}
		}
		upgrades = Assets.getTextureRegion(Assets.storeAtlas, "UPGRADES");
		float init_y=start_item+20;
		for(int i=0;i<Good.length;i++){
			// The upgrades header takes the y the item row ended at, and its own cards start 20
			// above that header.
			if(i==1){
				start_upgrade =init_y-50;
				init_y=start_upgrade+20;
			}
			Good[i]=new Good[settings[i].length];
			for(int j=0;j<Good[i].length;j++){
				init_y-=130;
				Good[i][j]=new Good(init_y,i,settings[i][j]);
			}
		}
		number = Assets.getTextureRegion(Assets.storeAtlas, "NUMBER");
		coins = Assets.getTextureRegion(Assets.storeAtlas, "COINS");
		// Using the layout above, delta_lenth = 610-80 = 530 and delta_y_up = 530-480 = 50.
		// strip_hight then comes out at 250*650/530, about 306.6.
		delta_lenth=start_item-init_y;
		delta_y_up=delta_lenth-480;
		delta_y_down=0;
		strip_hight=250*strip_region/delta_lenth;
	}

	/**
	 * Full-screen 480x800 dimming overlay at 0.65, drawn behind the purchase dialog.
	 */
	private static MeshRender pauseMesh = new MeshRender(480, 800, 0.65f);

	/**
	 * isBuy is cleared so a dialog left open on an earlier visit does not come back when the
	 * screen is rebuilt.
	 */
	public StoreScreen(Game game) {
		super(game);
		initCamera();
		adsVisible = false;
		musicName = SoundListener.menu;
		SoundListener.playMusic(musicName);
		isBuy=false;
		AchieveScreen.newAchieve.reset();
	}
	public void initCamera(){
		
	}
	/**
	 * loading and start each last one frame before input handling and drawing begin in
	 * state_normal.
	 */
	public void update(float deltaTime) {
		switch (state) {
		case state_loading:
			state=state_start;
			break;
		case state_start:
			state=state_normal;
			break;
		case state_normal:
			improcessListener();
			updataStore(deltaTime);
			break;
		}
	}
	
	/**
	 * Only one layer takes input, in priority order: the dialog, then the coin page, then the card
	 * list. more_coins is updated on both pages so the same button can switch back.
	 */
	static public void updataStore(float deltaTime){
		if (isBuy) {
			updataBuy();
		}else if(is_cois){
			updata_coins();
			more_coins.update();
		} else {
			updateGoods();
			more_coins.update();
		}
	}
	
	/**
	 * The back key closes the coin page first. Only when the coin page is not open does it leave
	 * for the main menu.
	 */
	private void improcessListener() {
		if (KeyBack.isUP) {
			if(is_cois){
				is_cois=false;
			}else
			game.setScreen(new MainMenuScreen(game));
		}
	}

	
	/**
	 * If the get-more button reacts, the cancel button is not updated that frame.
	 */
	static public boolean updataBuy(){
		if(getMoreButton.update())return true;
		return cancelButton.update();
	}
	/**
	 * The dimming mesh goes down first so the dialog panels and buttons are drawn on top of it.
	 */
	static public void drawBuy(){
		pauseMesh.drawMesh(spriteBatch);
		spriteBatch.draw(Assets.button_1, 0, 300);
		spriteBatch.drawFlickX(Assets.button_1, 0, 190);
		getMoreButton.draw(spriteBatch);
		cancelButton.draw(spriteBatch);
		spriteBatch.draw(bg_hang, 0, 620);
		font.draw(spriteBatch, "It is not enough!!!", 85, 705);
		font.draw(spriteBatch, "Do you want more?", 80, 675);
	}
	
	static public boolean isBuy=false;
	private static final float strip_x=451;
	private static float strip_region=650;
	private static float strip_hight=20;
	/**
	 * Drag scrolling. A touch stores the finger's y, and each frame while held, the finger's
	 * movement is added to delta_y, which may overshoot either bound by up to 400. On release,
	 * delta_a starts at 20 and grows by delta_a*deltaTime each frame, pulling delta_y back to the
	 * nearest bound. For example, at delta_y 150 with an upper bound of 50, it drops by 20, then a
	 * little more each frame, until it is clamped to 50. A new touch during the ease-back goes
	 * straight back to dragging.
	 */
	private static void updataDelta(float deltaTime){
		switch (deltaState) {
		case justTouch:
			if(Screen.isTouched){
				firstTouch=touchPoint.y;
				deltaState=isTouch;
			}
			break;
		case isTouch:
			if(Screen.isTouched){
				// Only the movement since last frame is added, and firstTouch is then moved up to
				// the current point, so each frame's movement is counted only once.
				delta_y+=(touchPoint.y - firstTouch);
				firstTouch = touchPoint.y;
				if(delta_y>delta_y_up+400){
					delta_y=delta_y_up+400;
				}else if(delta_y<delta_y_down-400){
					delta_y=delta_y_down-400;
				}
			}else{
				delta_a=20;
				deltaState=3;
			}
			break;
		case isUp:
			if(Screen.justTouched)
				deltaState=justTouch;
			break;
		case 3:
		// released: ease back into the scroll bounds with growing speed
		if(Screen.isTouched){
			firstTouch=touchPoint.y;
			deltaState=isTouch;
			break;
		}
			delta_a+=delta_a*deltaTime;
		if(delta_y>delta_y_up){
			delta_y-=delta_a;
			if(delta_y<delta_y_up)
				delta_y=delta_y_up;
		}else if(delta_y<delta_y_down){
			delta_y+=delta_a;
			if(delta_y>delta_y_down)
				delta_y=delta_y_down;
		}else{
			deltaState=isUp;
		}
			break;
		}
	}

	/**
	 * Card widgets get input only while the card list is the active layer (see updataStore).
	 */
	private static void updateGoods(){
		for(int i=0;i<Good.length;i++){
			for(int j=0;j<Good[i].length;j++){
				Good[i][j].update_potion();
			}
		}
	}
	
	@Override
	public void present(float deltaTime) {
		// Both buffers are cleared before the 2D batch draws the background and the current page.
		gl.glClear(gl.GL_COLOR_BUFFER_BIT|gl.GL_DEPTH_BUFFER_BIT);
		spriteBatch.begin();
		spriteBatch.draw(Assets.background, 0, 0);
		switch (state) {
		case state_normal:
			render_normal();
			break;
		}
		spriteBatch.end();
	}

	private void render_normal() {
		drawGoods();
	}
	/**
	 * Draw order matters. On the list page, the cards go first and the top and bottom frame halves
	 * are drawn over them, hiding cards scrolled under the frame. The dialog or the counter bar
	 * comes next, and the achievement popup is drawn last.
	 */
	static public void drawGoods(){
		spriteBatch.draw(bg[1],0, 40);
		spriteBatch.drawFlickX(bg[1],240 , 40);
		if(is_cois){
			spriteBatch.draw(bg[0], 0, 750);
			spriteBatch.drawFlickX(bg[0], 240, 750);
			spriteBatch.draw(bg[2],0, 0);
			spriteBatch.drawFlickX(bg[2],240 , 0);;
			draw_coins();
			spriteBatch.draw(bg_hang, 0, 650);
			drawMoney(spriteBatch,money);
			updataScale();
			// The pulsing glow stays centred on (365,710) because half its scaled size is taken
			// off each coordinate.
			spriteBatch.draw(store_light2,365-store_light2.getRegionWidth()*scale/2,710-store_light2.getRegionHeight()*scale/2,
					store_light2.getRegionWidth()*scale, store_light2.getRegionHeight()*scale);
			spriteBatch.draw(store2, 270, 675);
		}else{
			spriteBatch.draw(items, 279, start_item+delta_y);
			spriteBatch.draw(upgrades, 68, start_upgrade+delta_y);
			for(int i=0;i<Good.length;i++){
				for(int j=0;j<Good[i].length;j++){
					Good[i][j].draw(spriteBatch);
				}
			}
			spriteBatch.draw(bg[0], 0, 750);
			spriteBatch.drawFlickX(bg[0], 240, 750);
			spriteBatch.draw(bg[2],0, 0);
			spriteBatch.drawFlickX(bg[2],240 , 0);;
			if (isBuy) {
				drawBuy();
			} else {
				spriteBatch.draw(bg_hang, 0, 650);
				drawMoney(spriteBatch,money);
				updataScale();
				spriteBatch.draw(store_light,350-store_light.getRegionWidth()*scale/2,705-store_light.getRegionHeight()*scale/2,
						store_light.getRegionWidth()*scale, store_light.getRegionHeight()*scale);
				more_coins.draw(spriteBatch);
			}
		}
		AchieveScreen.updataNew(spriteBatch, deltaTime);
	}
	/**
	 * Maps delta_y from the range [delta_y_down, delta_y_up] to a thumb y counted down from 650
	 * over strip_region, centred by half the thumb height. It then draws the bottom cap, the
	 * middle part stretched to strip_hight and the top cap. The thumb is brighter while the screen
	 * is touched, and the batch colour is set back to white at the end.
	 */
	static private void drawStrip(){
		if(Screen.isTouched){
			spriteBatch.setColor(1, 1, 1, 0.8f);
		}else{
			spriteBatch.setColor(1, 1, 1, 0.2f);
		}
		float y=650-(delta_y-delta_y_down)/(delta_y_up-delta_y_down)*strip_region-strip_hight/2;
		if(y>650)y=650;
		if(y<190)y=100;
		spriteBatch.draw(strip[2], strip_x, y+1);
		y+=strip[0].getRegionHeight();
		spriteBatch.draw(strip[1], strip_x, y,strip[1].getRegionWidth(),strip_hight);
		y+=strip_hight;
		spriteBatch.draw(strip[0], strip_x, y);
		spriteBatch.setColor(1, 1, 1, 1);
	}
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// The scroll offset is saved, and the screen goes back to state_loading so that showing it
		// again passes through the start frames.
		Settings.saveStore_delta(delta_y);
		state = state_loading;
	}
}
