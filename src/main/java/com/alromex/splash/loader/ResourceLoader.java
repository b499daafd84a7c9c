package com.alromex.splash.loader;

import com.badlogic.gdx.assets.AssetManager;

/**
 * @descripiton:运用在闪屏界面设置的资源加载器
 */
public interface ResourceLoader {
	/**
	 * 加载assets下的资源
	 */
	public void loadAssets();

	/**
	 * 卸载资源
	 */
	public void unloadAssets();
	
	/**
	 * 绑定资源
	 */
	public void bindAssets();
	
	/**
	 * 获取assetManager
	 */
	public AssetManager getAssetManager();
}
