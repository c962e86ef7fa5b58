/*
 * Simulates and draws the player's motorbike for the model chosen by Parameters.moto_selected.
 * That index selects the collision outline, base speeds, steering sensitivity, pivot point,
 * meshes, textures and control routine. Each frame, updataMoto passes Screen.isTouched and
 * Screen.offsetX through the selected MotoActionListner to set velocity and tilt. It then moves
 * the bike, advances the jiasu and weiqi animations and derives light_count and multiplying from
 * speed. Forward motion runs along negative y, so a more negative velocity.y is faster, and
 * loadTexture must run before any render or update.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.dalralio.frame.g3d.loaders.MeshAtlas;
import com.dalralio.frame.g3d.object.Object2d;
import com.dalralio.frame.g3d.object.Object3d;
import com.dalralio.frame.g3d.object.Shape;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.screen.AchieveScreen;
import com.dalralio.moto3d.screen.PlayScreen;
import com.dalralio.moto3d.state.FlyState;
import com.dalralio.moto3d.state.XijinState;

public class Moto extends Object2d {

    /**
     * Both are per-second changes added to velocity.y. accel is negative, so it makes the bike
     * faster; deaccel is positive, so it makes it slower, and four times as quickly.
     */
    private final static float accel = -2.5f;// 刹车减速度
    private final static float deaccel = 10.0f; // 刹后加速度

    /**
     * Road edges in x. The constructor narrows them by the outline's width_h and shifts them by
     * 0.154 to get the limits that out_bound checks.
     */
    private final static float road_left = -3.4f; // 左边
    private final static float road_right = 3.4f; // 右边
    private final static float roat_max_x = 20.0f; // 车身倾斜角度不超过最大值

    /**
     * Indexed by Parameters.moto_selected. All four entries are equal, so every model starts with
     * the same 10-unit gap between cruising speed and top speed.
     */
    private final static float speed_basic_lowY[] = { -20.0f, -20.0f, -20.0f,
	-20.0f };// 基础速度 ，各台摩托速度一样
    private final static float speed_basic_highY[] = { -30.0f, -30.0f,
	-30.0f, -30.0f };// 基础速度 ，各台摩托速度一样

    /**
     * Static, so every Moto shares it, as does any class reading speed_lowY. updataBasicSpeed
     * raises both limits and resetBasicSpeed restores them from the basic arrays.
     */
    public static float speed_lowY = speed_basic_lowY[0];// 最低速度
    private static float speed_highY = speed_basic_highY[0];// 最高速度
    /**
     * Added to both limits on each updataBasicSpeed call. It is negative, so each call makes both
     * limits about 3.33 units per second faster.
     */
    private static float speed_add = -10.0f / 3; // 基本速度升级值
    /**
     * Steering gain per model, used in velocity.x = sensitivity * offset * speed_lowY / -20. At
     * the starting speed_lowY of -20 this reduces to 1.7 * offset.
     */
    private final static float sensitivity[] = { 1.7f, 1.7f, 1.7f, 1.7f };

    /**
     * Per-model pivot passed to render and to Object3d.rotatef, so a model's body and its effect
     * meshes turn about the same point.
     */
    public static Vector3 ref_pos[] = new Vector3[]{
	    new Vector3(-0.154f, 1.837f, -0.5f),
	    new Vector3(-0.161f, 1.803f, -1.096f),
	    new Vector3(-0.161f, 1.892f, -0.473f),
	    new Vector3(-0.161f, 1.803f, -1.096f) };

    /**
     * Per-model collision outlines, one polygon each, picked by Parameters.moto_selected when the
     * Shape is built.
     */
    private static final Vector2 shapes[][] = {
	    { new Vector2(-0.171f, -0.147f), new Vector2(0.051f, 0.815f),
		    new Vector2(0.253f, 0.815f), new Vector2(0.490f, -0.147f),
		    new Vector2(0.158f, -1.362f) },
	    {
		    new Vector2(-0.153f, -0.800f), new Vector2(-0.127f, 1.387f),
		    new Vector2(0.450f, 1.387f), new Vector2(0.476f, -0.800f) },
	    {
		    new Vector2(0.0f, -0.854f), new Vector2(-0.158f, -0.240f),
		    new Vector2(-0.017f, 0.680f), new Vector2(0.330f, 0.680f),
		    new Vector2(0.480f, -0.240f), new Vector2(0.312f, -0.854f) },
	    { new Vector2(-0.053f, -1.055f), new Vector2(-0.368f, -0.441f),
		    new Vector2(0.094f, 1.417f), new Vector2(0.125f, 1.417f),
		    new Vector2(0.376f, -0.441f), new Vector2(0.061f, -1.055f) } };

    private Mesh meshs[];
    MeshAtlas motoAltas;
    private Texture texture;
    private Texture texiaoTexture[][];
    private Texture weiqiTexture[];

    /**
     * Uses the shape built by the super call to set the lateral limits. It then loads this model's
     * speed limits, builds the four control routines and zeroes the counters.
     */
    public Moto(Vector2 position) {
	super(position, new Vector2(0.0f, speed_lowY), new Shape(
		shapes[Parameters.moto_selected]), motoType);
	// For an outline with width_h 0.3, left is -3.4 + 0.3 - 0.154 = -3.254 and right is 3.4 - 0.3
	// - 0.154 = 2.946.
	left = road_left + shape.width_h - 0.154f;
	right = road_right - shape.width_h - 0.154f;

	speed_lowY = speed_basic_lowY[Parameters.moto_selected];
	speed_highY = speed_basic_highY[Parameters.moto_selected];
	initMotoAction();
	car_count = 0;
	coin_count = 0;
    }

    /**
     * updataLightCount recomputes both from velocity.y: multiplying ranges from 1 to 5 and
     * light_count from 0 to 10.
     */
    public float multiplying = 1.0f;
    public float light_count = 0.0f;;
    private float left = 0.0f;
    private float right = 0.0f;
    public int car_count = 0;
    public int coin_count = 0;
    public int food_count = 0;

    /**
     * Fetches the selected model's body texture and a jagged grid of effect textures. Row jiasu of
     * that grid supplies the jiasu frames, and entry [0][0] textures meshs[1] in renderTran. It
     * also fetches the shared weiqi frames and a mesh list that is indexed 0 to 3 elsewhere.
     */
    public void loadTexture() {
	texture = Assets.getPicture(Parameters.motoTexture_names[Parameters.moto_selected]);
	texiaoTexture = new Texture[Parameters.motoTexiaoTexture_names[Parameters.moto_selected].length][];
	int i, j;
	for (i = 0; i < texiaoTexture.length; i++) {
	    texiaoTexture[i] = new Texture[Parameters.motoTexiaoTexture_names[Parameters.moto_selected][i].length];
	    for (j = 0; j < texiaoTexture[i].length; j++) {
		texiaoTexture[i][j] = Assets
			.getPicture(Parameters.motoTexiaoTexture_names[Parameters.moto_selected][i][j]);
	    }
	}

	weiqiTexture = new Texture[Parameters.weiqiTexture_name.length];
	for (i = 0; i < weiqiTexture.length; i++) {
	    weiqiTexture[i] = Assets.getPicture(Parameters.weiqiTexture_name[i]);
	}
	motoAltas = Assets
		.getMesh(Parameters.motoMesh_names[Parameters.moto_selected]);
	meshs = motoAltas
		.findMeshs(Parameters.motoMesh_subNames[Parameters.moto_selected]);
    }

    private XijinState xinjinState = new XijinState();
    private FlyState flyState = new FlyState();

    /**
     * One routine per model, indexed by Parameters.moto_selected. Each routine stores touchTime,
     * offset and add in the enclosing Moto.
     */
    private MotoActionListner motoAction[] = new MotoActionListner[4];

    private void initMotoAction() {
	// Model 1: holding speeds the bike toward speed_highY and feeds the hold time to checkAccel.
	// Releasing returns it to speed_lowY.
	motoAction[1] = new MotoActionListner() {

	    @Override
	    public void motoAction(Moto moto, float deltaTime) {
		// The negated screen offset drives both the body tilt and the sideways speed.
		offset = -Screen.offsetX;
		moto.setroRateAngle(0, -4.0f * offset, 0.0f * offset);
		if (Screen.isTouched) {
		    // Speeds up gradually and pins velocity.y at speed_highY once it reaches it. From -20
		    // with accel -2.5, reaching -30 takes four seconds of holding.
		    if (moto.velocity.y > speed_highY) {
			moto.velocity.y += accel * deltaTime;
		    } else {
			moto.velocity.y = speed_highY;
		    }
		    // Sideways speed scales with cruising speed. With sensitivity 1.7 and offset 0.5 it is
		    // 0.85 at speed_lowY -20 and about 0.99 after one upgrade to -23.33, so steering keeps
		    // pace as the game speeds up.
		    moto.velocity.x = (Moto.sensitivity[Parameters.moto_selected]
			    * offset * (speed_lowY)) / (-20.0f);
		    // touchTime measures the current unbroken hold and is zeroed on release. A positive
		    // return value from the check is added both to this run's coins and to
		    // PlayScreen.add_Achieve.
		    touchTime += deltaTime;
		    add = AchieveScreen.checkAccel(touchTime);
		    if (add > 0) {
			coin_count += add;
			PlayScreen.add_Achieve += add;
		    }
		} else {
		    // Moves toward speed_lowY from either side and clamps, so velocity.y settles exactly
		    // on it. From -30, a 0.5 s frame at deaccel 10 gives -25; a further full second would
		    // give -15, which is clamped to -20.
		    if (moto.velocity.y < speed_lowY) {
			moto.velocity.y += deaccel * deltaTime;

			if (moto.velocity.y > speed_lowY) {
			    moto.velocity.y = speed_lowY;
			}
		    } else if (moto.velocity.y > speed_lowY) {
			moto.velocity.y += accel * deltaTime;
			if (moto.velocity.y < speed_lowY) {
			    moto.velocity.y = speed_lowY;
			}
		    }
		    touchTime = 0;
		    moto.velocity.x = (Moto.sensitivity[Parameters.moto_selected]
			    * offset * (speed_lowY)) / (-20.0f);
		}
	    }
	};

	// Model 2 reverses the roles. Holding pulls velocity.y back to speed_lowY and feeds the hold
	// time to checkBreak, while releasing drives it toward speed_highY.
	motoAction[2] = new MotoActionListner() {

	    @Override
	    public void motoAction(Moto moto, float deltaTime) {
		offset = -Screen.offsetX;
		moto.setroRateAngle(0, -4.0f * offset, -8.0f * offset);
		if (Screen.isTouched) {
		    // When faster than speed_lowY, velocity.y rises at deaccel per second with no clamp.
		    // Otherwise it is set to speed_lowY directly.
		    if (moto.velocity.y < speed_lowY) {
			moto.velocity.y += deaccel * deltaTime;
		    } else {
			moto.velocity.y = speed_lowY;
		    }
		    moto.velocity.x = (Moto.sensitivity[Parameters.moto_selected]
			    * offset * (speed_lowY)) / (-20.0f);
		    touchTime += deltaTime;
		    add = AchieveScreen.checkBreak(touchTime);
		    if (add > 0) {
			coin_count += add;
			PlayScreen.add_Achieve += add;
		    }
		} else {
		    if (moto.velocity.y > speed_highY) {
			moto.velocity.y += accel * deltaTime;
			if (moto.velocity.y < speed_highY) {
			    moto.velocity.y = speed_highY;
			}
		    } else if (moto.velocity.y < speed_highY) {
			moto.velocity.y += deaccel * deltaTime;
			if (moto.velocity.y > speed_highY) {
			    moto.velocity.y = speed_highY;
			}
		    }
		    moto.velocity.x = (Moto.sensitivity[Parameters.moto_selected]
			    * offset * (speed_lowY)) / (-20.0f);
		    touchTime = 0;
		}
	    }
	};

	// Model 0 works like model 1 but rewards the hold through checkWheelie. On release it also
	// lowers rotateAngle.x by 120 degrees per second until it reaches zero.
	motoAction[0] = new MotoActionListner() {

	    @Override
	    public void motoAction(Moto moto, float deltaTime) {
		offset = -Screen.offsetX;
		moto.setroRateAngle(0, -3 * offset, -2 * offset);

		if (Screen.isTouched) {
		    if (moto.velocity.y > speed_highY) {
			moto.velocity.y += accel * deltaTime;
		    } else {
			moto.velocity.y = speed_highY;
		    }
		    moto.velocity.x = (Moto.sensitivity[Parameters.moto_selected]
			    * offset * (speed_lowY)) / (-20.0f);
		    touchTime += deltaTime;
		    add = AchieveScreen.checkWheelie(touchTime);
		    if (add > 0) {
			coin_count += add;
			PlayScreen.add_Achieve += add;
		    }
		} else {
		    if (moto.velocity.y < speed_lowY) {
			moto.velocity.y += deaccel * deltaTime;
			if (moto.velocity.y > speed_lowY) {
			    moto.velocity.y = speed_lowY;
			}
		    } else if (moto.velocity.y > speed_lowY) {
			moto.velocity.y += accel * deltaTime;
			if (moto.velocity.y < speed_lowY) {
			    moto.velocity.y = speed_lowY;
			}
		    }

		    moto.velocity.x = (Moto.sensitivity[Parameters.moto_selected]
			    * offset * (speed_lowY)) / (-20.0f);
		    if (moto.rotateAngle.x > 0) {
			moto.rotateAngle.x -= 12 * 10 * deltaTime;
		    } else {
			moto.rotateAngle.x = 0;
		    }
		    touchTime = 0;
		}
	    }
	};

	// Model 3 passes the current rotateAngle.x into setroRateAngle, where the other models pass 0.
	// Holding raises that angle and releasing lowers it at 120 degrees per second; no achievement
	// check is made.
	motoAction[3] = new MotoActionListner() {

	    @Override
	    public void motoAction(Moto moto, float deltaTime) {
		offset = -Screen.offsetX;

		moto.setroRateAngle(moto.rotateAngle.x, -3 * offset, -4 * offset);

		if (Screen.isTouched) {
		    if (moto.velocity.y > speed_highY) {
			moto.velocity.y += accel * deltaTime;
		    } else {
			moto.velocity.y = speed_highY;
		    }
		    moto.velocity.x = (Moto.sensitivity[Parameters.moto_selected]
			    * offset * (speed_lowY)) / (-20.0f);

		    // At 60 frames per second the angle grows about 1.33 per frame and reaches the cap of
		    // 20 after 15 frames. The else branch pins it at exactly 20.
		    if (moto.rotateAngle.x < 20) {
			moto.rotateAngle.x += 8 * 10 * deltaTime;
		    } else {
			moto.rotateAngle.x = 20;
		    }
		    touchTime += deltaTime;
		} else {
		    if (moto.velocity.y < speed_lowY) {
			moto.velocity.y += deaccel * deltaTime;
			if (moto.velocity.y > speed_lowY) {
			    moto.velocity.y = speed_lowY;
			}
		    } else if (moto.velocity.y > speed_lowY) {
			moto.velocity.y += accel * deltaTime;
			if (moto.velocity.y < speed_lowY) {
			    moto.velocity.y = speed_lowY;
			}
		    }

		    moto.velocity.x = (Moto.sensitivity[Parameters.moto_selected]
			    * offset * (speed_lowY)) / (-20.0f);
		    if (moto.rotateAngle.x > 0) {
			moto.rotateAngle.x -= 12 * 10 * deltaTime;
		    } else {
			moto.rotateAngle.x = 0;
		    }
		    touchTime = 0;
		}
	    }
	};
    }

    private float touchTime = 0;
    private float offset = 0;
    int testIndex = 0;
    float testDeltaTime = 0;

    /**
     * Draws body mesh meshs[0] with the model texture, about the model's pivot and raised by the
     * shared FlyState.y.
     */
    @Override
    public void render(GL10 gl) {
	render(gl, meshs[0], texture, ref_pos[Parameters.moto_selected],
		FlyState.y);
    }

    /**
     * The first push/pop pair confines the model's pivot rotation to its jiasu and weiqi meshes.
     * The second pair draws meshs[1] at the bike's position without that rotation, mapping the 2D
     * position to 3D as (x, 0, y).
     */
    public void renderTran(GL10 gl) {
	gl.glPushMatrix();
	switch (Parameters.moto_selected) {
	case 0:
	    renderTran0(gl);
	    break;
	case 1:
	    renderTran1(gl);
	    break;
	case 2:
	    renderTran2(gl);
	    break;
	case 3:
	    renderTran3(gl);
	    break;
	}

	gl.glPopMatrix();
	gl.glPushMatrix();
	gl.glTranslatef(position.x, 0, position.y);
	Object3d.render(meshs[1], texiaoTexture[0][0]);
	gl.glPopMatrix();
    }

    // 桃眼幽魂
    private void renderTran0(GL10 gl) {
	// Models 0 and 3 draw weiqi on meshs[3]. Models 1 and 2 draw it on meshs[2], the same mesh
	// jiasu uses.
	Object3d.rotatef(gl, position, ref_pos[0], rotateAngle, FlyState.y);
	jiasu_render(gl, 2);
	weiqi_render(gl, 3);

    }

    // 雷鸣横冲

    private void renderTran1(GL10 gl) {
	Object3d.rotatef(gl, position, ref_pos[1], rotateAngle, FlyState.y);

	jiasu_render(gl, 2);
	weiqi_render(gl, 2);
    }

    // 炬噬之冠
    private void renderTran2(GL10 gl) {
	Object3d.rotatef(gl, position, ref_pos[2], rotateAngle, FlyState.y);
	jiasu_render(gl, 2);
	weiqi_render(gl, 2);
    }

    // 长空龙卷
    private void renderTran3(GL10 gl) {
	Object3d.rotatef(gl, position, ref_pos[3], rotateAngle, FlyState.y);
	jiasu_render(gl, 2);
	weiqi_render(gl, 3);
    }

    private float jiasu_count;
    private int jiasu_index;
    private boolean jiasu_ing = false;
    private int jiasu = 1;

    /**
     * While the screen is touched, advances jiasu_index roughly every 0.1 s and wraps at the row
     * length. Time past 0.1 s is discarded, so each frame lasts slightly longer than 0.1 s. On
     * release the index is kept and jiasu_render draws nothing.
     */
    private void jiasu_updata(float deltaTime) {

	jiasu_ing = Screen.isTouched;
	if (jiasu_ing) {
	    jiasu_count += deltaTime;
	    if (jiasu_count > 0.1f) {
		jiasu_count = 0.0f;
		jiasu_index++;
		if (jiasu_index >= texiaoTexture[jiasu].length)
		    jiasu_index = 0;
	    }
	}
    }

    private void jiasu_render(GL10 gl, int index) {
	if (jiasu_ing)
	    Object3d.render(meshs[index], texiaoTexture[jiasu][jiasu_index]);
    }

    private float weiqi_count;
    private int weiqi_index;

    /**
     * Uses the same 0.1 s stepping as jiasu_updata but runs on every update regardless of touch,
     * cycling through all weiqi textures.
     */
    private void weiqi_updata(float deltaTime) {
	weiqi_count += deltaTime;
	if (weiqi_count > 0.1f) {
	    weiqi_count = 0.0f;
	    weiqi_index++;
	    if (weiqi_index >= weiqiTexture.length)
		weiqi_index = 0;
	}
    }

    private void weiqi_render(GL10 gl, int index) {
	Object3d.render(meshs[index], weiqiTexture[weiqi_index]);
    }

    /**
     * Keeps speed_flag equal to Screen.isTouched for models other than 2, and equal to its inverse
     * for model 2. Each time the flag flips, the current sound is stopped.
     */
    public void updataMoto(float deltaTime) {
	if (SoundListener.speed_flag) {
	    if (!Screen.isTouched) {
		if (Parameters.moto_selected != 2) {
		    SoundListener.stopSound();
		    SoundListener.speed_flag = false;
		}
	    } else {
		if (Parameters.moto_selected == 2) {
		    SoundListener.stopSound();
		    SoundListener.speed_flag = false;
		}
	    }
	} else {
	    if (Screen.isTouched) {
		if (Parameters.moto_selected != 2) {
		    SoundListener.stopSound();
		    SoundListener.speed_flag = true;
		}
	    } else {
		if (Parameters.moto_selected == 2) {
		    SoundListener.stopSound();
		    SoundListener.speed_flag = true;
		}
	    }
	}

	// Order matters: the control routine sets velocity before updatePosition applies it, and
	// updataLightCount runs last so it sees this frame's final speed.
	motoAction[Parameters.moto_selected].motoAction(this, deltaTime);
	updatePosition(deltaTime);

	jiasu_updata(deltaTime);
	weiqi_updata(deltaTime);
	xinjinState.update(deltaTime, false);
	flyState.update(deltaTime, false);
	updataLightCount();
    }

    /**
     * Maps speeds between the two limits linearly onto light_count 0 to 10 and multiplying 1 to 5.
     * The outer branches clamp speeds beyond either limit.
     */
    private void updataLightCount() {
	if (velocity.y <= speed_highY) {
	    light_count = 10.0f;
	    multiplying = 5.0f;
	} else if (velocity.y >= speed_lowY) {
	    light_count = 0.0f;
	    multiplying = 1.0f;
	} else {
	    // With limits -20 and -30, a velocity.y of -25 gives light_count 10 * 5 / 10 = 5 and
	    // multiplying 1 + 0.4 * 5 = 3.
	    light_count = 10 * (speed_lowY - velocity.y)
		    / (speed_lowY - speed_highY);
	    multiplying = 1.0f + 0.4f * light_count;
	}
    }

    /**
     * Moves the bike first, then adds speed_lowY / 1.5 to velocity.y per second, so from rest it
     * reaches cruising speed in 1.5 s. It returns true on the call that finds velocity.y past
     * speed_lowY, clamping it there.
     */
    public boolean updataRelive(float deltaTime) {
	position.y += velocity.y * deltaTime;

	if (velocity.y < speed_lowY) {
	    velocity.y = speed_lowY;
	    return true;
	} else {
	    velocity.y += speed_lowY * deltaTime / 1.5f;
	}
	return false;
    }

    private float over_v = 2.0f;
    private boolean over_n = true;

    /**
     * While over_n holds, velocity.y rises at over_v per second toward zero, and the spin and
     * z-tilt change in proportion to the remaining speed. FlyState.y sinks at 10 per second to
     * zero. Once velocity.y passes zero it is set to zero and over_n stops further motion;
     * starting from -20 this takes 10 seconds.
     */
    public void updata_over(float deltaTime) {
	if (over_n) {
	    velocity.y += over_v * deltaTime;

	    rotateAngle.y -= velocity.y * 10.0f * deltaTime;
	    if (rotateAngle.z < 90)
		rotateAngle.z += velocity.y * 10.0f * deltaTime;

	    if (FlyState.y > 0) {
		FlyState.y -= deltaTime * 10.0f;
	    } else {
		FlyState.y = 0.0f;
	    }
	    updatePosition(deltaTime);
	    if (velocity.y > 0) {
		velocity.y = 0.0f;
		over_n = false;
	    }
	}
	// Still runs after the sequence ends. With velocity.y at 0, light_count returns to 0 and
	// multiplying to 1.
	updataLightCount();
    }

    private void over_reset() {
	over_n = true;
    }

    /**
     * True when x leaves the limits computed in the constructor. A bike exactly on a limit is
     * still in bounds.
     */
    public boolean out_bound() {

	if (position.x > right || position.x < left) {
	    return true;
	}
	return false;
    }

    int add;

    /**
     * One call moves the limits from -20/-30 to about -23.33/-33.33. The gap stays 10, so
     * updataLightCount's scale is unchanged, and the upgrade survives reset_relive until
     * resetBasicSpeed runs.
     */
    public void updataBasicSpeed() {
	speed_lowY += speed_add;
	speed_highY += speed_add;
    }

    /**
     * Full restart: clears every counter and state and returns to the origin. resetBasicSpeed then
     * restores this model's base speeds, sets velocity.y to cruising speed and clears the tilt.
     */
    public void reset() {
	car_count = 0;
	coin_count = 0;
	food_count = 0;
	FlyState.y = 0;
	xinjinState.reset();
	over_reset();
	setPosition(0, 0);
	resetBasicSpeed();
	jiasu_ing = false;
	flyState.reset();
	touchTime = 0;
    }

    /**
     * Revival keeps car_count, coin_count and any upgraded speed limits, and clears food_count and
     * the states. It stops the bike at the given y so that updataRelive can ramp it back up.
     */
    public void reset_relive(float positon_y) {
	food_count = 0;
	FlyState.y = 0.0f;
	xinjinState.reset();
	flyState.reset();
	over_reset();
	velocity.set(0.0f, 0.0f);
	setPosition(0, positon_y);
	multiplying = 1.0f;
	setroRateAngle(0, 0, 0);
	touchTime = 0;
    }

    public void resetBasicSpeed() {
	speed_lowY = speed_basic_lowY[Parameters.moto_selected];
	speed_highY = speed_basic_highY[Parameters.moto_selected];

	velocity.y = speed_lowY;
	multiplying = 1.0f;
	setroRateAngle(0, 0, 0);
    }

    /**
     * Asset names are looked up through the current Parameters.moto_selected, so it must still
     * hold the value loadTexture used. Meshes and the body texture are disposed directly, while
     * the effect, weiqi and mesh-atlas entries are only unloaded through Assets. The bike cannot
     * render or update after this.
     */
    public void dispose() {
	int i, j;

	for (i = 0; i < meshs.length; i++) {
	    if (meshs[i] != null) {
		meshs[i].dispose();
	    }
	}
	texture.dispose();
	Assets.unLoad(Parameters.motoTexture_names[Parameters.moto_selected]);

	for (i = 0; i < texiaoTexture.length; i++) {
	    for (j = 0; j < texiaoTexture[i].length; j++) {
		Assets.unLoad(Parameters.motoTexiaoTexture_names[Parameters.moto_selected][i][j]);
	    }
	    texiaoTexture[i] = null;
	}
	texiaoTexture = null;

	for (i = 0; i < weiqiTexture.length; i++) {
	    Assets.unLoad(Parameters.weiqiTexture_name[i]);
	}
	weiqiTexture = null;
	destroy();
	Assets.unLoad(Parameters.motoMesh_names[Parameters.moto_selected]);
    }
}
