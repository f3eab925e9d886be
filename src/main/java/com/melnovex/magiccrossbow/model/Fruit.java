/*
 * Drops a fruit over one second to y 100 while the screen's isMoveObject flag is raised. On
 * landing it lowers the level's fall count, never below zero. While falls remain, it frees its
 * slot and respawns in a random free slot from the screen's fruitSlots map. Otherwise, or when no
 * slot is free, it is removed.
 */
package com.melnovex.magiccrossbow.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melnovex.magiccrossbow.controller.Base;
import com.melnovex.magiccrossbow.view.MainScreen;

import java.util.Vector;

public class Fruit extends Image {
	private TextureRegion region;
	public int index = -1;
	private MainScreen screen;
	public status currentStatus = status.life;

	public Fruit(TextureRegion region, MainScreen screen) {
		super(region);
		this.region = region;
		this.screen = screen;
	}

	public void fall() {
		screen.isMoveObject = true;
		addAction(Actions.sequence(Actions.moveTo(getX(), 100, 1), Actions.run(new Runnable() {
			public void run() {
				screen.level.numFall = screen.level.numFall - 1 >= 0 ? screen.level.numFall - 1 : 0;
				if (screen.level.numFall > 0) {
					screen.fruitSlots.put(index, 0);
					Vector<Integer> v = new Vector<Integer>();
					// Scans keys 0 to size-1, where 0 marks a free slot and 1 an occupied one. The
					// fruit's own slot was freed just before, so it can land back in the same
					// place.
					for (int i = 0; i < screen.fruitSlots.size(); i++) {
						if (screen.fruitSlots.get(i) == 0)
							v.add(i);
					}
					if (v.size() > 0) {
						int pick = Base.GI().random(v.size());
						currentStatus = status.life;
						setPosition(screen.positionFruits.get(v.get(pick)).x, screen.positionFruits.get(v.get(pick)).y);
						screen.fruitSlots.put(v.get(pick), 1);
						index = v.get(pick);
					} else
						remove();
				} else
					remove();
				screen.isMoveObject = false;

			}
		})));
	}

	public static enum status {
		life, fall
	};
}
