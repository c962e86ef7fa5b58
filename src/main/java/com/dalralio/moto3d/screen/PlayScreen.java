/*
 * Runs one play session of a 3D motorbike game as a state machine over the GAME_* constants:
 * update and present both switch on Game_state, one to advance the world and one to draw the 3D
 * scene and the 2D overlay. Loading waits on the asset manager and then builds textures and
 * buttons. Ready waits for the ready animation. Running steps collisions, cars, coins, power-ups,
 * the bike and the score each frame. A crash starts a camera slide-off (display) that records the
 * high score and leads to the game-over screen. From there, buttons restart the run, return to the
 * menu, open the store, or continue via GAME_RELIVE. Pausing returns to the state saved in
 * Game_preState.
 */
package com.dalralio.moto3d.screen;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.flash.Animation;
import com.dalralio.frame.flash.FlashPlayer;
import com.dalralio.frame.g3d.object.Object3d;
import com.dalralio.frame.g3d.object.PolygonCollisionResult;
import com.dalralio.frame.g3d.object.PolygonIntersection;
import com.dalralio.frame.game.Game;
import com.dalralio.frame.improcess.Button;
import com.dalralio.frame.improcess.KeyBack;
import com.dalralio.frame.improcess.OnClickListener;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.elements.Body;
import com.dalralio.moto3d.elements.Bound;
import com.dalralio.moto3d.elements.Car;
import com.dalralio.moto3d.elements.CarList;
import com.dalralio.moto3d.elements.ChangjingS;
import com.dalralio.moto3d.elements.CheckListener;
import com.dalralio.moto3d.elements.CloudList;
import com.dalralio.moto3d.elements.CoinList;
import com.dalralio.moto3d.elements.Course;
import com.dalralio.moto3d.elements.DisaplayAdd;
import com.dalralio.moto3d.elements.Magnet;
import com.dalralio.moto3d.elements.Moto;
import com.dalralio.moto3d.elements.Wing;
import com.dalralio.moto3d.state.FlyState;
import com.dalralio.moto3d.state.NewRecoredState;
import com.dalralio.moto3d.state.SpeedingUpState;
import com.dalralio.moto3dAndroid.Moto3dAndroidActivity;
import com.dalralio.moto3dAndroid.R;

public class PlayScreen extends Screen{
	/**
	 * Coins granted by achievements during this run. They are added to moto.coin_count as they are
	 * earned, and the total is passed negated to Settings.saveCoinsAmount when the crash display
	 * ends. Cleared on loading and in resetGame.
	 */
	public static int add_Achieve = 0 ;
	
	/**
	 * Running score, public and static. Each world step adds v_display*deltaTime*moto.multiplying,
	 * so it grows with both the displayed speed and the multiplier.
	 */
	public static float point;
	
	/**
	 * Holds one of the GAME_* constants; update and present both switch on it.
	 */
	private int Game_state;
	
	/**
	 * The state to return to after a pause. Every update case except GAME_PAUSED writes it, and
	 * updataPaused copies it back into Game_state.
	 */
	private int Game_preState;
	
	private FlashPlayer readyFlash;
	
	TextureAtlas playMenu;
	
	private FlashPlayer coinFlash;
	
	private Moto moto;
	
	private Body body ;
	
	private Magnet magnet = new Magnet();
	private Wing wing = new Wing();
	private Bound bound = new Bound();
	
	private ChangjingS changjingS = new ChangjingS();
	
	private TextureRegion cover;
	private TextureRegion gang;
	private TextureRegion game_over;
	private TextureRegion your_score;
	private TextureRegion best_score;
	private TextureRegion distance;
	
	private TextureRegion[] money = new TextureRegion[2];
	
	private TextureRegion[] role = new TextureRegion[4];
	
	private Button resumeButton;
	private Button menuButton;
	private Button restartButton;
	private Button menuButton_over;
	private Button restartButton_over;
	private Button pauseButton;
	private Button save_meButton;
	
	private Button storeButton;
	
	private TextureRegion coins;
	private TextureRegion scores;
	private TextureRegion mph_clock;
	private TextureRegion mph_clock_yellow;
	private TextureRegion mph_clock_red;
	private TextureRegion[] multi = new TextureRegion[5];
	private TextureRegion[] numbers = new TextureRegion[10];
	private TextureRegion[] number_yellow = new TextureRegion[10];
	private TextureRegion[] number_white = new TextureRegion[10];
	
	private final float light_width = 20;
	private final Vector2 clock_position = new Vector2(335,600);
	/**
	 * Ten lamp positions around the speed dial, each an offset from clock_position. drawClock
	 * lights them in index order 0 to 9, so the order here is the order the dial fills.
	 */
	private final Vector2[] light_position = {
			new Vector2(48,-12).add(clock_position),new Vector2(17,-5).add(clock_position),
			new Vector2(-5,15).add(clock_position),new Vector2(-12,45).add(clock_position),
			new Vector2(-5,76).add(clock_position),new Vector2(15,99).add(clock_position),
			new Vector2(45,108).add(clock_position),new Vector2(75,100).add(clock_position),
			new Vector2(99,80).add(clock_position),new Vector2(108,50).add(clock_position)
	};
	
	
	private TextureRegion new_record;
	private NewRecoredState newRecored;
	
	
	private TextureRegion Speeding_up;
	private SpeedingUpState speedingUp;
	
	private TextureRegion[] score_grade = new TextureRegion[6];
	private TextureRegion score_25;
	
	private Button box_not;
	private Button box_back;
	private Button box_go;
	
	private TextureRegion box_have;
	private TextureRegion box_no;
	private TextureRegion box_use;
	
	private TextureRegion box_left;
	private TextureRegion box_kuang;
	private TextureRegion helmet_price;
	
	private Button rate_rateButton;
	private Button rate_laterButton;
	private TextureRegion rate_thanks;
	private TextureRegion rate_would;
	private TextureRegion rate_and;
	private TextureRegion rate_goole;
	private TextureRegion rate_star;
	private TextureRegion rate_5star;
	
	/**
	 * When true, the game-over screen shows the relive offer panel instead of the score summary,
	 * and updataOver routes input to its buttons.
	 */
	private boolean box_display = false;
	/**
	 * Picks the relive panel variant: true uses a stored relive (box_back), false offers one for
	 * 1000 coins (box_go).
	 */
	private boolean box_isHave = true;
	private float time_count = 3;
	/**
	 * Distance travelled, set to -moto.position.y each world step, so forward motion is toward
	 * negative y.
	 */
	private float lenth = 0;
	
	/**
	 * Index of the current scene segment, round(camera_z / Parameters.secence_lenth). A change in
	 * this value is what triggers scene generation in check and checkRelive.
	 */
	private int scene_count = 0;
	/**
	 * Starts at 1 and rises each time a new scene is generated. It scales the displayed speed
	 * curve, car creation and the coin layout size.
	 */
	private int level_up_count ;
	
	/**
	 * Shows the rating dialog on the game-over screen until one of its buttons clears it.
	 */
	private boolean isRate = false;
	/**
	 * Counts crashes that happen in GAME_RUNNING; the rating dialog is enabled once it exceeds 4.
	 */
	private int isRate_count = 0;
	
	private PerspectiveCamera camera;
	
	private boolean inStore = false;
	
	/**
	 * Set once moto.updataRelive reports that the relive motion is complete. After that,
	 * updataRelive hands control back to GAME_RUNNING as soon as the camera has caught the bike.
	 */
	private boolean relive_flag = false;
	
	/**
	 * Sub-step time of the first car contact in this frame, or -1 when there is none.
	 */
	float contactTime = 0 ;
	boolean crashed =false ;
	
	/**
	 * Speed value shown on the dial and used to grow the score; computed by updata_v_display.
	 */
	private float v_display = 60;
	
