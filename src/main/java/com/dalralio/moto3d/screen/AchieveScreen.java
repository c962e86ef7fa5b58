/*
 * Shows a menu screen with two tabs picked by a two-state button: a high-score table and a
 * drag-scrollable list of achievement rows. It also holds the static achievement data, unlock
 * flags and check methods that other code calls with game stats. update runs a loading → start →
 * normal state machine. Textures are fetched and rows are built only after the asset manager
 * reports loading finished. Each check compares a stat with its thresholds and calls active(),
 * which sets the flag, saves it, credits the award and queues the shared popup. initAchieves1 must
 * run before the popup is drawn, and callers animate it by calling updataNew every frame.
 */
package com.dalralio.moto3d.screen;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalralio.frame.game.Game;
import com.dalralio.frame.improcess.ButtonDouble;
import com.dalralio.frame.improcess.KeyBack;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Settings;

public class AchieveScreen extends Screen {
	private ButtonDouble buttonDouble;
	private TextureRegion character;
	private TextureRegion distance;
	private TextureRegion rank;
	private TextureRegion score;
	private TextureRegion line1;
	private TextureRegion line2;
	private TextureRegion[] money = new TextureRegion[2];
	/**
	 * Eleven digit regions named "0" to "10"; drawHigh draws numbers[i + 1] as the rank, so the
	 * table can label at most ten rows.
	 */
	private TextureRegion[] numbers = new TextureRegion[11];
	private final String[] button_name = { "Highscores_BUTTON",
			"Achievements_BUTTON" };
	/**
	 * Static, and assigned from Assets.commAtlas when loading completes, so every lookup through
	 * it, including initAchieves, reads the shared common atlas.
	 */
	static TextureAtlas achieveAtlas;

	/**
	 * Menu music starts at once, but textures and rows stay unset until update sees loading
	 * finish; present draws only the background before then.
	 */
	public AchieveScreen(Game game) {
		super(game);
		initCamera();
		musicName = SoundListener.menu;
		SoundListener.playMusic(musicName);
	}

	@Override
	public void initCamera() {
	}

	@Override
	public void update(float deltaTime) {
		switch (state) {
		case state_loading:
			// Stays in the loading state, polling once per frame, until Assets.manager.update()
			// returns true; only then are regions fetched, so no draw can touch a null region.
			if (Assets.manager.update()) {
				achieveAtlas = Assets.commAtlas;
				initElements();
				state = state_start;
			}
			break;
		// The start state lasts exactly one frame before input and drawing begin.
		case state_start:
			state = state_normal;
			break;
		case state_normal:
			improcessListener();
			// Drag scrolling runs only on tab 1, the achievement list; on the high-score tab
			// delta_y keeps whatever offset it last had.
			buttonDouble.updata(deltaTime);
			if (buttonDouble.index == 1)
				updataDelta(deltaTime);
			break;
		default:
			break;
		}

	}

	private void improcessListener() {
		// Back replaces this screen with a fresh main menu, which rebuilds its own state.
		if (KeyBack.isUP) {
			game.setScreen(new MainMenuScreen(game));
		}

	}

	private void initElements() {
		character = Assets.getTextureRegion(achieveAtlas, "CHARACTER");
		distance = Assets.getTextureRegion(achieveAtlas, "DISTANCE");
		rank = Assets.getTextureRegion(achieveAtlas, "RANK");
		score = Assets.getTextureRegion(achieveAtlas, "SCORE");
		line1 = Assets.getTextureRegion(achieveAtlas, "LINE1");
		line2 = Assets.getTextureRegion(achieveAtlas, "LINE2");
		money[0] = Assets.getTextureRegion(achieveAtlas, "BANG");
		money[1] = Assets.getTextureRegion(achieveAtlas, "BANG_Green");
		// The button's index picks the tab: 0 draws the high-score table, 1 the achievement list,
		// as present and update test it.
		buttonDouble = new ButtonDouble(0, 160, 270, 160, achieveAtlas,
				button_name);
		initAchieves();

		for (int i = 0; i < numbers.length; i++)
			numbers[i] = Assets.getTextureRegion(achieveAtlas, "" + i);

	}

