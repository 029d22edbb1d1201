/*
 * Builds a health bar from three nested AndEngine rectangles: a black outer frame, a middle
 * rectangle inset inside it, and a red fill inset again. Callers add the outer rectangle to a
 * scene, either from getRectLife or from applyEffect after it starts a fade-in. subtractLife
 * shrinks the two inner widths relative to the stored life, so setLife must first be given a
 * non-zero value.
 */
package com.torroro.bloodysniper_free.classes;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class LifeRectangle {
	
	private  Rectangle rectLife;
	private  Rectangle rectCircuit;
	private  Rectangle mRectLife;
	
	
	private Color color = Color.BLACK;
	private float life;
	private int millisecondShow;
	private boolean showing;
	
		
	public Rectangle getRectLife() {
		return rectLife;
	}

	public float getLife() {
		return life;
	}

	public void setLife(float life) {
		this.life = life;
	}
	

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}



	public LifeRectangle(float pX,float pY,float pWidth,float pHeight,VertexBufferObjectManager pVertexBufferObjectManager){
			this.rectLife = new Rectangle(pX,pY,pWidth,pHeight,pVertexBufferObjectManager);
			rectLife.setColor(Color.BLACK);
			// For a non-zero size, these expressions reduce to 1 and 2. A 100x10 frame therefore
			// gets a middle rectangle at (1,1) sized 98x8.
			this.rectCircuit = new Rectangle(
					(rectLife.getWidth()*(1.f)/rectLife.getWidth()),
					(rectLife.getHeight()*(1.f)/rectLife.getHeight()),
					rectLife.getWidth()-(rectLife.getWidth()*(2.f)/rectLife.getWidth()),
					(rectLife.getHeight()-(rectLife.getHeight()*(2.f)/rectLife.getHeight())),
					pVertexBufferObjectManager);
			// The same inset applied again: the 98x8 middle rectangle yields a red fill at (1,1)
			// sized 96x6.
			this.mRectLife = new Rectangle(
					(rectCircuit.getWidth()*(1.f)/rectCircuit.getWidth()),
					(rectCircuit.getHeight()*(1.f)/rectCircuit.getHeight()),
					rectCircuit.getWidth()-(rectCircuit.getWidth()*(2.f)/rectCircuit.getWidth()),
					(rectCircuit.getHeight()-(rectLife.getHeight()*(2.f)/rectLife.getHeight())),					
					pVertexBufferObjectManager);
			mRectLife.setColor(Color.RED);
			rectCircuit.attachChild(mRectLife);
			rectLife.attachChild(rectCircuit);
			
	}
	

	
	
	public LifeRectangle subtractLife(float pLife){

		float widthLife =  mRectLife.getWidth();
		float widthLifeWhite = rectCircuit.getWidth();
		 // At zero or below, only the black frame is left, because both inner rectangles are
		 // detached and their widths are kept.
		 if(pLife<=0) {
			 rectCircuit.detachSelf();
			 mRectLife.detachSelf();	
		 }else{
			 // Scales the current widths, not the starting ones, so calls compound. With life 100
			 // and a width of 98, subtractLife(50) gives 49, and a second subtractLife(50) gives
			 // 24.5.
			 widthLifeWhite = widthLifeWhite*pLife/this.life;
			 widthLife = widthLife*pLife/this.life;
			 rectCircuit.setWidth(widthLifeWhite);
			 mRectLife.setWidth(widthLife);
		 }
		 
		 
		 return this;
	}
	
	/**
	 * One two-second fade from transparent to opaque, a copy of it on each of the three rectangles.
	 */
	public Rectangle applyEffect(){
		AlphaModifier modif = new AlphaModifier(2, 0.0f, 1.0f);
		mRectLife.registerEntityModifier(modif);
		rectCircuit.registerEntityModifier(modif.deepCopy());
		rectLife.registerEntityModifier(modif.deepCopy());
		return getRectLife();
	}

	public int getMillisecondShow() {
		return millisecondShow;
	}

	public void setMillisecondShow(int millisecondShow) {
		this.millisecondShow = millisecondShow;
	}

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
		// Hiding detaches the whole bar. Setting showing back to true does not reattach it.
		if(!showing){
			getRectLife().detachSelf();
		}
	}


	
	
}
