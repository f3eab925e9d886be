package com.melnovex.magiccrossbow.view;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.melnovex.magiccrossbow.GameTest;
import com.melnovex.magiccrossbow.model.Fruit;

public class MainScreenTest extends GameTest {

	@Test
	public void eachFruitStandsAtTheSlotItMarksAndKeeps() {
		// level 8 has four fruits, one for each slot; opened three times for three random layouts
		for (int round = 0; round < 3; round++) {
			MainScreen screen = openLevel(8);
			Set<Integer> slots = new HashSet<Integer>();
			for (Fruit fruit : screen.level.fruits) {
				slots.add(fruit.index);
				assertEquals(1, (int) screen.contantFruits.get(fruit.index));
				assertEquals(screen.positionFruits.get(fruit.index).x, fruit.getX(), 0);
				assertEquals(screen.positionFruits.get(fruit.index).y, fruit.getY(), 0);
			}
			assertEquals(4, slots.size());
			click(screen.stageMain.getActors().get(1));
			click(((LevelScreen) game.getScreen()).stageMain.getActors().get(1));
		}
	}
}