	@Override
	public void present(float deltaTime) {

		// Both colour and depth are cleared each frame before the sprite batch draws over the
		// whole screen.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		spriteBatch.begin();
		spriteBatch.draw(Assets.background, 0, 0);
		switch (state) {
		case state_normal:
			// The cover panel is drawn before the tab content, so rows and table text sit on top
			// of it.
			spriteBatch.draw(Assets.cover, 29, 160, 427, 593);
			if (buttonDouble.index == 0)
				drawHigh();
			else
				drawAchieve();
			buttonDouble.draw(spriteBatch);
			Assets.drawHang(spriteBatch);
			Assets.drawMoney(spriteBatch, money);
			break;
		default:
			break;

		}
		spriteBatch.end();
	}

	/**
	 * Draws a header line with four column labels, then one divider and rank digit per stored
	 * score, stepping 40 px down from y 585.
	 */
	private void drawHigh() {
		spriteBatch.draw(line1, 35, 620);
		spriteBatch.draw(rank, 53, 635);
		spriteBatch.draw(score, 130, 635);
		spriteBatch.draw(distance, 245, 635);
		spriteBatch.draw(character, 360, 635);
		float init_y = 585;
		// The row count comes from highScore[0]; highScore[1] holds the matching distances and
		// highScore[2] indexes roleName, so all three must be at least this long.
		for (int i = 0; i < Settings.highScore[0].length; i++) {
			spriteBatch.draw(line2, 35, init_y - 10);
			spriteBatch.draw(numbers[i + 1], 72, init_y);
			init_y -= 40;
		}
		// The shared font is squeezed for the table and reset to 1,1 at the end, so later text on
		// other screens keeps normal size.
		font.setScale(0.5f, 0.8f);
		// Text starts at 610, 25 px above the first rank digit at 585, because font.draw places
		// text from its top-left while sprites draw from the bottom-left; row two then sits at 570
		// and 545.
		init_y = 610;
		for (int i = 0; i < Settings.highScore[0].length; i++) {
			font.draw(spriteBatch, Settings.highScore[0][i] + "", 135, init_y);
			font.draw(spriteBatch, Settings.highScore[1][i] + "  ", 265,
					init_y);
			font.draw(spriteBatch,
					Settings.roleName[Settings.highScore[2][i]], 365, init_y);
			init_y -= 40;

		}

		font.setScale(1, 1);

	}

