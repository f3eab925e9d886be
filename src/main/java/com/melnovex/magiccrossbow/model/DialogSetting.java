/*
 * Builds a 300 by 200 settings dialog with a sound icon, an on/off toggle and an OK button. The
 * off and on buttons share one spot, and only one is visible, chosen at construction from Base's
 * enableSound. Pressing one swaps them, updates the flag, and stops or starts the background
 * music. OK hides the dialog and hands input back to the screen's main stage.
 */
package com.melnovex.magiccrossbow.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melnovex.magiccrossbow.controller.Base;
import com.melnovex.magiccrossbow.controller.MySound;
import com.melnovex.magiccrossbow.controller.ResourceManager;
import com.melnovex.magiccrossbow.view.DefaultScreen;

public class DialogSetting extends Group {
	private DefaultScreen screen;
	private Image imgSound;
	private MyButton btnSoundOff, btnSoundOn, btnOK;

	public DialogSetting(DefaultScreen screen) {
		this.screen = screen;
		/******* nền menu cài đặt *********/
		Image bkg = new Image(ResourceManager.shared().atlas.findRegion("bg_dialog"));
		addActor(bkg);
		bkg.setSize(300, 200);
		setSize(bkg.getWidth(), bkg.getHeight());
		/******* biểu tượng sound *********/
		imgSound = new Image(ResourceManager.shared().atlas.findRegion("sound"));
		// The icon ends 5 left of centre and the toggle starts 5 right of it (x 155), so the two
		// sit side by side.
		imgSound.setPosition(getWidth() / 2 - imgSound.getWidth() - 5, getHeight() * 2 / 3 - imgSound.getHeight()
				/ 2);
		addActor(imgSound);
		/******* nút tắt sound *********/
		btnSoundOff = new MyButton(ResourceManager.shared().atlas.findRegion("off")) {

			@Override
			public void processClicked() {
				btnSoundOn.setVisible(true);
				btnSoundOff.setVisible(false);
				// Effects need no stopping, because MySound checks the flag on every play.
				MySound.GI().m_bg.stop();
				Base.GI().enableSound = false;
			}
		};
		btnSoundOff.setPosition(getWidth() / 2 + 5, imgSound.getY());
		addActor(btnSoundOff);
		btnSoundOff.setVisible(Base.GI().enableSound);
		/******* nút bật sound *********/
		btnSoundOn = new MyButton(ResourceManager.shared().atlas.findRegion("on")) {

			@Override
			public void processClicked() {
				btnSoundOn.setVisible(false);
				btnSoundOff.setVisible(true);
				// The flag must be set before startBg, which plays nothing while sound is
				// disabled.
				Base.GI().enableSound = true;
				MySound.GI().startBg();
			}
		};
		btnSoundOn.setVisible(!Base.GI().enableSound);
		btnSoundOn.setPosition(btnSoundOff.getX(), btnSoundOff.getY());
		addActor(btnSoundOn);
		/******* nút OK *********/
		btnOK = new MyButton(ResourceManager.shared().atlas.findRegion("ok")) {

			@Override
			public void processClicked() {
				DialogSetting.this.setVisible(false);
				DialogSetting.this.screen.setInput(DialogSetting.this.screen.stageMain);
			}
		};
		btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, getHeight() / 3 - btnOK.getHeight() / 2 - 10);
		addActor(btnOK);
	}
}
