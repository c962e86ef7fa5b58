/*
 * Draws one element: the constructor copies the atlas region named by the element's textureName,
 * and drawElement offsets the element's four vertex4 corners by the given position and hands them
 * to a FlickSpriteBatch draw.
 */
package com.dalralio.frame.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.screen.FlickSpriteBatch;

public class ElementPlayer {
	private Element  element;
	private TextureRegion textureRegion;
	public ElementPlayer(Element element,TextureAtlas texture){
		this.element=element;
		TextureRegion region=texture.findRegion(element.textureName);
		textureRegion =region!=null?new TextureRegion(region):null;
	}
	
	

	public void drawElement(SpriteBatch batcher,Vector2 postion){
		// A name not found in the atlas leaves the region null, and the element then draws
		// nothing.
		if(textureRegion!=null){
			((FlickSpriteBatch) batcher).draw(textureRegion, postion.x+element.vertex4.x0, postion.y+element.vertex4.y0, postion.x+element.vertex4.x1, postion.y+element.vertex4.y1, 
					postion.x+element.vertex4.x2, postion.y+element.vertex4.y2, postion.x+element.vertex4.x3, postion.y+element.vertex4.y3);
		}
	}
}
