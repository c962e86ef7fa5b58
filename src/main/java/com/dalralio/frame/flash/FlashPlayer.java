/*
 * Plays a layered animation built from FlashElements, one LayerPlayer per layer, advancing a
 * shared runTime on each drawFlash call and drawing every layer's current frame at position. The
 * state field decides the flow: play advances runTime and draws, pause draws without advancing
 * runTime, stop draws nothing. When runTime passes endTime it wraps, forwards to 0 and backwards
 * to endTime; a non-looping player then sets isEnd, after which each layer draws its last frame,
 * and a player not marked inScreen also stops. Construction leaves the player stopped, so play
 * must be called before anything is drawn.
 */
package com.dalralio.frame.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class FlashPlayer implements Flash{
	
	private LayerPlayer[] layerPlayer;
	private final FlashElements flashElement;
	TextureAtlas texture;
	static final int play=0;
	static final int pause=1;
	static final int stop=2;
	boolean inScreen=true;
	/**
	 * Set when a non-looping run wraps; only play and rePlay clear it.
	 */
	boolean isEnd=false;
	private int state;
	private boolean isLooping;
	private float runTime=0.0f;
	public Vector2 position;
	
	public FlashPlayer(FlashElements flashElement,TextureAtlas texture,Vector2 position ,boolean isLooping,boolean inScreen){
		this.flashElement=flashElement;
		this.texture=texture;
		this.isLooping = isLooping;
		this.inScreen=inScreen;
		state=stop;
		initLayerPlayer(flashElement,texture);
		// Copied, so the caller's vector can change without moving the player; setPosition copies
		// too.
		this.position=new Vector2(position);
	}
	
	public FlashPlayer(FlashElements flashElement,TextureAtlas texture,Vector2 postion){
		this(flashElement,texture,postion,false);
	}
	
	public FlashPlayer(FlashElements flashElement,TextureAtlas texture,Vector2 postion ,boolean isLooping){
		this(flashElement,texture,postion,isLooping,false);
	}
	
	public FlashPlayer(Fanimation fanimation,TextureAtlas texture,Vector2 position ){
		this(fanimation,texture,position,false);
	}

	public FlashPlayer(Fanimation fanimation,TextureAtlas texture,Vector2 position ,boolean isLooping){
		this(fanimation,texture,position,isLooping,false);
	}
	
	public FlashPlayer(Fanimation fanimation,TextureAtlas texture,Vector2 position ,boolean isLooping,boolean inScreen){
		this(fanimation.flashElement,texture,position,isLooping,inScreen);
	}
	
	private void initLayerPlayer(FlashElements flashElement,TextureAtlas texture){
		layerPlayer =new LayerPlayer[flashElement.layersNumer];
		for(int i=0;i<flashElement.layersNumer;i++){
			layerPlayer[i]=new LayerPlayer(flashElement.layers[i],texture);
		}
	}
	
	public void drawFlash(SpriteBatch batcher, float deltaTime) {
				updateRunTime(deltaTime);	
		if(state==play||state==pause){
			// Drawn from the last layer to the first, so layer 0 is drawn last and lands over the
			// others.
			for(int i=layerPlayer.length-1;i>=0;i--){
				if(isEnd){
					layerPlayer[i].drawLayerEnd(batcher, position);
				}else{
					layerPlayer[i].updataLayer(runTime,isLooping);
					layerPlayer[i].drawLayer(batcher, position);
				}
			}
		}
	}

	public void drawFlash(SpriteBatch batcher, float deltaTime,float scale) {
				// scale multiplies the time step: 0.5 plays at half speed, 2 at double speed.
				drawFlash( batcher, deltaTime*scale);
	}
	
	public void drawFlash(SpriteBatch batcher, float deltaTime, boolean isBack, float scale) {
		if(isBack){
			updateRunTimeBack(deltaTime*scale);					
		}else{
			updateRunTime(deltaTime*scale);		
		}
		if(state==play||state==pause){
			for(int i=layerPlayer.length-1;i>=0;i--){
				if(isEnd){
					layerPlayer[i].drawLayerEnd(batcher, position);
				}else{
					if(isBack){
					// Backwards, layers hold at frame 0 only when in screen and not looping.
					layerPlayer[i].updataLayerBack(runTime,inScreen&&!isLooping);
					}else{
					layerPlayer[i].updataLayer(runTime,isLooping);
					}
					layerPlayer[i].drawLayer(batcher, position);
				}
			}
		}
	}
	

	private void updateRunTime(float deltaTime){
			if(state==play){
			 runTime+=deltaTime;
			// Overshoot is dropped: endTime 2.0, runTime 1.95 and a 0.1 step give 2.05, which
			// wraps to 0 rather than 0.05.
			if(runTime>flashElement.endTime){
				runTime=0;
				if(!isLooping) {
				isEnd = true;
				if(!inScreen){
					state=stop;
				}
				}
			}
			}
	}
	private void updateRunTimeBack(float deltaTime){
		if(state==play){
		 runTime-=deltaTime;
		if(runTime<0){
			runTime=flashElement.endTime;
			if(!isLooping) {
			isEnd = true;
			if(!inScreen){
				state=stop;
			}
			}
		}
		}
}
	@Override
	public void play() {
		state=play;
		isEnd=false;
	}
	
	public void rePlay() {
				state=play;
				isEnd=false;
				runTime = 0;
				// Unlike play, which resumes at the current runTime and frames, rePlay also sends
				// every layer back to frame 0.
				for(int u=0;u<flashElement.layersNumer;u++){
					layerPlayer[u].reset();
				}
		}
	
	public void setInScreen(boolean f){
		 inScreen=f;
	}
	
	public boolean getInScreen(boolean f){
		return inScreen;
	}

	@Override
	public void setLooping(boolean isLooping) {
		this.isLooping=isLooping;
	}

	@Override
	public boolean isPlaying() {
		return false;
	}


	@Override
	public boolean isLooping() {
		return isLooping;
	}


	@Override
	public void pause() {
		// Pausing a stopped player does nothing.
		if(state==play){
			state=pause;
		}
	}


	@Override
	public void stop() {
		state=stop;
		// Layer frame indices are not reset here; only rePlay does that.
		runTime=0.0f;
	}


	@Override
	public float getTimePosition() {
		return runTime;
	}

	@Override
	public void setPosition(Vector2 position) {
		this.position.set(position);
	}

	@Override
	public Vector2 getPosition() {
		// Returns the field itself, so changing the returned vector moves the player.
		return position;
	}
	
	public boolean getIsEnd(){
		return isEnd;
	}

	public float getWidth() {
		return flashElement.width;
	}

	public float getHeight() {
		return flashElement.height;
	}

	

}
