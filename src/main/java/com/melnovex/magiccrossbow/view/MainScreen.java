/*
 * Runs one level of a crossbow shooting game on a virtual 800 x 480 screen. The player drags from
 * the crossbow anchor to aim and releases to fire bullets at worms, and worms that reach fruit
 * make it fall. The constructor builds the HUD on stageMain. show() then builds the gun images,
 * and resetGame() loads Base.GI().currentLevel and places the worms, fruits, birds and game-over
 * dialog. Touch handlers set isTouch and isDrag, dragGun() rotates the aim lines and wires, and
 * shoot() moves bullets from the level stock into currentBullets. Each update() acts both stages,
 * tests hits with checkCollision(), leaves bullet trails, flies the type 3 bullet and lets
 * onCheckWin() decide whether the level ends.
 */
package com.melnovex.magiccrossbow.view;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melnovex.magiccrossbow.MainGame;
import com.melnovex.magiccrossbow.controller.Base;
import com.melnovex.magiccrossbow.controller.Controller;
import com.melnovex.magiccrossbow.controller.ControllerLogic;
import com.melnovex.magiccrossbow.controller.MySound;
import com.melnovex.magiccrossbow.controller.ResourceManager;
import com.melnovex.magiccrossbow.model.Birds;
import com.melnovex.magiccrossbow.model.Bullet;
import com.melnovex.magiccrossbow.model.DialogGameOver;
import com.melnovex.magiccrossbow.model.Fruit;
import com.melnovex.magiccrossbow.model.Level;
import com.melnovex.magiccrossbow.model.MyButton;
import com.melnovex.magiccrossbow.model.TrajectoryActor;
import com.melnovex.magiccrossbow.model.Worm;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as its own InputProcessor. setInput() puts it ahead of the stages in a multiplexer, and
 * every handler here returns false, so each event also reaches the stages.
 */
public class MainScreen extends DefaultScreen implements InputProcessor {

	private Image afterGun;
	private Image beforeGun;
	private Birds birds;
	private Image bulletInGun;
	int count;
	private Image lineFireBottom;
	private Image lineFireCenter;
	private Image lineFireTop;
	private Image wireAfter;
	private Image wireBefore;
	private int score = 0;
	private boolean gameover = false;
	private boolean gamepause = false;
	/**
	 * Set by shoot() and cleared only by changeBullet() once currentBullets is empty. While it is
	 * true, update() draws trails and checkCollision() tests bullets.
	 */
	public boolean isShoot = false;
	/**
	 * True while a type 3 bullet flies, and cleared when it leaves the screen or hits.
	 * onCheckWin() decides nothing while it is true, so a level cannot end mid-flight.
	 */
	public boolean isMoveObject = false;

	// Mot tia, ba tia, xoay = 1 2 3
	public int typeBullet = 1;
	/**
	 * Bullets fired and still in flight. shoot() appends one or three, and checkCollision() and
	 * update() remove them.
	 */
	public Vector<Bullet> currentBullets = new Vector<Bullet>();

	/**
	 * Fixed ends of the two bowstring images. dragGun() stretches each wire from its point to the
	 * touch.
	 */
	private Vector2 pointAfter = new Vector2(165, 200);
	private Vector2 pointBefore = new Vector2(140, 185);

	/**
	 * The four spots a fruit can occupy. resetGame() gives each fruit a different one.
	 */
	public Vector<Vector2> positionFruits = new Vector<Vector2>();

	/**
	 * Keyed by slots 0 to 3 and filled with 0 in the constructor. resetGame() sets a fruit slot to
	 * 1 when a fruit takes that position.
	 */
	public Map<Integer, Integer> wormSlots = new HashMap<Integer, Integer>();
	public Map<Integer, Integer> fruitSlots = new HashMap<Integer, Integer>();

	/**
	 * Hold the trail images most recently made in update(). Their self-removing actions and
	 * checkCollision() reach the images through these fields.
	 */
	private Image tmpImg1 = null;
	private Image tmpImg2 = null;
	private Image tmpImg3 = null;// dan phao 3 vien

	/**
	 * Time fed to the type 3 bullet's projectile equation. shoot() resets it to 0, and update()
	 * adds 10 per second.
	 */
	float dt = 0f;
	/**
	 * Counts onCheckWin() calls in which an end condition held. The dialog appears once it passes
	 * 30.
	 */
	int num = 0;

	/**
	 * isTouch means the last touch began near the anchor. isDrag means the gun was dragged since
	 * then, so touchUp() should fire.
	 */
	boolean isTouch = false;
	boolean isDrag = false;

	/**
	 * Launch point in virtual coordinates. Bullets start here, and only touches within 80 units of
	 * it can aim.
	 */
	public Vector2 anchor = new Vector2(150, 180);

	private BitmapFont font;

	private MyButton // dinh nghia tat ca cac button cua man choi.
	btnBack, btnMotTia, btnBaTia, btnXoay, btnPause, btnStart;

	private Image bkgNumWorm;

	private Label lblNumWorm, lblNumBullet1, lblNumBullet2, lblNumBullet3;
	public Image imgCurrentBullet; // icon of the selected bullet type

	public Level level;

	private DialogGameOver dlg_gameover;

