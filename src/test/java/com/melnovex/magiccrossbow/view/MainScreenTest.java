/*
 * Plays levels through the real screen: it aims with shoot, advances frames, and reads the labels
 * and level state to check ammunition, kills, fruit falls, birds, pause and the win and lose
 * dialogs. Counts rely on each level's fixed data, such as level 1 with 4 worms and 5, 1 and 1
 * shots.
 */
package com.melnovex.magiccrossbow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melnovex.magiccrossbow.GameTest;
import com.melnovex.magiccrossbow.controller.Base;
import com.melnovex.magiccrossbow.model.Birds;
import com.melnovex.magiccrossbow.model.Bullet;
import com.melnovex.magiccrossbow.model.DialogGameOver;
import com.melnovex.magiccrossbow.model.Fruit;
import com.melnovex.magiccrossbow.model.Worm;

public class MainScreenTest extends GameTest {
	// stageMain: background, Back, the single, three-shot and spinning bullet buttons, Pause, Start
	private static final int BACK = 1, THREE_SHOT = 3, PAUSE = 5, START = 6;
	// the result dialog: background, win and lose images, Next, Replay
	private static final int WIN = 1, LOSE = 2, NEXT = 3, REPLAY = 4;

	/** The labels: worms alive, then the shots of each kind. */
	private String labels(MainScreen screen) {
		// For level 1 at start this gives [4 / 4][5][1][1]; substring(7, 10) is then the
		// single-shot count and substring(10, 13) the three-shot count, which holds only while
		// every number has one digit.
		String text = "";
		for (Actor actor : screen.stageMain.getActors())
			if (actor instanceof Label)
				text += "[" + ((Label) actor).getText() + "]";
		return text;
	}

	private void shoot(float x, float y) {
		// Every shot starts at (150, 180); only the drag end aims it.
		press(150, 180);
		drag(x, y);
		release();
	}

	private int dead(MainScreen screen) {
		int n = 0;
		for (Worm worm : screen.level.worms)
			if (worm.currentStatus == Worm.status.die)
				n++;
		return n;
	}

	@Test
	public void levelOpensWithItsCountsAndBackLeavesIt() {
		MainScreen screen = openLevel(2);
		assertEquals("[6 / 6][7][1][1]", labels(screen));
		// onEnable comes when a level opens and onDisable when it is left, both as calls on the
		// mocked platform services.
		verify(services).onEnable();
		clearInvocations(Gdx.gl);
		click(screen.stageMain.getActors().get(BACK));
		assertTrue(game.getScreen() instanceof LevelScreen);
		verify(services).onDisable();
		// its two stages' shaders and the font's texture are released
		verify(Gdx.gl, times(2)).glDeleteProgram(anyInt());
		verify(Gdx.gl).glDeleteTexture(anyInt());
	}

	@Test
	public void eachFruitStandsAtTheSlotItMarksAndKeeps() {
		// level 8 has four fruits, one for each slot; opened three times for three random layouts
		for (int round = 0; round < 3; round++) {
			MainScreen screen = openLevel(8);
			Set<Integer> slots = new HashSet<Integer>();
			for (Fruit fruit : screen.level.fruits) {
				slots.add(fruit.index);
				// fruitSlots maps a slot index to 1 while a fruit holds that slot.
				assertEquals(1, (int) screen.fruitSlots.get(fruit.index));
				assertEquals(screen.positionFruits.get(fruit.index).x, fruit.getX(), 0);
				assertEquals(screen.positionFruits.get(fruit.index).y, fruit.getY(), 0);
			}
			assertEquals(4, slots.size());
			click(screen.stageMain.getActors().get(BACK));
			// Back from the level, then Back from level select, because openLevel starts from the
			// menu.
			click(((LevelScreen) game.getScreen()).stageMain.getActors().get(1));
		}
	}

	@Test
	public void singleAndThreeShotsLaunchAwayFromTheAnchorAndSpendTheirAmmunition() {
		MainScreen screen = openLevel(1);
		// pulled down and left: the shot flies up and right
		shoot(90, 140);
		assertEquals(1, screen.currentBullets.size());
		Bullet bullet = screen.currentBullets.get(0);
		assertEquals(Bullet.typeBullet.MotTia, bullet.type);
		frames(6);
		assertTrue(bullet.getX() > 150 && bullet.getY() > 180);
		// One of the five single shots is spent.
		assertEquals("[4]", labels(screen).substring(7, 10));
		frames(70);

		click(screen.stageMain.getActors().get(THREE_SHOT));
		assertEquals(2, screen.typeBullet);
		shoot(90, 140);
		assertEquals(3, screen.currentBullets.size());
		assertEquals(Bullet.typeBullet.BaTia, screen.currentBullets.get(2).type);
		// Three bullets come from the one three-shot shot, spending it.
		assertEquals("[0]", labels(screen).substring(10, 13));
		frames(70);
		// the three-shot ran out: the next shot is a single one, and the empty type is refused
		assertEquals(1, screen.typeBullet);
		click(screen.stageMain.getActors().get(THREE_SHOT));
		assertEquals(1, screen.typeBullet);
	}

