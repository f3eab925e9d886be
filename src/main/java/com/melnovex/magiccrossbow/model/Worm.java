/*
 * Animated worm actor that crawls along one of four boughs. While alive, act advances a looping
 * frame animation and moves the worm up its bough until a height set for that bough, then turns it
 * downward. At y ≤ 200 the worm picks a new bough, preferring the first index whose fruitSlots
 * entry is 1 and whose wormSlots entry is 0, and it updates the screen's wormSlots to match. x is
 * computed from y by a linear formula for each bough. A dead worm shows a single frame, and fall
 * moves it to y = 100 and then removes it.
 */
package com.melnovex.magiccrossbow.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melnovex.magiccrossbow.controller.Base;
import com.melnovex.magiccrossbow.controller.ResourceManager;
import com.melnovex.magiccrossbow.view.MainScreen;

public class Worm extends Image {
	public enum status {life, die};
	/**
	 * Defaults to false, so a new worm moves down until setDirection sets it going up.
	 */
	public boolean moveUp;
	public int currentBough = 0;
	
	public status currentStatus = status.life;
	private TextureRegion currentFrame;
	private TextureRegion[] regionUp;
	private TextureRegion[] regionDown;
	private MainScreen screen;
	private TextureRegionDrawable regionDie;
	private float dura;
	/**
	 * The constructor uses 0.2 s frames; setDirection replaces the animation with 0.1 s frames.
	 */
	private Animation<TextureRegion> animation;
	/**
	 * Width and height are taken once from the unscaled image; only x and y follow setPosition.
	 */
	private Rectangle bound;
	public Worm (TextureRegion[] regionUp, TextureRegion[] regionDown, MainScreen screen) {
		super(regionUp[0]);
		this.regionUp = regionUp;
		this.regionDown = regionDown;
		this.screen = screen;
		regionDie = new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("sau1"));
		
		setOrigin(getWidth()/2, getHeight()/2);
		dura = 0;
		animation = new Animation(0.2f, this.regionUp);
		
		bound = new Rectangle(getX(), getY(), getWidth(), getHeight());
		setScale(0.6f);
	}
	
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		bound.setX(x);
		bound.setY(y);
	}
	
	public void act(float delta) {
		super.act(delta);
		if (currentStatus == status.life) {
			dura += delta;
			// With looping on, 9 frames at 0.1 s and dura = 1.25 give index (int)(12.5) = 12, and
			// 12 % 9 = 3.
			currentFrame = animation.getKeyFrame(dura, true);
			setDrawable(new TextureRegionDrawable(currentFrame));
			move(delta);
		} else {
			setDrawable(regionDie);
		}
	}
	public Rectangle getBound() {
		return bound;
	}
	/**
	 * An index outside 0 to 3 is still stored, but the rotation is left unchanged.
	 */
	public void setBough(int index) {
		currentBough = index;
		switch (currentBough) {
		case 0: setRotation(80); break;
		case 1: setRotation(30); break;
		case 2: setRotation(0); break;
		case 3: setRotation(-45); break;
		}
		
	}
	
	// dat huong bo len hoac bo xuong
	public void setDirection(boolean isUp, int bough) {
		moveUp = isUp;
		if (isUp) {
			
			animation = new Animation(0.1f, regionUp);
			setBough(bough);
		} else {
			// Going down keeps the current bough and its rotation.
			animation = new Animation(0.1f, regionDown);
			
		}
	}
	
	private void move(float delta) {
		switch (currentBough) {
		// Cases 1 and 2 share the 400 turning height; bough 0 turns at 260 and bough 3 at 390.
		case 0: if (getY() >= 260) setDirection(false, 0); break;
		case 1: 
		case 2: if (getY() >= 400) setDirection(false, 0); break;
		case 3: if (getY() >= 390) setDirection(false, 0); break;
		}
		
		// xuong den 200 thi chon lai canh de bo len
		if (getY() <= 200) {
			// Base.GI().random(4) is only the fallback; the loop below replaces it with the first
			// free bough that has fruit.
			int boughHaveFruit = Base.GI().random(4);
			for (int i = 0; i < screen.fruitSlots.size(); i++) {
				if (screen.fruitSlots.get(i) == 1 && screen.wormSlots.get(i) == 0) {
					boughHaveFruit = i;
					break;
				}
			}
			// The old bough's slot is released before the new one is claimed, so a worm that
			// re-picks the same bough ends up with that slot marked 1.
			screen.wormSlots.put(currentBough, 0);
			setDirection(true, boughHaveFruit);
			screen.wormSlots.put(boughHaveFruit, 1);
		}
		
		if (moveUp) {
			if (currentBough == 0) {
				// Bough 0 moves at 5 units per second and the other boughs at 15.
				setY(getY() + delta*5);
			} else {
				setY(getY() + delta*15);
			}
			// Going through setPosition, not only setY, recomputes x for the new y and keeps bound
			// in sync.
			setPosition(getX(getY()), getY());
		} else {
			if (currentBough == 0) {
				setY(getY() - delta*5);
			} else {
				setY(getY() - delta*15);
			}
			setPosition(getX(getY()), getY());
		}
	}
	
	/**
	 * At y = 200 all four boughs give x = 550: bough 0 gives (7900 − 4600) / 6, boughs 1 and 2
	 * give 12650 / 23, and bough 3 gives 10450 / 19. Any other bough index returns 0.
	 */
	public float getX(float y) {
		float x = 0;
		switch (currentBough) {
		case 0:
			x = (7900 - 23 * y) / 6;
			break;
		case 1:
			x = (15650 - 15 * y) / 23;
			break;
		case 2:
			x = (13650 - 5 * y) / 23;
			break;
		case 3:
			x = (8250 +11 * y) / 19;
			break;
		}
		return x;
	}
	
	public void fall() {
		// The worm keeps its x and moves to y = 100 over one second; the run action then detaches
		// it from its parent.
		addAction(Actions.sequence(Actions.moveTo(getX(), 100, 1), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				remove();
				
			}
		})));
	}
	
	
}
