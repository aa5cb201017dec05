package com.dradavex.singingmonsters.drateno.utils;

/**
 * 返回主菜单回调
 * **/
public interface GameUtilsCallbackListener {

	/**
	 * The flag reports whether the main menu is the current state.
	 */
	public void backMainMenuCallback(boolean isMainMenu);
	
}
