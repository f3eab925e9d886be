/*
 * Animated bird actor that touch sends after a live worm: it flies to a point near the worm, plays
 * a hit animation there, makes the worm die and fall, then flies off-screen. act picks what is
 * drawn from the status enum: stand shows a fixed region, while fly and hit loop their two-frame
 * animations over the accumulated dura time. fly chains a five-second move with a callback whose
 * num argument decides the next step. With num 1, arrival starts the hit; with any other value,
 * the level's bird count drops and the bird either resets to its start point or is removed.
 */
package com.melnovex.magiccrossbow.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melnovex.magiccrossbow.controller.Base;
import com.melnovex.magiccrossbow.controller.ResourceManager;
import com.melnovex.magiccrossbow.view.MainScreen;

public class Birds extends Image {
	private TextureRegion[] regions, regionsHit;
	private Animation<TextureRegion> animationFly, animationHit;
	public status currentStatus = status.stand;
	private TextureRegion currentFrame;
	private float dura;
	private TextureRegionDrawable regionStand;
	private MainScreen screen;
	/** ăn rồi rơi trái cây */
	private Fruit fruit;
	/** ăn rồi rơi con sâu */
	private Worm worm;
	private boolean moveUp;

	public Birds(TextureRegion[] regions, MainScreen screen) {
		super(regions[0]);
		this.regions = regions;
		this.screen = screen;
		regionStand = new TextureRegionDrawable(
				ResourceManager.shared().atlas.findRegion("chim1"));
		regionsHit = new TextureRegion[2];
		regionsHit[0] = new TextureRegion(ResourceManager.shared().atlas
				.findRegion("chim2"));
		regionsHit[1] = new TextureRegion(ResourceManager.shared().atlas
				.findRegion("chim3"));
		setOrigin(getWidth() / 2, getHeight() / 2);
		dura = 0;
		animationFly = new Animation(0.3f, this.regions);
		animationHit = new Animation(0.3f, regionsHit);
		setScale(0.8f);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (currentStatus == status.fly) {
			dura += delta;
			currentFrame = animationFly.getKeyFrame(dura, true);
			setDrawable(new TextureRegionDrawable(currentFrame));
		} else if (currentStatus == status.hit) {
			dura += delta;
			currentFrame = animationHit.getKeyFrame(dura, true);
			setDrawable(new TextureRegionDrawable(currentFrame));
			// After one second of the hit animation the prey is resolved: a held fruit falls, or a
			// held worm is marked dead, dropped and recounted by the screen. The bird then leaves
			// for (-50, 500) with num 2, so its arrival counts it as spent.
			if (dura > 1) {
				// neu an trai cay
				if (fruit != null)
					fruit.fall();
				// neu an sau
				if (worm != null) {
					worm.currentStatus = Worm.status.die;
					worm.fall();
					screen.updateNumWorm();
				}
				currentStatus = status.fly;
				dura = 0;
				fly(-50, 500, 2);
			}

		} else
			setDrawable(regionStand);

	}

	public void fly(float endX, float endY, final int num) {
		addAction(Actions.sequence(Actions.moveTo(endX, endY, 5), Actions.run(new Runnable() {

			public void run() {
				// num 1 means the bird has reached its prey; any other value means it has finished
				// leaving.
				if (num == 1) {
					currentStatus = status.hit;
					dura = 0;
				} else {
					screen.level.numBirds--;
					// If birds remain, this same actor is reused from (720, 50) in stand state
					// instead of being removed.
					if (screen.level.numBirds > 0) {
						currentStatus = status.stand;
						setPosition(720, 50);

					} else {
						remove();
					}

				}
			}
		})));
	}

	public void setFruit(Fruit fruit) {
		this.fruit = fruit;
	}

	public void setWorm(Worm worm) {
		this.worm = worm;
	}

	public void touch() {
		int type = 1;

		// Nếu có trái cây
		if (type == 0 && screen.level.fruits.size() > 0) {
			int index = Base.GI().random(screen.level.fruits.size());
			currentStatus = status.fly;
			fly(screen.level.fruits.get(index).getX(), screen.level.fruits.get(index).getY(), 1);
			setFruit(screen.level.fruits.get(index));
		} else {
			int index = Base.GI().random(screen.level.worms.size());
			// kiểm tra đã chết chưa
			while (screen.level.worms.get(index).currentStatus == Worm.status.die) {
				index++;
				if (index >= screen.level.worms.size())
					index -= screen.level.worms.size();
			}

			currentStatus = status.fly;
			// ở phía trên

			if (screen.level.worms.get(index).moveUp) {

				// The target lies above the worm by an offset that depends on its bough, and past
				// a ceiling it is reflected back down. For example, y 270 with ceiling 260 becomes
				// 250. x then comes from the worm's getX for that y.
				if (screen.level.worms.get(index).currentBough == 0) {
					float y = screen.level.worms.get(index).getY() + 30;
					if (y >= 260)
						y = 260 - (y - 260);
					fly(screen.level.worms.get(index).getX(y), y, 1);

				} else if (screen.level.worms.get(index).currentBough == 1 || screen.level.worms.get(index).currentBough == 2) {
					float y = screen.level.worms.get(index).getY() + 50;
					if (y >= 400)
						y = 400 - (y - 400);
					fly(screen.level.worms.get(index).getX(y), y, 1);

				} else {
					float y = screen.level.worms.get(index).getY() + 70;
					if (y >= 390)
						y = 390 - (y - 390);
					fly(screen.level.worms.get(index).getX(y), y, 1);

				}
			} else {
				// ở phía dưới
				if (screen.level.worms.get(index).currentBough == 0) {
					// On the lower side the target is reflected upward at 200, so y 190 becomes
					// 210.
					float y = screen.level.worms.get(index).getY() - 30;
					if (y <= 200)
						y = 200 + (200 - y);
					fly(screen.level.worms.get(index).getX(y), y, 1);
				} else {
					float y = screen.level.worms.get(index).getY() - 50;
					if (y <= 200)
						y = 200 + (200 - y);
					fly(screen.level.worms.get(index).getX(y), y, 1);
				}
			}

			setWorm(screen.level.worms.get(index));
		}

	}

	public static enum status {
		fly, stand, hit
	}

}
