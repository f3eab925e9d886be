/*
 * Title menu: the main stage shows the background with play, settings and exit buttons, and a
 * second stage holds a settings dialog that starts hidden. Play switches to a new LevelScreen,
 * settings shows the dialog and hands input to its stage, and exit ends the application.
 * Background music is started at the end of each construction, and hiding the screen disposes both
 * stages.
 */
package com.melnovex.magiccrossbow.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melnovex.magiccrossbow.MainGame;
import com.melnovex.magiccrossbow.controller.MySound;
import com.melnovex.magiccrossbow.controller.ResourceManager;
import com.melnovex.magiccrossbow.model.DialogSetting;
import com.melnovex.magiccrossbow.model.MyButton;

public class MenuScreen extends DefaultScreen implements InputProcessor {

    private MyButton btnPlay, btnSetting, btnExit;
    private DialogSetting dialogSetting;
    private boolean finishTween = false;

    public MenuScreen(MainGame game) {
        super(game);
        stageMain = new Stage();
        stageMain.setViewport(viewport);
        stageDialog = new Stage();
        stageDialog.setViewport(viewport);

        Image bkg = new Image(ResourceManager.shared().atlas.findRegion("bg_start"));
        stageMain.addActor(bkg);
        btnPlay = new MyButton(ResourceManager.shared().atlas.findRegion("play")) {
            @Override
            public void processClicked() {
                // Uses the constructor's game parameter, the same object that super stored in the
                // static field.
                game.setScreen(new LevelScreen(game));
            }
        };

        btnPlay.setPosition(600f, 96f);
        stageMain.addActor(btnPlay);

        btnSetting = new MyButton(ResourceManager.shared().atlas.findRegion("setting2")) {
            @Override
            public void processClicked() {
                // dialogSetting is read at click time, so its assignment later in the constructor
                // is done before any click arrives.
                dialogSetting.setVisible(true);
                setInput(stageDialog);
            }
        };
        // Sits below play: its left edge is play's x minus half its own width minus 5, and its top
        // is 10 units under play's bottom.
        btnSetting.setPosition(btnPlay.getX() - btnSetting.getWidth() / 2 - 5 , btnPlay.getY() - btnSetting.getHeight() - 10);
        stageMain.addActor(btnSetting);

        btnExit = new MyButton(ResourceManager.shared().atlas.findRegion("exit")) {
            @Override
            public void processClicked() {
                Gdx.app.exit();
            }
        };
        // Example: with play at x 600 and both buttons of width w, settings spans 595 - w/2 to 595
        // + w/2 and exit starts at 605 + w/2, leaving a 10-unit gap centred on 600 + w/2.
        btnExit.setPosition(btnPlay.getX() + btnExit.getWidth() / 2 + 5 , btnSetting.getY());
        stageMain.addActor(btnExit);
        dialogSetting = new DialogSetting(this);
        dialogSetting.setPosition(400 - dialogSetting.getWidth() / 2, 240 - dialogSetting.getHeight() / 2);
        stageDialog.addActor(dialogSetting);
        dialogSetting.setVisible(false);

        setInput(stageMain);
        // Runs after the stages are built; returning here through the level screen's back button
        // calls it again.
        MySound.GI().startBg();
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
        // Delta is unused; Stage.act() reads the frame time itself.
        stageMain.act();
        stageDialog.act();
    }

    @Override
    protected void draw(float delta) {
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
        InputMultiplexer input = new InputMultiplexer(this, stage);
        // Replaces the previous processor, so switching to stageDialog cuts the main buttons off
        // from input.
        Gdx.input.setInputProcessor(input);
    }
}