	private void drawAchieve() {
		drawAchieves();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Only resets the state so a reused instance would reload; no textures or atlases are released
	 * here.
	 */
	@Override
	public void dispose() {
		state = state_loading;
	}

	/**
	 * Vertical scroll offset added to every achievement row's y; delta_y_down is 0 and delta_y_up
	 * is set by initAchieves.
	 */
	public float delta_y = 0;

	// Scrolls the achievement list by dragging and springs it back into range on release.
	private void updataDelta(float deltaTime) {
		// Drag state machine: isUp waits for a press, justTouch records where it began, isTouch
		// follows the finger, and back springs the list into range.
		switch (deltaState) {
		case justTouch:
			if (isTouched) {
				firstTouch = touchPoint.y;
				deltaState = isTouch;
			}
			break;
		case isTouch:
			if (isTouched) {
				// Adds only the movement since last frame and then moves the reference, so a slow
				// drag accumulates without jumps; overscroll is allowed up to 400 px past
				// delta_y_up and 300 px below delta_y_down.
				delta_y += (touchPoint.y - firstTouch);
				firstTouch = touchPoint.y;
				if (delta_y > delta_y_up + 400) {
					delta_y = delta_y_up + 400;
				} else if (delta_y < delta_y_down - 300) {
					delta_y = delta_y_down - 300;
				}
			} else {
				// On release the spring speed restarts at 20 px per frame, overriding the initial
				// 30.
				delta_a = 20;
				deltaState = back;
			}
			break;
		case isUp:
			if (justTouched) {
				deltaState = justTouch;
			}
			break;
		case back:
			// A touch during spring-back resumes dragging at once from the current finger position
			// instead of waiting for a fresh press.
			if (isTouched) {
				firstTouch = touchPoint.y;
				deltaState = isTouch;
			} else {
				// The speed grows by itself times deltaTime each frame, so the return accelerates;
				// at 60 fps, 20 becomes about 20.33, then 20.67.
				delta_a += 1 * delta_a * deltaTime;
				if (delta_y > delta_y_up) {
					delta_y -= delta_a;
					// Each step is clamped at the bound, so the list never springs past the edge;
					// once inside [delta_y_down, delta_y_up], the state goes idle.
					if (delta_y < delta_y_up) {
						delta_y = delta_y_up;
					}
				} else if (delta_y < delta_y_down) {
					delta_y += delta_a;
					if (delta_y > delta_y_down) {
						delta_y = delta_y_down;
					}
				} else {
					deltaState = isUp;
				}
			}
			break;
		default:
			break;
		}
	}

	private final int justTouch = 0;
	private final int isTouch = 1;
	private final int isUp = 2;
	private final int back = 3;
	private int deltaState = isUp;
	private float delta_a = 30;
	private float firstTouch = 0;
	private float delta_y_up = 0;
	private float delta_y_down = 0;

	/**
	 * Index constants for achieveSet, achieveName and isActived; all three must keep this order
	 * and count must equal the table sizes (32).
	 */
	private static final int Fledgling = 0;
	private static final int Fucking_God = 1;
	private static final int New_Star = 2;
	private static final int Road_Hero = 3;
	private static final int Fare_Forth = 4;
	private static final int Unstoppable = 5;
	private static final int Practice = 6;
	private static final int Hundred_Fights = 7;
	private static final int Must_Try = 8;
	private static final int Play_Safer = 9;
	private static final int One_by_One = 10;
	private static final int What_This = 11;
	private static final int Good_Luck = 12;
	private static final int By_the_Way = 13;
	private static final int Born_Nimble = 14;
	private static final int Yo_ho = 15;
	private static final int Just_wow = 16;
	private static final int Mew_Mew = 17;
	private static final int Cat_Walk = 18;
	private static final int Gentle_Hold = 19;
	private static final int Muscle_Pump = 20;
	private static final int Gad_God = 21;
	private static final int Nine_Lives = 22;
	private static final int Coke_Alert = 23;
	private static final int Pennies = 24;
	private static final int Got_Partner = 25;
	private static final int Investment = 26;
	private static final int Mini_Sweet = 27;
	private static final int Perfect_Field = 28;
	private static final int Saving = 29;
	private static final int Monopoly_Man = 30;
	private static final int Spending = 31;
	public static final int count = 32;

	/**
	 * Static unlock flags shared by every caller; active() is the only place in this class that
	 * sets them.
	 */
	public static final boolean isActived[] = new boolean[count];

	public static final String[] achieveName = { "Fledgling", "Fucking God", // 1,2
			"New Star", "Road Hero", // 3,4
			"Fare Forth", "Unstoppable", // 5,6
			"Practice", "Hundred Fights", // 7,8
			"Must Try", "Play Safer", // 9,10
			"One by One", "What This", // 11,12
			"Good Luck", "By the Way", // 13,14
			"Born Nimble", "Yo ho!", // 15,16
			"Just wow!", "Mew Mew", // 17,18
			"Cat Walk", "Gentle Hold", // 19,20
			"Muscle Pump", "Gad's God", // 21,22
			"Nine Lives", "Coke Alert", // 23,24
			"Pennies!!!", "Got Partner", // 25,26
			"Investment", "Mini Sweet", // 27,28
			"Perfect Field", "Saving", // 29,30
			"Monopoly Man", "Spending" // 31,32
	};

	private static TextureRegion unLock;
	private static TextureRegion kuang;
	private static TextureRegion kuang2;
	private static TextureRegion icon_no;
	/**
	 * Icon atlas names in the order of the coin, star, mage and role constants, which
	 * AchieveSet.icon uses to pick an entry of icons.
	 */
	private static final String[] icons_name = { "Achievements1",
			"Achievements2", "Achievements3", "Achievements4" };
	private static final int coin = 0;
	private static final int star = 1;
	private static final int mage = 2;
	private static final int role = 3;
	static private TextureRegion[] icons = new TextureRegion[icons_name.length];
	/**
	 * Scrollbar pieces: 0 top cap, 1 middle stretched to strip_hight, 2 bottom cap.
	 */
	private static TextureRegion[] strip = new TextureRegion[3];

	/**
	 * Display record for one achievement: name, icon index, description, coin award, and progress
	 * as currentTime out of totalTime.
	 */
	static private class AchieveSet {
		public AchieveSet() {
		}

		public AchieveSet(String name, int icon, String description, int award,
				int totalTime, int currentTime) {
			super();
			this.name = name;
			this.icon = icon;
			this.award = award;
			this.totalTime = totalTime;
			// totalTime is assigned before the clamp runs, so the cap uses the real total; a
			// totalTime of 0 means the row shows no progress counter.
			setCurrentTimes(currentTime);
			this.description = description;
		}

		/**
		 * Copies every field except progress; currentTime is re-clamped from this object's own
		 * value, so initAchieves sets progress afterwards with setCurrentTimes.
		 */
		public void set(AchieveSet s) {
			this.name = s.name;
			icon = s.icon;
			award = s.award;
			totalTime = s.totalTime;
			setCurrentTimes(currentTime);
			description = s.description;

		}

		/**
		 * Caps progress at the target; with a total of 20, an input of 35 stores 20, and with a
		 * total of 0 any positive input stores 0.
		 */
		public void setCurrentTimes(int currentTime) {
			if (currentTime > totalTime) {
				this.currentTime = totalTime;
			} else {
				this.currentTime = currentTime;
			}
		}

		int icon = 0;
		int award = 0;
		int totalTime = 0;
		int currentTime = 0;

		public String name;
		String description;
	}

	/**
	 * Static initializer: the Settings counters are read once when the class loads, so progress
	 * here can lag; the per-screen currentTimes array supplies fresh values.
	 */
	private static AchieveSet[] achieveSet = {
			new AchieveSet(achieveName[Fledgling], star,
					"Finish one game.", 50, 0, 0),
			new AchieveSet("Crash", star,
					"Crash before overtaking.", 50, 0, 0),
			new AchieveSet(achieveName[New_Star], star,
					"Score 3000 in one game.", 100, 0, 0),
			new AchieveSet(achieveName[Road_Hero], star,
					"Score 30000 in one game.", 200, 0, 0),
			new AchieveSet(achieveName[Fare_Forth], star,
					"Run 5 Km in one game.", 100, 0, 0),
			new AchieveSet(achieveName[Unstoppable], star,
					"Run 50 Km in total.", 200, 50,
					(int) (Settings.totalLenth / 1000)),
			new AchieveSet(achieveName[Practice], star, "Finish 20 games.", 200,
					20, Settings.roleTime[0] + Settings.roleTime[1]
							+ Settings.roleTime[2]),
			new AchieveSet(achieveName[Hundred_Fights], star,
					"Finish 100 games.", 400, 100, Settings.roleTime[0]
							+ Settings.roleTime[1] + Settings.roleTime[2]),
			new AchieveSet(achieveName[Must_Try], mage, "Use first one-off item.",
					50, 0, 0),
			new AchieveSet(achieveName[Play_Safer], mage,
					"Use 5 total one-off items.", 200, 5,
					Settings.propTime_one),
			new AchieveSet(achieveName[One_by_One], mage,
					"Use 20 total one-off     items.", 500, 20,
					Settings.propTime_one),
			new AchieveSet(achieveName[What_This], mage,
					"Pick up some item first  time.", 50, 0, 0),
			new AchieveSet(achieveName[Good_Luck], mage,
					"Get 3 kinds of items in  one game.", 200, 0, 0),
			new AchieveSet(achieveName[By_the_Way], mage,
					"Pick up 10 total items.", 150, 10,
					Settings.propTime_pickUp),
			new AchieveSet(achieveName[Born_Nimble], mage,
					"Pick up 50 total items.", 500, 50,
					Settings.propTime_pickUp),
			new AchieveSet(achieveName[Yo_ho], role, "Pop Gad's wheelie for 10s.",
					100, 0, 0),
			new AchieveSet(achieveName[Just_wow], role,
					"Pop Gad's wheelie for 30s.", 500, 0, 0),
			new AchieveSet(achieveName[Mew_Mew], role,
					"Keep Moggie accelerating over 10s.", 100, 0, 0),
			new AchieveSet(achieveName[Cat_Walk], role,
					"Keep Moggie accelerating over 30s.", 500, 0, 0),
			new AchieveSet(achieveName[Gentle_Hold], role,
					"Keep Fatmir braking over 5s.", 100, 0, 0),
			new AchieveSet(achieveName[Muscle_Pump], role,
					"Keep Fatmir braking over 15s.", 200, 0, 0),
			new AchieveSet(achieveName[Gad_God], role, "Finish 20 games with Gad.",
					200, 20, Settings.roleTime[0]),
			new AchieveSet(achieveName[Nine_Lives], role,
					"Finish 10 games with     Moggie.", 300, 10,
					Settings.roleTime[1]),
			new AchieveSet(achieveName[Coke_Alert], role,
					"Finish 10 games with     Fatmir.", 300, 10,
					Settings.roleTime[2]),
			new AchieveSet(achieveName[Pennies], coin,
					"Pick up 500 coins in one game.", 100, 0, 0),
			new AchieveSet(achieveName[Got_Partner], coin, "Buy Moggie or Fatmir.",
					200, 0, 0),
			new AchieveSet(achieveName[Investment], coin,
					"Upgrade some item first  time.", 100, 0, 0),
			new AchieveSet(achieveName[Mini_Sweet], coin,
					"Buy first one-off item.", 200, 0, 0),
			new AchieveSet(achieveName[Perfect_Field], coin,
					"Fully upgrade all upgrada-ble items.", 500, 0, 0),
			new AchieveSet(achieveName[Saving], coin, "Own 1000 coins.", 50, 0, 0),
			new AchieveSet(achieveName[Monopoly_Man], coin, "Own 20000 coins.",
					500, 0, 0),
			new AchieveSet(achieveName[Spending], coin, "Spend 10000 coins.",
					500, 10000, Settings.coinsSpending) };

	/**
	 * Rows are rebuilt by initAchieves whenever the screen's elements load; each row is an inner
	 * Achieve tied to the screen that built it.
	 */
	private static Achieve[] achievement = new Achieve[achieveSet.length];

	/**
	 * Instance initializer, re-read from Settings each time a screen is constructed; entry i is
	 * the progress for achieveSet[i], so the order must match.
	 */
	private int[] currentTimes = {
			0,
			0,
			0,
			0,
			0,
			(int) (Settings.totalLenth / 1000),
			Settings.roleTime[0] + Settings.roleTime[1] + Settings.roleTime[2],
			Settings.roleTime[0] + Settings.roleTime[1] + Settings.roleTime[2],
			0,
			Settings.propTime_one,
			Settings.propTime_one,
			0,
			0,
			Settings.propTime_pickUp,
			Settings.propTime_pickUp,
			0,
			0,
			0,
			0,
			0,
			0,
			Settings.roleTime[0],
			Settings.roleTime[1],
			Settings.roleTime[2],
			0,
			0,
			0,
			0,
			0, 0, 0,
			Settings.coinsSpending };

	/**
	 * y of the first row; each later row is 120 px lower.
	 */
	private static float start_item = 540;
	public static NewAchieve newAchieve = new NewAchieve();

	/**
	 * Single shared unlock popup: once activated it shows for 3 seconds, plus one frame to start
	 * and one to end, then hides.
	 */
	public static class NewAchieve {

		private int index;
		private final int action_nothing = 0;
		private final int action_ing = 1;
		private final int action_end = 2;
		private int action_state = action_nothing;
		private final float time_ref = 3;
		private float time = 0;
		float x = 40;
		float y = 150;
		private boolean actived = false;

		public NewAchieve() {

		}

		/**
		 * A second unlock while showing only changes index; the timer keeps running, so when one
		 * check unlocks several tiers, the last one unlocked is the one shown.
		 */
		public void actived(int index) {
			actived = true;
			this.index = index;
		}

		public void update(float deltaTime) {
			if (actived) {
				switch (action_state) {
				case action_nothing:
					action_state = action_ing;
					time = 0;
					break;
				case action_ing:
					time += deltaTime;
					if (time > time_ref) {
						action_state = action_end;
						// time is clamped to the limit so the end frame sees exactly 3 seconds.
						time = time_ref;
					}
					break;
				case action_end:
					action_state = action_nothing;
					actived = false;
					break;
				default:
					break;
				}
			}
		}

		public void reset() {
			action_state = action_nothing;
			actived = false;
		}

		/**
		 * Draws during the running state and its single end frame; regions come from initAchieves1
		 * and must be loaded first.
		 */
		public void draw(SpriteBatch spriteBatch) {
			if (action_state != action_nothing) {
				spriteBatch.draw(kuang2, x, y);
				spriteBatch.draw(kuang, x, y);
				spriteBatch.draw(unLock, x + 100, y + 50);
				spriteBatch.draw(icons[achieveSet[index].icon], x, y);
				Assets.drawFont(spriteBatch, achieveSet[index].name + "    +"
						+ achieveSet[index].award, x + 120, y + 40, font, 0.5f,
						0.6f, 30, 20);
			}
		}
	}

	/**
	 * Inner class: reads the screen's delta_y, font and spriteBatch, so rows draw only through the
	 * screen that built them.
	 */
	private class Achieve {
		private int index = 0;
		private float x = 60;
		private float y;
		private AchieveSet s = new AchieveSet();
		private boolean hidden = true;
		private boolean hidden_pre = hidden;

		public Achieve(int index, float positon_y, AchieveSet s) {
			super();
			this.index = index;
			this.y = positon_y;
			this.s.set(s);
		}

		public void draw(SpriteBatch batcher) {
			// A row counts as hidden when any part of its 95 px height leaves the band 180..730. A
			// sound plays whenever a row crosses that edge, and hidden_pre starts true, so rows
			// visible on the first frame also trigger it once.
			hidden = (y + delta_y + 95) > 730 || (y + delta_y) < 180;
			if (hidden != hidden_pre) {
				hidden_pre = hidden;
				SoundListener.playSound(SoundListener.dj);
			}
			if (!hidden) {
				// Every visible row gets the back frame; unlocked rows add the front frame and the
				// icon 10 px higher, while locked rows show the placeholder icon.
				batcher.draw(kuang2, x, y + delta_y);
				if (isActived[index]) {
					batcher.draw(kuang, x, y + delta_y);
					batcher.draw(icons[s.icon], x, y + 10 + delta_y);
				} else {
					batcher.draw(icon_no, x, y + delta_y);
				}
				// Text goes through the screen's spriteBatch, which is the same object
				// drawAchieves passes as batcher.
				Assets.drawFont(spriteBatch, s.name, x + 100, y + delta_y + 80,
						font, 0.6f, 0.8f, 25, 20);
				Assets.drawFont(spriteBatch, "+ " + s.award, x + 280, y
						+ delta_y + 80, font, 0.6f, 0.8f, 25, 20);
				Assets.drawFont(spriteBatch, s.description, x + 100, y
						+ delta_y + 50, font, 0.6f, 0.8f, 25, 20);
				// Progress text is black and the colour goes back to white, so later text on the
				// shared font stays white.
				font.setColor(0, 0, 0, 1);
				if (s.totalTime > 0) {
					String progress = "[" + s.currentTime + "/" + s.totalTime + "]";
					// Right-aligns the counter at about 9.6 px per character: "[7/20]" has 6
					// characters, so it starts at x + 340 − 57.6 = x + 282.4.
					Assets.drawFont(spriteBatch, progress, x + 340 - progress.length()
							* 9.6f, y + delta_y + 30, font, 0.6f, 0.8f, 25, 20);
				}
				font.setColor(1, 1, 1, 1);

			}

		}

	}

	/**
	 * Static, so game screens can load popup regions without opening this screen; it reads
	 * Assets.commAtlas directly.
	 */
	public static void initAchieves1() {

		kuang2 = Assets.getTextureRegion(Assets.commAtlas, "Achievements_kuang2");
		kuang = Assets.getTextureRegion(Assets.commAtlas, "Achievements_kuang");
		unLock = Assets.getTextureRegion(Assets.commAtlas, "Achievements Unlocked");
		for (int i = 0; i < icons_name.length; i++) {
			icons[i] = Assets.getTextureRegion(Assets.commAtlas, icons_name[i]);
		}
	}

	private void initAchieves() {
		icon_no = Assets.getTextureRegion(achieveAtlas, "Achievements_not");
		strip[0] = Assets.getTextureRegion(achieveAtlas, "Strips_up");
		strip[1] = Assets.getTextureRegion(achieveAtlas, "Strips_Mid");
		strip[2] = Assets.getTextureRegion(achieveAtlas, "Strips_down");
		float init_y = start_item;
		for (int i = 0; i < achieveSet.length; i++) {
			achievement[i] = new Achieve(i, init_y, achieveSet[i]);
			// Overrides the progress copied by Achieve's constructor with the value read when this
			// screen was constructed.
			achievement[i].s.setCurrentTimes(currentTimes[i]);
			init_y -= 120;
		}
		// Scroll limit = list height − 400: 32 rows give init_y = 540 − 3840 = −3300, so
		// delta_y_up = 3840 − 400 = 3440.
		delta_y_up = start_item - init_y - 400;
		delta_y_down = 0;
	}

	/**
	 * Returns 0 if already unlocked; otherwise the award plus whatever coin achievements
	 * checkCoins unlocks after the award is saved.
	 */
	private static int active(int index) {
		int i = 0;
		if (!isActived[index]) {
			newAchieve.actived(index);
			// The flag is set before checkCoins runs, so a cascade back into active() for the same
			// index returns 0 and cannot credit twice.
			isActived[index] = true;
			Settings.saveAchieve(index);
			Settings.saveCoinsAmount(achieveSet[index].award);
			i = achieveSet[index].award + checkCoins();
		}
		return i;
	}

	/**
	 * Totals finished games over all roles. Reaching a higher tier also unlocks the lower ones,
	 * but only the highest tier's result is returned: with 25 games and nothing unlocked,
	 * Fledgling and Practice unlock and only Practice's award is returned.
	 */
	public static int checkTimes() {
		int count = 0;
		for (int i = 0; i < Settings.roleTime.length; i++) {
			count += Settings.roleTime[i];
		}
		if (!isActived[Hundred_Fights]) {
			if (count >= 100) {
				active(Fledgling);
				active(Practice);
				return active(Hundred_Fights);
			} else if (!isActived[Practice]) {
				if (count >= 20) {
					active(Fledgling);
					return active(Practice);
				} else if (!isActived[Fledgling]) {
					return active(Fledgling);
				}
			}

		}
		return 0;
	}

	/**
	 * Only a car value of 0 unlocks this; any other value returns 0.
	 */
	public static int checkDeath(int car) {
		if (!isActived[Fucking_God] && car == 0) {
			return active(Fucking_God);
		}
		return 0;
	}

	public static int checkScores(float point) {
		// Tiered like checkTimes: 30000 or more unlocks both tiers; from 3000 up to 29999 only
		// New_Star.
		if (!isActived[Road_Hero]) {
			if (point >= 30000) {
				active(New_Star);
				return active(Road_Hero);
			} else if (!isActived[New_Star] && point >= 3000) {
				return active(New_Star);
			}
		}
		return 0;
	}

	public static int checkDistance(float distance) {
		if (!isActived[Fare_Forth] && distance >= 5000) {
			return active(Fare_Forth);
		}
		return 0;
	}

	public static int checkTotalDistance(float distance) {
		if (!isActived[Unstoppable] && distance >= 50000) {
			// Total distance is saved only when the 50000 threshold is crossed while still locked.
			Settings.saveTotalLenth(distance);
			return active(Unstoppable);
		}
		return 0;
	}

	/**
	 * Tiers at 20 and 5 one-off uses; Must_Try unlocks at any count while it is still locked.
	 */
	public static int checkPropTimes_one() {
		if (!isActived[One_by_One]) {
			if (Settings.propTime_one >= 20) {
				active(Must_Try);
				active(Play_Safer);
				return active(One_by_One);
			} else if (!isActived[Play_Safer]) {
				if (Settings.propTime_one >= 5) {
					active(Must_Try);
					return active(Play_Safer);
				} else if (!isActived[Must_Try]) {
					return active(Must_Try);
				}
			}

		}
		return 0;
	}

	/**
	 * Always returns 0; nothing is unlocked here.
	 */
	public static int checkProKinds_one() {
		return 0;
	}

	/**
	 * Marks item kind i as seen, and Good_Luck unlocks when kinds 0, 1 and 2 are all seen; only
	 * the first sighting of a kind can trigger it, and i must index Settings.pickUp.
	 */
	public static int checkProKinds_pickUp(int i) {
		if (!isActived[Good_Luck]) {
			if (!Settings.pickUp[i]) {
				Settings.pickUp[i] = true;
				if (Settings.pickUp[0]
						&& Settings.pickUp[1]
						&& Settings.pickUp[2]) {
					return active(Good_Luck);
				}
			}
		}

		return 0;
	}

	/**
	 * Same three-tier pattern as checkPropTimes_one, with thresholds 50 and 10 pickups and
	 * What_This at any count.
	 */
	public static int checkPropTimes_pickUp() {
		if (!isActived[Born_Nimble]) {
			if (Settings.propTime_pickUp >= 50) {
				active(What_This);
				active(By_the_Way);
				return active(Born_Nimble);
			} else if (!isActived[By_the_Way]) {
				if (Settings.propTime_pickUp >= 10) {
					active(What_This);
					return active(By_the_Way);
				} else if (!isActived[What_This]) {
					return active(What_This);
				}
			}

		}
		return 0;
	}

	/**
	 * With a time of 30 or more both tiers unlock; from 10 to under 30 only Yo_ho does.
	 */
	public static int checkWheelie(float time) {
		if (!isActived[Just_wow]) {
			if (time >= 30) {
				active(Yo_ho);
				return active(Just_wow);
			} else if (!isActived[Yo_ho] && time >= 10) {
				return active(Yo_ho);
			}
		}
		return 0;
	}

	public static int checkAccel(float time) {
		if (!isActived[Cat_Walk]) {
			if (time >= 30) {
				active(Mew_Mew);
				return active(Cat_Walk);
			} else if (!isActived[Mew_Mew] && time >= 10) {
				return active(Mew_Mew);
			}
		}
		return 0;
	}

	/**
	 * Same pattern with 15 and 5 seconds of braking.
	 */
	public static int checkBreak(float time) {
		if (!isActived[Muscle_Pump]) {
			if (time >= 15) {
				active(Gentle_Hold);
				return active(Muscle_Pump);
			} else if (!isActived[Gentle_Hold] && time >= 5) {
				return active(Gentle_Hold);
			}
		}
		return 0;
	}

	public static int checkGodTimes() {
		if (!isActived[Gad_God] && Settings.roleTime[0] >= 20) {
			return active(Gad_God);
		}
		return 0;
	}

	public static int checkMoggieTimes() {
		if (!isActived[Nine_Lives] && Settings.roleTime[1] >= 10) {
			return active(Nine_Lives);
		}
		return 0;
	}

	public static int checkFatmirTimes() {
		if (!isActived[Coke_Alert] && Settings.roleTime[2] >= 10) {
			return active(Coke_Alert);
		}
		return 0;
	}

	public static int checkGetCoions(int coins) {
		if (!isActived[Pennies] && coins >= 500) {
			return active(Pennies);
		}
		return 0;
	}

	public static int checkPatter() {
		if (!isActived[Got_Partner]) {
			return active(Got_Partner);
		}
		return 0;
	}

	public static int checkFisrtUpgrade() {
		if (!isActived[Investment]) {
			return active(Investment);
		}
		return 0;
	}

	public static int checkFisrtBuy_one() {
		if (!isActived[Mini_Sweet]) {
			return active(Mini_Sweet);
		}
		return 0;
	}

	/**
	 * Every entry of Settings.levels must exceed 2; an empty levels array leaves the flag true and
	 * unlocks at once.
	 */
	public static int checkUpgradeAll() {
		if (!isActived[Perfect_Field]) {
			boolean flag = true;
			for (int i = 0; i < Settings.levels.length; i++) {
				flag &= (Settings.levels[i] > 2);
			}
			if (flag) {
				return active(Perfect_Field);
			}
		}
		return 0;
	}

	/**
	 * Called from active(), so any award that lifts Settings.coinsAmount past 1000 or 20000 chains
	 * into these unlocks.
	 */
	public static int checkCoins() {
		if (!isActived[Monopoly_Man]) {
			if (Settings.coinsAmount >= 20000) {
				active(Saving);
				return active(Monopoly_Man);
			} else if (!isActived[Saving]) {
				if (Settings.coinsAmount >= 1000) {
					return active(Saving);
				}
			}
		}
		return 0;
	}

	public static int checkSpending() {
		if (!isActived[Spending]) {
			if (Settings.coinsSpending >= 10000) {
				return active(Spending);
			}
		}
		return 0;
	}

	/**
	 * Scrollbar thumb is bright while touched and faint otherwise; the batch colour is reset at
	 * the end so later sprites are not tinted.
	 */
	private void drawStrip() {
		if (isTouched)
			spriteBatch.setColor(1, 1, 1, 0.8f);
		else
			spriteBatch.setColor(1, 1, 1, 0.2f);
		// Maps delta_y over [delta_y_down, delta_y_up] onto 450 px going down: at 0 it gives 650 −
		// 0 − 10 = 640, at delta_y_up 650 − 450 − 10 = 190.
		float y = 650 - (delta_y - delta_y_down) / (delta_y_up - delta_y_down)
				* strip_region - strip_hight / 2;
		// Clamped to 190..650 so overscroll cannot push the thumb off the track.
		if (y > 650) {
			y = 650;
		}
		if (y < 190) {
			y = 190;
		}
		spriteBatch.draw(strip[2], strip_x, y);
		// The thumb stacks upward: bottom cap, then the middle stretched to strip_hight, then the
		// top cap.
		y += strip[0].getRegionHeight();
		spriteBatch.draw(strip[1], strip_x, y, strip[1].getRegionWidth(),
				strip_hight);
		y += strip_hight;
		spriteBatch.draw(strip[0], strip_x, y);
		spriteBatch.setColor(1, 1, 1, 1);
	}

	private float strip_region = 450f;
	private float strip_hight = 20f;
	private final float strip_x = 420f;

	private void drawAchieves() {
		// Each row decides its own visibility from delta_y; the scrollbar is drawn last so it sits
		// over the rows.
		for (int i = 0; i < achievement.length; i++)
			achievement[i].draw(spriteBatch);
		drawStrip();
	}

	/**
	 * Callers pass their own batch, inside begin/end, every frame to run and draw the unlock
	 * popup.
	 */
	public static void updataNew(SpriteBatch spriteBatch, float deltaTime) {
		newAchieve.update(deltaTime);
		newAchieve.draw(spriteBatch);
	}
}
