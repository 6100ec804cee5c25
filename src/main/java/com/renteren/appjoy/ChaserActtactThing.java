/*
 * Keeps every live projectile in a static list and moves each one right by a fixed scaled step per
 * draw until it crosses the right edge of the screen. initData must load the two shared sprites
 * before any onDraw or getRect, and Recycle frees them; initData reloads them afterwards because
 * it also checks getIfRecycle. addFire creates and registers a projectile, while removeFire only
 * queues one, so the owner must call removeFireList after a pass over acttactThing_List to drop
 * the queued entries.
 */
package com.renteren.appjoy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.renteren.Game.GameActivity;
import com.renteren.Game.Screen;
import com.renteren.Game.SpriteX;
import com.renteren.welcome_view.ViewSelecte;

import java.util.ArrayList;

/**
 * Projectile fired along x. The sprites are static, so every object of one kind draws through the
 * same SpriteX, each at its own place and frame.
 */
public class ChaserActtactThing extends Screen {

	/**
	 * Projectiles queued by removeFire; it is created on first use and emptied by removeFireList.
	 */
	private static ArrayList<ChaserActtactThing> attactThing_removeList;
	public static ArrayList<ChaserActtactThing> acttactThing_List;

	private static SpriteX sprite_fire;
	private static SpriteX sprite_power;

	public static final int FIRE_KIND_POWER = 0;
	public static final int FIRE_KIND_FIRE = 1;
	
	/**
	 * Base step per draw in design pixels; the constructor scales it by ChaserActivity.width_bi
	 * and the compound assignment narrows the product back to int, so a ratio of 1.5 gives 15.
	 */
	private int fire_fire_speed = 10;
	private int fire_power_speed = 10;
	// 行出炮弹的类型

	private int fire_kind;

	/**
	 * Draws since the last frame advance. With delayTotal 2 the frame first moves on the third
	 * draw (index 0, 1, 2), then on every second draw, because the index restarts at 1 after each
	 * reset.
	 */
	private int delayIndex = 0;
	// this object's frame in the shared sprite
	private byte frame = 0;

	private final int delayTotal = 2;

	public ChaserActtactThing(int position_x, int position_y, int kind) {

		x = position_x;
		y = position_y;

		fire_kind = kind;

		fire_fire_speed *= ChaserActivity.width_bi;
		fire_power_speed *= ChaserActivity.width_bi;

		// Creating the list here is what lets addFire add to it right after construction.
		if (acttactThing_List == null) {

			acttactThing_List = new ArrayList<ChaserActtactThing>();
		}
	}

	public static void initData(Context context) {

		if (sprite_fire == null || sprite_fire.getIfRecycle()) {

			// Only now_select values 0 and 1 load a sprite; any other value leaves the field as it
			// was, which may be null.
			if (ViewSelecte.now_select == 0) {
				
				sprite_fire = new SpriteX(context,
						"attact_thing/attact_thing0.sprite",
						"attact_thing/attact_thing0.png",
						ChaserActivity.width_bi, false);

			} else if (ViewSelecte.now_select == 1) {
				
				sprite_fire = new SpriteX(context,
						"attact_thing/attact_thing1.sprite",
						"attact_thing/attact_thing1.png",
						ChaserActivity.width_bi, false);
			}
		}

		if (sprite_power == null || sprite_power.getIfRecycle()) {

			if (ViewSelecte.now_select == 0) {
				
				sprite_power = new SpriteX(context,
						"attact_thing/attact_thing0.sprite",
						"attact_thing/attact_thing0.png",
						ChaserActivity.width_bi, false);

			} else if (ViewSelecte.now_select == 1) {
				
				sprite_power = new SpriteX(context,
						"attact_thing/attact_thing1.sprite",
						"attact_thing/attact_thing1.png",
						ChaserActivity.width_bi, false);
			}
		}

	}

	public static void Recycle() {

		sprite_fire.RecycleBitmap();
		sprite_power.RecycleBitmap();
	}

