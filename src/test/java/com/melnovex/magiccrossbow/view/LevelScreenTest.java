/*
 * Level select against saved progress: buttons show their number up to the saved level and a lock
 * beyond it, locked buttons ignore clicks, and winning level 10 leaves all ten open.
 */
package com.melnovex.magiccrossbow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melnovex.magiccrossbow.GameTest;
import com.melnovex.magiccrossbow.controller.Base;
import com.melnovex.magiccrossbow.model.DialogGameOver;
import com.melnovex.magiccrossbow.model.Worm;

public class LevelScreenTest extends GameTest {

	/**
	 * A level button is a group whose first child is an image; the atlas region's name is the
	 * number for a playable level and lock otherwise.
	 */
	private String shown(Actor button) {
		Image image = (Image) ((Group) button).getChildren().get(0);
		return ((AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
	}

	@Test
	public void showsSavedProgressAsPlayableLevelsAndTheRestLocked() {
		LevelScreen screen = openLevelSelect();
		// With the preferences just cleared, only level 1 is open.
		assertEquals("1", shown(levelButton(screen, 1)));
		assertEquals("lock", shown(levelButton(screen, 2)));

		game.myPref.putLevel(3);
		// Back (index 1) to the menu, then Play again, so the buttons are built anew after
		// putLevel(3).
		click(screen.stageMain.getActors().get(1));
		screen = openLevelSelect();
		for (int level = 1; level <= 10; level++)
			assertEquals(level <= 3 ? level + "" : "lock", shown(levelButton(screen, level)));
	}

	@Test
	public void lockedLevelDoesNothingAndPlayableLevelOpensIt() {
		game.myPref.putLevel(2);
		LevelScreen screen = openLevelSelect();
		click(levelButton(screen, 3));
		// Same screen instance: the click opened nothing.
		assertSame(screen, game.getScreen());
		click(levelButton(screen, 2));
		assertTrue(game.getScreen() instanceof MainScreen);
		assertEquals(2, Base.GI().currentLevel);
	}

	@Test
	public void backReturnsToMenu() {
		LevelScreen screen = openLevelSelect();
		// Cleared so that only the deletions on leaving are counted.
		clearInvocations(Gdx.gl);
		click(screen.stageMain.getActors().get(1));
		assertTrue(game.getScreen() instanceof MenuScreen);
		verify(Gdx.gl, times(2)).glDeleteProgram(anyInt());
	}

	@Test
	public void afterWinningTheLastLevelAllTenStayPlayable() {
		MainScreen level10 = openLevel(10);
		for (Worm worm : level10.level.worms)
			worm.currentStatus = Worm.status.die;
		// The win comes more than 30 frames after the last death (see MainScreenTest); 11 is one
		// past the last level.
		frames(32);
		assertEquals(11, game.myPref.getLevel());
		// win dialog: background, win and lose images, then Next
		click(find(level10.stageDialog, DialogGameOver.class).getChildren().get(3));
		// Back, index 1 of the level's stage, returns to level select.
		click(level10.stageMain.getActors().get(1));
		LevelScreen screen = (LevelScreen) game.getScreen();
		for (int level = 1; level <= 10; level++)
			assertEquals(level + "", shown(levelButton(screen, level)));
	}
}
