/*
 * Builds the object pools for one stage. createLevel empties the bullet, worm and fruit vectors,
 * picks per-level counts from a switch, and refills the vectors with new Bullet, Worm and Fruit
 * objects that all share the MainScreen passed to the constructor. It also sets numFall and
 * numBirds as public values for other code to read. Every texture comes from the shared
 * ResourceManager atlas, so that atlas must be loaded before createLevel runs.
 */
package com.melnovex.magiccrossbow.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.melnovex.magiccrossbow.controller.ResourceManager;
import com.melnovex.magiccrossbow.view.MainScreen;

import java.util.Vector;

public class Level {
	
	// 3 loai dan bay
	public Vector<Bullet> bulletsMotTia = new Vector<Bullet>();
	/**
	 * The fill loop in createLevel adds three BaTia bullets for each unit of the level's
	 * triple-shot count.
	 */
	public Vector<Bullet> bulletsBaTia = new Vector<Bullet>();
	public Vector<Bullet> bulletsXoay = new Vector<Bullet>();
	
	// vector sau
	public Vector<Worm> worms = new Vector<Worm>();
	
	// vector qua
	public Vector<Fruit> fruits = new Vector<Fruit>();
	/**
	 * createLevel neither clears nor fills this vector; it only sets numBirds.
	 */
	public Vector<Birds> birds = new Vector<Birds>();
	
	/**
	 * Starts at 1 and keeps whatever value the last matching level case gave it.
	 */
	public int numFall = 1;
	public int numBirds = 0;
	private MainScreen screen;
	
	public Level(MainScreen screen) {
		this.screen = screen;
	}
	
