/*
 * Lazily created singleton that queues the game's texture atlas and three audio files on a libGDX
 * AssetManager, then copies them into its atlas field and the MySound singleton. load must come
 * first, and the manager must finish loading before getResource runs, because AssetManager.get
 * throws for assets that are not yet loaded.
 */
package com.melnovex.magiccrossbow.controller;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ResourceManager {
	private static ResourceManager _shared = null;
	public TextureAtlas atlas;
	public Skin skin;

	public static ResourceManager shared() {
		if (_shared == null) {
			_shared = new ResourceManager();
		}
		return _shared;
	}

	public void load(AssetManager mAssetManager) {
		mAssetManager.load("atlas/game.atlas", TextureAtlas.class);
		mAssetManager.load("sound/click.mp3", Sound.class);
		mAssetManager.load("sound/bg.mp3", Music.class);
		mAssetManager.load("sound/shoot.mp3", Sound.class);
	}

	public void getResource(AssetManager mAssetManager) {
		atlas = mAssetManager.get("atlas/game.atlas");
		MySound.GI().m_bg = mAssetManager.get("sound/bg.mp3");
		MySound.GI().s_click = mAssetManager.get("sound/click.mp3");
		MySound.GI().s_shoot = mAssetManager.get("sound/shoot.mp3");

	}
}