	public void onDraw(Canvas canvas) {

		// The shared sprite is set to this object's place and frame before it is drawn.
		setPosition(x, y);
		// The frame saved in this object is restored into the shared sprite, advanced, then read
		// back, so objects of one kind animate independently. A kind other than the two constants
		// draws nothing and, in move, does not move.
		switch (fire_kind) {

		case FIRE_KIND_POWER:

			sprite_power.setFrame(frame);
			sprite_power.draw(canvas);
			if (delayIndex >= delayTotal) {
				delayIndex = 0;
				sprite_power.nextFrame();

			}
			frame = (byte) sprite_power.getFrame();
			delayIndex++;
			break;

		case FIRE_KIND_FIRE:

			sprite_fire.setFrame(frame);
			sprite_fire.draw(canvas);
			if (delayIndex >= delayTotal) {
				delayIndex = 0;
				sprite_fire.nextFrame();

			}
			frame = (byte) sprite_fire.getFrame();
			delayIndex++;
			break;
		}
		// The edge test runs before move, on the position just drawn; a queued projectile keeps
		// moving until removeFireList drops it.
		checkIfoutScreen();
		move();
	}

	public void onTouch(MotionEvent event) {

	}

	private void checkIfoutScreen() {

		if (x + width > GameActivity.screen_width) {

			removeFire(this);
		}
	}

	private void move() {

		if (fire_kind == FIRE_KIND_FIRE) {

			x = x + fire_fire_speed;
		}

		if (fire_kind == FIRE_KIND_POWER) {

			x = x + fire_power_speed;
		}
	}

	/*************************** 一些功能函数 *********************************/

	private void setPosition(float x, float y) {

		if (fire_kind == FIRE_KIND_FIRE) {

			sprite_fire.setposition((int) x, (int) y);
		}

		if (fire_kind == FIRE_KIND_POWER) {

			sprite_power.setposition((int) x, (int) y);
		}
	}

	/**
	 * The kind value doubles as the sprite action index, so FIRE_KIND_POWER selects action 0 and
	 * FIRE_KIND_FIRE action 1; any kind other than FIRE_KIND_FIRE goes to sprite_power.
	 */
	private void setAction(int action) {

		fire_kind = action;

		if (fire_kind == FIRE_KIND_FIRE) {

			sprite_fire.setAction((byte) fire_kind);
		} else {

			sprite_power.setAction((byte) fire_kind);
		}
	}

	public Rect getRect() {
		// The shared sprite must be positioned first, since its last position belongs to whichever
		// object drew or was tested before.
		setPosition(x, y);
		return fire_kind == FIRE_KIND_FIRE ? sprite_fire.getCollideRect()
				: sprite_power.getCollideRect();
	}

	/**
	 * Converts to screen space by subtracting map scroll; for example, x 500 with
	 * GameMap.Chaser_Position_X 120 gives 380.
	 */
	public int GetScreenPositionX() {

		return (int) (x - GameMap.Chaser_Position_X);
	}

	public static void addFire(int position_x, int position_y, int kind) {

		ChaserActtactThing fire = new ChaserActtactThing(position_x, position_y,
				kind);
		fire.setAction(kind);
		acttactThing_List.add(fire);
	}

	/**
	 * Returns false for an object not in the live list. Removal is deferred so acttactThing_List
	 * is not changed while it may be iterated; queuing one object twice does no harm because
	 * removeAll drops every match.
	 */
	public static boolean removeFire(ChaserActtactThing fire) {

		boolean result = false;

		if (acttactThing_List.contains(fire)) {

			if (attactThing_removeList == null) {

				attactThing_removeList = new ArrayList<ChaserActtactThing>();
			}
			attactThing_removeList.add(fire);
			result = true;
		}

		return result;
	}

	/**
	 * Does nothing until removeFire has queued at least once.
	 */
	public static void removeFireList() {

		if (attactThing_removeList != null) {

			acttactThing_List.removeAll(attactThing_removeList);
			attactThing_removeList.clear();
		}
	}

}