	/**
	 * True only on the frame in which changjingS.update produced a new scene. It gates checkProp
	 * and drives the speeding-up banner.
	 */
	boolean cjUpdata = false;
	int index_s = 0;
	/**
	 * Number of equal slices the frame's relative car-to-bike motion is split into when searching
	 * for the contact time.
	 */
	private final float iteration_count = 10 ;
	
	Car car = null ;
	
	/**
	 * Scratch vectors reused by getIterationTime to avoid allocating a vector each frame.
	 */
	Vector2 carToMoto = new Vector2() ;
	Vector2 carToMotoTemp = new Vector2();
	
	/**
	 * State of the multiplier badge pulse in drawPause: the badge index, its extra scale, and
	 * whether the x5 maximum has been reached.
	 */
	int multi_index = 0 ;
	float multi_scale = 0 ;
	boolean multi_max = false ;
	
	private final float time_count_in_ref = 0.5f;
	/**
	 * Fade timer for the pause and game-over overlays. It grows toward time_count_in_ref (0.5 s),
	 * and input on those overlays waits until it gets there.
	 */
	private float time_count_in = 0;
	
	/**
	 * True while the pause menu is open or fading in; false while it fades out before play
	 * resumes.
	 */
	private boolean paused_in = true;
	
	/**
	 * Countdown between single-coin ticks of the coin tally animation on the game-over screen.
	 */
	private float addTime = 0.02f;
	/**
	 * Extra coins, from achievement rewards, prop use and the run's collected coins once it ends,
	 * that are added to moto.coin_count for display and achievement totals.
	 */
	private int tempCoin = 0 ;
	
	/**
	 * Camera depth along the track, plus its velocity and acceleration. The velocity and
	 * acceleration are used only during the crash display.
	 */
	private float camera_z = 0 ;
	private float camera_v = 0;
	private float camera_a = 0 ;
	
	/**
	 * Seconds spent in the crash display; the display ends after 3 s at most.
	 */
	private float display_count = 0 ;
	
	/**
	 * The constructor only prepares state and queues assets. Atlas regions, buttons and the play
	 * atlas are fetched later in updateLoading, once Assets.manager finishes, so nothing that
	 * reads playMenu may run before GAME_LOADING ends.
	 */
	public PlayScreen(Game game) {
		super(game);
		adsVisible = false;
		Moto3dAndroidActivity.current_activity.send_keep_screen_add();
		initCamera();
		initElements();
		setPara();
		Assets.loadPlayScreen();
		Course.loadCourse() ;
		Assets.loadCarMesh() ;
		SoundListener.stopMusic(musicName);
		// The dead sound is enabled for every selected bike except numbers 1 and 3.
		SoundListener.setDead(
				Parameters.moto_selected==1
				||Parameters.moto_selected==3 
				? false : true) ;
		AchieveScreen.newAchieve.reset();
	}

	@Override
	public void initCamera() {
		// 67-degree field of view on a 480x800 viewport. The far plane at 50 clips distant
		// scenery.
		camera = new PerspectiveCamera(67,480,800);
		camera.far = 50;
	}
	
	private void initElements() {
		moto = new Moto(new Vector2(0,0));
		body = new Body(new Vector2(0,0),new Vector2(0,0));
		// A zero time step places the rider on the bike without advancing it.
		body.updataBody(moto,0);
		CoinList.init();
		CloudList.init();
	}
	
	/**
	 * Called once from updateLoading after the asset manager reports done. It must set playMenu
	 * before initButton reads regions from it.
	 */
	private void loadTexture() {
		ChangjingS.loadMesh();
		CarList.loadMesh() ;
		moto.loadTexture();
		body.loadTexture();
		magnet.loadTexture();
		wing.loadTexture() ;
		bound.loadTexture();
		CoinList.loadTexture();
		CloudList.loadTexture();
		playMenu = Assets.getTextureAtlas("play");
		
	}
	
	private static final int GAME_READY = 0 ;
	private static final int GAME_RUNNING = 1;
	private static final int GAME_PAUSED = 2;
	private static final int GAME_OVER = 3 ;
	private static final int GAME_DISPLAY = 4;
	private static final int GAME_LOADING = 5 ;
	private static final int GAME_RELIVE = 6 ;
	
	private static final int time_ready = 3;
	/**
	 * Starts the screen in GAME_LOADING at level 1 with zero score and an initialised scene
	 * generator.
	 */
	private void setPara() {
		Game_state = GAME_LOADING ;
		Game_preState = GAME_LOADING ;
		level_up_count = 1 ;
		point = 0;
		time_count = time_ready ;
		scene_count = 0 ;
		changjingS.initCJS();
	}
	
