/*
 * Builds a clickable scene2d widget from an image and, in the text-taking constructors, a wrapping
 * label centred over it. An inner ClickListener sets the group to half alpha on touch-down and
 * back to full on touch-up. On a full click it plays the click sound, calls the subclass's
 * processClicked and then runs a short scale pulse. All three of those listener reactions are
 * skipped while the button is disabled. setSize, setWidth and setHeight are overridden so the
 * image and label stay the same size as the group.
 */
package com.melnovex.magiccrossbow.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.melnovex.magiccrossbow.controller.MySound;

/**
 * Group of an image and an optional centred label; subclasses put the click behaviour in
 * processClicked.
 */
public abstract class MyButton extends Group {
	private Image image;
	private Label label;
	/**
	 * The image-only constructor attaches this listener to the image; the text constructors attach
	 * it to the group itself.
	 */
	MyButtonListener clickedListener;
	/**
	 * Checked by each listener callback; setDisabled also fades the label.
	 */
	private boolean isDisable = false;
	/**
	 * Only the six-argument constructor sets this; otherwise getName returns the empty string.
	 */
	private String name = "";
	public MyButton(TextureRegion region) {
		clickedListener = new MyButtonListener();
		image = new Image(region);
		image.setOrigin(image.getWidth()/2, image.getWidth()/2);
		
		// This calls the overridden setSize, which resizes the image to its own size and skips the
		// label because none exists here.
		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		
		addActor(image);
		image.addListener(clickedListener);
	}
	public void setText(String text) {
		label.setText(text);
	}
	public String getText() {
		return label.getText().toString();
	}
	public MyButton(TextureRegion region, String text, BitmapFont font, Color fontColor, float fontScale) {
		clickedListener = new MyButtonListener();
		image = new Image(region);
		image.setOrigin(image.getWidth()/2, image.getWidth()/2);
		
		// The label is not created yet at this point, so the overridden setSize sizes only the
		// image; the label is sized explicitly a few lines below.
		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		Label.LabelStyle style = new Label.LabelStyle(font, fontColor);
		label = new Label(text, style);
		label.setSize(getWidth(), getHeight());
		// can giua
		label.setAlignment(Align.center);
		label.setFontScale(fontScale);
		label.setWrap(true);
		// With the label untouchable, hit tests land on the image underneath it.
		label.setTouchable(Touchable.disabled);
		
		addActor(image);
		if (label != null) {
			addActor(label);
		}
		addListener(clickedListener);
	}
	public MyButton(TextureRegion region, String text, BitmapFont font, Color fontColor, float fontScale, String name) {
		this.name = name;
		clickedListener = new MyButtonListener();
		image = new Image(region);
		image.setOrigin(image.getWidth()/2, image.getWidth()/2);
		
		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		Label.LabelStyle style = new Label.LabelStyle(font, fontColor);
		label = new Label(text, style);
		label.setSize(getWidth(), getHeight());
		// can giua
		label.setAlignment(Align.center);
		label.setFontScale(fontScale);
		label.setWrap(true);
		label.setTouchable(Touchable.disabled);
		
		addActor(image);
		if (label != null) {
			addActor(label);
		}
		addListener(clickedListener);
	}
	public abstract void processClicked();
	
	public void addActionClicked() {
		// The pow3Out curve makes the shrink back to normal size start fast and then ease in.
		ScaleToAction action = Actions.scaleTo(1, 1, 0.2f);
		action.setInterpolation(Interpolation.pow3Out);
		// The button grows to 110% over 0.2 s and then returns to 100% over 0.2 s, scaling around
		// the centre origin set in the constructor.
		addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f), action));
	}
	
	public void setDisabled(boolean disable) {
		isDisable = disable;
		if (disable) {
			// Only alpha changes; the label keeps its red, green and blue values.
			label.setColor(label.getColor().r, label.getColor().g, label.getColor().b, 0.2f);
		} else {
			label.setColor(label.getColor().r, label.getColor().g, label.getColor().b, 1);
		}
	}
	
	public void setWidth(float width) {
		super.setWidth(width);
		image.setWidth(width);
		if (label != null) {
			label.setWidth(width);
		}
	}
	
	public void setHeight(float height) {
		super.setHeight(height);
		image.setHeight(height);
		if (label != null) {
			label.setHeight(height);
		}
	}
	
	public void setSize(float width, float height) {
		super.setSize(width, height);
		image.setWidth(width);
		image.setHeight(height);
		if (label != null) {
			label.setWidth(width);
			label.setHeight(height);
		}
	}
	
	public String getName() {
		return name;
	}
	class MyButtonListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (!isDisable) {
				MySound.GI().startClick();
				processClicked();
				addActionClicked();
			}
		}
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (!isDisable) {
				addAction(Actions.alpha(0.5f));
			}
			// Returning the parent's result keeps ClickListener tracking the press, which it needs
			// before it can report touchUp and clicked.
			return super.touchDown(event, x, y, pointer, button);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (!isDisable) {
				addAction(Actions.alpha(1));
			}
			super.touchUp(event, x, y, pointer, button);
		}
		
		

	}
}
