/*
 * Switches between the welcome screen and the game screen and routes draw and touch to whichever
 * one now_view names. setGameView builds a fresh ViewGame every time and drops the welcome view,
 * while setWelcomeView reuses or creates the welcome view and drops the game view.
 */
package com.renteren.appjoy;

import android.app.Application;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.renteren.Game.GameSound;

public class ScreenManager {
	public static final int VIEW_WELCOME = 1;
	public static final int VIEW_GAME = 2;
	/**
	 * It is 0 until the constructor runs; 0 matches no case, so nothing is drawn or touched.
	 */
	public static int now_view = 0;// 记录当前的View
	public int pre_view = VIEW_WELCOME;
	public Application main;
	public ViewWelcome welcome_view;
	public ViewGame game_view;
	public ChaserActivity activity;

 
	public ScreenManager(Application main) {
		this.main = main;
		GameSound.initSound(main);
		setWelcomeView();
	}

 
	public void setWelcomeView() {
		if (welcome_view == null)
			welcome_view = new ViewWelcome(this);
		welcome_view.ifLoadGame = false;
		now_view = VIEW_WELCOME;
	 
		if (game_view != null)
			game_view = null;
	}

 
	public void setGameView() {
		game_view = new ViewGame(this);
		now_view = VIEW_GAME;
		welcome_view = null;
	}

 
	public void onDraw(Canvas canvas) {
		switch (now_view) {
		case VIEW_GAME:
			game_view.onDraw(canvas);
			break;
		case VIEW_WELCOME:
			welcome_view.onDraw(canvas);
			// Reset on every welcome frame.
			ViewGame.ifGameStartReturn = false;
			break;
		}
	}

 
	public void onTouch(MotionEvent event) {
		switch (now_view) {
		case VIEW_GAME:
			game_view.onTouch(event);
			break;
		case VIEW_WELCOME:
			welcome_view.onTouch(event);
			break;
		}
	}
}
