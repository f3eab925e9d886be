/*
 * Base for the game's screens on a fixed 800x480 world: the constructor stores the game in a
 * static field shared by every instance and sets up a camera centred on that world with a stretch
 * viewport bound to it. Each frame render clears the screen, updates the camera, then calls the
 * subclass's update and draw in that order.
 */
package com.melnovex.magiccrossbow.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.melnovex.magiccrossbow.MainGame;

public abstract class DefaultScreen implements Screen {

    public static MainGame game;
    protected OrthographicCamera camera;
    protected Viewport viewport;
    public Stage stageMain, stageDialog;

    public DefaultScreen(MainGame game_) {
        game = game_;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);
        camera.position.set(400, 240, 0);
        camera.update();
        viewport = new StretchViewport(800, 480, camera);
    }

    @Override
    public void resize(int w, int h) {
        camera.update();
        // Resets the 800x480 world before fitting it to the new window size, so the stretch
        // viewport maps that fixed area onto the whole window.
        viewport.setWorldSize(800, 480);
        viewport.update(w, h);
    }

    @Override
    public void render(float delta) {
        try {
            Gdx.graphics.getGL30().glClearColor(0, 0, 0, 1);
            Gdx.graphics.getGL30().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        } catch (Exception e) {
            // GL30 unavailable: fall back to the GL20 context
            try {
                // This path clears only the colour buffer; if it fails too, the error is ignored
                // so update and draw still run.
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            } catch (Exception e2) {
            }
        }
        camera.update();
        update(delta);
        draw(delta);

    }

    protected abstract void update(float delta);

    protected abstract void draw(float delta);

    public void setInput(Stage stage) {

    }
}