	@Test
	public void bulletKillsTheWormItReachesAndTheWormFalls() {
		MainScreen screen = openLevel(1);
		frames(60);
		Worm target = screen.level.worms.get(0);
		// the hit rectangle crawls with the worm
		assertEquals(target.getX(), target.getBound().x, 0);
		assertEquals(target.getY(), target.getBound().y, 0);
		// pulled back along the line from the worm through the anchor
		shoot(150 - (target.getX() - 150) / 5, 180 - (target.getY() - 180) / 5);
		frames(60);
		assertEquals(1, dead(screen));
		// Level 1 has four worms; the first number counts those still alive.
		assertEquals("[3 / 4]", labels(screen).substring(0, 7));
		Worm hit = null;
		for (Worm worm : screen.level.worms)
			if (worm.currentStatus == Worm.status.die)
				hit = worm;
		float y = hit.getY();
		frames(20);
		// Dead worms drop, and 80 frames after the kill they are off the stage.
		assertTrue(hit.getY() < y);
		frames(60);
		assertNull(hit.getStage());
	}

	@Test
	public void wormKnocksFruitDownWhichComesBackWhileFallsRemainThenTheLevelIsLost() {
		MainScreen screen = openLevel(2);
		Fruit fruit = screen.level.fruits.get(0);
		// Capped at 3000 frames so a broken game fails the assertion instead of looping forever.
		for (int i = 0; i < 3000 && fruit.currentStatus == Fruit.status.life; i++)
			frames(1);
		assertEquals(Fruit.status.fall, fruit.currentStatus);
		// 62 frames cover the fall and the return to the tree.
		frames(62);
		// back on the tree at a free slot (a worm standing there may knock it down again at once)
		assertEquals(1, screen.level.numFall);
		assertNotNull(fruit.getStage());
		assertEquals(screen.positionFruits.get(fruit.index).x, fruit.getX(), 0);
		assertEquals(1, (int) screen.fruitSlots.get(fruit.index));
		DialogGameOver dialog = find(screen.stageDialog, DialogGameOver.class);
		for (int i = 0; i < 6000 && !dialog.isVisible(); i++)
			frames(1);
		// numFall read 1 after the first fall and 0 at the loss, when the lose image shows.
		assertEquals(0, screen.level.numFall);
		assertTrue(dialog.getChildren().get(LOSE).isVisible());
	}

	@Test
	public void birdEatsALivingWormThenFliesOff() {
		MainScreen screen = openLevel(4);
		Birds bird = find(screen.stageDialog, Birds.class);
		// Clicking the bird on stageDialog sends it flying.
		click(bird);
		assertEquals(Birds.status.fly, bird.currentStatus);
		frames(310);
		assertEquals(Birds.status.hit, bird.currentStatus);
		// At hit the worm is not yet dead, and the label still shows every worm alive.
		assertEquals(0, dead(screen));
		int n = screen.level.worms.size();
		assertTrue(labels(screen).startsWith("[" + n + " / " + n + "]"));
		frames(60);
		assertEquals(1, dead(screen));
		assertTrue(labels(screen).startsWith("[" + (n - 1) + " / " + n + "]"));
		assertEquals(Birds.status.fly, bird.currentStatus);
		frames(300);
		assertEquals(1, screen.level.numBirds);
		assertEquals(Birds.status.stand, bird.currentStatus);
	}

	@Test
	public void pauseFreezesWormsAndBulletsAndStartMovesThemAgain() {
		MainScreen screen = openLevel(1);
		frames(10);
		shoot(90, 140);
		// Positions are read after Pause, so only the frames during the pause are compared.
		click(screen.stageMain.getActors().get(PAUSE));
		Worm worm = screen.level.worms.get(0);
		Bullet bullet = screen.currentBullets.get(0);
		float wormY = worm.getY(), bulletX = bullet.getX();
		frames(20);
		assertEquals(wormY, worm.getY(), 0);
		assertEquals(bulletX, bullet.getX(), 0);
		click(screen.stageMain.getActors().get(START));
		frames(5);
		assertNotEquals(wormY, worm.getY());
		assertNotEquals(bulletX, bullet.getX());
	}

	@Test
	public void allWormsDeadWinsAfterTheDelayAndNextOpensTheNextLevel() {
		MainScreen screen = openLevel(1);
		for (Worm worm : screen.level.worms)
			worm.currentStatus = Worm.status.die;
		DialogGameOver dialog = find(screen.stageDialog, DialogGameOver.class);
		// The win waits more than 30 frames, but at most 32, after the last worm died.
		frames(30);
		assertFalse(dialog.isVisible());
		frames(2);
		assertTrue(dialog.getChildren().get(WIN).isVisible());
		// Saved progress is the next playable level.
		assertEquals(2, game.myPref.getLevel());
		click(dialog.getChildren().get(NEXT));
		assertEquals(2, Base.GI().currentLevel);
		// Next reloads the same screen with level 2's counts, as in
		// levelOpensWithItsCountsAndBackLeavesIt.
		assertEquals("[6 / 6][7][1][1]", labels(screen));
	}

	@Test
	public void noAmmunitionAndNoBirdsLosesAndReplayRestartsTheLevel() {
		MainScreen screen = openLevel(1);
		// pulled up and left: every shot flies down and out, missing the worms
		for (int shot = 0; shot < 7; shot++) {
			// Seven shots spend level 1's five, one and one; once a type is empty, the screen
			// moves on to another.
			shoot(100, 230);
			frames(70);
		}
		DialogGameOver dialog = find(screen.stageDialog, DialogGameOver.class);
		// Out of shots and with no birds, the lose dialog shows within 32 frames.
		frames(32);
		assertTrue(dialog.getChildren().get(LOSE).isVisible());
		assertEquals("[4 / 4][0][0][0]", labels(screen));
		click(dialog.getChildren().get(REPLAY));
		assertFalse(dialog.isVisible());
		// Replay restores level 1's starting counts in the same screen.
		assertEquals("[4 / 4][5][1][1]", labels(screen));
	}
}