	/**
	 * Builds every button and overlay region from the playMenu atlas and wires the click handlers,
	 * so it must run after loadTexture. Handlers change Game_state directly, so a click takes
	 * effect on the next update.
	 */
	private void initButton() {
		resumeButton = new Button(250, 530, playMenu, "resume");
		menuButton = new Button(185, 300, playMenu, "MENU");
		restartButton = new Button(35, 420, playMenu, "RESTART");
		menuButton_over = new Button(160, 145, playMenu, "BUTTON_MENU");
		restartButton_over = new Button(250, 235, playMenu, "BUTTON_RESTART");
		pauseButton= new Button(0, 755, playMenu, "Paused");
		
		// Regions handed to Assets.drawMoney on the game-over summary.
		money[0] = Assets.getTextureRegion(playMenu, "GAME OVER_P2");
		money[1] = Assets.getTextureRegion(playMenu, "BANG_WHITE");
		
		cover = Assets.getTextureRegion(playMenu, "GAME OVER_BG_Q");
		game_over = Assets.getTextureRegion(playMenu, "GAME OVER_WORD1");
		your_score = Assets.getTextureRegion(playMenu, "GAME OVER_WORD2");
		best_score = Assets.getTextureRegion(playMenu, "GAME OVER_WORD3");
		distance = Assets.getTextureRegion(playMenu, "GAME OVER_WORD4");
		
		save_meButton = new Button(111, 310, playMenu, "SAVE ME");
		
		role[0] = Assets.getTextureRegion(playMenu, "GAME OVER_ROLE1");
		role[1] = Assets.getTextureRegion(playMenu, "GAME OVER_Cat");
		role[2] = Assets.getTextureRegion(playMenu, "GAME OVER_ROLE3");
		role[3] = Assets.getTextureRegion(playMenu, "GAME OVER_ROLE4");
		
		storeButton = new Button(270, 670, playMenu, "GAME OVER_shop");
		
		intiRate() ;
		
		coins = Assets.getTextureRegion(playMenu, "Coins");
		scores = Assets.getTextureRegion(playMenu, "Scores");
		mph_clock = Assets.getTextureRegion(playMenu, "MPH_clock");
		mph_clock_yellow = Assets.getTextureRegion(playMenu, "MPH_clock_Light");
		mph_clock_red = Assets.getTextureRegion(playMenu, "MPH_clock_Red");
		
		multi[0] = Assets.getTextureRegion(playMenu, "x1");
		multi[1] = Assets.getTextureRegion(playMenu, "x2");
		multi[2] = Assets.getTextureRegion(playMenu, "x3");
		multi[3] = Assets.getTextureRegion(playMenu, "x4");
		multi[4] = Assets.getTextureRegion(playMenu, "x5");
		
		// numbers and number_yellow are loaded from the same single-digit region names, and
		// number_white from the "w"-prefixed ones. Each is indexed by the digit value, so the
		// digit drawers can only render the characters 0 to 9.
		for(int i = 0; i < numbers.length; i++){
			numbers[i] = Assets.getTextureRegion(playMenu, i+"");
		}
		
		for(int i = 0; i < 10; i++) {
			number_yellow[i] = Assets.getTextureRegion(playMenu,i+"");
			number_white[i] = Assets.getTextureRegion(playMenu,"w"+i);
		}
		
		new_record = Assets.getTextureRegion(playMenu, "New Record");
		newRecored = new NewRecoredState(new_record);
		
		gang = Assets.getTextureRegion(playMenu, "Gang");
		
		Speeding_up = Assets.getTextureRegion(playMenu, "Speeding Up");
		speedingUp = new SpeedingUpState(Speeding_up);
		
		// The first four score grades share the +10 region; DisaplayAdd receives all six plus the
		// +25 region.
		score_grade[0] = Assets.getTextureRegion(playMenu, "+10");
		score_grade[1] = Assets.getTextureRegion(playMenu, "+10");
		score_grade[2] = Assets.getTextureRegion(playMenu, "+10");
		score_grade[3] = Assets.getTextureRegion(playMenu, "+10");
		score_grade[4] = Assets.getTextureRegion(playMenu, "+20");
		score_grade[5] = Assets.getTextureRegion(playMenu, "+30");
		
		score_25 = Assets.getTextureRegion(playMenu, "+25");
		DisaplayAdd.init(score_grade, score_25);
		
		initBox();
		// FlyState.flyFlash is a static that can only be built here, because its atlas exists only
		// after loading.
		FlyState.flyFlash = new FlashPlayer(Animation.getFanimation(R.drawable.fly), playMenu, new Vector2(30, 450),false);
		readyFlash = new FlashPlayer(Animation.getFanimation(R.drawable.ready), playMenu, new Vector2(140, 400),false);
		coinFlash = new FlashPlayer(Animation.getFanimation(R.drawable.coin), playMenu, new Vector2(240, 660),
				true);
		// The coin animation loops from the start and is drawn only while the game-over coin tally
		// runs.
		coinFlash.play();
		
		resumeButton.action = new OnClickListener() {
			
			@Override
			public void up() {
				
				// Clearing paused_in makes updataPaused count time_count_in back down to zero
				// before restoring Game_preState, so the overlay fades out before play resumes.
				paused_in = false ;
				AchieveScreen.newAchieve.reset();
				Moto3dAndroidActivity.current_activity.send_keep_screen_add();
			}
		};
		menuButton.action = new OnClickListener() {
			
			@Override
			public void up() {
				game.setScreen(new MainMenuScreen(game));
				AchieveScreen.newAchieve.reset();
			}
		};
		restartButton.action = new OnClickListener() {
			
			@Override
			public void up() {
				SoundListener.playSoundImmed(SoundListener.ready_go);
				
				// Writes Game_preState rather than Game_state, so the pause overlay fades out
				// first and then lands in GAME_READY with a freshly reset world.
				Game_preState =  GAME_READY ;
				time_count = time_ready ;
				paused_in = false ;
				resetGame();
				
				readyFlash.rePlay();
				CoinList.intiShape();
				AchieveScreen.newAchieve.reset();
				Moto3dAndroidActivity.current_activity.send_keep_screen_add();
			}
		};
		menuButton_over.action = new OnClickListener() {
			
			@Override
			public void up() {
				
				// Coins and distance are persisted before leaving. coin_count is zeroed so the
				// totals are not saved twice.
				Settings.saveCoinsAmount(moto.coin_count);
				
				Settings.saveTotalLenth(lenth);
				moto.coin_count =0;
				
				SoundListener.stopSound1(SoundListener.game_over);
				game.setScreen(new MainMenuScreen(game));
				
			}
		};
		restartButton_over.action = new OnClickListener() {
			
			@Override
			public void up() {
				
				// The game-over screen has no fade-out step, so the state is set to GAME_READY
				// directly.
				Game_state = GAME_READY;
				time_count = time_ready ;
				
				adsVisible =false;
				
				Settings.saveCoinsAmount(moto.coin_count);
				
				Settings.saveTotalLenth(lenth);
				moto.coin_count =0;
				
				resetGame();

				readyFlash.rePlay();
				CoinList.intiShape();
				
				SoundListener.stopSound1(SoundListener.game_over);
				SoundListener.playSoundImmed(SoundListener.ready_go);
				AchieveScreen.newAchieve.reset();
				
				Moto3dAndroidActivity.current_activity.send_keep_screen_add();
			}
		};
		pauseButton.action = new OnClickListener() {
			
			@Override
			public void up() {
				
				// Game_preState keeps the value the last update wrote, which is where updataPaused
				// returns.
				Game_state = GAME_PAUSED;
				adsVisible = true;
				
				SoundListener.stopSound();
				Moto3dAndroidActivity.current_activity.send_keep_screen_clear();
			}
		};
		
		save_meButton.action = new OnClickListener() {
			
			@Override
			public void up() {
				SoundListener.stopSound1(SoundListener.game_over);
				
				// Banks the collected coins first, then opens the relive panel. box_isHave picks
				// the free path when at least one stored relive remains, otherwise the purchase
				// path.
				Settings.saveCoinsAmount(moto.coin_count);
				AchieveScreen.newAchieve.reset();
				moto.coin_count = 0 ;
				
				box_display = true ;
				box_isHave = Settings.relive > 0 ? true : false;
			}
		};
		
		storeButton.action = new OnClickListener() {
			
			@Override
			public void up() {
				adsVisible = false;
				inStore = true;
				StoreScreen.initElements();
				StoreScreen.isBuy =false;
			}
		};
		
	}
	
	/**
	 * Builds the relive panel shown after SAVE ME. Each of its two action buttons ends in relive()
	 * and GAME_RELIVE.
	 */
	private void initBox() {
		box_no = Assets.getTextureRegion(playMenu, "YOU HAVE 0");
		box_have = Assets.getTextureRegion(playMenu, "YOU HAVE");
		box_left = Assets.getTextureRegion(playMenu, "LEFT");
		box_kuang = Assets.getTextureRegion(playMenu, "GAME OVER_Helmet");
		box_use = Assets.getTextureRegion(playMenu, "THIS ITEM");
		helmet_price = Assets.getTextureRegion(playMenu, "1000 coins");
		
		box_not = new Button(150, 142, playMenu, "NO THANKS");
		box_back = new Button(250, 230, playMenu, "IM BACK");
		box_go = new Button(245, 230, playMenu, "Les Go");
		
		box_back.action = new OnClickListener() {
			
			@Override
			public void up() {
				
				// Consumes one stored relive and persists it. Any achievement reward for prop use
				// goes into tempCoin.
				Settings.relive-- ;
				Settings.saveRelive();
				Settings.savePropTimes_one();
				tempCoin += AchieveScreen.checkPropTimes_one() ;
				
				Game_state = GAME_RELIVE ;
				Moto3dAndroidActivity.current_activity.send_keep_screen_add();
				SoundListener.playSoundImmed(SoundListener.relive);
				relive();
				box_display = false;
				
				readyFlash.rePlay();
			}
		};
		box_go.action = new OnClickListener() {
			
			@Override
			public void up() {
				// With fewer than 1000 coins, opens the store in coin mode instead of reliving.
				// Otherwise it charges 1000 via saveCoinsAmount(-1000), records the spending, and
				// relives just as box_back does.
				if(Settings.coinsAmount<1000){
					inStore = true;
					StoreScreen.initElements();
					StoreScreen.is_cois = true;
					adsVisible =false;
				}
				else{
					Settings.saveCoinsAmount(-1000);
					Settings.saveCoinsSpending(1000);
					
					Settings.savePropTimes_one();
					
					AchieveScreen.checkFisrtBuy_one() ;
					tempCoin += AchieveScreen.checkSpending() + AchieveScreen.checkPropTimes_one() ;
					Game_state = GAME_RELIVE ;
					Moto3dAndroidActivity.current_activity.send_keep_screen_add();
					SoundListener.playSoundImmed(SoundListener.relive);
					relive();
					box_display = false;
					readyFlash.rePlay();
				}
			}
		};
		box_not.action = new OnClickListener() {
			
			@Override
			public void up() {
				box_display = false;
			}
		};
	}

