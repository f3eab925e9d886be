/*
 * Level-select screen: a main stage holds the background, back and settings buttons and ten level
 * buttons, and a second stage on the same viewport holds a settings dialog that starts hidden.
 * Clicking an unlocked level stores it in Base.GI().currentLevel and switches to a new MainScreen.
 * Input goes through a multiplexer with this screen first, but every handler here returns false,
 * so events reach whichever stage setInput last chose.
 */
package com.melnovex.magiccrossbow.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melnovex.magiccrossbow.MainGame;
import com.melnovex.magiccrossbow.controller.Base;
import com.melnovex.magiccrossbow.controller.ResourceManager;
import com.melnovex.magiccrossbow.model.DialogSetting;
import com.melnovex.magiccrossbow.model.MyButton;

public class LevelScreen extends DefaultScreen implements InputProcessor {

    private Image bkgLevel;
    private DialogSetting dialogSetting;
    private boolean finishTween = false;

    public LevelScreen(MainGame game_) {
        super(game_);
        stageMain = new Stage();
        stageMain.setViewport(viewport);
        stageDialog = new Stage();
        stageDialog.setViewport(viewport);

        bkgLevel = new Image(ResourceManager.shared().atlas.findRegion("bglevel"));
        stageMain.addActor(bkgLevel);
        MyButton btnBack = new MyButton(ResourceManager.shared().atlas.findRegion("back")) {

            @Override
            public void processClicked() {
                game.setScreen(new MenuScreen(game));
            }
        };
        btnBack.setPosition(5, 5);
        stageMain.addActor(btnBack);
        dialogSetting = new DialogSetting(this);
        // Centres the dialog in the 800x480 world by placing its midpoint at (400, 240).
        dialogSetting.setPosition(400 - dialogSetting.getWidth() / 2, 240 - dialogSetting.getHeight() / 2);
        stageDialog.addActor(dialogSetting);
        dialogSetting.setVisible(false);
        MyButton btnSetting = new MyButton(ResourceManager.shared().atlas.findRegion("setting")) {
            @Override
            public void processClicked() {
                dialogSetting.setVisible(true);
                // Input now goes only to the dialog stage, so main-stage buttons ignore clicks
                // while it is open.
                setInput(stageDialog);
            }
        };
        btnSetting.setPosition(800 - btnSetting.getWidth() - 5, 5);
        stageMain.addActor(btnSetting);
        init();
        setInput(stageMain);
    }

    // Lays out unlocked level buttons followed by locked ones: two rows of four, then a row of two
    private void init() {

        // The ten buttons are indexed 0..9; progress saved past the last level (11 once level 10
        // is won) shows all n playable.
        int n = 10;
        // Example: a saved level of 3 gives buttons from regions "1", "2" and "3" and lock icons
        // for indices 3 to 9; a saved level of 0 gives ten locks.
        int unlocked = Math.min(game.myPref.getLevel(), n);
        MyButton[] btnLevel = new MyButton[10];
        float _x = 80;
        float _y = bkgLevel.getHeight() - 40;
        for (int i = 0; i < unlocked; i++) {
            // Copied into a final local so each anonymous button keeps its own level number rather
            // than the loop index.
            final int level = i + 1;
            btnLevel[i] = new MyButton(ResourceManager.shared().atlas.findRegion(level + "")) {
                @Override
                public void processClicked() {
                    Base.GI().currentLevel = level;
                    game.setScreen(new MainScreen(game));
                }
            };
            // Columns step by (background width - 80) / 4 from x = 80; row one hangs below y =
            // height - 40, row two is (height - 80) / 3 lower, and indices 8 and 9 take columns 2
            // and 3 of a bottom row at y = 40.
            if (i < 4) {
                btnLevel[i].setPosition(_x + i * (bkgLevel.getWidth() - 80) / 4, _y - btnLevel[i].getHeight());
            } else if (i < 8) {
                btnLevel[i].setPosition(_x + (i - 4) * (bkgLevel.getWidth() - 80) / 4, _y - (bkgLevel.getHeight() - 80) / 3 - btnLevel[i].getHeight());
            } else {
                btnLevel[i].setPosition(_x + (i - 6) * (bkgLevel.getWidth() - 80) / 4, 40);
            }
            stageMain.addActor(btnLevel[i]);
        }

        for (int i = unlocked; i < n; i++) {
            // Lock buttons ignore clicks; their layout repeats the unlocked formula so each index
            // keeps its slot.
            btnLevel[i] = new MyButton(ResourceManager.shared().atlas.findRegion("lock")) {
                @Override
                public void processClicked() {
                }
            };
            if (i < 4) {
                btnLevel[i].setPosition(_x + i * (bkgLevel.getWidth() - 80) / 4, _y - btnLevel[i].getHeight());
            } else if (i < 8) {
                btnLevel[i].setPosition(_x + (i - 4) * (bkgLevel.getWidth() - 80) / 4, _y - (bkgLevel.getHeight() - 80) / 3 - btnLevel[i].getHeight());
            } else {
                btnLevel[i].setPosition(_x + (i - 6) * (bkgLevel.getWidth() - 80) / 4, 40);
            }
            stageMain.addActor(btnLevel[i]);
        }

    }

    @Override
    public void resize(int w, int h) {
        super.resize(w, h);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // Both stages are freed once the screen is hidden, so an instance can't be shown again;
        // the buttons here build a new screen each time.
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stageMain.dispose();
        stageDialog.dispose();
    }

    @Override
    protected void update(float delta) {
        // Stage.act() with no argument takes the frame time from Gdx.graphics, so delta goes
        // unused.
        stageMain.act();
        stageDialog.act();
    }

    @Override
    protected void draw(float delta) {
        // The dialog stage is drawn second so the dialog appears over the level grid.
        stageMain.draw();
        stageDialog.draw();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void setInput(Stage stage) {
        // A new multiplexer replaces the previous processor, so only the named stage, after this
        // screen, receives events.
        InputMultiplexer input = new InputMultiplexer(this, stage);
        Gdx.input.setInputProcessor(input);
    }
}
