/*
 * Draws the heads-up panel: rows of red and green stars, the distance run in metres and the power
 * count. The counters are static, so Star updates them through addredStar and addgreenStar. Every
 * four green stars turn into one power and enable the power button. Positions are given in base
 * units and scaled by width_bi and height_bi once, in the constructor.
 */
package com.renteren.appjoy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.renteren.Game.GameButton;
import com.renteren.Game.Screen;

public class ScoresPanel extends Screen {

	private Context main;
	/**
	 * Red stars the player holds at the start of each game.
	 */
	public static final int start_red_num = 3;
	private static int user_scores;
	private Paint typefacePaint;
	private final int textSize = 30;
	private Bitmap[] num1;

	private int textPosition_x = 5;
	private int textPosition_y = 70;

	private int RED_STAR_STARTX = 5;
	private int RED_STAR_STARTY = 12;
	private int STAR_PADDING = 5;
	private int GREEN_STAR_STARTX = 5;
	private int GREEN_STAR_STARTY = 75;
	private int POWER_NUMBER_X = 723;
	private int POWER_NUMBER_Y = 24;
	public static int red_star_num;
	public static int green_star_num;
	public static int PowerNum = 0;

	public ScoresPanel(Context main) {
		this.main = main;
		green_star_num = 0;
		red_star_num = start_red_num;
		// Compound assignment truncates to int; for example, 5 with width_bi 1.5 becomes 7.
		this.RED_STAR_STARTX *= ChaserActivity.width_bi;
		this.RED_STAR_STARTY *= ChaserActivity.height_bi;
		this.GREEN_STAR_STARTX *= ChaserActivity.width_bi;
		this.GREEN_STAR_STARTY *= ChaserActivity.height_bi;
		this.STAR_PADDING *= ChaserActivity.width_bi;
		this.textPosition_x *= ChaserActivity.width_bi;
		this.textPosition_y *= ChaserActivity.height_bi;

		this.POWER_NUMBER_X *= ChaserActivity.width_bi;
		this.POWER_NUMBER_Y *= ChaserActivity.height_bi;

		initBitmap();
	}

	public static void reSetData() {
		red_star_num = start_red_num;
		green_star_num = 0;
	}

	private void initBitmap() {
		Typeface typeface = Typeface.createFromAsset(main.getAssets(),
				"renteren.ttf");
		typefacePaint = new Paint();
		typefacePaint.setTypeface(typeface);
		typefacePaint.setAntiAlias(true);
		typefacePaint.setTextSize(textSize * ChaserActivity.width_bi);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The score is recomputed on every draw from the scroll position, with integer division
		// (95 gives 3 m), so values set through setUserScores or addUserScores last only until the
		// next draw.
		user_scores = GameMap.Chaser_Position_X / 30;
		// Each star is offset by the bitmap width plus padding; with width 20 and padding 5, x is
		// 5, 30, 55 and so on.
		for (int i = 0; i < red_star_num; i++)
			canvas.drawBitmap(Star.bitmap_redColor, RED_STAR_STARTX
					+ (Star.bitmap_redColor.getWidth() + STAR_PADDING) * i,
					RED_STAR_STARTY, null);
		for (int i = 0; i < green_star_num; i++)
			canvas.drawBitmap(Star.bitmap_greenColor, GREEN_STAR_STARTX
					+ (Star.bitmap_greenColor.getWidth() + STAR_PADDING) * i,
					GREEN_STAR_STARTY, null);

		typefacePaint.setColor(Color.BLACK);
		canvas.drawText(user_scores + " m", textPosition_x, textPosition_y,
				typefacePaint);
		typefacePaint.setColor(Color.RED);
		canvas.drawText(PowerNum + "", POWER_NUMBER_X, POWER_NUMBER_Y,
				typefacePaint);

	}

	public static int getUserScores() {
		return user_scores;
	}

	public void setUserScores(int score) {
		user_scores = score;
	}

	public static void addUserScores(int num) {
		ScoresPanel.user_scores += num;
	}

	// 加上一个 红 星星
	public static void addredStar() {
		red_star_num++;
	}

	// 减去一个 红 星星
	public static void minusRedStar() {
		red_star_num--;
	}

	// 加上一个 绿 星星
	public static void addgreenStar() {
		green_star_num++;
		// The fourth green star becomes one power: 3 plus 1 gives green 0 and PowerNum +1.
		if (ScoresPanel.green_star_num >= 4) {
			ScoresPanel.PowerNum++;
			ScoresPanel.green_star_num -= 4;
		}
		// The button is enabled whenever any power is held, not only right after a conversion.
		if (PowerNum > 0)
			ViewGame.button_power1.setStatus(GameButton.STATUS_CAN_EFFECT);
	}

	@Override
	public void onTouch(MotionEvent event) {

	}

}
