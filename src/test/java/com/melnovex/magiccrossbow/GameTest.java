/*
 * Base class for the screen tests: startGame builds a fresh MainGame before every test on shared
 * headless statics. The helpers then drive it as a player would: press, drag and release feed both
 * the captured processor and the polled touch, click presses an actor's centre, and frames
 * advances the game by whole frames.
 */
package com.melnovex.magiccrossbow;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.Before;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.melnovex.magiccrossbow.controller.Base;
import com.melnovex.magiccrossbow.controller.Interface;
import com.melnovex.magiccrossbow.controller.MySound;
import com.melnovex.magiccrossbow.view.LevelScreen;
import com.melnovex.magiccrossbow.view.MainScreen;
import com.melnovex.magiccrossbow.view.MenuScreen;

/**
 * Starts MainGame headless, as the desktop start does, with a mocked GL, an 800x480 screen at 60
 * frames a second, audio that records its calls, and an input that keeps the processor the game
 * sets, so touches go through the game's own handlers and stages. Coordinates are the 800x480
 * world's.
 */
public abstract class GameTest {
	protected MainGame game;
	protected Interface services;
	protected InputProcessor processor;
	private boolean touched;
	private int touchX, touchY;

	@Before
	public void startGame() {
		// Gdx.app is static, so the headless application starts once per test run and is reused;
		// its listener is empty, so the game moves only through frames().
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
			// Spied so tests can verify exit; the invocations are cleared below because the same
			// spy serves every test.
			Gdx.app = spy(Gdx.app);
		}
		clearInvocations(Gdx.app);
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		// Every shader query reads 1, and among program queries only the link status reads 1, so
		// shaders compile and link while counts such as active attributes and uniforms read 0.
		doAnswer(a -> ((IntBuffer) a.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(a -> ((IntBuffer) a.getArgument(2)).put(0, (int) a.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		// This gives a 1:1 scale to the 800x480 world and 1/60 s per frame, so 60 frames are one
		// second of game time.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		Input input = mock(Input.class);
		// Keeps whichever processor the current screen sets, so the helpers below always reach the
		// screen on show.
		doAnswer(a -> processor = a.getArgument(0)).when(input).setInputProcessor(any());
		when(input.isTouched()).thenAnswer(a -> touched);
		when(input.getX()).thenAnswer(a -> touchX);
		when(input.getY()).thenAnswer(a -> touchY);
		Gdx.input = input;
		Audio audio = mock(Audio.class);
		when(audio.newMusic(any())).thenAnswer(a -> mock(Music.class));
		when(audio.newSound(any())).thenAnswer(a -> mock(Sound.class));
		Gdx.audio = audio;
		// Cleared and flushed so that saved progress from an earlier test or run never unlocks
		// levels here.
		Preferences saved = Gdx.app.getPreferences("com.melnovex.magiccrossbow");
		saved.clear();
		saved.flush();
		// Drops the instances an earlier test's game left in these statics.
		Base.instance = null;
		MySound.instance = null;
		services = mock(Interface.class);
		game = new MainGame(services);
		game.create();
	}

	/** Play on the menu. */
	protected LevelScreen openLevelSelect() {
		click(((MenuScreen) game.getScreen()).stageMain.getActors().get(1));
		return (LevelScreen) game.getScreen();
	}

	// level select: background, Back, Settings, then the level buttons
	protected Actor levelButton(LevelScreen screen, int level) {
		return screen.stageMain.getActors().get(2 + level);
	}

	/** From the menu through Play and the level's button, with the level saved as playable. */
	protected MainScreen openLevel(int level) {
		game.myPref.putLevel(level);
		click(levelButton(openLevelSelect(), level));
		return (MainScreen) game.getScreen();
	}

	protected <T> T find(Stage stage, Class<T> type) {
		// Only the stage's top-level actors are searched; the first one of the type wins, or null
		// if there is none.
		for (Actor actor : stage.getActors())
			if (type.isInstance(actor))
				return type.cast(actor);
		return null;
	}

	protected void press(float x, float y) {
		touched = true;
		touchX = (int) x;
		// World y grows upward and screen y downward: press(110, 175) sends touchDown at (110,
		// 305), which ControllerLogic turns back into y 175.
		touchY = (int) (480 - y);
		processor.touchDown(touchX, touchY, 0, 0);
	}

	protected void drag(float x, float y) {
		touchX = (int) x;
		touchY = (int) (480 - y);
		processor.touchDragged(touchX, touchY, 0);
	}

	protected void release() {
		// touchUp reuses the last pressed or dragged point.
		touched = false;
		processor.touchUp(touchX, touchY, 0, 0);
	}

	protected void click(Actor actor) {
		// The actor's centre is mapped to stage coordinates, so actors inside groups are hit too.
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		press(centre.x, centre.y);
		release();
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}
}
