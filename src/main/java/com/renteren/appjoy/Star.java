/*
 * Collectible red and green stars kept in the static starList. onDraw draws a star and tests its
 * four corners against the player's box. On the first contact it adds a star of its colour to
 * ScoresPanel and plays a sound, and from then on onDrawEffect plays that colour's effect once and
 * queues the star for removal. Removal is deferred: removeStar and removeAll queue, and
 * removeStarList applies the queue. initBitmap must run before any star is drawn.
 */
package com.renteren.appjoy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.renteren.Game.GameSound;
import com.renteren.Game.Screen;
import com.renteren.Game.SpriteX;

import java.util.ArrayList;

public class Star extends Screen {
	private Context main;

	private boolean have_addScores = false;

	/**
	 * One effect sprite per colour, shared by every star of that colour.
	 */
	private static SpriteX sprite_green;
	private static SpriteX sprite_red;

	public static Bitmap bitmap_greenColor;//绿色星星  使用4颗绿色星星后，会获得攻击的主动技能
	public static Bitmap bitmap_redColor;  //红色星星

	public static ArrayList<Star> starList;
	public static ArrayList<Star> removeStarList;

	private final int STAR_KIND_RED = 0;//双色球的种类，0为红色球
	private final int STAR_KIND_green = 1;//双色球的种类，1为绿色球
	private static int star_width;//星星的宽度
	private static int star_height;//星星的高度

	private int star_kind;
	//在这里需要注意的是  这里的beingEating 设置的含义有两个，一是判断是否要执行
	//吃星星特效动画，其二是，判断这个星星是否被吃掉
	private boolean beingEating = false;//判断是否chaser吃到星星，决定是否删除它

	public Star(Context main, int x, int y, int kind) {
		this.main = main;
		this.x = x;
		this.y = y;
		this.star_kind = kind;

		if (starList == null)
			starList = new ArrayList<Star>();

	}

	/**
	 * Loads only once, guarded by bitmap_greenColor. Star size comes from the green bitmap and is
	 * used for both kinds. Stars of an earlier game are dropped every time.
	 */
	public static void initBitmap(ViewGame game_view) {
		if (bitmap_greenColor == null) {
			Resources r = game_view.main.getResources();

			bitmap_greenColor = BitmapFactory.decodeResource(r,
					R.drawable.green);
			bitmap_redColor = BitmapFactory
					.decodeResource(r, R.drawable.red);
			sprite_green = new SpriteX(game_view.main, "star_effct/green.sprite",
					"star_effct/green.png");
			sprite_red = new SpriteX(game_view.main, "star_effct/red.sprite",
					"star_effct/red.png");

			star_width = bitmap_greenColor.getWidth();
			star_height = bitmap_greenColor.getHeight();

		}
		if (starList != null)
			starList.clear();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Once eaten, a star is no longer drawn here; onDrawEffect plays its effect instead.
		if (!beingEating) {
			switch (star_kind) {
			case STAR_KIND_RED:
				canvas.drawBitmap(bitmap_redColor, getScreenPositionX(), y, null);
				break;
			case STAR_KIND_green:
				canvas.drawBitmap(bitmap_greenColor, getScreenPositionX(), y,
						null);
				break;
			}
			checkEat();
		}
	}

	/**
	 * y is the bottom edge, so the top corners are star_height above it.
	 */
	private void checkEat() {
		if (!have_addScores && !beingEating) {
			//得到主人公的矩形框
			Rect player_rect = Chaser.getRect();
			//得到 星星 的左上角 的点坐标
			int start_x = getScreenPositionX();
			int start_y = (int) (y - star_height);
			if (player_rect.contains(start_x, start_y)) {
				beingEating = true;
			}
			//得到 星星 的右上角 的点坐标
			start_x = getScreenPositionX() + star_width;
			start_y = (int) (y - star_height);
			if (player_rect.contains(start_x, start_y)) {
				beingEating = true;
			}
			//得到 星星 的左下角 的点坐标
			start_x = getScreenPositionX();
			start_y = (int) y;
			if (player_rect.contains(start_x, start_y)) {
				beingEating = true;
			}
			//得到 星星 的右下角 的点坐标
			start_x = getScreenPositionX() + star_width;
			start_y = (int) y;
			if (player_rect.contains(start_x, start_y)) {
				beingEating = true;
			}
			//chaser吃到星星  之吃到一次星星
			if (beingEating) {
				// have_addScores makes each star score once only.
				if (!have_addScores) {
					if (star_kind == STAR_KIND_RED) {
						ScoresPanel.addredStar();
						GameSound.play(GameSound.SOUND_EAT_STAR);
					}
					if (star_kind == STAR_KIND_green) {
						ScoresPanel.addgreenStar();
						GameSound.play(GameSound.SOUND_EAT_STAR);
					}
				}
			//当【有】吃到炒星星以后，就会将这个值置为true
				have_addScores = true;
			}
		}
	}

	/**
	 * Draws first and positions afterwards, so each frame draws where the previous call placed the
	 * sprite.
	 */
	public void onDrawEffect(Canvas canvas) {
		if (beingEating) {
			switch (star_kind) {
			case STAR_KIND_RED:
				sprite_red.draw(canvas);
				sprite_red.setposition(getScreenPositionX(), (int) y);
				// play_once returning false is taken as the effect ending. Because the sprite is
				// shared, stars of the same colour eaten together share its progress.
				if (!sprite_red.play_once()) {
					removeStar(this);
				}
				break;
			case STAR_KIND_green:
				sprite_green.draw(canvas);
				sprite_green.setposition(getScreenPositionX(), (int) y);
				if (!sprite_green.play_once()) {
					removeStar(this);
				}
				break;
			}
		}

	}

	public void checkIfOutScreen() {
		// Uses the inherited width field, not star_width.
		if (getScreenPositionX() < -width)
			removeStar(this);
	}

	public int getScreenPositionX() {
		// Screen x is world x minus the scroll position Chaser_Position_X.
		return (int) (x - GameMap.Chaser_Position_X);
	}

	public static void addStarthing(Context main, int x, int y, int kind) {
		Star star = new Star(main, x, y, kind);
		starList.add(star);
	}

	/**
	 * Queues only, and returns true when the star is in starList.
	 */
	public static boolean removeStar(Star star) {
		boolean ifRemove = false;
		if (starList.contains(star)) {
			if (removeStarList == null) {
				removeStarList = new ArrayList<Star>();
			}
			removeStarList.add(star);
			ifRemove = true;
		}
		return ifRemove;

	}

	/**
	 * Applies every queued removal, then empties the queue.
	 */
	public static void removeStarList() {
		if (removeStarList != null) {
			starList.removeAll(removeStarList);
			removeStarList.clear();
		}

	}

	/**
	 * Only queues every star. They leave starList at the next removeStarList.
	 */
	public static void removeAll() {
		for (Star star : starList) {
			removeStar(star);
		}
	}

	@Override
	public void onTouch(MotionEvent event) {

	}

}
