/*
 * Runs a selection screen where the player swipes through four riders, each with a price, lock
 * state and skill icon, and either starts a race or buys the centred one with coins. update and
 * present both branch on the inherited state: loading polls the asset manager and builds buttons
 * and regions, start grows the side buttons and slides the rider in, and normal handles input,
 * animations and background loading. Parameters.moto_selected is the shared selection; indexs
 * mirrors it as left, centre and right slots. The inner Widget drives the swipe and sets
 * body_move, which the rider animation in body_update reacts to.
 */
package com.dalralio.moto3d.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.dalralio.frame.game.Game;
import com.dalralio.frame.improcess.Button;
import com.dalralio.frame.improcess.KeyBack;
import com.dalralio.frame.improcess.OnClickListener;
import com.dalralio.frame.improcess.OverlapTester;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.assets.Settings;

public class SelectScreen extends Screen {

	TextureAtlas selected1Atlas, selected2Atlas;

	// ui的一些消息
	private TextureRegion skill, lock, cover1;
	private TextureRegion[] money = new TextureRegion[2];
	private TextureRegion[] skills = new TextureRegion[4];
	private TextureRegion[] motoRegion = new TextureRegion[4];
	private TextureRegion[] bodyRegion = new TextureRegion[4];
	private TextureRegion[] sign = new TextureRegion[4];
	private TextureRegion[] signs = new TextureRegion[4];

	// 一些button的功能
	private Button backButton, unlockButton, playButton;

	/**
	 * Swipe area as x, y, width, height; touches outside it are ignored by move_widget and end a
	 * drag in progress.
	 */
	private Rectangle touch_region = new Rectangle(0, 280, 480, 460);
	private Widget move_widget = new Widget(touch_region);

	/**
	 * Roles shown in the left, centre and right card slots, always previous, selected and next
	 * modulo 4.
	 */
	private int[] indexs = new int[3];

	/**
	 * Grows from 0 to 1 during state_start; button_scale_x_a is the per-frame step and itself
	 * grows each frame.
	 */
	private float button_scale_x = 0;
	private float button_scale_x_a = 0.01f;
	/**
	 * While true, update and present hand over to the StoreScreen overlay instead of the carousel.
	 */
	private boolean inStore = false;

	/**
	 * loadTexture only queues the atlases; they are read later, once state_loading sees the
	 * manager finish. update_s(0) fills indexs without changing the selection, and body_init
	 * starts the rider off-screen at x = 500 so it slides in.
	 */
	public SelectScreen(Game game) {
		super(game);
		adsVisible = true;
		initCamera();
		loadTexture();
		Assets.loadMeshCJ_1();
		update_s(0);
		body_init();
		AchieveScreen.newAchieve.reset();
	}

	private void loadTexture() {
		Assets.loadSelected();
	}

	private void initTexture() {
		selected1Atlas = Assets.getTextureAtlas("s1");
		selected2Atlas = Assets.getTextureAtlas("s2");
	}

	private void initButton() {
		backButton = new Button(165, 130, selected2Atlas,
				"UI_SELECT_BUTTON_BACK");
		unlockButton = new Button(260, 210, selected2Atlas,
				"UI_SELECT_BUTTON_UNLOCK");
		playButton = new Button(285, 210, selected2Atlas,
				"UI_SELECT_BUTTON_PLAY");

		backButton.action = new OnClickListener() {
			public void up() {
				game.setScreen(new MainMenuScreen(game));
			}
		};
		unlockButton.action = new OnClickListener() {
			public void up() {
				// Price is looked up for the centred role; index 0 costs 0, so it is always
				// affordable.
				if (Settings.coinsAmount >= roles_prices[Parameters.moto_selected]) {
					// The flag is flipped rather than set, but this listener is only updated while
					// the role is locked, so the flip unlocks it.
					Settings.unlock[Parameters.moto_selected] = !Settings.unlock[Parameters.moto_selected];
					// Passing the negated price deducts it, e.g. 12000 coins minus 5000 for role 1
					// leaves 7000.
					Settings.saveCoinsAmount(-roles_prices[Parameters.moto_selected]);
					Settings.saveUnlock(Parameters.moto_selected);
					Settings.saveCoinsSpending(roles_prices[Parameters.moto_selected]);
					AchieveScreen.checkSpending();
					AchieveScreen.checkPatter();
				} else {
					// Too few coins opens the coin store as an overlay on this screen and hides
					// ads until the back key closes it.
					inStore = true;
					StoreScreen.is_cois = true;
					adsVisible = false;
					StoreScreen.initElements();
				}
			}
		};
		playButton.action = new OnClickListener() {
			public void up() {
				game.setScreen(new PlayScreen(game));
			}
		};

		lock = Assets.getTextureRegion(selected2Atlas, "lock");
		cover1 = Assets.getTextureRegion(selected1Atlas, "UI_SELECT_LOCK");
		skill = Assets.getTextureRegion(selected2Atlas, "SKILL");
		money[0] = Assets.getTextureRegion(selected2Atlas, "UI_SELECT_Money3");
		money[1] = Assets.getTextureRegion(selected2Atlas, "BANG_RED");

		initRoles();
	}