	private TweenManager tweenManager;
	private Controller controller;
	private ControllerLogic controllerLogic;
	private TrajectoryActor trajectoryActor;

	/**
	 * Counts worms not in the die status. For example, 3 worms with one dead shows "2 / 3".
	 */
	public void updateNumWorm() {
		int num = level.worms.size();
		for (int i = 0; i < level.worms.size(); i++) {
			if (level.worms.get(i).currentStatus == Worm.status.die) {
				num--;
			}
		}
		lblNumWorm.setText(num + " / " + level.worms.size());// sausong/sautong || so con sau con lai / tong so sau
	}

	/**
	 * The type 2 stock holds three bullets per shot, so its count is divided by 3. Six bullets
	 * shows "2".
	 */
	private void updateNumBullet() {
		lblNumBullet1.setText("" + level.bulletsMotTia.size());
		lblNumBullet2.setText(level.bulletsBaTia.size() / 3 + "");
		lblNumBullet3.setText(level.bulletsXoay.size() + "");
	}

	/**
	 * Builds both stages on the shared viewport, then the HUD, slot tables, fruit spots, Level,
	 * game-over dialog and aiming controller. Placement assumes the 800 x 480 virtual size. For
	 * example, the pause button sits 5 units from the right edge, and the bullet buttons line up
	 * along the top at 480 minus their height.
	 */
	public MainScreen(final MainGame game) {
		super(game);
		stageMain = new Stage();
			stageMain.setViewport(viewport);

			stageDialog = new Stage();
			stageDialog.setViewport(viewport);

			// define fonts
			Texture t = new Texture(Gdx.files.internal("font/font.png"));
			// Linear filtering smooths the font texture, which is drawn at half scale below.
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			font = new BitmapFont(Gdx.files.internal("font/font.fnt"), new TextureRegion(t));
			font.getData().setScale(.5f);
			Label.LabelStyle style = new Label.LabelStyle(font, Color.BLACK);

			// dinh nghia background

			Image bkg = new Image(ResourceManager.shared().atlas.findRegion("background"));
			stageMain.addActor(bkg);

			// dinh nghia cac button trong man choi
			btnBack = new MyButton(ResourceManager.shared().atlas.findRegion("back")) {

				@Override
				public void processClicked() {
					// Leaving for LevelScreen calls onDisable(), the counterpart of the onEnable()
					// call at the end of the constructor.
					game.setScreen(new LevelScreen(game));
					game.my_interface.onDisable();
				}

			};
			btnBack.setPosition(5, 5);
			stageMain.addActor(btnBack);

			btnMotTia = new MyButton(ResourceManager.shared().atlas.findRegion("dan1tia")) {

				@Override
				public void processClicked() {
					// A type is selected only while its stock is non-empty; otherwise the click
					// does nothing. The other two bullet buttons follow the same rule.
					if (level.bulletsMotTia.size() > 0) {
						typeBullet = 1;
						imgCurrentBullet.setDrawable(
								new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("icon1tia")));
					}

				}

			};
			btnMotTia.setPosition(10, 480 - btnMotTia.getHeight());
			stageMain.addActor(btnMotTia);

