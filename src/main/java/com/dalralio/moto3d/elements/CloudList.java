/*
 * Pools clouds in two doubly linked lists bounded by sentinels, an active list and a free list,
 * moving nodes between them instead of allocating. init must run first to link the sentinels and
 * fill the free list with 20 clouds. populate moves free clouds into the active list at a z inside
 * a given segment, updata recycles those past render_back_ref, and render draws those between the
 * two reference planes. populate and render do nothing until updata has been called with true.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.dalralio.frame.g3d.loaders.MeshAtlas;
import com.dalralio.moto3d.assets.Assets;
import com.dalralio.moto3d.assets.Parameters;

public class CloudList {
	
	public static Texture[] cloudTexture;
	public static Mesh cloudMesh;
	
	
	
	
	static MeshAtlas meshAltas;
	private static Cloud headActived = new Cloud();
	private static Cloud tailActived = new Cloud();
	private static int countActived = 0;
	private static Cloud headNull = new Cloud();
	private static Cloud tailNull = new Cloud();
	/**
	 * Pool capacity; actived takes no more clouds once this reaches 0.
	 */
	private static int countNull = 20;
	
	private static boolean actived = false;
	
	public static void init(){
		headActived.next = tailActived;
		tailActived.pre = headActived;
		
		headNull.next = tailNull;
		tailNull.pre =  headNull;
		for (int i = 0; i< countNull + countActived; i++) {
			Cloud newCloud = new Cloud();
			newCloud.pre = tailNull.pre;
			tailNull.pre.next = newCloud;
			newCloud.next = tailNull;
			tailNull.pre = newCloud;
		}
	}
	
	/**
	 * Places each cloud at z in [sences, sences + 1) scene lengths; for sences 3 that is from 3 up
	 * to just under 4 times secence_lenth.
	 */
	public static void populate(int addNum, float sences){
		if (actived) {
			for (int i = 0; i < addNum; i++) {	
				actived(((float) (Math.random() + sences)) * Parameters.secence_lenth);
			}
		}
		
	}
	
	/**
	 * Ignored when the free list is empty; otherwise the first free node is unlinked and appended
	 * to the active tail, then reset positions it.
	 */
	public static void actived(float z){
		if (countNull > 0) {
			Cloud cloud = headNull.next;
			headNull.next = cloud.next;
			headNull.next.pre = headNull;
			cloud.pre = tailActived.pre;
			tailActived.pre.next = cloud;
			cloud.next = tailActived;
			tailActived.pre = cloud;
			countNull --;
			countActived ++;
			cloud.reset(z);
		}
	}
	/**
	 * Unlinks the node from whichever list holds it and appends it to the free tail; the counters
	 * stay correct only if an active cloud is passed.
	 */
	public static  void disable(Cloud cloud){
		cloud.pre.next = cloud.next;
		cloud.next.pre = cloud.pre;
		cloud.pre = tailNull.pre;
		tailNull.pre.next = cloud;
		cloud.next = tailNull;
		tailNull.pre = cloud;
		countNull ++;
		countActived --;
	}
	
	/**
	 * Splices the whole active chain onto the free tail in one step rather than node by node; an
	 * empty active list, where head.next is the tail, is left untouched.
	 */
	public static void reset(){
		Cloud cloud = headActived.next;
		if (cloud.next != null) {//表示有元素
			tailNull.pre.next = cloud;
			cloud.pre = tailNull.pre;
			tailNull.pre = tailActived.pre;
			tailActived.pre.next = tailNull;
			headActived.next = tailActived;
			tailActived.pre = headActived;
			countNull += countActived;
			countActived = 0;
		}
		
	}

	public static void updata(boolean active) {
		actived = active;
		if (actived) {
			Cloud cloud = headActived.next;
			while (cloud.next != null) {
				// Advances before disabling, because disable rewires the node's next pointer.
				if (cloud.position.z > Parameters.render_back_ref) {
					cloud = cloud.next;
					disable(cloud.pre);
				}else {
					cloud = cloud.next;
				}
			}
		}
	}
	public static void render(GL10 gl) {
		if (actived) {
			Cloud cloud = headActived.next;
			while (cloud.next != null) {
				if (cloud.position.z < Parameters.render_back_ref && cloud.position.z > Parameters.render_front_ref) {
					cloud.render(gl);
				}
				cloud = cloud.next;
			}
		}
	}

	/**
	 * Cloud.reset picks among these textures by their count, so this must run before any cloud is
	 * activated.
	 */
	public static void loadTexture() {
		
		cloudTexture = new Texture[Parameters.cloudTexture_names.length];
		for (int i = 0; i < cloudTexture.length; i++) {
			cloudTexture[i] = Assets.getPicture(Parameters.cloudTexture_names[i]);
		}
		
		meshAltas = Assets.getMesh("prop");
		cloudMesh = meshAltas.findMesh("Cloud");
	}
	
	public static void disposed(){
		Cloud p = headActived;
		Cloud q = p.next;
		while (p.next != null) {
			p =  q;
			q = p.next;
		}
		p = headNull;
		q = p.next;
		while (p.next != null) {
			p =  q;
			q = p.next;
		}
	}
}