	private void initRoles() {
		skills[0] = Assets.getTextureRegion(selected2Atlas, "ACCELERATE");
		skills[1] = Assets.getTextureRegion(selected2Atlas, "ACCELERATE");
		skills[2] = Assets.getTextureRegion(selected2Atlas, "BRAKES");
		skills[3] = Assets.getTextureRegion(selected2Atlas, "WHEELIE");

		motoRegion[0] = Assets.getTextureRegion(selected2Atlas,
				"UI_SELECT_MOTO1");
		motoRegion[1] = Assets.getTextureRegion(selected2Atlas,
				"UI_SELECT_MOTO2");
		motoRegion[2] = Assets.getTextureRegion(selected2Atlas,
				"UI_SELECT_MOTO3");
		motoRegion[3] = Assets.getTextureRegion(selected1Atlas,
				"UI_SELECT_MOTO4");

		bodyRegion[0] = Assets.getTextureRegion(selected2Atlas,
				"UI_SELECT_ROLE1");
		bodyRegion[1] = Assets.getTextureRegion(selected2Atlas,
				"UI_SELECT_ROLE2");
		bodyRegion[2] = Assets.getTextureRegion(selected2Atlas,
				"UI_SELECT_ROLE3");
		bodyRegion[3] = Assets.getTextureRegion(selected1Atlas,
				"UI_SELECT_ROLE4");

		sign[0] = Assets.getTextureRegion(selected2Atlas, "Gad");
		sign[1] = Assets.getTextureRegion(selected2Atlas, "Moggie");
		sign[2] = Assets.getTextureRegion(selected2Atlas, "Fatmir");
		sign[3] = Assets.getTextureRegion(selected2Atlas, "Olzthe");
		signs[0] = Assets.getTextureRegion(selected2Atlas, "ROLE1_Words");
		signs[1] = Assets.getTextureRegion(selected2Atlas, "ROLE2_Words");
		signs[2] = Assets.getTextureRegion(selected2Atlas, "ROLE3_Words");
		signs[3] = Assets.getTextureRegion(selected2Atlas, "ROLE4_Words");
	}

	public void update(float deltaTime) {
		switch (state) {
		case state_loading:
			time += Gdx.graphics.getDeltaTime();
			// Assets.manager.update() returns true only when every queued asset is loaded.
			// initTexture must run before initButton, because buttons and regions are read from
			// the two atlases.
			if (Assets.manager.update()) {
				Assets.loadCarMesh();
				Assets.loadPropTexture();
				initTexture();
				initButton();
				state = state_start;
			}

			break;
		case state_start:
			body_update(deltaTime);
			if (button_scale_x < 1) {
				// Step compounds by a factor of 1 + 5·deltaTime; at 60 fps the first frame gives a
				// step of about 0.0108, and later steps grow faster until scale reaches 1 and is
				// clamped.
				button_scale_x_a += 5 * button_scale_x_a * deltaTime;
				button_scale_x += button_scale_x_a;
			} else {
				button_scale_x = 1;
			}
			// Normal input starts only once both the rider has settled and the buttons are full
			// size.
			if (body_state == body_static && button_scale_x == 1) {
				state = state_normal;
				inStore = false;
				time = 0;
			}
			break;
		case state_normal:
			// keep loading the remaining assets step by step in the background
			if (!updata_isover) {
				if (updata_loading == true) {
					updata_isover = Assets.manager.update();
					updata_loading = false;
					time = 0;
				} else {
					time += 1;
					if (time == 75) {
						updata_loading = true;
					}
				}
			}
			if (inStore) {
				StoreScreen.updataStore(deltaTime);
				// The back key leaves the store overlay only; in normal mode it returns to the
				// main menu instead.
				if (KeyBack.isUP) {
					inStore = false;
					adsVisible = true;
				}
			} else {
				improcessListener();
				body_update(deltaTime);
				lock_update(deltaTime);
				move_widget.update(deltaTime);

			}
			break;
		case state_remove:

			break;
		}
	}

