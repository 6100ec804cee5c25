/*
 * Draws a scrolling backdrop of a background layer and a cloud layer, each tiled from two copies
 * of one screen-wide bitmap. The bitmaps are static, so each is decoded and scaled only when
 * absent or recycled, and Recycle frees both. The constructor reads the screen size from
 * ChaserActivity before initBitmap scales to it, then scales both speeds by width_bi. On each
 * onDraw while ViewGame is in its run state, both copies of a layer shift left by that layer's
 * speed and wrap so the two always sit one screen width apart.
 */
package com.renteren.appjoy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.renteren.Game.Screen;

public class BackManager extends Screen {
	/**
	 * Shared by all instances.
	 */
	private static Bitmap back;
	private static Bitmap cloud;
	private float Cloud_Speed = 1;
	private float BackSpeed = 3;
	private int width;
	private int height;
	private float back1, back2, cloud1, cloud2;
	private ViewGame game_view;

	public BackManager(ViewGame game_view) {
		this.game_view = game_view;
		width = (int) ChaserActivity.screen_width;
		height = (int) ChaserActivity.screen_height;
		initBitmap();
		BackSpeed = BackSpeed * ChaserActivity.width_bi;
		Cloud_Speed = Cloud_Speed * ChaserActivity.width_bi;
	}

	private void initBitmap() {
		Resources r = game_view.main.getResources();
		if (back == null || back.isRecycled()) {
			Bitmap src = BitmapFactory.decodeResource(r, R.drawable.back);
			Matrix m = new Matrix();
			// Stretches the background in both axes to exactly one screen.
			m.postScale((float) width / src.getWidth(), (float) height
					/ src.getHeight());
			back = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), m, true);
		}
		if (cloud == null || cloud.isRecycled()) {
			Bitmap src = BitmapFactory.decodeResource(r, R.drawable.cloud);
			Matrix m = new Matrix();
			// Clouds are stretched only horizontally and keep their decoded height.
			m.postScale((float) width / src.getWidth(), 1);
			cloud = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), m, true);
		}
		// Copy 1 starts on screen and copy 2 just off its right edge.
		back1 = 0;
		back2 = width;
		cloud1 = 0;
		cloud2 = width;
	}

	public static void Recycle() {
		back.recycle();
		cloud.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Both layers scroll only while the game runs. In any other state they are drawn where
		// they stopped.
		if (ViewGame.game_status == ViewGame.GAME_STATUS_RUN) {
			// When one copy has scrolled a full width off the left, the pair snaps back to 0 and
			// width, so any overshoot past -width is dropped.
			if (back1 <= -width) {
				back1 = width;
				back2 = 0;
			}
			if (back2 <= -width) {
				back1 = 0;
				back2 = width;
			}
			if (cloud1 <= -width) {
				cloud1 = width;
				cloud2 = 0;
			}
			if (cloud2 <= -width) {
				cloud1 = 0;
				cloud2 = width;
			}
			back1 = back1 - BackSpeed;
			back2 = back2 - BackSpeed;
			cloud1 = cloud1 - Cloud_Speed;
			cloud2 = cloud2 - Cloud_Speed;
		}
		canvas.drawBitmap(back, back1, 0, null);
		canvas.drawBitmap(back, back2, 0, null);
		canvas.drawBitmap(cloud, cloud1, 0, null);
		canvas.drawBitmap(cloud, cloud2, 0, null);
	}

	@Override
	public void onTouch(MotionEvent e) {
	}
}
