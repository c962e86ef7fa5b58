/*
 * Draws the road as three consecutive track segments (front, middle, back). Each segment is picked
 * from a set of scenes whose meshes and textures live in static arrays shared by all instances.
 * The static loadTexture and loadMesh must run before the renderers built by initCJS draw
 * anything, and dispose releases the same assets. Each call to update shifts the scene indices
 * back by one segment and counts segments. After a run of countCJ segments it alternates between a
 * random road scene and the last scene, which lasts countCJ1 segments. The segment ending a run is
 * drawn with its renderChanged/renderChangedT variant plus a shine overlay, and that mark follows
 * it from front to middle to back.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.dalralio.frame.g3d.loaders.MeshAtlas;
import com.dalralio.frame.g3d.object.Object3d;
import com.dalralio.frame.g3d.object.Render3D;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Parameters;
import com.dalralio.moto3d.assets.Settings;

public class ChangjingS {

	

	/**
	 * Yields 0 to length-2, so the last scene is never chosen here; with six paths the range is
	 * 0..4. The instance fields below copy this value when the object is constructed.
	 */
	private static int initSence = (int)(Math.random() * (Parameters.cj_paths.length - 1));//初始化地图（随机）
	public static boolean isLoad = false;
	private static Mesh[][] meshs;
	private static Texture[][] textures;
	static MeshAtlas[] meshAtlas;
	static MeshAtlas meshAtlasShine;
	private static Texture shineTexture;
	private static Mesh shineMesh;

	//场景增加障碍物的数量[0]普通
	public final static int[] countCJOS = {22, 29, 15, 15};
	/**
	 * Static, so it is shared by all instances; update flips it at the end of each run and reset
	 * restores true.
	 */
	public static boolean cjflag = true;//定义增加障碍物区域 True 增加前车 False 增加水坑
	private int front = initSence;
	private int middle = initSence;
	private int back = initSence;
	/**
	 * Starts at 3 so the count == 1 and count == 2 checks in the render methods do not fire before
	 * the first scene change. With countCJ 22, the first switch happens on the 20th update, when
	 * count reaches 23.
	 */
	int count = 3;
	private Render3D[] render3D  = new Render3D[Parameters.cj_paths.length];
	private final int countCJ1 = 3;
	/**
	 * Length of the current run: the constructor sets 22, or 27 (22 + 3 + 2) when Settings.course
	 * is set.
	 */
	private int countCJ;
	public ChangjingS() {
		//判断是否选择课程
		countCJ = (Settings.course) ? countCJOS[0] + countCJ1 + 2 : countCJOS[0];
	}
	
	
	/**
	 * Loads the shine texture and, for each scene i, one texture per name in cjTexture_names[i];
	 * the textures[i][k] indices in the renderers depend on that name order.
	 */
	public static void  loadTexture(){
		shineTexture = Assets.loadTextureSyn_linear("Shine.png");
		textures = new Texture[Parameters.cj_paths.length][];
		for (int i = 0; i < textures.length; i++) {
			textures[i] = new Texture[Parameters.cjTexture_names[i].length];
			for (int j = 0; j < textures[i].length; j++) {
				textures[i][j] = Assets.loadTextureSyn_linear(Parameters.cjTexture_names[i][j]);
			}
		}
		
	}
	/**
	 * Loads the shine mesh and every scene's meshes once, guarded by isLoad, which dispose clears;
	 * meshs[i] holds the meshes named by cjMesh_names[i] in that order.
	 */
	public static void loadMesh(){
		if (!isLoad) {
			meshAtlasShine = Assets.getMesh("shine");
			shineMesh = meshAtlasShine.findMesh("Shine");
			meshAtlas = new MeshAtlas[Parameters.cj_paths.length];
			//加载所有的场景模型
			meshs = new Mesh[Parameters.cj_paths.length][];
			// Rerolled here with the same 0..length-2 range; only instances built or reset
			// afterwards pick it up.
			initSence = (int)(Math.random() * (meshs.length - 1));//初始化地图（随机）
			for (int i = 0; i < meshs.length; i++) {
				meshAtlas[i] = Assets.getMesh(Parameters.cj_paths[i]);
				meshs[i] = meshAtlas[i].findMeshs(Parameters.cjMesh_names[i]);
			}
			isLoad = true;
		}
	}
	
	/**
	 * 初始化场景混合渲染数据
	 */
	public void initCJS(){

		//道路[0]
		render3D[0] = new Render3D() {
			// Only render3D indices 0 to 5 are filled. In each scene renderChanged draws the
			// renderImmediately meshes plus extra ones, and renderChangedT draws at least the
			// renderTransparent meshes. Mesh and texture indices need not match.
			@Override
			public void renderTransparent() {
			}
			
			@Override
			public void renderImmediately() {
				Object3d.render(meshs[0][0], textures[0][0]);
				Object3d.render(meshs[0][1], textures[0][1]);
				Object3d.render(meshs[0][2], textures[0][2]);
			}
			
			@Override
			public void renderChanged() {
				Object3d.render(meshs[0][0], textures[0][0]);
				Object3d.render(meshs[0][1], textures[0][1]);
				Object3d.render(meshs[0][2], textures[0][2]);
				Object3d.render(meshs[0][3], textures[0][2]);
			}

			@Override
			public void renderChangedT() {
				
			}
		};
		//道路[1]
		render3D[1] = new Render3D() {
			@Override
			public void renderTransparent() {
				Object3d.render(meshs[1][2], textures[1][2]);
				Object3d.render(meshs[1][4], textures[1][3]);
				Object3d.render(meshs[1][5], textures[1][4]);
			}
			
			@Override
			public void renderImmediately() {
				Object3d.render(meshs[1][0], textures[1][0]);
				Object3d.render(meshs[1][1], textures[1][1]);
			}
			
			@Override
			public void renderChanged() {
				Object3d.render(meshs[1][0], textures[1][0]);
				Object3d.render(meshs[1][1], textures[1][1]);
				Object3d.render(meshs[1][6], textures[1][1]);
			}

			@Override
			public void renderChangedT() {
				Object3d.render(meshs[1][2], textures[1][2]);
				Object3d.render(meshs[1][3], textures[1][2]);
				Object3d.render(meshs[1][4], textures[1][3]);
				Object3d.render(meshs[1][5], textures[1][4]);
			}
		};
		//道路[2]
		render3D[2] = new Render3D() {
			@Override
			public void renderTransparent() {				
			}
			
			@Override
			public void renderImmediately() {
				Object3d.render(meshs[2][0], textures[2][0]);
				Object3d.render(meshs[2][1], textures[2][1]);
			}
			
			@Override
			public void renderChanged() {
				Object3d.render(meshs[2][0], textures[2][0]);
				Object3d.render(meshs[2][1], textures[2][1]);
				Object3d.render(meshs[2][2], textures[2][2]);
			}

			@Override
			public void renderChangedT() {
			}
		};
		//道路[3]
		render3D[3] = new Render3D() {
			@Override
			public void renderTransparent() {
				Object3d.render(meshs[3][3], textures[3][2]);
			}
			
			@Override
			public void renderImmediately() {
				Object3d.render(meshs[3][0], textures[3][0]);
				Object3d.render(meshs[3][1], textures[3][1]);
				Object3d.render(meshs[3][4], textures[3][3]);
			}
			
			@Override
			public void renderChanged() {
				Object3d.render(meshs[3][0], textures[3][0]);
				Object3d.render(meshs[3][1], textures[3][1]);
				Object3d.render(meshs[3][2], textures[3][2]);
				Object3d.render(meshs[3][4], textures[3][3]);
				Object3d.render(meshs[3][5], textures[3][3]);
			}

			@Override
			public void renderChangedT() {
				Object3d.render(meshs[3][3], textures[3][2]);
			}
		};
		//道路[4]
		render3D[4] = new Render3D() {
			@Override
			public void renderTransparent() {
				Object3d.render(meshs[4][3], textures[4][0]);
			}
			
			@Override
			public void renderImmediately() {
				Object3d.render(meshs[4][0], textures[4][0]);
				Object3d.render(meshs[4][1], textures[4][1]);
			}
			
			@Override
			public void renderChanged() {
				Object3d.render(meshs[4][0], textures[4][0]);
				Object3d.render(meshs[4][1], textures[4][1]);
				Object3d.render(meshs[4][2], textures[4][1]);
			}

			@Override
			public void renderChangedT() {
				Object3d.render(meshs[4][3], textures[4][0]);
			}
		};
		//道路[5]
		render3D[5] = new Render3D() {
			@Override
			public void renderTransparent() {				
			}
			
			@Override
			public void renderImmediately() {
				Object3d.render(meshs[5][0], textures[5][0]);
				Object3d.render(meshs[5][1], textures[5][1]);
			}
			
			@Override
			public void renderChanged() {
				Object3d.render(meshs[5][2], textures[5][0]);
				Object3d.render(meshs[5][0], textures[5][0]);
				Object3d.render(meshs[5][1], textures[5][1]);
			}

			@Override
			public void renderChangedT() {
				
			}
		};
		
	
	
	}

	/**
	 * Shifts back<-middle<-front and counts the new segment. Between switches front is unchanged,
	 * so a run repeats one scene. A switch to the last scene returns true; every other call
	 * returns false.
	 */
	public boolean update(int level){
		count++;
		this.back = this.middle;
		this.middle = this.front;
		// Example: with countCJ 22, count goes from 22 to 23 and the switch fires; front changes
		// now, while middle keeps the old scene's final segment.
		if (count > countCJ) {
			cjflag = !cjflag;
			count = 1;
			if (!cjflag) {
				//水坑
				front =  meshs.length - 1;
				countCJ = countCJ1;
				return true;
			}else {
				//道路
				front = (int) (Math.random() * (meshs.length - 1));
				// Levels above 3 use countCJOS[3] (15); the array has four entries.
				level =(level > 3 ? 3 : level);
				countCJ = countCJOS[level];
			}
		}
		return false;
	}

	/**
	 * Draws the three segments one secence_lenth apart along z, starting at (scene_count - 2)
	 * lengths plus 10, inside a push/pop so the caller's matrix is restored.
	 */
	public void renderImmediately(GL10 gl, int scene_count){
		gl.glPushMatrix();
		gl.glTranslatef(0, 0, (scene_count - 2) * Parameters.secence_lenth + 10);
		// The changed variant follows the run's last segment: at count == countCJ that segment is
		// front, after the next update (count 1) it is middle, and after one more (count 2) it is
		// back.
		if (count == countCJ) {
			render3D[front].renderChanged();
		}else {
			render3D[front].renderImmediately();
		}
		gl.glTranslatef(0, 0, Parameters.secence_lenth);
		if (count == 1) {
			render3D[middle].renderChanged();
		}else {
			render3D[middle].renderImmediately();
		}
		gl.glTranslatef(0, 0, Parameters.secence_lenth);
		if (count == 2) {
			render3D[back].renderChanged();
		}else {
			render3D[back].renderImmediately();
		}
		gl.glPopMatrix();
	}
	/**
	 * Uses the same placement and marker tests as renderImmediately, so the transparent pass lines
	 * up with the opaque pass and the shine mesh lands on the marked segment.
	 */
	public void renderTransparent(GL10 gl, int scene_count){
		gl.glPushMatrix();
		gl.glTranslatef(0, 0, (scene_count - 2) * Parameters.secence_lenth + 10);
		if (count == countCJ) {
			render3D[front].renderChangedT();
			Object3d.render(shineMesh, shineTexture);
		}else {
			render3D[front].renderTransparent();
			
		}
		gl.glTranslatef(0, 0, Parameters.secence_lenth);
		if (count == 1) {
			render3D[middle].renderChangedT();
			Object3d.render(shineMesh, shineTexture);
		}else {
			render3D[middle].renderTransparent();
		}
		gl.glTranslatef(0, 0, Parameters.secence_lenth);
		if (count == 2) {
			render3D[back].renderChangedT();
			Object3d.render(shineMesh, shineTexture);
		}else {
			render3D[back].renderTransparent();
		}
		gl.glPopMatrix();
	}

	/**
	 * Rerolls the start scene, puts all three segments on it, and restores count, countCJ and
	 * cjflag to their constructor values; needs loadMesh to have run because it reads
	 * meshs.length.
	 */
	public void reset() {

		initSence = (int)(Math.random() * (meshs.length - 1));//初始化地图（随机）
		front = initSence;
		middle = initSence;
		back = initSence;
		count = 3;
		countCJ = (Settings.course) ? countCJOS[0] + countCJ1 + 2 : countCJOS[0];
		cjflag = true;
	}

	/**
	 * Requires loadTexture and loadMesh to have run, since it dereferences the fields they set.
	 * Frees every mesh and texture, unloads their asset names, and clears isLoad so loadMesh
	 * reloads next time.
	 */
	public static void dispose() {
		isLoad = false;
		shineMesh.dispose();
		shineTexture.dispose();
		Assets.unLoad("Shine.png");
		for (int i = 0; i < meshs.length; i++) {
			for (int j = 0; j < meshs[i].length; j++) {
				meshs[i][j].dispose();
			}
			for (int j = 0; j < textures[i].length; j++) {
				textures[i][j].dispose();
				Assets.unLoad(Parameters.cj_paths[i] + Parameters.cjTexture_names[i][j]);
			}
			meshs[i] = null;
			textures[i] = null;
		}
		meshs = null;
		textures = null;
		Assets.unLoad("shine");
		for (int i = 0; i < Parameters.cj_paths.length; i++) {
			Assets.unLoad(Parameters.cj_paths[i]);
		}
	}

}