	private void improcessListener() {
		if (KeyBack.isUP) {
			game.setScreen(new MainMenuScreen(game));
		} else {
			buttonListener();
		}
	}

	private void buttonListener() {

		backButton.update();

		// Only one of play and unlock receives touches, chosen by the selected role's lock flag.
		if (Settings.unlock[Parameters.moto_selected]) {
			playButton.update();
		} else {
			unlockButton.update();
		}

	}

	/**
	 * move = 1 selects the previous role and -1 the next; adding 4 keeps the value non-negative,
	 * e.g. 0 with move 1 gives (0 + 4 - 1) % 4 = 3.
	 */
	private void update_s(int move) {
		Parameters.moto_selected = (Parameters.moto_selected + 4 - move) % 4;
		indexs[1] = Parameters.moto_selected;
		indexs[0] = (Parameters.moto_selected + 4 - 1) % 4;
		indexs[2] = (Parameters.moto_selected + 1) % 4;
	}

	/**
	 * Rider animation states: resting at body_x_ref, sliding out to the right, sliding back in.
	 */
	private final int body_static = 0, body_disappear = 1, body_appear = 2;
	private int body_state = body_static;
	private final float body_x_ref = 250;
	private float body_x = body_x_ref;
	private boolean body_display = true, body_move = false; // 是否显示
	/**
	 * Slide speed in pixels per frame, starting at 20 and growing by 10 per second of elapsed
	 * time.
	 */
	private float body_a_ref = 20, body_a = body_a_ref;

	private void body_init() {
		body_display = true;
		body_state = body_appear;
		body_x = 500;
		body_move = false;
		body_a = body_a_ref;
	}

	private void body_update(float deltaTime) {
		switch (body_state) {
		case body_static:
			// A new touch on the carousel sets body_move, which sends the resting rider
			// off-screen.
			if (body_move) {
				body_state = body_disappear;
				body_a = body_a_ref;
			}
			break;
		case body_disappear:
			// Past the 480-pixel width the rider is hidden and stops moving until the carousel
			// settles.
			if (body_x > 480) {
				body_display = false;
				body_a = body_a_ref;
			} else {
				body_a += 10 * deltaTime;
				body_x += body_a;
			}
			// Once the carousel snaps back, the newly selected rider slides in from wherever the
			// old one stopped.
			if (!body_move) {
				body_display = true;
				body_state = body_appear;
			}
			break;
		case body_appear:
			if (body_move) {
				body_state = body_disappear;
				body_a = body_a_ref;
			} else {
				// Passing x = 250 snaps exactly to it, so overshoot from a large step is never
				// drawn for more than a frame.
				if (body_x < body_x_ref) {
					body_x = body_x_ref;
					body_state = body_static;
					body_a = body_a_ref;
				} else {
					body_a += 10 * deltaTime;
					body_x -= body_a;
				}
			}
			break;
		}
	}

	private boolean lock_flag = true;
	private float lock_scale = 1;

	/**
	 * Pulses the lock icon between 0.8 and 1.1 scale at 0.2 per second; rising from 1 to 1.1 takes
	 * half a second, falling to 0.8 takes 1.5 seconds.
	 */
	private void lock_update(float deltaTime) {
		if (lock_flag) {
			if (lock_scale < 1.1f) {
				lock_scale += 0.2f * deltaTime;
			} else {
				lock_scale = 1.1f;
				lock_flag = false;
			}
		} else {
			if (lock_scale > 0.8f) {
				lock_scale -= 0.2f * deltaTime;
			} else {
				lock_scale = 0.8f;
				lock_flag = true;
			}
		}
	}

	/**
	 * Prices and rider draw offsets, each indexed by role number 0 to 3.
	 */
	private int[] roles_prices = new int[] { 0, 5000, 8000, 10000 };
	int[] body_p_x = new int[] { 0, -15, -30, -70 };
	int[] body_p_y = new int[] { 40, 40, 40, 50 };