	/**
	 * Builds the rating dialog. Both buttons clear isRate, and only RATE also forwards the request
	 * to the activity.
	 */
	private void intiRate(){
		rate_rateButton= new Button(270, 225, playMenu, "RATE");
		rate_laterButton = new Button(160, 140, playMenu, "LATER");
		
		rate_and= Assets.getTextureRegion(playMenu, "RATE_and");
		rate_goole= Assets.getTextureRegion(playMenu, "RATE_google");
		rate_star= Assets.getTextureRegion(playMenu, "RATE_star");
		rate_5star= Assets.getTextureRegion(playMenu, "RATE_5star");
		rate_thanks= Assets.getTextureRegion(playMenu, "RATE_thanks");
		rate_would= Assets.getTextureRegion(playMenu, "RATE_would");
		
		rate_rateButton.action = new OnClickListener() {
			
			@Override
			public void up() {
				isRate = false;
				
				Moto3dAndroidActivity.current_activity.send_Rate();
			}
		};
		rate_laterButton.action = new OnClickListener() {
			
			@Override
			public void up() {
				isRate = false ;
				
			}
		};
	}

	private void draw_rate(){
		// The shared panel background, rotated -90 degrees about its centre and scaled 1.1 by 1.3.
		spriteBatch.draw(Assets.cover, 55, 325,
				Assets.cover.getRegionWidth()/2f,
				Assets.cover.getRegionWidth()/2f,
				Assets.cover.getRegionWidth(),
				Assets.cover.getRegionWidth(),
				1.1f, 1.3f, -90);
		
		spriteBatch.draw(rate_thanks, 0, 640);
		spriteBatch.draw(rate_would, 60, 600);
		spriteBatch.draw(rate_star, 80, 520);
		spriteBatch.draw(rate_5star, 175, 470);
		spriteBatch.draw(rate_goole, 120, 405);
		spriteBatch.draw(rate_and, 70, 370);
		
		spriteBatch.draw(Assets.button_2, 0, 95);
		spriteBatch.draw(Assets.button_1, 0, 205);
		
		rate_rateButton.draw(spriteBatch);
		rate_laterButton.draw(spriteBatch);
	}
	
