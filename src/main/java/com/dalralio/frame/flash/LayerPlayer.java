/*
 * Steps one layer through its frames by comparing the shared run time with each frame's start and
 * end times, and draws the current frame or, once the animation has ended, the last one.
 */
package com.dalralio.frame.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class LayerPlayer{
	private Layer layer;
	private FramePlayer[] framePlayers;
	private int frameindex=0;
	
	public LayerPlayer(Layer layer,TextureAtlas texture) {
		this.layer=layer;
		framePlayers=new FramePlayer[layer.framesNumber];
		for(int i=0;i<layer.framesNumber;i++){
			framePlayers[i]=new FramePlayer(layer.frames[i],texture);
		}		
	}

	
	public void drawLayer(SpriteBatch batcher, Vector2 position){
		framePlayers[frameindex].drawFrame(batcher, position);
		}
	

	public void drawLayerEnd(SpriteBatch batcher, Vector2 position){
		framePlayers[layer.framesNumber-1].drawFrame(batcher, position);
	}
	
	public void updataLayer(float runTime,boolean isLoop){
		// Moves at most one frame per call, even if a large step passed several frame ends.
		if(runTime>=layer.frames[frameindex].endTime){
			frameindex++;
		}
		// With 4 frames, reaching index 3 wraps to 0 when looping, otherwise holds at 3.
		if(frameindex>=layer.framesNumber-1){
			if(isLoop){
				frameindex=0;
			}else{
				frameindex=layer.framesNumber-1;
			}	
		}
	}
	public void updataLayerBack(float runTime,boolean inScreen){
		if(runTime<=layer.frames[frameindex].startTime){
			frameindex--;
		}
		// Going back, index 0 holds when the flag is true, else jumps to the last frame.
		if(frameindex<=0){
			if(inScreen){		
				frameindex=0;
			}else{
				frameindex=layer.framesNumber-1;
			}	
		}
	}

	
	
	public void reset(){
		frameindex=0;
	}
}