	@Override
	public void present(float deltaTime) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		spriteBatch.begin();
		spriteBatch.draw(Assets.background, 0, 0);
		switch (state) {
		case state_loading:
			Assets.loadingFlash.drawFlash(spriteBatch, deltaTime);
			break;
		case state_start:
			start_render();
			break;
		case state_normal:
			if (inStore) {
				StoreScreen.drawGoods();
			} else {
				normal_render();
				AchieveScreen.updataNew(spriteBatch, deltaTime);
			}

			break;
		case state_remove:
			remove_render();
			break;
		default:
			break;
		}
		spriteBatch.end();
	}

	private boolean updata_loading = false;
	private boolean updata_isover = false;

	private float time = 0;

	private void start_render() {
		// Fades cards from half to full opacity as the buttons grow; the colour is reset so later
		// draws are opaque.
		float alpha = button_scale_x / 2 + 0.5f;
		if (alpha > 1) {
			alpha = 1;
		}
		spriteBatch.setColor(1, 1, 1, alpha);
		element_render();
		spriteBatch.setColor(1, 1, 1, 1);

		drawBody();
		// x = width·(1 - scale) keeps button_2's right edge fixed, so it grows leftward while
		// button_1 grows from x = 0.
		spriteBatch.draw(Assets.button_2, Assets.button_2.getRegionWidth()
				* (1 - button_scale_x), 80, Assets.button_2.getRegionWidth()
				* button_scale_x, Assets.button_2.getRegionHeight()
				* button_scale_x);
		spriteBatch.draw(Assets.button_1, 0, 185, Assets.button_1
				.getRegionWidth() * button_scale_x, Assets.button_1
				.getRegionHeight() * button_scale_x);
	}

	private void normal_render() {
		element_render();

		drawBody();
		spriteBatch.draw(Assets.button_2, 0, 80);
		spriteBatch.draw(Assets.button_1, 0, 180);
		Assets.drawTree(spriteBatch);
		Assets.drawMoney(spriteBatch, money);
		button_prenset();
	}

	private void drawBody() {
		if (body_display) {
			spriteBatch.draw(bodyRegion[Parameters.moto_selected], body_x
					+ body_p_x[Parameters.moto_selected],
					body_p_y[Parameters.moto_selected] + 200);
		}
	}

	private void element_render() {
		int i;
		// Draws in layers across all three slots (covers, then art and names, then locks and
		// skills) so no card's top layer is hidden by a neighbour's background.
		for (i = 0; i < indexs.length; i++) {
			spriteBatch.draw(Assets.cover, 60 + move_widget.positon_x[i]
					+ move_widget.delta_x, 243, 360, 490);
		}
		for (i = 0; i < indexs.length; i++) {
			spriteBatch.draw(motoRegion[indexs[i]], 90
					+ move_widget.positon_x[i] + move_widget.delta_x, 285);
			spriteBatch.draw(signs[indexs[i]], 100 + move_widget.positon_x[i]
					+ move_widget.delta_x, 315);
			spriteBatch.draw(sign[indexs[i]], 170 + move_widget.positon_x[i]
					+ move_widget.delta_x, 260);
		}

		for (i = 0; i < indexs.length; i++) {
			drawElement(i);
			spriteBatch.draw(skills[indexs[i]], 100 + move_widget.positon_x[i]
					+ move_widget.delta_x, 580);
		}

		if (Settings.unlock[Parameters.moto_selected]) {
			playButton.draw(spriteBatch);
		} else {
			unlockButton.draw(spriteBatch);
		}
	}

	private void drawElement(int index) {
		if (!Settings.unlock[indexs[index]]) {
			spriteBatch.draw(cover1, 75 + move_widget.positon_x[index]
					+ move_widget.delta_x, 265, 330, 460);
			// Scaling around the centre: x = (480 - w·s) / 2 keeps the icon centred at 240, e.g. w
			// = 100 and s = 1.1 give x = 185 and width 110; y shifts by (s - 1)·h/2 likewise.
			spriteBatch.draw(lock, move_widget.positon_x[index]
					+ move_widget.delta_x + (480 - lock.getRegionWidth()
					* lock_scale) / 2, 447 - (lock_scale - 1)
					* lock.getRegionHeight() / 2,
					lock.getRegionWidth() * lock_scale, lock.getRegionHeight()
							* lock_scale);
			spriteBatch.draw(Assets.money[4], move_widget.positon_x[index]
					+ move_widget.delta_x + 90, 550);
			Assets.drawString(spriteBatch, move_widget.positon_x[index]
					+ move_widget.delta_x + 120, 550, ""
					+ roles_prices[indexs[index]]);
		}

		spriteBatch.draw(skill, move_widget.positon_x[index]
				+ move_widget.delta_x + 90, 600);

	}

	private void remove_render() {

	}

	private void button_prenset() {

		backButton.draw(spriteBatch);

		if (Settings.unlock[Parameters.moto_selected]) {
			playButton.draw(spriteBatch);
		} else {
			unlockButton.draw(spriteBatch);
		}

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Persists the selection and unloads both atlases; resetting to state_loading makes any
		// reuse of this screen reload them first.
		Settings.saveSelected();
		Assets.unLoad("s1");
		Assets.unLoad("s2");
		state = state_loading;
	}

	@Override
	public void initCamera() {
	}

	/**
	 * Inner class, so it calls update_s and sets body_move on the enclosing screen; its own state
	 * field shadows the screen's state.
	 */
	public class Widget {
		private static final int isUp = 3;
		private static final int justTouch = 0;
		private static final int justUp_posi = 1;
		private static final int justUp_disposi = 2;

		private boolean isPressed = false;
		private boolean inBox = false;
		protected int state = isUp;
		private final float delta_x_ref = 20;
		private float touch_first_x = 0;
		public float delta_x = 0;
		/**
		 * Slot offsets for left, centre and right cards; delta_x is added to all three while
		 * dragging.
		 */
		public float[] positon_x = new float[] { -380, 0, 380 };
		private final float delta_a_ref = 10;
		private float delta_a = delta_a_ref;
		Rectangle region = new Rectangle();

		public Widget() {
			state = isUp;
			isPressed = false;
		}

		public Widget(Rectangle region) {
			this();
			this.region.set(region);
		}

		public boolean update(float deltaTime) {

			inBox = inBox(Screen.touchPoint.x, Screen.touchPoint.y);
			isPressed = (inBox && (Screen.justTouched || Screen.isTouched)) ? true
					: false;
			switch (state) {
			case justTouch:
				if (Screen.isTouched && inBox) {
					// delta_x follows the finger relative to where the touch began; releasing or
					// leaving the region falls through to the snap logic.
					delta_x = Screen.touchPoint.x - touch_first_x;
				} else {
					delta_a = delta_a_ref;
					// A drag beyond 20 pixels changes the selection and offsets delta_x by 400 so
					// cards jump little, e.g. a drag of +100 selects the previous role and leaves
					// delta_x = -300 to animate back to 0.
					if (delta_x > delta_x_ref) {
						update_s(1);
						delta_x -= 400;
					} else if (delta_x < -delta_x_ref) {
						update_s(-1);
						delta_x += 400;
					}

					// Sign of the remaining offset picks the direction of the snap back; shorter
					// drags just return to 0 without a change.
					if (delta_x > 0) {
						state = justUp_posi;
					} else {
						state = justUp_disposi;
					}
				}
				break;
			case justUp_posi:
				if (delta_x > 0) {
					// Snap speed starts at 10 pixels per frame and compounds by 1 + deltaTime each
					// frame; reaching 0 plays a sound and releases the rider animation.
					delta_a += delta_a * deltaTime;
					delta_x -= delta_a;
				} else {
					SoundListener.playSound(SoundListener.dj);
					delta_x = 0;
					state = isUp;
					body_move = false;
				}
				break;
			case justUp_disposi:
				if (delta_x < 0) {
					delta_a += delta_a * deltaTime;
					delta_x += delta_a;
				} else {
					SoundListener.playSound(SoundListener.dj);
					delta_x = 0;
					state = isUp;
					body_move = false;
				}
				// Returns true only from this case; every other case falls through to false.
				return true;
			case isUp:
				// A press anywhere inside the region begins a drag, records its start x and sends
				// the rider out.
				if (isPressed) {
					SoundListener.playSound(SoundListener.dj);
					state = justTouch;
					touch_first_x = Screen.touchPoint.x;
					delta_x = 0;
					body_move = true;
				}
				break;
			}

			return false;
		}

		private boolean inBox(float x, float y) {
			return OverlapTester.pointInRectangle(region, x, y);
		}
	}
}
