/*
 * Keeps a fixed pool of 100 coins in static arrays and runs their whole life cycle: init builds
 * the pool and three pattern builders, populate lays out one randomly chosen pattern followed by
 * scattered coins, updata spins, retires and collides them each frame, and render draws them. Only
 * the first count slots are scanned by updata, render and removeAll, so count is the shared
 * boundary between used and idle slots. init must run before populate, and loadTexture supplies
 * the mesh and texture. dispose nulls the pool and clears isInit, so init has to run again before
 * the pool is used.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.g3d.loaders.MeshAtlas;
import com.dalralio.frame.g3d.object.PolygonCollisionResult;
import com.dalralio.frame.g3d.object.PolygonIntersection;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.screen.PlayScreen;
import com.dalralio.moto3d.state.FlyState;

public class CoinList {
	/**
	 * Points added to PlayScreen.point for each coin the moto hits.
	 */
	public static final int grade = 20;
	private static final int max = 100;
	public static Texture texture;
	public static Mesh mesh;
	private static Coin[] coins = new Coin[max];

	/**
	 * Number of leading pool slots in use; the pattern builders advance it as they place coins.
	 */
	public static int count = 0;
	/**
	 * Shared spin angle in degrees for all coins; because it is an int, the compound add in updata
	 * truncates, e.g. 300 * 0.016 adds 4 per frame.
	 */
	private static int angleY = 0;

	private static final int shapeNumber = 3;

	private static Shape[] createShapes = new Shape[shapeNumber];

	private static boolean isInit = false;

	private static int countShape = 0;
	private static int number = 0;
	private static float angle = 0;
	private static float step = 0;

	/**
	 * Pattern builder; createShapes holds one at each index from 0 to 2, and populates picks among
	 * them.
	 */
	public interface Shape {
		public void createShape(final float sences);
	}

	public static void init() {
		if (!isInit) {
			coins = new Coin[max];
			for (int i = 0; i < max; i++) {
				coins[i] = new Coin(new Vector2(0f, 0f));
			}
			initCreateShape();
			isInit = true;
		}
	}

	/**
	 * Fills slots 0 to 15 at random x in [-2.5, 2.5) and y roughly i + 3 scene lengths behind
	 * zero, e.g. slot 0 lands between -3 and -2 scene lengths.
	 */
	public static void intiShape() {
		count = 16;
		for (int i = 0; i < count; i++) {
			coins[i].actived((float) (5 * Math.random()) - 2.5f,
					(-i + -3f + (float) Math.random()) * Parameters.secence_lenth);
		}

	}

	public static void initCreateShape() {
		createShapes[0] = new Shape() {
			@Override
			public void createShape(final float sences) {
				lineShape(sences);
			}
		};
		createShapes[1] = new Shape() {
			@Override
			public void createShape(final float sences) {
				sineShape(sences);
			}
		};
		createShapes[2] = new Shape() {
			@Override
			public void createShape(final float sences) {
				threeLineneShape(sences);
			}
		};
	}

	public static void loadTexture() {
		texture = Assets.getPicture("prop.jpg");
		mesh = Assets.getMesh("prop").findMesh("Coins_2");
	}

	/**
	 * Math.random() * 3 truncates to 0, 1 or 2, choosing the line, sine or three-lane pattern;
	 * then lenth - 4 scattered coins follow at y = (sences - i - 5 + r) scene lengths, e.g. i = 0
	 * lands between sences - 5 and sences - 4.
	 */
	public static void populate(final float sences, final int lenth) {
		populates(sences, (int) (Math.random() * 3));
		for (int i = 0; i < lenth - 4; i++) {
			coins[count].actived((float) (5 * Math.random()) - 2.5f,
					(sences - i - 5f + (float) Math.random()) * Parameters.secence_lenth);
			count++;
		}
	}

	/**
	 * Zeroes count so the pattern always starts at slot 0; the scene index is converted to world
	 * units here before the builder sees it.
	 */
	private static void populates(final float sences, final int index) {
		count = 0;
		createShapes[index].createShape(Parameters.secence_lenth * sences);
	}

	/**
	 * 15 coins in a straight line at x = 0, spaced 2.5 apart back from sences: y = sences, sences
	 * - 2.5, down to sences - 35.
	 */
	private static void lineShape(final float sences) {
		countShape = 1;
		number = 15;
		for (int i = 0; i < countShape; i++) {
			angle = 0;
			for (int j = 0; j < number; j++) {
				coins[count].actived(angle, -count * 2.5f + sences);
				count++;
			}
		}
	}

	/**
	 * 15 rows of three coins in lanes x = 1.8, 0 and -1.8, pushed forward by 8, 4 and 0; count
	 * steps by 3, so the -count * 0.8 offset moves 2.4 per row and 45 slots are filled.
	 */
	private static void threeLineneShape(final float sences) {
		countShape = 1;
		number = 15;
		for (int i = 0; i < countShape; i++) {
			for (int j = 0; j < number; j++) {
				coins[count].actived(1.8f, -count * 0.8f + sences + 8);
				coins[count + 1]
						.actived(0f, -count * 0.8f + sences + 4);
				coins[count + 2].actived(-1.8f, -count * 0.8f
						+ sences);
				count += 3;
			}
		}

	}

	/**
	 * step is 2π/10 and the loop runs 14 times, so x = 3 sin(angle) traces one full wave plus four
	 * more coins, with y dropping 3 per coin.
	 */
	private static void sineShape(final float sences) {
		countShape = 1;
		number = 10;
		step = (float) (Math.PI * 2 / number);
		angle = 0;
		for (int i = 0; i < countShape * number + 4; i++) {
			coins[count].actived(
					(float) Math.sin(angle) * 3,
					-i * 3 + sences);
			count++;
			angle += step;
		}
	}

	static PolygonCollisionResult resultTemp;
	static MeshAtlas meshAltas;
	static Vector2 carToMoto = new Vector2();

	/**
	 * Coins beyond render_back_ref - 3 are retired; only those beyond render_front_ref + 6 are
	 * moved and tested.
	 */
	public static void updata(final float deltaTime, final Moto moto) {
		angleY += 300 * deltaTime;
		if (angleY > 360) {
			angleY = 0;
		}
		for (int i = 0; i < count; i++) {
			if (coins[i].actived) {
				if (coins[i].position.y > Parameters.render_back_ref - 3) {
					coins[i].actived = false;
					continue;
				}
				if (coins[i].position.y > Parameters.render_front_ref
						+ 6) {
					// collected coins fly towards the moto until they pass it
					if (coins[i].checked) {
						coins[i].resetVelocity(moto.position, FlyState.y);
						coins[i].updata(deltaTime, angleY);
						if (coins[i].position.y > moto.position.y) {
							SoundListener.playSound(SoundListener.pz_coin);
							coins[i].actived = false;
						}
						continue;
					}
					coins[i].updata(deltaTime, angleY);
					// Relative motion for the collision test is the moto's velocity negated and
					// scaled by this frame's time, so a hit about to happen within the frame also
					// counts.
					carToMoto.set(-moto.velocity.x, -moto.velocity.y);
					carToMoto.mul(deltaTime);
					resultTemp = PolygonIntersection.PolygonCollsion(coins[i],
							moto, carToMoto);
					if (resultTemp.willIntersect || resultTemp.intersect) {
						moto.coin_count++;
						PlayScreen.point += grade;
						// checked keeps a coin from scoring twice: from the next frame it takes
						// the fly-to-moto branch instead of the collision test.
						coins[i].checked = true;
					}
				}
			}
		}
	}

	/**
	 * Only deactivates; count is left as is, so the slots are still scanned until reset or
	 * populate zeroes it.
	 */
	public static void removeAll() {
		for (int i = 0; i < count; i++) {
			coins[i].actived = false;
		}
	}

	/**
	 * Uses the same render_front_ref + 6 threshold as updata, so a coin is drawn only while it is
	 * also being moved and tested.
	 */
	public static void render(final GL10 gl) {
		for (int i = 0; i < count; i++) {
			if (coins[i].actived) {
				if (coins[i].position.y > Parameters.render_front_ref
						+ 6) {
					coins[i].render(gl);
				}
			}
		}
	}

	public static void reset() {
		removeAll();
		count = 0;
	}

	public static void dispose() {
		// isInit is cleared, so the next init rebuilds the pool.
		isInit = false;
		for (int i = 0; i < max; i++) {
			coins[i].destroy();
			coins[i] = null;
		}
		coins = null;
		mesh.dispose();
		texture.dispose();
	}

}