	/**
	 * Expects a level from 1 to 10; any other value leaves every pool empty and leaves numFall and
	 * numBirds as they were.
	 */
	public void createLevel(int level) {
		bulletsMotTia.clear();
		bulletsBaTia.clear();
		bulletsXoay.clear();
		worms.clear();
		fruits.clear();
		
		// The frames run forward to sau6 and back (2,3,4,5,6,5,4,3,2), so when the animation loops
		// it ends on the same frame it starts with.
		TextureRegion[] regionsWormUp = {
				new TextureRegion(ResourceManager.shared().atlas.findRegion("sau2")),
				new TextureRegion(ResourceManager.shared().atlas.findRegion("sau3")),
				new TextureRegion(ResourceManager.shared().atlas.findRegion("sau4")),
				new TextureRegion(ResourceManager.shared().atlas.findRegion("sau5")),
				new TextureRegion(ResourceManager.shared().atlas.findRegion("sau6")),
				new TextureRegion(ResourceManager.shared().atlas.findRegion("sau5")),
				new TextureRegion(ResourceManager.shared().atlas.findRegion("sau4")),
				new TextureRegion(ResourceManager.shared().atlas.findRegion("sau3")),
				new TextureRegion(ResourceManager.shared().atlas.findRegion("sau2"))};
		// tile anh dao
		TextureRegion[] regionsWormDown = new TextureRegion[9];
		// Each frame is a new TextureRegion, so flipping it vertically changes only this copy and
		// not the matching region in the up array or in the atlas.
		regionsWormDown[0] = new TextureRegion(ResourceManager.shared().atlas.findRegion("sau2"));
		regionsWormDown[0].flip(false, true);
		regionsWormDown[1] = new TextureRegion(ResourceManager.shared().atlas.findRegion("sau3"));
		regionsWormDown[1].flip(false, true);
		regionsWormDown[2] = new TextureRegion(ResourceManager.shared().atlas.findRegion("sau4"));
		regionsWormDown[2].flip(false, true);
		regionsWormDown[3] = new TextureRegion(ResourceManager.shared().atlas.findRegion("sau5"));
		regionsWormDown[3].flip(false, true);
		regionsWormDown[4] = new TextureRegion(ResourceManager.shared().atlas.findRegion("sau6"));
		regionsWormDown[4].flip(false, true);
		regionsWormDown[5] = new TextureRegion(ResourceManager.shared().atlas.findRegion("sau5"));
		regionsWormDown[5].flip(false, true);
		regionsWormDown[6] = new TextureRegion(ResourceManager.shared().atlas.findRegion("sau4"));
		regionsWormDown[6].flip(false, true);
		regionsWormDown[7] = new TextureRegion(ResourceManager.shared().atlas.findRegion("sau3"));
		regionsWormDown[7].flip(false, true);
		regionsWormDown[8] = new TextureRegion(ResourceManager.shared().atlas.findRegion("sau2"));
		regionsWormDown[8].flip(false, true);
		
		// The zero defaults are what an unmatched level falls back to.
		int sizeMotTia = 0, sizeBaTia = 0, sizeXoay = 0;
		int sizeWorm = 0;
		int sizeFruit = 0;
		// For example, level 6 gives 8 single bullets, 2 × 3 = 6 triple bullets, no spinning
		// bullets, 10 worms, 3 fruits, numFall 2 and numBirds 2.
		switch (level) {
		case 1:
			sizeMotTia = 5; sizeBaTia = 1; sizeXoay = 1;
			sizeWorm = 4;
			sizeFruit = 1;
			numFall = 1;
			numBirds = 0;
			break;
		case 2:
			sizeMotTia = 7; sizeBaTia = 1; sizeXoay = 1;
			sizeWorm = 6;
			sizeFruit = 1;
			numFall = 2;
			numBirds = 0;
			break;
		case 3:
			sizeMotTia = 7; sizeBaTia = 1; sizeXoay = 1;
			sizeWorm = 6;
			sizeFruit = 2;
			numFall = 2;
			numBirds = 0;
			break;
		case 4:
			sizeMotTia = 7; sizeBaTia = 1; sizeXoay = 0;
			sizeWorm = 8;
			sizeFruit = 2;
			numFall = 2;
			numBirds = 2;
			break;
		case 5:
			sizeMotTia = 7; sizeBaTia = 0; sizeXoay = 3;
			sizeWorm = 8;
			sizeFruit = 2;
			numFall = 2;
			numBirds = 0;
			break;
		case 6:
			sizeMotTia = 8; sizeBaTia = 2; sizeXoay = 0;
			sizeWorm = 10;
			sizeFruit = 3;
			numFall = 2;
			numBirds = 2;
			break;
		case 7:
			sizeMotTia = 8; sizeBaTia = 2; sizeXoay = 0;
			sizeWorm = 10;
			sizeFruit = 3;
			numFall = 3;
			numBirds = 2;
			break;
		case 8:
			sizeMotTia = 11; sizeBaTia = 2; sizeXoay = 0;
			sizeWorm = 12;
			sizeFruit = 4;
			numFall = 3;
			numBirds = 2;
			break;
		case 9:
			sizeMotTia = 11; sizeBaTia = 0; sizeXoay = 2;
			sizeWorm = 12;
			sizeFruit = 4;
			numFall = 3;
			numBirds = 2;
			break;
		case 10:
			sizeMotTia = 11; sizeBaTia = 0; sizeXoay = 2;
			sizeWorm = 12;
			sizeFruit = 4;
			numFall = 3;
			numBirds = 0;
			break;
		}
		
		int i;
		
		for (i = 0; i < sizeMotTia; i++) {
			Bullet motTia = new Bullet(
					ResourceManager.shared().atlas.findRegion("dan1tia"),
					Bullet.typeBullet.MotTia, this.screen
					);
			bulletsMotTia.add(motTia);
		}
		// The multiplier turns sizeBaTia into a bullet count: level 8 has sizeBaTia 2, so the loop
		// adds 6 BaTia bullets.
		for (i = 0; i < sizeBaTia * 3; i++) {
			Bullet baTia = new Bullet(
					ResourceManager.shared().atlas.findRegion("dan3tia"),
					Bullet.typeBullet.BaTia, this.screen
					);
			bulletsBaTia.add(baTia);
		}
		for (i = 0; i < sizeXoay; i++) {
			Bullet xoay = new Bullet(
					ResourceManager.shared().atlas.findRegion("danxoay"),
					Bullet.typeBullet.Xoay, this.screen
					);
			bulletsXoay.add(xoay);
		}
		
		for (i = 0; i < sizeWorm; i++) {
			// Every worm gets references to the same two frame arrays, not copies.
			Worm worm = new Worm(regionsWormUp, regionsWormDown, this.screen);
			worms.add(worm);
		}
		
		for (i = 0; i < sizeFruit; i++) {
			Fruit fruit = new Fruit(ResourceManager.shared().atlas.findRegion("qua"), this.screen);
			fruits.add(fruit);
		}
	}
	
}