	/**
	 * Every case except GAME_PAUSED records itself in Game_preState, so a pause returns to
	 * whatever state ran last.
	 */
	@Override
	public void update(float deltaTime) {
		switch (Game_state) {
		case GAME_READY:
			Game_preState = GAME_READY ;
			updataReady(deltaTime);
			break;
		case GAME_RUNNING:
			Game_preState = GAME_RUNNING ;
			updataRunning(deltaTime);
			break;
		case GAME_PAUSED:
			updataPaused(deltaTime);
			break;
		case GAME_OVER:
			Game_preState = GAME_OVER ;
			updataOver(deltaTime);
			break;
		case GAME_DISPLAY:
			Game_preState = GAME_DISPLAY ;
			updataDisplay(deltaTime) ;
			break;
		case GAME_LOADING:
			Game_preState = GAME_LOADING ;
			updateLoading(deltaTime);
			break;
		case GAME_RELIVE:
			Game_preState = GAME_RELIVE ;
			updataRelive(deltaTime);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Polls the asset manager once per frame. When update() returns true, all queued assets are
	 * loaded, so the screen builds its resources, places the camera at the bike and starts the
	 * ready animation.
	 */
	private void updateLoading(float deltaTime) {
		if(Assets.manager.update()){
			loadTexture();
			initButton();
			
			time_count_in = 0 ;
			
			Game_state = GAME_READY ;
			
			CoinList.intiShape();
			
			SoundListener.playSoundImmed(SoundListener.ready_go);
			camera_z = moto.position.y ;
			
			readyFlash.rePlay();
			FlyState.flyFlash.stop();
			
			add_Achieve = 0 ;
			Settings.resetPickUp();
			Course.init();
			
		}
	}

	/**
	 * The countdown ends when the ready animation finishes, not when time_count reaches zero.
	 * Until then, the car list is stepped and the speed readout refreshed, but the bike does not
	 * move.
	 */
	private void updataReady(float deltaTime) {
		camera_z = moto.position.y ;
		time_count-=deltaTime;
		if(readyFlash.getIsEnd()){
			time_count_in = 0 ;
			
			Game_state = GAME_RUNNING ;
			
			newRecored.reset();
			
			Course.reState() ;
			
			time_count = 0;
			
			tempCoin = 0 ;
		}
		else{
			updata_v_display();
			CarList.checkCollsion(deltaTime); 
			CarList.updatPostion(deltaTime);
		}
	}
	
	/**
	 * Steps the world with the relive motion, then moves the camera. A crash during relive goes
	 * straight to the crash display, just as in running.
	 */
	private void updataRelive(float deltaTime){
		if(worldListenerRelive(deltaTime)){
			SoundListener.stopSound();
			SoundListener.playSoundImmed(SoundListener.dead);
			time_count_in = 0 ;
			Game_state = GAME_DISPLAY ;
			Moto3dAndroidActivity.current_activity.send_keep_screen_clear();
		}
		else{
			// Forward is negative y, so camera_z above the bike's y means the bike is ahead. The
			// camera locks onto the bike once it passes. Until then the camera drifts at 30% of
			// bike speed; for example, velocity.y -20 at deltaTime 0.02 moves it by -0.12 per
			// frame.
			if(camera_z>moto.position.y){
				camera_z = moto.position.y ;
				if(relive_flag){
					time_count_in = 0 ;
					Game_state = GAME_RUNNING ;
				}
			}else{
				camera_z += moto.velocity.y*deltaTime*0.3f ;
			}
			
			if(KeyBack.isUP){
				adsVisible = true;
				SoundListener.stopSound();
				time_count_in = 0 ;
				Game_state = GAME_PAUSED ;
				Moto3dAndroidActivity.current_activity.send_keep_screen_clear();
			}
			else if(!pauseButton.update()){
				// The new-record banner shows only when a best score exists and the current score
				// beats it.
				newRecored.update(deltaTime, Settings.highScore[0][0]>0 && point>Settings.highScore[0][0]);
				checkRelive();
			}
		}
	}

	private void updataRunning(float deltaTime) {
		camera_z = moto.position.y ;
		// The back key or the pause button take precedence over the physics step, so the world is
		// not advanced on the frame the player pauses.
		if(KeyBack.isUP){
			adsVisible = true;
			SoundListener.stopSound();
			time_count_in = 0 ;
			
			Moto3dAndroidActivity.current_activity.send_keep_screen_clear();
			Game_state =GAME_PAUSED;
		}
		else if(!pauseButton.update()){
			if(worldListener(deltaTime)){
				SoundListener.stopSound();
				SoundListener.playSoundImmed(SoundListener.dead);
				time_count_in = 0 ;
				// Only crashes from normal running count toward the rating prompt; crashes during
				// relive do not.
				isRate_count++;
				Moto3dAndroidActivity.current_activity.send_keep_screen_clear();
				Game_state = GAME_DISPLAY ;
			}
			else{
				newRecored.update(deltaTime, Settings.highScore[0][0]>0 && point>Settings.highScore[0][0]);
				check();
				
				// New traffic is created only while ChangjingS.cjflag is set and course mode is
				// off.
				if(ChangjingS.cjflag && Settings.course==false)
					CarList.updateCreateAis(moto,deltaTime, level_up_count) ;
				DisaplayAdd.updata(deltaTime);
				
				SoundListener.playSpeedSound();
			}
		}
	}
	
	/**
	 * Same step as worldListener, except the bike follows its relive motion and the scroll
	 * reference tracks camera_z instead of the bike.
	 */
	private boolean worldListenerRelive(float deltaTime){
		contactTime = getIterationTime(deltaTime) ;
		crashed = (contactTime!=-1);
		if(crashed){
			// On contact, the whole frame is shortened to the contact time, so every object stops
			// at the moment of impact instead of overlapping.
			deltaTime = contactTime ;
		}
		CarList.checkCollsion(deltaTime);
		CoinList.updata(deltaTime,moto);
		CarList.updatPostion(deltaTime);
		magnet.updata(deltaTime,moto);
		wing.updata(deltaTime,moto);
		bound.updata(deltaTime,moto);
		if(relive_flag)
			moto.updataRelive(deltaTime);
		else
			relive_flag = moto.updataRelive(deltaTime);
		// The rider is positioned after the bike so it follows the bike's updated position.
		body.updataBody(moto,deltaTime);
		
		CloudList.updata(FlyState.y>0);
		Parameters.changed_ref(camera_z);
		
		lenth = -moto.position.y ;
		
		updata_v_display();
		point += v_display*deltaTime*moto.multiplying;
		
		speedingUp.update(deltaTime, cjUpdata);
		
		// Leaving the road bounds also counts as a crash.
		crashed |= moto.out_bound();
		
		if(crashed)setDisplay() ;
		
		return crashed ;
	}
	
	/**
	 * Sets up the crash animation. For velocity.y = -30: camera_v = -6 and camera_a = 2, so the
	 * camera slows from a fifth of bike speed. The rider gets y_v = 6 and velocity (vx, -6/1.3-2).
	 * The bike bounces back at (-vx/2, -3), and camera_v then drops to -10.
	 */
	private void setDisplay(){
		camera_v = moto.velocity.y/5;
		camera_a = -camera_v/3 ;
		
		body.y_v = -moto.velocity.y/5;
		body.setVelocity(moto.velocity.x,camera_v/1.3f-2);
		
		moto.setVelocity(-moto.velocity.x/2,camera_v/2);
		camera_v -= 4 ;
		display_count = 0 ;
	}
	
	/**
	 * The contact time is computed from the current velocities before anything moves. Then every
	 * object advances by the possibly shortened step, and finally the score uses the updated
	 * speed.
	 */
	private boolean worldListener(float deltaTime){
		contactTime = getIterationTime(deltaTime) ;
		crashed = (contactTime!=-1);
		if(crashed){
			deltaTime = contactTime ;
		}
		CarList.checkCollsion(deltaTime);
		CoinList.updata(deltaTime,moto);
		CarList.updatPostion(deltaTime);
		magnet.updata(deltaTime,moto);
		wing.updata(deltaTime,moto);
		bound.updata(deltaTime,moto);
		moto.updataMoto(deltaTime) ;
		body.updataBody(moto,deltaTime);
		
		CloudList.updata(FlyState.y>0);
		Parameters.changed_ref(moto.position.y);
		
		lenth = -moto.position.y ;
		
		updata_v_display();
		point += v_display*deltaTime*moto.multiplying;
		
		speedingUp.update(deltaTime, cjUpdata);
		
		crashed |= moto.out_bound();
		
		if(crashed)setDisplay() ;
		
		return crashed ;
	}
	
	/**
	 * The shown speed is three times the forward speed. Above the threshold 10*level+50, the
	 * excess is stretched by (10*level+30)/30; for example, at level 1 a raw 90 becomes 60 +
	 * 30*40/30 = 100.
	 */
	private void updata_v_display(){
		v_display = (-moto.velocity.y)*3;
		if(v_display>level_up_count*10+50){
			v_display = level_up_count*10+50+(v_display-level_up_count*10-50)*
					(level_up_count*10+30)/30;
		}
	}
	
	/**
	 * Same as check except that it passes level_up_count to the scene generator, where check
	 * passes level_up_count-1.
	 */
	private void checkRelive(){
		// Because of rounding, the index changes when the camera crosses the midpoint between
		// segment boundaries.
		if(scene_count!=Math.round(camera_z/Parameters.secence_lenth)){
			scene_count = Math.round(camera_z/Parameters.secence_lenth);
			cjUpdata = changjingS.update(level_up_count);
			checkProp();
			// Clouds are populated one segment behind the new index.
			CloudList.populate(7,scene_count-1);
		}
		else{
			cjUpdata = false ;
		}
	}
	
	private void check() {
		// Runs every running frame, but the work inside happens only when the camera enters a new
		// segment.
		if(scene_count!=Math.round(camera_z/Parameters.secence_lenth)){
			scene_count = Math.round(camera_z/Parameters.secence_lenth);
			cjUpdata = changjingS.update(level_up_count-1);
			checkProp();
			CloudList.populate(7,scene_count-1);
		}
		else{
			cjUpdata = false ;
		}
	}
	
	/**
	 * Acts only on frames that generated a scene. The coin layout count comes from
	 * ChangjingS.countCJOS, with the index capped at 3. Power-ups are offered relative to
	 * scene_count (magnet -1, wing -1.5, bound -15), and then the level rises.
	 */
	private void checkProp(){
		if(cjUpdata){
			index_s = level_up_count ;
			if(index_s>3)index_s=3 ;
			CoinList.populate(scene_count-2,ChangjingS.countCJOS[index_s]);
			
			magnet.active(scene_count-1);
			
			wing.active(scene_count-1.5f);
			bound.active(scene_count-15);
			
			checkLevel();
		}
	}
	
	/**
	 * Each level-up adds 0.4/level to CarList.turnRate while it is below 0.6: +0.2 on reaching
	 * level 2, then about +0.133 at level 3. It also recomputes the bike's base speed.
	 */
	private void checkLevel(){
		level_up_count++  ;
		if(CarList.turnRate<0.6f)
			CarList.turnRate += 0.4f/level_up_count;
		moto.updataBasicSpeed();
		
	}
	
	// Returns the sub-step time of the first contact with a car, or -1 if there is none.
	private float getIterationTime(float deltaTime){
		// The sliced search runs only when CheckListener reports a car for this frame; otherwise
		// the method returns -1.
		car = CheckListener.checkCollision(moto, deltaTime);
		if(car!=null){
			carToMoto.set(car.velocity.x-moto.velocity.x,car.velocity.y-moto.velocity.y);
			carToMoto.mul(deltaTime);
			carToMotoTemp.set(carToMoto);
			
			// Pass i tests the relative displacement up to the end of slice i. The first slice
			// that reports an intersection gives the contact, so later overlaps are ignored.
			for(int i = 1 ; i<= iteration_count ; i++){
				carToMotoTemp.set(carToMoto).mul(i/iteration_count);
				resultTemp = PolygonIntersection.PolygonCollsion(car, moto, carToMotoTemp);
				// The contact time is the start of slice i plus intersectTime scaled to one slice.
				// With deltaTime 0.02, i = 3 and intersectTime 0.5, this gives 0.5*0.002 + 2*0.002
				// = 0.005 s.
				if(resultTemp.willIntersect)
					return resultTemp.intersectTime*deltaTime/iteration_count+
							(i-1)*deltaTime/iteration_count;
			}
		}
		return -1 ;
	}
	
	
	PolygonCollisionResult resultTemp ;
	
	int add ;
	/**
	 * Sums the coin rewards from the coin, score, run distance and lifetime distance achievement
	 * checks.
	 */
	private int checkAchieve(float deltaTime){
		return 
				AchieveScreen.checkGetCoions(moto.coin_count+tempCoin)
				+AchieveScreen.checkScores(point)
				+AchieveScreen.checkDistance(lenth)
				+AchieveScreen.checkTotalDistance(Settings.totalLenth + lenth);
		
	}
	/**
	 * The camera slides on with constant deceleration while the world keeps moving. Once camera_v
	 * turns positive or 3 s pass, the else branch runs once: it saves the high score and role
	 * count, settles achievement coins, and switches to GAME_OVER.
	 */
	private void updataDisplay(float deltaTime) {
		camera_v += camera_a*deltaTime ;
		camera_z += camera_v*deltaTime;
		display_count+= deltaTime ;
		Parameters.changed_ref(camera_z);
		
		if(!(camera_v > 0) && !(display_count > 3)){
			checkRelive();
			
			moto.updata_over(deltaTime);
			body.updata_over(deltaTime);
			
			updata_v_display();
			CoinList.updata(deltaTime ,moto);
			
			CarList.checkCollsion(deltaTime);
			CarList.updatPostion(deltaTime);
		}
		else{
			adsVisible =true ;
			// sortHighScore's result decides whether the new-record banner shows.
			newRecored.update(deltaTime, Settings.sortHighScore((int)point,(int)lenth, Parameters.moto_selected));
			
			Settings.saveHigh();
			Settings.saveRoleTimes(Parameters.moto_selected);
			
			time_count_in = 0;
			
			SoundListener.playSoundImmed(SoundListener.game_over);
			// Achievement coins already added to moto.coin_count during the run are passed negated
			// to saveCoinsAmount here, and the counter is cleared.
			if(add_Achieve>0){
				Settings.saveCoinsAmount(-add_Achieve);
				add_Achieve = 0 ;
			}
			// tempCoin absorbs the run's coins, so the game-over achievement checks see the full
			// total.
			tempCoin += moto.coin_count ;
			
			// The rating prompt turns on only if it has not been recorded before and more than
			// four crashes have happened in this session, and it is recorded when shown.
			if(!Settings.isRate){
				isRate = isRate_count>4 ;
				if(isRate)Settings.saveIsRate();	
			}
			Game_state = GAME_OVER ;
		}
	}


	/**
	 * Has two phases. While paused_in is true, time_count_in grows to 0.5 s as long as no button
	 * handles input, fading the menu in. Once resume or back clears paused_in, the timer runs down
	 * to zero, and then Game_preState is restored.
	 */
	private void updataPaused(float deltaTime) {
		if(paused_in){
			if(KeyBack.isUP)
				paused_in = false ;
			else if(!resumeButton.update()
					&& !menuButton.update()
					&& !restartButton.update() 
					&& time_count_in < time_count_in_ref)
				time_count_in += deltaTime ;
		}else{
			if(time_count_in>0)
				time_count_in -= deltaTime;
			else{
				paused_in = true ;
				adsVisible = false;
				time_count_in = 0 ;
				Game_state = Game_preState;
				// The keep-screen-on request is renewed only for states where play is active.
				if(Game_state == GAME_READY 
					|| Game_state == GAME_RUNNING 
					|| Game_state == GAME_RELIVE )
					Moto3dAndroidActivity.current_activity.send_keep_screen_add();
			}
		}
		
	}

	/**
	 * Input waits until the overlay fade has finished. The store takes priority, then the rating
	 * dialog, then the relive panel, then the back key, and finally the game-over buttons in
	 * order; each checks the next only if it did not handle input.
	 */
	private void updataOver(float deltaTime) {
		if(inStore){
			StoreScreen.updataStore(deltaTime);
			if(KeyBack.isUP){
				inStore = false;
				adsVisible =true;
			}
		}
		else if(time_count_in>=time_count_in_ref){
			if(isRate){
				if(!rate_rateButton.update()){
					if(rate_laterButton.update());
				}
			}
			else if(box_display){
				if(!box_not.update()){
					if(KeyBack.isUP){
						box_display =false;
					}
					else{
						if(box_isHave){
							if(box_back.update());
						}else{
							if(box_go.update());
						}
					}
				}
			}
				
			else if(KeyBack.isUP){
				Settings.saveTotalLenth(lenth);
				Settings.saveCoinsAmount(moto.coin_count);
				moto.coin_count =0;
				SoundListener.stopSound1(SoundListener.game_over);
				game.setScreen(new MainMenuScreen(game));
			}
			else if(!menuButton_over.update()){
				if(!restartButton_over.update()){
					if(!save_meButton.update()){
						if(!storeButton.update());
					}
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		gl.glClearColor(0f,0f,0f,0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
		
		switch (Game_state) {
		case GAME_READY:
			presentReady(deltaTime);
			break;
		case GAME_RUNNING:
			presentRunning(deltaTime);
			break;
		case GAME_PAUSED:
			presentPaused(deltaTime);
			break;
		case GAME_OVER:
			presentOver(deltaTime);
			break;
		case GAME_DISPLAY:
			presentDisplay(deltaTime);
			break;
		case GAME_LOADING:
			presentLoading(deltaTime);
			break;
		// Relive is drawn exactly like running.
		case GAME_RELIVE:
			presentRunning(deltaTime);
			break;
		default:
			break;
		}
		
	}
	
	private void presentLoading(float deltaTime){
		spriteBatch.begin();
		spriteBatch.draw(Assets.background, 0, 0);
		
		Assets.loadingFlash.drawFlash(spriteBatch, deltaTime);
		
		spriteBatch.end();
	}
	
	
	/**
	 * Draws digits in white, centred on x; each glyph is drawn 2 wider than its advance. For
	 * example, "120" at width 18 starts at x-27.
	 */
	private void drawString(SpriteBatch spriteBatch,float x,float y,String string,float width,float hight){
		x = x - string.length()*width/2;
		for (int i = 0; i < string.length(); i++) {
			spriteBatch.draw(number_white[Integer.parseInt(string.substring(i, i+1))],x, y,(width+2),hight);
			x += width ;
		}
	}
	
	private void presentReady(float deltaTime) {
		render3D(gl);
		spriteBatch.begin();
		drawPause();
		// Math.abs keeps a minus sign out of the string, because the digit drawers can only render
		// 0 to 9.
		drawString(spriteBatch, clock_position.x+65, 65+clock_position.y, Math.abs(Math.round(v_display))+"",
				18,20);
		readyFlash.drawFlash(spriteBatch, deltaTime,0.5f);
		spriteBatch.end();
	}
	
	private void presentRunning(float deltaTime) {
		render3D(gl);
		spriteBatch.begin();
		DisaplayAdd.draw(spriteBatch);
		drawPause();
		
		Course.updata(spriteBatch,deltaTime);
		
		speedingUp.draw(spriteBatch);
		newRecored.draw(spriteBatch);
		
		FlyState.flyWarning(spriteBatch, deltaTime);
		
		// Achievements are checked every frame. Any coins awarded go to both moto.coin_count and
		// add_Achieve.
		add = checkAchieve(deltaTime) ;
		AchieveScreen.updataNew(spriteBatch, deltaTime);
		if(add>0){
			moto.coin_count += add ;
			add_Achieve += add ;
		}
		
		readyFlash.drawFlash(spriteBatch,deltaTime,0.5f);
		drawString(spriteBatch, clock_position.x+65, 65+clock_position.y, Math.abs(Math.round(v_display))+"",
				18,20);
		
		spriteBatch.end();
	}

	/**
	 * Draws the overlay shared by all in-play states: coins, score, speed dial, pause button and
	 * multiplier badge.
	 */
	private void drawPause(){
		
		spriteBatch.draw(coins, 0, 700);
		spriteBatch.draw(scores, 290, 650);
		drawClock() ;
		pauseButton.draw(spriteBatch);
		drawStringRight( 440, 765, (int)point+"",20,25);
		
		drawString(30, 720, (moto.coin_count+tempCoin)+"",15,20);
		// Assumes moto.multiplying is in [1,6), so the index fits multi[] (x1 to x5).
		multi_index = ((int) moto.multiplying - 1);
		if(multi_index == 4) {
			if(multi_max) {
				if(multi_scale < 0.2f) {
					multi_scale += deltaTime * 0.5f;
				}
			} else {
				multi_scale = 0 ;
				multi_max = true ;
			}
		} else {
			// Below x5, the badge pulses over the first 0.4 of each multiplier step. For example,
			// multiplying 2.3 gives index 1 and fractional part 0.3, so the scale is 0.4-0.3 = 0.1
			// and the badge is drawn at 1.2x around (438,620).
			multi_scale = moto.multiplying - multi_index - 1;
			multi_max = false;
			if(multi_scale>0.2f){
				if(multi_scale<0.4f)multi_scale  = 0.4f - multi_scale ;
				else multi_scale = 0 ;
			}
		}
		spriteBatch.draw(multi[multi_index], 
				438 - multi[multi_index].getRegionWidth()*(1+multi_scale*2)/2 ,
				620 - multi[multi_index].getRegionHeight()*(1+multi_scale*2)/2 ,
				multi[multi_index].getRegionWidth()*(1+multi_scale*2),
				multi[multi_index].getRegionHeight()*(1+multi_scale*2));
	}
	
	/**
	 * Draws yellow digits left-aligned from x, without the centring or widening used by the white
	 * variant.
	 */
	public void drawString(float x,float y,String string,float width,float height){
		for (int i = 0; i < string.length(); i++) {
			spriteBatch.draw(number_yellow[Integer.parseInt(string.substring(i, i+1))],x, y,width,height);
			x += width ;
		}
	}
	
	/**
	 * Right-aligns the digits at x. For example, "1234" at width 20 and x=440 starts at 360.
	 */
	public void drawStringRight(float x,float y,String string,float width,float height){
		x =  x - string.length()*width;
		for (int i = 0; i < string.length(); i++) {
			spriteBatch.draw(number_yellow[Integer.parseInt(string.substring(i, i+1))],x, y,width,height);
			x += width ;
		}
	}

	int light_count ;
	
	/**
	 * Lights as many lamps as the integer part of moto.light_count, with the first 6 yellow and
	 * the rest red. The next lamp is drawn red with alpha equal to the fractional part, so it
	 * fades in; 7.4 lights lamps 0 to 5 yellow, lamp 6 red, and lamp 7 red at 40%.
	 */
	private void drawClock() {
		spriteBatch.draw(mph_clock, clock_position.x, clock_position.y);	
		int i = 0 ;	
		
		light_count = (int) moto.light_count;
		
		if(light_count< 10) {
			float light_alpha = moto.light_count - light_count;
			if(light_count > 5){
				for(; i < 6 ; i++) 
					spriteBatch.draw(mph_clock_yellow, light_position[i].x,light_position[i].y);
				for(; i < light_count ; i++) {
					spriteBatch.draw(mph_clock_red, light_position[i].x, light_position[i].y);
				}
			}
			else{
				for(; i < light_count ; i++) 
					spriteBatch.draw(mph_clock_yellow, light_position[i].x,light_position[i].y);
			}
			
			spriteBatch.setColor(1, 1, 1,light_alpha);
			spriteBatch.draw(mph_clock_red, light_position[light_count].x, light_position[light_count].y);
			spriteBatch.setColor(1, 1, 1, 1);
		}
		else{ 
			for(; i < 6 ; i++) 
				spriteBatch.draw(mph_clock_yellow, light_position[i].x,light_position[i].y);
			for(; i < 10 ; i++) {
				spriteBatch.draw(mph_clock_red, light_position[i].x, light_position[i].y);
			}
		}
	}

	private void presentDisplay(float deltaTime) {
		render3D(gl);
		spriteBatch.begin();
		
		drawPause();
		
		// During the crash display, the death-count achievement is added to the usual checks.
		add = AchieveScreen.checkDeath(moto.car_count)+checkAchieve(deltaTime);
		if(add>0){
			moto.coin_count += add ;
			add_Achieve += add ;
		}	

		drawString(spriteBatch, clock_position.x+65, 65+clock_position.y, Math.abs(Math.round(v_display))+"",
				18,20);
		
		AchieveScreen.updataNew(spriteBatch, deltaTime);
		spriteBatch.end();
	}
	float scale1 ;
	float scale ; 
	/**
	 * Fades and slides the pause menu in with cubic easing, scale = (t/0.5)^3; at t = 0.25 s that
	 * is 0.125, so each panel is 60 pixels wide.
	 */
	private void presentPaused(float deltaTime) {
		render3D(gl);
		
		spriteBatch.enableBlending();
		spriteBatch.begin();
		
		drawPause();
		
		if(time_count_in>=time_count_in_ref){
			spriteBatch.draw(cover, -40,-15,560,830);
			spriteBatch.drawFlickX(Assets.button_2, 0, 245);
			spriteBatch.drawFlickX(Assets.button_1, 0, 400);
			
			spriteBatch.draw(Assets.button_1, 0, 510);
			resumeButton.draw(spriteBatch);
			menuButton.draw(spriteBatch);
			restartButton.draw(spriteBatch);
			
			spriteBatch.draw(gang, 0, 755);
			spriteBatch.drawFlickY(gang, 0, 0);
		}
		else{
			scale1 = time_count_in/time_count_in_ref ;
			scale = scale1*scale1*scale1 ;
			spriteBatch.setColor(1, 1, 1, scale);
			spriteBatch.draw(cover, -40,-15,560,830);
			spriteBatch.setColor(1, 1, 1, 1);
			
			spriteBatch.drawFlickX(Assets.button_2, 0, 245,480*scale,Assets.button_2.getRegionHeight());
			spriteBatch.drawFlickX(Assets.button_1, 480*(1-scale), 400,480*scale,Assets.button_1.getRegionHeight());
			
			spriteBatch.draw(Assets.button_1, 0, 510,480*scale,Assets.button_1.getRegionHeight());
			
			spriteBatch.draw(gang, 0, 800-gang.getRegionHeight()*scale,480,gang.getRegionHeight()*scale);
			spriteBatch.drawFlickY(gang, 0, 0,480,gang.getRegionHeight()*scale);
		}
		
		// Uses Assets.drawString here, not this screen's white digit drawer.
		Assets.drawString(spriteBatch, clock_position.x+65, clock_position.y + 65, Math.abs(Math.round(v_display))+"",
				18,20);
		spriteBatch.end();
	}

	/**
	 * In the store, only the goods are drawn, with no 3D scene. Otherwise the fade timer is
	 * advanced here during drawing, and updataOver reads it to decide when input opens.
	 */
	private void presentOver(float deltaTime){
		if(inStore){
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
			spriteBatch.begin();
			StoreScreen.drawGoods();
			spriteBatch.end();
		}
		else{
			render3D(gl);
			
			spriteBatch.enableBlending();
			spriteBatch.begin();
			
			if(time_count_in>=time_count_in_ref){
				if(isRate){
					draw_rate();
				}
				else if(box_display){
					spriteBatch.draw(cover, -40,-15,560,900);
					spriteBatch.draw(Assets.cover, 55, 325,
							Assets.cover.getRegionWidth()/2f,
							Assets.cover.getRegionWidth()/2f,
							Assets.cover.getRegionWidth(),
							Assets.cover.getRegionWidth(),
							1.1f, 1.3f, -90);
					spriteBatch.draw(box_kuang, 185, 445);
					spriteBatch.draw(box_use, 60, 375);
					spriteBatch.draw(Assets.button_2, 0, 95);
					box_not.draw(spriteBatch);
					spriteBatch.draw(Assets.button_1, 0, 205);
					if(box_isHave){
						spriteBatch.draw(box_have, 70, 570);
						drawString(200,580, Settings.relive+"",20,25);
						spriteBatch.draw(box_left, 200+(Settings.relive+"").length()*20, 570);
						box_back.draw(spriteBatch);
					}
					else{
						spriteBatch.draw(helmet_price, 170, 410);
						spriteBatch.draw(box_no, 70, 570);
						box_go.draw(spriteBatch);
					}
				}
				else{
					
					spriteBatch.draw(cover, 10, cover.getRegionHeight()+112);
					spriteBatch.drawFlickY(cover, 10, 112);
					
					spriteBatch.drawFlickX(cover, cover.getRegionWidth()+10, cover.getRegionHeight()+112);
					spriteBatch.drawFlickXY(cover, cover.getRegionWidth()+10, 112);
					
					spriteBatch.draw(role[Parameters.moto_selected], 150, 240);
					spriteBatch.draw(game_over, 82, 580);
					spriteBatch.draw(your_score, 88, 519);
					spriteBatch.draw(best_score, 88, 461);
					spriteBatch.draw(distance, 88, 403);	
					
					if(moto.coin_count!=0){
						drawStringRight(420, 660, moto.coin_count+"", 25, 30);
						coinFlash.drawFlash(spriteBatch,deltaTime);
						// The coin tally moves one coin from moto.coin_count into
						// Settings.coinsAmount every 0.015 s, and saves once the count reaches
						// zero.
						addTime -= deltaTime ;
						if(addTime< 0){
							addTime = 0.015f;
							moto.coin_count--;
							Settings.coinsAmount++;
							if(moto.coin_count==0)
								Settings.saveCoinsAmount(0);
						}
					}
					
					spriteBatch.draw(Assets.button_2, 0, 95);
					spriteBatch.draw(Assets.button_1, 0, 205);
					
					Assets.drawStringLeft(spriteBatch,300,529,(int)point+"",20,25);
					Assets.drawStringLeft(spriteBatch,300,471,Settings.highScore[0][0]+"",20,25);
					Assets.drawStringLeft(spriteBatch,300,413,(int)lenth+"",20,25);
					Assets.drawMoney(spriteBatch, money);
					
					menuButton_over.draw(spriteBatch);
					restartButton_over.draw(spriteBatch);
					save_meButton.draw(spriteBatch);
					storeButton.draw(spriteBatch);
				}
			}else{
				scale1 = time_count_in/time_count_in_ref ;
				scale = scale1*scale1*scale1 ;
				
				spriteBatch.setColor(1, 1, 1, 1);
				// The cover fades in linearly with scale1, while the button bars widen with the
				// cubic scale.
				spriteBatch.setColor(1, 1, 1, scale1);
				spriteBatch.draw(cover, 10, cover.getRegionHeight()+112);
				spriteBatch.drawFlickY(cover, 10, 112);
				
				spriteBatch.drawFlickX(cover, cover.getRegionWidth()+10, cover.getRegionHeight()+112);
				spriteBatch.drawFlickXY(cover, cover.getRegionWidth()+10, 112);
				
				spriteBatch.setColor(1, 1, 1, 1);
				spriteBatch.draw(Assets.button_2, 0, 95,480*scale,Assets.button_2.getRegionHeight());
				spriteBatch.draw(Assets.button_1, 480*(1-scale), 205,480*scale,Assets.button_1.getRegionHeight());
				
				time_count_in += deltaTime ;
				// Keeps the first coin tick 0.02 s after the fade ends.
				addTime = 0.02f;
			}
			
			// These achievement checks run every frame that the game-over screen is drawn outside
			// the store.
			AchieveScreen.checkGodTimes() ;
			AchieveScreen.checkMoggieTimes();
			AchieveScreen.checkFatmirTimes();
			AchieveScreen.checkTimes();
			AchieveScreen.checkCoins();
			AchieveScreen.updataNew(spriteBatch, deltaTime);
			spriteBatch.end();
		}
	}
	

	/**
	 * Opaque objects are drawn first. Transparent ones follow with depth writes off, so they are
	 * depth-tested against the opaque scene but do not hide each other.
	 */
	private void render3D(GL10 gl) {	
		setProjectionAndCamera(gl,FlyState.y);
		Object3d.glSet_satrt(gl);
		render3DNormal(gl);
		render3DTran(gl);
		Object3d.glSet_end(gl);
	}
	
	private void render3DNormal(GL10 gl){
		moto.render(gl);
		body.render(gl);
		CarList.renderCarList(gl) ;
		CoinList.render(gl);
		magnet.render(gl);
		wing.render(gl);
		bound.render(gl);
		
		changjingS.renderImmediately(gl,scene_count);
	}
	
	private void render3DTran(GL10 gl){
		gl.glDepthMask(false);
		moto.renderTran(gl);
		magnet.renderT(gl);
		wing.renderT(gl);
		bound.renderT(gl);
		CarList.renderTransparent(gl) ;
		changjingS.renderTransparent(gl,scene_count) ;
		CloudList.render(gl);
		gl.glDepthMask(true);
	}
	
	private void setProjectionAndCamera(GL10 gl ,float y) {
		// The camera sits 8 units up plus the fly height y, and 3 behind camera_z, looking 3.5
		// ahead; flying lifts both the eye and the target.
		camera.position.set(0,8+y , camera_z+3);
		camera.lookAt(0.2f, y*0.5f, camera_z-3.5f);
		camera.update();
		
		camera.apply(gl);
	}
	

	/**
	 * Returns the run to its start: camera, scene, level, score, bike, rider, traffic, coins,
	 * clouds, power-ups and banners. moto.reset must come before body.updataBody so the rider
	 * attaches to the reset bike.
	 */
	private void resetGame() {	
		
		camera_z = 0 ;
		scene_count = 0;
		lenth = 0 ;
		
		level_up_count = 1;
		point = 0;
		
		moto.reset();
		body.updataBody(moto,0);
		body.reset();
		Parameters.changed_ref(moto.position.y);
		changjingS.reset();
		CarList.reset();
		CoinList.reset();
		wing.actived = false ;
		bound.actived = false ;
		magnet.actived = false ;
		CloudList.reset();
		DisaplayAdd.reset();
		
		speedingUp.reset();
		newRecored.reset();
		
		tempCoin = 0 ;
		add_Achieve = 0 ;
		Settings.resetPickUp();
		
	}

	private void relive() {
		// Places the bike at camera_z minus 1.8 times Moto.speed_lowY.
		moto.reset_relive(camera_z-Moto.speed_lowY  * 1.8f );
		Settings.saveCoinsAmount(-moto.coin_count);
		body.updataBody(moto,0);
		body.reset();
		wing.actived = false ;
		bound.actived = false ;
		magnet.actived = false ;
		CloudList.reset();
		DisaplayAdd.reset();
		speedingUp.reset();
		
		newRecored.reset();
		
		CarList.reset_relive();
		// Clearing relive_flag makes updataRelive wait for moto.updataRelive to report completion
		// before resuming normal running.
		relive_flag = false ;
		adsVisible=false;
	}

	/**
	 * Called when the app is paused. Ready, running and relive enter GAME_PAUSED, and relive
	 * resumes later as running. Game over banks the coins, the crash display keeps running, and
	 * every path stops sounds.
	 */
	@Override
	public void pause() {
		switch (Game_state) {
		case GAME_READY:
			Game_preState = GAME_READY ;
			Moto3dAndroidActivity.current_activity.send_keep_screen_clear();
			Game_state = GAME_PAUSED ;
			break;
		case GAME_RUNNING:
			Game_preState = GAME_RUNNING ;
			Moto3dAndroidActivity.current_activity.send_keep_screen_clear();
			Game_state = GAME_PAUSED ;
			break;
		case GAME_OVER:
			Settings.saveCoinsAmount(moto.coin_count);
			moto.coin_count =0;
			Game_preState = GAME_OVER ;
			break;
		case GAME_DISPLAY:
			Game_preState = GAME_DISPLAY ;
			break;
		case GAME_RELIVE:
			Game_preState = GAME_RUNNING ;
			Moto3dAndroidActivity.current_activity.send_keep_screen_clear();
			Game_state = GAME_PAUSED ;
			break;
		default:
			break;
		}
		SoundListener.stopSound();
		
		SoundListener.stopSound1(SoundListener.dead);
		SoundListener.stopSound1(SoundListener.game_over);
		SoundListener.stopSound1(SoundListener.ready_go);
	}

	@Override
	public void resume() {
		
	}

	/**
	 * Resets the run, releases element resources, unloads the play atlas, and sets the inherited
	 * state back to state_loading.
	 */
	@Override
	public void dispose() {
		resetGame();
		
		Moto3dAndroidActivity.current_activity.send_keep_screen_clear();
		moto.dispose();
		body.dispose();
		CloudList.disposed();
		DisaplayAdd.disposed();
		wing.disposed();
		bound.disposed();
		magnet.disposed();
		Assets.unLoad("play");
		time_count_in = 0 ;
		paused_in = true ;
		state = state_loading ;
		AchieveScreen.newAchieve.reset();
	}




}