			btnBaTia = new MyButton(ResourceManager.shared().atlas.findRegion("dan3tia")) {

				@Override
				public void processClicked() {
					if (level.bulletsBaTia.size() > 0) {
						typeBullet = 2;
						imgCurrentBullet.setDrawable(
								new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("icon3tia")));
					}

				}

			};
			btnBaTia.setPosition(btnMotTia.getX() + btnMotTia.getWidth() + 10, btnMotTia.getY());
			stageMain.addActor(btnBaTia);

			btnXoay = new MyButton(ResourceManager.shared().atlas.findRegion("danxoay")) {

				@Override
				public void processClicked() {
					if (level.bulletsXoay.size() > 0) {
						typeBullet = 3;
						imgCurrentBullet.setDrawable(
								new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("iconxoay")));
					}
				}

			};
			btnXoay.setPosition(btnBaTia.getX() + btnBaTia.getWidth() + 10, btnMotTia.getY());
			stageMain.addActor(btnXoay);

			btnPause = new MyButton(ResourceManager.shared().atlas.findRegion("pause")) {

				@Override
				public void processClicked() {
					// Pause and start share one spot and swap visibility. gamepause stops update()
					// and dragging, and stops touchUp() from firing.
					gamepause = true;
					btnPause.setVisible(false);
					btnStart.setVisible(true);
				}

			};
			btnPause.setVisible(true);
			btnPause.setPosition(800 - btnPause.getWidth() - 5, 5);
			stageMain.addActor(btnPause);

			btnStart = new MyButton(ResourceManager.shared().atlas.findRegion("start")) {

				@Override
				public void processClicked() {
					gamepause = false;
					btnPause.setVisible(true);
					btnStart.setVisible(false);
				}

			};
			btnStart.setVisible(false);
			btnStart.setPosition(btnPause.getX(), btnPause.getY());
			stageMain.addActor(btnStart);

			bkgNumWorm = new Image(ResourceManager.shared().atlas.findRegion("bkgbutton"));
			bkgNumWorm.setWidth(130);
			bkgNumWorm.setPosition(btnPause.getX() - bkgNumWorm.getWidth() - 10, btnPause.getY());
			stageMain.addActor(bkgNumWorm);

			Image worm = new Image(ResourceManager.shared().atlas.findRegion("iconsau"));
			worm.setScale(.8f);
			worm.setPosition(btnPause.getX() - worm.getWidth() - 10, btnPause.getY() + 10);
			stageMain.addActor(worm);

			lblNumWorm = new Label("", style);

			lblNumWorm.setPosition(bkgNumWorm.getX() + 10, bkgNumWorm.getY() + 20);
			stageMain.addActor(lblNumWorm);

			lblNumBullet1 = new Label("4", style); // initial value, replaced by updateNumBullet
			lblNumBullet1.setPosition(btnMotTia.getX() + btnMotTia.getWidth() / 2 - 10, btnMotTia.getY() - 25);
			stageMain.addActor(lblNumBullet1);

			lblNumBullet2 = new Label("1", style);
			lblNumBullet2.setPosition(btnBaTia.getX() + btnBaTia.getWidth() / 2 - 10, btnBaTia.getY() - 25);
			stageMain.addActor(lblNumBullet2);

			lblNumBullet3 = new Label("1", style);
			lblNumBullet3.setPosition(btnXoay.getX() + btnXoay.getWidth() / 2 - 10, btnXoay.getY() - 25);
			stageMain.addActor(lblNumBullet3);

			imgCurrentBullet = new Image(ResourceManager.shared().atlas.findRegion("icon1tia")); // default is
																									// icon1tia
			imgCurrentBullet.setPosition(10, 300);
			stageMain.addActor(imgCurrentBullet);

			// Slots 0 to 3 match the four positionFruits entries added just below.
			for (int i = 0; i < 4; i++) {
				wormSlots.put(i, 0);
				fruitSlots.put(i, 0);

			}

			positionFruits.add(new Vector2(320, 270));
			positionFruits.add(new Vector2(410, 400));
			positionFruits.add(new Vector2(500, 410));
			positionFruits.add(new Vector2(660, 385));

			level = new Level(this);
			dlg_gameover = new DialogGameOver(this);
			dlg_gameover.setPosition(400 - dlg_gameover.getWidth() / 2, 240 - dlg_gameover.getHeight() / 2);
			tweenManager = new TweenManager();

			float gravity = -10;
			Sprite trajectorySprite = new Sprite(ResourceManager.shared().atlas.findRegion("danxoay"));

			controller = new Controller();
			// The controller's launch point is 35 units above the anchor.
			controllerLogic = new ControllerLogic(controller, new Vector2(anchor.x, anchor.y + 35));
			trajectoryActor = new TrajectoryActor(controller, gravity, trajectorySprite, this);

			// The trajectory actor sits just above and right of the anchor and uses a gravity of
			// -10.
			trajectoryActor.setX(anchor.x + 10);
			trajectoryActor.setY(anchor.y + 14);
			trajectoryActor.setWidth(10);
			trajectoryActor.setHeight(10);

			stageMain.addActor(trajectoryActor);

			// Input goes to this screen, then stageMain and stageDialog.
			setInput(stageMain);
			game.my_interface.onEnable();

	}

	/**
	 * Returns the screen to a fresh start of Base.GI().currentLevel. The dialog, gun and old worm,
	 * fruit and bird actors are removed before createLevel() replaces them, so no stale actor
	 * stays on a stage.
	 */
	public void resetGame() {

		dlg_gameover.remove();
		resetGun();
		int i;
		for (i = 0; i < level.worms.size(); i++) {
			level.worms.get(i).remove();
		}
		for (i = 0; i < level.fruits.size(); i++) {
			level.fruits.get(i).remove();
		}
		if (birds != null) {
			birds.remove();
		}
		// The labels are refreshed only after createLevel() has filled the new stock and worm
		// lists.
		level.createLevel(Base.GI().currentLevel);
		updateNumBullet();
		updateNumWorm();
		for (i = 0; i < level.worms.size(); i++) {
			// Every worm starts at (530, 200) on stageDialog, and setDirection() receives its
			// index.
			level.worms.get(i).setPosition(530, 200);
			stageDialog.addActor(level.worms.get(i));
			level.worms.get(i).setDirection(true, i);
		}
		Vector<Integer> v = new Vector<Integer>();
		for (i = 0; i < 4; i++) {
			v.add(i);
		}
		for (i = 0; i < level.fruits.size(); i++) {
			// At step i, v holds the 4 - i position slots still unused, and random(4 - i) is used
			// as an index into v: the fruit stands at, marks and keeps position slot v.get(slot).
			// Removing the chosen entry means no two fruits share a spot. This needs level.fruits
			// to hold at most four entries, one per positionFruits entry.
			int slot = Base.GI().random(4 - i);
			level.fruits.get(i).setPosition(positionFruits.get(v.get(slot)).x, positionFruits.get(v.get(slot)).y);
			fruitSlots.put(v.get(slot), 1);
			level.fruits.get(i).index = v.get(slot);
			stageMain.addActor(level.fruits.get(i));
			v.remove(slot);
		}
		// The dialog is added after the worms so that stageDialog draws it over them. It stays
		// hidden until onCheckWin() calls show().
		stageDialog.addActor(dlg_gameover);
		gameover = false;
		dlg_gameover.setVisible(false);
		// A new Birds actor is made on each reset and is hidden when the level has no birds.
		initBirds();
		if (level.numBirds > 0) {
			birds.setVisible(true);
		} else {
			birds.setVisible(false);
		}
		// Each reset starts with type 1 and its icon.
		typeBullet = 1;
		imgCurrentBullet
				.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("icon1tia")));

	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	/**
	 * Called when this screen becomes the current screen for a Game.
	 */
	@Override
	public void show() {

		// initGun() must run first, because resetGame() calls resetGun(), which positions the
		// images initGun() creates.
		initGun();
		resetGame();

	}

	private void initBirds() {

		TextureRegion[] regionsBirds = new TextureRegion[4];
		regionsBirds[0] = new TextureRegion(ResourceManager.shared().atlas.findRegion("chim4"));
		regionsBirds[1] = new TextureRegion(ResourceManager.shared().atlas.findRegion("chim5"));
		regionsBirds[2] = new TextureRegion(ResourceManager.shared().atlas.findRegion("chim6"));
		regionsBirds[3] = new TextureRegion(ResourceManager.shared().atlas.findRegion("chim7"));
		birds = new Birds(regionsBirds, this);
		birds.setPosition(720, 50);
		stageDialog.addActor(birds);
		birds.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Only a click while the birds are in the stand status reaches touch(); clicks in
				// other states are ignored.
				if (birds.currentStatus == Birds.status.stand)
					birds.touch();
			}
		});

	}

	private void initGun() {

		// Actors are added in drawing order: back wire, loaded bullet, the three aim lines, front
		// wire, then both crossbow halves. This shows the bullet between the two wires. The aim
		// lines pivot at (10, 10) and start hidden.
		wireAfter = new Image(ResourceManager.shared().atlas.findRegion("dotline"));
		stageMain.addActor(wireAfter);
		bulletInGun = new Image(ResourceManager.shared().atlas.findRegion("dan1tia"));
		stageMain.addActor(bulletInGun);
		lineFireCenter = new Image(ResourceManager.shared().atlas.findRegion("linefire"));
		lineFireCenter.setPosition(anchor.x, anchor.y);
		lineFireCenter.setOrigin(10, 10);
		lineFireCenter.setVisible(false);
		stageMain.addActor(lineFireCenter);

		lineFireBottom = new Image(ResourceManager.shared().atlas.findRegion("linefire"));
		lineFireBottom.setPosition(anchor.x, anchor.y);
		lineFireBottom.setOrigin(10, 10);
		lineFireBottom.setVisible(false);
		stageMain.addActor(lineFireBottom);

		lineFireTop = new Image(ResourceManager.shared().atlas.findRegion("linefire"));
		lineFireTop.setPosition(anchor.x, anchor.y);
		lineFireTop.setOrigin(10, 10);
		lineFireTop.setVisible(false);
		stageMain.addActor(lineFireTop);

		wireBefore = new Image(ResourceManager.shared().atlas.findRegion("dotline"));
		stageMain.addActor(wireBefore);
		afterGun = new Image(ResourceManager.shared().atlas.findRegion("na1"));
		afterGun.setPosition(115, 100);
		afterGun.setScale(0.7f);
		stageMain.addActor(afterGun);
		beforeGun = new Image(ResourceManager.shared().atlas.findRegion("na2"));
		beforeGun.setPosition(115, 150);
		beforeGun.setScale(0.7f);
		stageMain.addActor(beforeGun);

	}

	private void resetGun() {
		// Sets the resting pose. The back wire is -30 wide, so it runs from pointAfter toward
		// negative x before its 30 degree turn about (0, 0). The front wire is 5 wide, the bullet
		// sits at (140, 190) and the aim lines hide.
		wireAfter.setPosition(pointAfter.x, pointAfter.y);
		wireAfter.setWidth(-30);
		wireAfter.setOrigin(0, 0); // xoay quanh goc
		wireAfter.setRotation(30);
		bulletInGun.setScale(0.4f);
		bulletInGun.setPosition(140, 190);
		wireBefore.setPosition(pointBefore.x, pointBefore.y);
		wireBefore.setWidth(5);
		wireBefore.setOrigin(0, 0); // xoay quanh goc
		wireBefore.setRotation(30);
		lineFireBottom.setVisible(false);
		lineFireCenter.setVisible(false);
		lineFireTop.setVisible(false);
	}

	@Override
	public void hide() {
		// The stages and font texture are released as soon as another screen replaces this one.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	protected void update(float delta) {

		// Nothing moves while paused or after game over, but draw() still renders the frozen
		// stages.
		if (!gamepause && !gameover) {

			tweenManager.update(delta);
			stageMain.act();
			stageDialog.act();
			// Hits are tested after act(), so they use this frame's positions.
			checkCollision();
			// While bullets fly, each frame leaves a faded copy at a bullet. The copy is set to
			// alpha 0.22, shrinks to nothing over 0.3 s, then removes itself. Type 1 marks only
			// the newest bullet.
			if (isShoot && (level.bulletsMotTia.size() > 0 || level.bulletsBaTia.size() > 0
					|| level.bulletsXoay.size() > 0)) {
				if (typeBullet == 1) {
					tmpImg2 = new Image(ResourceManager.shared().atlas.findRegion("dan1tia"));
					tmpImg2.setScale(.5f);
					tmpImg2.setPosition(currentBullets.get(currentBullets.size() - 1).getX() - 12,
							currentBullets.get(currentBullets.size() - 1).getY() - 12);
					stageMain.addActor(tmpImg2);
					tmpImg2.setOrigin(tmpImg2.getWidth() / 2, tmpImg2.getHeight() / 2);
					tmpImg2.addAction(Actions.alpha(0.22f));
					tmpImg2.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f), new Action() {
						@Override
						public boolean act(float delta) {

							tmpImg2.remove();
							return true;
						}
					}));

				} else if (typeBullet == 2) {
					// Type 2 marks up to the three newest bullets. The size checks skip any
					// already removed by a hit.
					if (currentBullets.size() == 3) {
						tmpImg1 = new Image(ResourceManager.shared().atlas.findRegion("dan3tia"));
						tmpImg1.setScale(.5f);
						tmpImg1.setPosition(currentBullets.get(currentBullets.size() - 3).getX() - 12,
								currentBullets.get(currentBullets.size() - 3).getY() - 12);
						stageMain.addActor(tmpImg1);
						tmpImg1.setOrigin(tmpImg1.getWidth() / 2, tmpImg1.getHeight() / 2);
						tmpImg1.addAction(Actions.alpha(0.22f));
						tmpImg1.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f), new Action() {
							@Override
							public boolean act(float delta) {
								tmpImg1.remove();
								return true;
							}
						}));
					}
					if (currentBullets.size() >= 2) {
						tmpImg2 = new Image(ResourceManager.shared().atlas.findRegion("dan3tia"));
						tmpImg2.setScale(.5f);
						tmpImg2.setPosition(currentBullets.get(currentBullets.size() - 2).getX() - 12,
								currentBullets.get(currentBullets.size() - 2).getY() - 12);
						stageMain.addActor(tmpImg2);
						tmpImg2.setOrigin(tmpImg2.getWidth() / 2, tmpImg2.getHeight() / 2);
						tmpImg2.addAction(Actions.alpha(0.22f));
						tmpImg2.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f), new Action() {
							@Override
							public boolean act(float delta) {
								tmpImg2.remove();
								return true;
							}
						}));
					}
					tmpImg3 = new Image(ResourceManager.shared().atlas.findRegion("dan3tia"));
					tmpImg3.setScale(.5f);
					tmpImg3.setPosition(currentBullets.get(currentBullets.size() - 1).getX() - 12,
							currentBullets.get(currentBullets.size() - 1).getY() - 12);
					stageMain.addActor(tmpImg3);
					tmpImg3.setOrigin(tmpImg3.getWidth() / 2, tmpImg3.getHeight() / 2);
					tmpImg3.addAction(Actions.alpha(0.22f));
					tmpImg3.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f), new Action() {
						@Override
						public boolean act(float delta) {
							tmpImg3.remove();
							return true;
						}
					}));
				}

			}

			controllerLogic.update(delta);
			// The type 3 bullet is not launched through Bullet.shoot(). Instead it follows the
			// trajectory equation offset from the anchor until it passes x 800 or drops below y
			// -10, and is then removed.
			if (isShoot && typeBullet == 3) {
				if (currentBullets.size() > 0) {
					isMoveObject = true;
					dt += 10 * delta;
					currentBullets.get(0).setPosition(anchor.x + trajectoryActor.projectileEquation.getX(dt),
							anchor.y + trajectoryActor.projectileEquation.getY(dt));
					if (currentBullets.get(0).getX() > 800 || currentBullets.get(0).getY() < -10) {
						currentBullets.get(0).remove();
						currentBullets.remove(0);
						changeBullet();
						isMoveObject = false;
					}

				}
			}
			// The collision step can end the shot, so win and loss are checked last.
			if (!gameover)
				onCheckWin();

		}
	}

	@Override
	protected void draw(float delta) {
		stageMain.draw();
		// stageDialog is drawn last, so worms, bullets, birds and the dialog appear over the main
		// scene.
		stageDialog.draw();
	}

	/**
	 * The level is won when no worm has the life status and no type 3 bullet flies. It is lost
	 * when nothing flies and either every bullet stock and numBirds are 0, or level.numFall is 0.
	 * Both outcomes share num and need it to pass 30, so about 31 qualifying calls pass before the
	 * dialog appears; num is not cleared when neither condition holds.
	 */
	private void onCheckWin() {
		int count = 0;
		for (int i = 0; i < level.worms.size(); i++) {
			if (level.worms.get(i).currentStatus == Worm.status.life) {
				count++;
			}
		}
		if (count == 0 && !isMoveObject) {
			num++;
			if (num > 30) {
				// het sau song qua 30 frame thi thang
				num = 0;
				dlg_gameover.show(true);
				// Input moves to the dialog stage, so the HUD buttons on stageMain stop
				// responding.
				setInput(stageDialog);
				gameover = true;
				// Winning advances currentLevel and saves it only when it exceeds the stored
				// level. For example, clearing level 3 with 3 stored saves 4.
				Base.GI().currentLevel++;
				if (Base.GI().currentLevel > game.myPref.getLevel()) {
					game.myPref.putLevel(Base.GI().currentLevel);
				}

			}

		} else {
			if (!isMoveObject && ((level.bulletsBaTia.size() == 0 && level.bulletsMotTia.size() == 0
					&& level.bulletsXoay.size() == 0 && level.numBirds == 0) || (level.numFall == 0))) {
				num++;
				if (num > 30) {
					num = 0;
					dlg_gameover.show(false);
					setInput(stageDialog);
					gameover = true;
				}

			}

		}

	}

	// for interface InputProcessor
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

		// Translates a position in screen coordinates to fit the virtual screen 800 x 480
		float x = screenX * 800 / Gdx.graphics.getWidth();
		float y = 480 - screenY * 480 / Gdx.graphics.getHeight(); // screen y = 0 is at the top

		System.out.println("============x===" + x + "====y====" + y + "======anchorX===" + anchor.x + "====anchorY==="
				+ anchor.y);

		// handles the case when the user touches the screen within a square around
		// anchor position
		if (x > anchor.x - 80 && x < anchor.x + 80 && y > anchor.y - 80 && y < anchor.y + 80) {
			isTouch = true;
		} else {
			isTouch = false;
		}
		return false;
	}

	// The touch is ended so the bullet is shot if the user dragged the gun
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		// Any release hides the aim lines. A shot needs both a start near the anchor and a drag.
		// The coordinates passed keep y measured from the top, as dragGun() expects.
		if (!gamepause && !gameover) {
			lineFireCenter.setVisible(false);
			lineFireBottom.setVisible(false);
			lineFireTop.setVisible(false);
			if (isDrag && isTouch) {

				shoot(screenX * 800 / Gdx.graphics.getWidth(),
						screenY * 480 / Gdx.graphics.getHeight());

			}
			isDrag = false;

		}
		return false;

	}

	// while dragging with finger or mouse
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		if (!gamepause) {
			if (isTouch) {
				// Passes virtual coordinates with y still measured from the top; dragGun() flips
				// it with 480 - currentY.
				dragGun(screenX * 800 / Gdx.graphics.getWidth(),
						screenY * 480 / Gdx.graphics.getHeight());
			}
		}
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
	public void resume() {

	}

	@Override
	public void dispose() {
		stageMain.dispose();
		stageDialog.dispose();
		font.getRegion().getTexture().dispose();
	}

	public void dragGun(int currentX, int currentY) {
		// Aims only while some stock remains. Angles come from atan(dy / dx), which stays within
		// -90 to 90 degrees, so 180 is added when the touch is right of the anchor. Example: the
		// aim line at (150, 180) with a touch at x 100, world y 160 gives dy 20 and dx 50; atan
		// 0.4 is about 21.8 degrees, so the line points up and right, away from the pull.
		if ((level.bulletsBaTia.size() > 0 || level.bulletsMotTia.size() > 0 || level.bulletsXoay.size() > 0)
				&& !gameover) {
			isDrag = true;

			double dx;
			if (typeBullet != 3) {
				double dy = lineFireCenter.getY() - (480 - currentY);
				dx = lineFireCenter.getX() - currentX;
				double alpha = Math.toDegrees(Math.atan(dy / dx));

				if (currentX < anchor.x) {
					lineFireCenter.setRotation((float) alpha);
				} else {
					if (dx == 0) {
						lineFireCenter.setRotation((float) alpha);
					} else {
						lineFireCenter.setRotation((float) alpha + 180);
					}

				}

				lineFireCenter.setVisible(true);
				if (typeBullet == 2) {
					if (currentX < anchor.x) {
						lineFireBottom.setRotation((float) alpha - 15);
						lineFireTop.setRotation((float) alpha + 15);
					} else {
						if (dx == 0) {
							lineFireBottom.setRotation((float) alpha - 15);
							lineFireTop.setRotation((float) alpha + 15);
						} else {
							lineFireBottom.setRotation((float) alpha - 15 + 180);
							lineFireTop.setRotation((float) alpha + 15 + 180);
						}
					}

					lineFireBottom.setVisible(true);
					lineFireTop.setVisible(true);
				}
			}

			// AFTER GUN - equations about wires after the gun
			double dy = (pointAfter.y - (480 - currentY));
			dx = (pointAfter.x - currentX);
			double alphaAfter = Math.toDegrees(Math.atan(dy / dx));
			// The flip test uses anchor.x (150), while this wire hangs from pointAfter.x (165).
			// Touches at x 150 to 165 give dx 0 to 15 and are still left of the wire's end, so
			// they keep the unflipped angle.
			if (currentX < anchor.x) {
				wireAfter.setRotation((float) alphaAfter);
			} else {
				if (0 <= dx && dx <= 15) {
					wireAfter.setRotation((float) alphaAfter);
				} else {
					wireAfter.setRotation((float) alphaAfter + 180);
				}

			}
			// BEFORE GUN - equations about wires before the gun
			dy = (pointBefore.y - (480 - currentY));
			dx = (pointBefore.x - currentX);
			double alphaBefore = Math.toDegrees(Math.atan(dy / dx));
			// pointBefore.x is 140, left of anchor.x 150. Integer touches at x 141 to 149 give dx
			// -9 to -1; they lie right of this wire's end though left of the anchor, so they need
			// the extra 180.
			if (currentX < anchor.x) {
				if (-9 <= dx && dx < 0) {
					wireBefore.setRotation((float) alphaBefore + 180);
				} else {
					wireBefore.setRotation((float) alphaBefore);
				}
			} else {
				wireBefore.setRotation((float) alphaBefore + 180);
			}
			// Each width is the negative of the distance, so after rotation each wire runs from
			// its fixed point to the touch. The loaded bullet follows the touch.
			Vector2 v = new Vector2(currentX, 480 - currentY);
			v.sub(pointAfter);
			float w = v.len();
			wireAfter.setWidth(-w);

			Vector2 v2 = new Vector2(currentX, 480 - currentY);
			v2.sub(pointBefore);
			float w2 = v2.len();
			wireBefore.setWidth(-w2);
			bulletInGun.setPosition(currentX, 480 - currentY);
		}

	}

	/**
	 * Moves bullets from the selected stock into currentBullets and shows them on stageDialog at
	 * the anchor at half scale. Types 1 and 2 are launched toward the loaded bullet's position.
	 * Afterwards the gun returns to rest, the counts refresh, dt restarts at 0 and isShoot turns
	 * on.
	 */
	private void shoot(int currentX, int currentY) {
		try {
			if (level.bulletsBaTia.size() > 0 || level.bulletsMotTia.size() > 0 || level.bulletsXoay.size() > 0) {
				switch (typeBullet) {
				case 1:
					if (level.bulletsMotTia.size() > 0) {
						currentBullets.add(level.bulletsMotTia.remove(0));
						currentBullets.get(currentBullets.size() - 1).setVisible(true);
						stageDialog.addActor(currentBullets.get(currentBullets.size() - 1));
						currentBullets.get(currentBullets.size() - 1).setPosition(anchor.x, anchor.y);
						currentBullets.get(currentBullets.size() - 1).setScale(.5f);

					}
					break;
				case 2:
					if (level.bulletsBaTia.size() > 0) {
						// Takes the first three entries from a copy and removes each one from the
						// stock by object, so this relies on at least three bullets remaining.
						Vector<Bullet> tmpBullets = new Vector<Bullet>();
						int i;
						for (i = 0; i < level.bulletsBaTia.size(); i++) {
							tmpBullets.add(level.bulletsBaTia.get(i));
						}
						for (i = 0; i < 3; i++) {
							Bullet bullet = tmpBullets.get(i);
							currentBullets.add(bullet);
							currentBullets.get(currentBullets.size() - 1).setVisible(true);
							stageDialog.addActor(currentBullets.get(currentBullets.size() - 1));
							currentBullets.get(currentBullets.size() - 1).setPosition(anchor.x, anchor.y);
							currentBullets.get(currentBullets.size() - 1).setScale(.5f);
							level.bulletsBaTia.remove(bullet);
						}

					}
					break;
				case 3:
					if (level.bulletsXoay.size() > 0) {
						currentBullets.add(level.bulletsXoay.remove(0));
						currentBullets.get(currentBullets.size() - 1).setVisible(true);
						stageDialog.addActor(currentBullets.get(currentBullets.size() - 1));
						currentBullets.get(currentBullets.size() - 1).setPosition(anchor.x, anchor.y);
						currentBullets.get(currentBullets.size() - 1).setScale(.5f);
					}

					break;

				}
				MySound.GI().startShoot();
				if (currentBullets.size() > 0) {
					if (typeBullet != 3) {
						if (typeBullet == 2) {

							// The three bullets spread by aiming 10 units below, at and above the
							// loaded bullet's spot.
							currentBullets.get(currentBullets.size() - 3).shoot((int) bulletInGun.getX(),
									(int) bulletInGun.getY() - 10);
							currentBullets.get(currentBullets.size() - 2).shoot((int) bulletInGun.getX(),
									(int) bulletInGun.getY());
							currentBullets.get(currentBullets.size() - 1).shoot((int) bulletInGun.getX(),
									(int) bulletInGun.getY() + 10);

						} else {
							currentBullets.get(currentBullets.size() - 1).shoot((int) bulletInGun.getX(),
									(int) bulletInGun.getY());
						}

					}

				}
				resetGun();
				updateNumBullet();
				dt = 0;
				isShoot = true;

			}
		} catch (Exception e) {
		}

	}

	/**
	 * A bullet hits a living worm when the bullet's centre is at or past the worm's lower-left
	 * corner and the bullet's lower-left corner is at or before the worm's centre. Only the first
	 * hit in a frame is handled before returning, so that frame skips the fruit check.
	 */
	private void checkCollision() {
		int i;
		if (isShoot && currentBullets.size() > 0) {
			Vector<Bullet> tmpBullets = new Vector<Bullet>();
			for (i = 0; i < currentBullets.size(); i++) {
				tmpBullets.add(currentBullets.get(i));
			}

			for (i = 0; i < level.worms.size(); i++) {
				if (level.worms.get(i).currentStatus == Worm.status.life) {
					for (int j = 0; j < tmpBullets.size(); j++) {
						if (tmpBullets.get(j).getX() + tmpBullets.get(j).getWidth() / 2 >= level.worms.get(i).getX()
								&& tmpBullets.get(j).getY() + tmpBullets.get(j).getHeight() / 2 >= level.worms.get(i)
										.getY()) {
							if (tmpBullets.get(j).getX() <= level.worms.get(i).getX()
									+ level.worms.get(i).getWidth() / 2) {
								if (tmpBullets.get(j).getY() <= level.worms.get(i).getY()
										+ level.worms.get(i).getHeight() / 2) {
									// hit duoc sau rùi
									level.worms.get(i).currentStatus = Worm.status.die;
									level.worms.get(i).fall();
									tmpBullets.get(j).clearActions();
									// Index j matches currentBullets as well, because tmpBullets
									// is an ordered copy and nothing has been removed yet.
									currentBullets.get(j).remove();
									currentBullets.remove(tmpBullets.get(j));
									// changeBullet() runs after the removal, so it sees an empty
									// list when this was the last bullet and can end the shot.
									changeBullet();
									if(tmpImg2!=null){
										tmpImg2.clearActions();
										tmpImg2.remove();
									}
									
									updateNumWorm();
									isMoveObject = false;
									return;
								}
							}
						}
					}
				}
			}

		}
		// A worm that is not dead and overlaps a fruit that has not fallen, by the same
		// centre-corner test, makes that fruit fall. At most one fruit falls per frame.
		for (i = 0; i < level.worms.size(); i++) {
			if (level.worms.get(i).currentStatus != Worm.status.die) {
				for (int j = 0; j < level.fruits.size(); j++) {
					if (level.fruits.get(j).currentStatus != Fruit.status.fall) {
						if (level.fruits.get(j).getX() + level.fruits.get(j).getWidth() / 2 >= level.worms.get(i)
								.getX()
								&& level.fruits.get(j).getY() + level.fruits.get(j).getHeight() / 2 >= level.worms.get(i)
										.getY()) {
							if (level.fruits.get(j).getX() <= level.worms.get(i).getX()
									+ level.worms.get(i).getWidth() / 2) {
								if (level.fruits.get(j).getY() <= level.worms.get(i).getY()
										+ level.worms.get(i).getHeight() / 2) {
									// sau cham trung qua
									level.fruits.get(j).currentStatus = Fruit.status.fall;
									level.fruits.get(j).fall();
									return;
								}
							}
						}
					}

				}
			}
		}

	}

	/**
	 * Acts only once no bullet flies: it clears isShoot and keeps the current type while its stock
	 * lasts. Otherwise, with no type 1 stock it moves to type 2, then type 3. With type 1 stock
	 * but no type 2 it picks type 1, and with both it picks type 1 when type 3 is empty. The icon
	 * changes with the type.
	 */
	public void changeBullet() {
		if (currentBullets.size() == 0) {
			isShoot = false;
			if (typeBullet == 1 && level.bulletsMotTia.size() > 0
					|| typeBullet == 2 && level.bulletsBaTia.size() > 0
					|| typeBullet == 3 && level.bulletsXoay.size() > 0)

			{

			} else {
				if (level.bulletsMotTia.size() == 0) {
					if (level.bulletsBaTia.size() > 0) {
						typeBullet = 2;
						imgCurrentBullet.setDrawable(
								new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("icon3tia")));
					} else {
						if (level.bulletsXoay.size() > 0) {
							typeBullet = 3;
							imgCurrentBullet.setDrawable(
									new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("iconxoay")));
						}
					}
				} else {
					if (level.bulletsBaTia.size() == 0) {
						if (level.bulletsMotTia.size() > 0) {
							typeBullet = 1;
							imgCurrentBullet.setDrawable(
									new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("icon1tia")));
						} else {
							if (level.bulletsXoay.size() > 0) {
								typeBullet = 3;
								imgCurrentBullet.setDrawable(
										new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("iconxoay")));
							}

						}
					} else {
						if (level.bulletsXoay.size() == 0) {
							if (level.bulletsMotTia.size() > 0) {
								typeBullet = 1;
								imgCurrentBullet.setDrawable(
										new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("icon1tia")));
							} else {
								if (level.bulletsBaTia.size() > 0) {
									typeBullet = 3;
									imgCurrentBullet.setDrawable(
											new TextureRegionDrawable(ResourceManager.shared().atlas.findRegion("icon3tia")));
								}

							}
						}
					}
				}
			}
		}

	}

	// y at x on the line through anchor and (currentX, currentY)
	public float getY(float x, int currentX, int currentY) {
		// Example with anchor (150, 180) and point (100, 160): x 50 gives (24000 - 18000 + 1000) /
		// 50 = 140. There is no finite result when currentX equals anchor.x.
		return (anchor.x * currentY - currentX * anchor.y - (currentY - anchor.y) * x)
				/ (anchor.x - currentX);
	}

	@Override
	public void setInput(Stage stage) {
		// This screen always comes first. Passing stageDialog as the stage leaves stageMain out,
		// which is how the game-over path shuts off the HUD.
		InputMultiplexer input = new InputMultiplexer(this, stage, stageDialog);

		Gdx.input.setInputProcessor(input);

	}

}
