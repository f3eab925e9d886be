/*
 * Builds a 300 by 200 game-over dialog on the dialog background. The win and lose images share one
 * spot, the next and replay buttons share another, and an exit button sits beside them. show(true)
 * reveals the win image with next, and show(false) reveals the lose image with replay. Both next
 * and replay hand input back to the screen's main stage and call resetGame on the screen cast to
 * MainScreen, so the dialog expects a MainScreen. Replay also hides the dialog itself. Exit ends
 * the application through Gdx.app.exit.
 */
package com.melnovex.magiccrossbow.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melnovex.magiccrossbow.controller.ResourceManager;
import com.melnovex.magiccrossbow.view.DefaultScreen;
import com.melnovex.magiccrossbow.view.MainScreen;

public class DialogGameOver extends Group {
	private DefaultScreen screen;
	private Image imgWin, imgLose;
	private MyButton btnNext, btnRePlay, btnExit;

	public DialogGameOver(DefaultScreen screen) {
		this.screen = screen;
		Image bkg = new Image(ResourceManager.shared().atlas.findRegion("bg_dialog"));
		addActor(bkg);
		bkg.setSize(300, 200);

		setSize(bkg.getWidth(), bkg.getHeight());

		imgWin = new Image(ResourceManager.shared().atlas.findRegion("win"));
		// The image is centred horizontally, with its centre at two thirds of the height plus 10:
		// with height 200 that is about y 143.
		imgWin.setPosition(getWidth() / 2 - imgWin.getWidth() / 2, getHeight() * 2 / 3 - imgWin.getHeight() / 2 + 10);
		addActor(imgWin);
		imgLose = new Image(ResourceManager.shared().atlas.findRegion("lose"));
		imgLose.setPosition(imgWin.getX(), imgWin.getY());
		addActor(imgLose);
		btnNext = new MyButton(ResourceManager.shared().atlas.findRegion("next")) {

			@Override
			public void processClicked() {
				DialogGameOver.this.screen.setInput(DialogGameOver.this.screen.stageMain);
				((MainScreen) DialogGameOver.this.screen).resetGame();

			}
		};
		// Next is centred near the right third (x 200, then 10 more), and replay reuses this spot.
		// Exit mirrors it at the left third (x 100, then 10 less). Both sit at one third of the
		// height, lowered by 10.
		btnNext.setPosition(getWidth() * 2 / 3 - btnNext.getWidth() / 2 + 10, getHeight() / 3 - btnNext.getHeight() / 2-10);
		addActor(btnNext);

		btnRePlay = new MyButton(ResourceManager.shared().atlas.findRegion("play")) {

			@Override
			public void processClicked() {
				DialogGameOver.this.setVisible(false);
				DialogGameOver.this.screen.setInput(DialogGameOver.this.screen.stageMain);
				((MainScreen) DialogGameOver.this.screen).resetGame();
			}
		};
		btnRePlay.setPosition(btnNext.getX(), btnNext.getY());
		addActor(btnRePlay);

		btnExit = new MyButton(ResourceManager.shared().atlas.findRegion("exit")) {

			@Override
			public void processClicked() {
				Gdx.app.exit();
			}
		};
		btnExit.setPosition(getWidth() / 3 - btnExit.getWidth() / 2-10, getHeight() / 3 - btnExit.getHeight() / 2-10);
		addActor(btnExit);
	}

	public void show(boolean b) {
		if (b) {
			btnNext.setVisible(true);
			btnRePlay.setVisible(false);
			imgWin.setVisible(true);
			imgLose.setVisible(false);
		} else {
			btnNext.setVisible(false);
			btnRePlay.setVisible(true);
			imgWin.setVisible(false);
			imgLose.setVisible(true);

		}
		setVisible(true);
	}

}
