/*
 * Checks the menu right after create and then its buttons: Play leads to level select, Exit to the
 * application's exit, and Settings opens a dialog that switches sound and blocks the screen
 * beneath it, on both the menu and level select.
 */
package com.melnovex.magiccrossbow.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.melnovex.magiccrossbow.GameTest;
import com.melnovex.magiccrossbow.controller.MySound;
import com.melnovex.magiccrossbow.controller.ResourceManager;

public class MenuScreenTest extends GameTest {
	// stageMain of the menu holds the background, then Play, Settings and Exit
	private static final int PLAY = 1, SETTING = 2, EXIT = 3;

	/**
	 * Menu and level select are both DefaultScreen, each with a stageMain and a stageDialog.
	 */
	private DefaultScreen screen() {
		return (DefaultScreen) game.getScreen();
	}

	@Test
	public void startsOnTheMenuWithAssetsLoadedAndMusicPlaying() {
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertNotNull(ResourceManager.shared().atlas.findRegion("bg_start"));
		assertNotNull(MySound.GI().s_click);
		assertNotNull(MySound.GI().s_shoot);
		// m_bg is the mock that newMusic returned, so its calls can be verified.
		verify(MySound.GI().m_bg).setLooping(true);
		verify(MySound.GI().m_bg).play();
	}

	@Test
	public void playOpensLevelSelect() {
		click(screen().stageMain.getActors().get(PLAY));
		assertTrue(game.getScreen() instanceof LevelScreen);
		// the menu's two stages release their batches' shaders
		verify(Gdx.gl, times(2)).glDeleteProgram(anyInt());
	}

	@Test
	public void exitQuits() {
		click(screen().stageMain.getActors().get(EXIT));
		// Gdx.app is GameTest's spy, so the call to exit is recorded.
		verify(Gdx.app).exit();
	}

	@Test
	public void settingsDialogTurnsSoundOffAndOnAndClosesFromMenuAndLevelSelect() {
		click(screen().stageMain.getActors().get(SETTING));
		// dialog children: background, sound icon, Off, On, OK
		Group dialog = (Group) screen().stageDialog.getActors().get(0);
		assertTrue(dialog.isVisible());
		// while it is open, the menu's buttons take no clicks
		click(screen().stageMain.getActors().get(PLAY));
		assertTrue(game.getScreen() instanceof MenuScreen);

		click(dialog.getChildren().get(2));
		verify(MySound.GI().m_bg).stop();
		clearInvocations(MySound.GI().s_click);
		// On is clicked while sound is still off, so it plays no click; the music starts a second
		// time, the first being at create.
		click(dialog.getChildren().get(3));
		verify(MySound.GI().s_click, never()).play();
		verify(MySound.GI().m_bg, times(2)).play();
		click(dialog.getChildren().get(4));
		// OK plays the click now that sound is on, and closes the dialog.
		verify(MySound.GI().s_click).play();
		assertFalse(dialog.isVisible());

		// With the dialog closed, Play works again.
		click(screen().stageMain.getActors().get(PLAY));
		assertTrue(game.getScreen() instanceof LevelScreen);
		// level select: background, Back, Settings, then the level buttons
		click(screen().stageMain.getActors().get(2));
		// Level select has its own settings dialog, with OK again at index 4.
		dialog = (Group) screen().stageDialog.getActors().get(0);
		assertTrue(dialog.isVisible());
		click(dialog.getChildren().get(4));
		assertFalse(dialog.isVisible());
		click(screen().stageMain.getActors().get(1));
		assertTrue(game.getScreen() instanceof MenuScreen);
	}
}
