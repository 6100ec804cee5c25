/*
 * Monsters that patrol a horizontal line, hurt the player on contact and die when hit by something
 * the player threw. All monsters sit in the static monster_list, and every monster of a kind
 * shares one static SpriteX, so initSprite must run before any monster is drawn. The constructor
 * places a monster on a line, taken from GameMap.new_line or found by findMonsterLine. Each onDraw
 * draws the monster, then checks whether it left the screen and whether it touched the player or a
 * thrown thing, and moves it only while the game runs. Removal is two-step: removeMonster and
 * removeAll only queue into remove_list, and removeMonsterList applies the queue.
 */
package com.renteren.appjoy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.renteren.Game.Screen;
import com.renteren.Game.SpriteX;

import java.util.ArrayList;

public class Monster extends Screen {

	/**
	 * Distance in world x that findMonsterLine shifts left after each line lookup.
	 */
	public final int SEARCH_WIDTH = 30;

	private GameFactroy game_factroy;
	private boolean ifRight = true;
	/**
	 * From move and the constructor: line[0] and line[2] bound the patrol, and line[1] becomes y.
	 */
	private int[] line;

	private float move_speed;

	/**
	 * One sprite per kind index, shared by every monster of that kind; sprite i is loaded from
	 * folder i+1.
	 */
	private static SpriteX sprites[];

	private static final int sprite_total = 10;

	/**
	 * Counts draws since the shared sprite last advanced a frame.
	 */
	private int delayIndex = 0;
	// this monster's frame in the shared sprite
	private byte frame = 0;
	private final int delayTotal = 3;
	private int monster_kind;
	public static final int MONSTER_ONE = 0;

	/**
	 * Created by the first constructor call; initSprite clears it for a new game.
	 */
	public static ArrayList<Monster> monster_list;
	public static ArrayList<Monster> remove_list;

	public Monster(GameFactroy game_factroy, int x, int y, int kind) {
		this.game_factroy = game_factroy;
		this.x = x;
		this.y = y;
		this.monster_kind = kind;
		// random is 0 to 9, so values 5 to 9 (half the cases) start the monster facing right.
		int random = (int) (Math.random() * 10);
		if (random >= 5)
			ifRight = true;
		else
			ifRight = false;
		initWidth_Height();
		// A line set on GameMap overrides the search and puts the monster's y on line[1].
		if (GameMap.new_line != null) {
			line = GameMap.new_line;
			this.y = line[1];
		} else
			findMonsterLine();
		if (monster_list == null) {
			monster_list = new ArrayList<Monster>();
		}

	}

	public static void initSprite(Context main) {
		// Reloads when nothing is loaded yet or when the kind-0 sprite reports it was recycled;
		// only kind 0 is checked.
		if (sprites == null || sprites[MONSTER_ONE].getIfRecycle()) {
			sprites = new SpriteX[sprite_total];
			for (int i = 0; i < sprite_total; i++) {
				// The scale comes from column 0 of row i of MonsterKind; for example, i = 2 loads
				// "3/3.sprite" and "3/3.png".
				int scale = (int) GameFactroy
						.scale_Width(GameData.MonsterKind[i][0]);
				sprites[i] = new SpriteX(main, ((i + 1) + "/" + (i + 1)
						+ ".sprite"),
						((i + 1) + "/" + (i + 1) + ".png"), scale, true);
			}

		}
		if (monster_list != null)
			monster_list.clear();
	}

	public static void Recycle() {
		for (int i = 0; i < sprites.length; i++) {
			sprites[i].RecycleBitmap();
		}

	}

	/**
	 * One sprite is shared by every monster of a kind, so onDraw, not this, sets it to this
	 * monster's position before drawing.
	 */
	private void initWidth_Height() {
		// Speed is column 2 of this kind's MonsterKind row, scaled, times width_bi.
		move_speed = GameFactroy
				.scale_Width(GameData.MonsterKind[monster_kind][2])
				* ChaserActivity.width_bi;
	}

	public void setScale(int scale) {

	}

	/**
	 * Asks for a line under [x, x + width], stepping left by SEARCH_WIDTH until one is found or x
	 * is no longer positive. x shifts even on the hit: with x = 70, a miss at 70 and a hit at 40
	 * leave x = 10.
	 */
	private void findMonsterLine() {
		while (true) {
			if (line == null && x > 0) {
				line = game_factroy.SimpleGetPlayerLine((int) x, (int) (x
						+ width));
				x -= SEARCH_WIDTH;
			} else {
				break;
			}
		}
		// If no line is found, y keeps the value passed to the constructor.
		if (line != null)
			y = line[1];

	}

	@Override
	public void onDraw(Canvas canvas) {
		// The shared sprite is set to this monster's place and frame first. Advances one
		// animation frame every delayTotal (3) draws.
		sprites[monster_kind].setposition(getScreenPositionX((int) x), (int) y);
		sprites[monster_kind].setFrame(frame);
		if (delayIndex >= delayTotal) {
			sprites[monster_kind].nextFrame();
			delayIndex = 0;
		}
		// The frame is saved back so the next draw restores it on the shared sprite.
		frame = (byte) sprites[monster_kind].getFrame();
		delayIndex++;
		// Kinds 0 and 7 pass the opposite flag to draw.
		if (monster_kind == MONSTER_ONE || monster_kind == 7)
			sprites[monster_kind].draw(canvas, !ifRight);
		else
			sprites[monster_kind].draw(canvas, ifRight);
		// Both checks use the position drawn this frame. Movement happens only while the game
		// runs.
		checkIfOutRoom();
		checkCollision();

		if (ViewGame.game_status == ViewGame.GAME_STATUS_RUN)
			move();
	}

	private void checkCollision() {
		//得到主人公的矩形框
		Rect player_rect = Chaser.getRect();
		//得到 妖怪 的左上角 的点坐标
		int start_x = getScreenPositionX((int) x);
		// y is the bottom edge, so the top corners sit one frame height above it.
		int start_y = (int) (y - (sprites[monster_kind].getFrameHeight()));
		if (player_rect.contains(start_x, start_y)) {
			Log.e("Monster", "与 chaser发生碰撞 left_top");
			Chaser.ifAttactByMonster = true;
		}
		//得到 妖怪 的右上角 的点坐标
		int start_x1 = getScreenPositionX((int) x)
				+ sprites[monster_kind].getFrameWidth();
		// A kind-9 monster facing right measures its right corners one frame width to the left of
		// x.
		if (monster_kind == 9 && ifRight) {
			start_x1 = getScreenPositionX((int) x)
					- sprites[monster_kind].getFrameWidth();
		}
		int start_y1 = (int) (y - sprites[monster_kind].getFrameHeight());
		if (player_rect.contains(start_x1, start_y1)) {
			Log.e("Monster", "与 chaser发生碰撞  right_top");
			Chaser.ifAttactByMonster = true;
		}
		//得到 妖怪 的左下角 的点坐标
		int start_x2 = getScreenPositionX((int) x);
		int start_y2 = (int) y;
		if (player_rect.contains(start_x2, start_y2)) {
			Log.e("Monster", "与 chaser发生碰撞 left_bottom");
			Chaser.ifAttactByMonster = true;
		}
		//得到 妖怪 的右下角 的点坐标
		int start_x3 = getScreenPositionX((int) x)
				+ sprites[monster_kind].getFrameWidth();
		if (monster_kind == 9 && ifRight) {
			start_x3 = getScreenPositionX((int) x)
					- sprites[monster_kind].getFrameWidth();
		}
		int start_y3 = (int) y;
		if (player_rect.contains(start_x3, start_y3)) {
			Log.e("Monster", "与 chaser发生碰撞 right_bottom");
			Chaser.ifAttactByMonster = true;

		}
		//检测妖怪与chaser发射的物品碰撞
		if (ChaserActtactThing.acttactThing_List != null) {
			for (ChaserActtactThing thing : ChaserActtactThing.acttactThing_List) {
				Rect thing_rect = thing.getRect();
				boolean ifContains=false;
				if (thing_rect.contains(start_x, start_y)) {
					ifContains=true;
				}
				if (thing_rect.contains(start_x1, start_y1)) {
					ifContains=true;
				}
				// Against thrown things, the bottom corners are raised by half the frame width.
				if (thing_rect.contains(start_x2, start_y2 - sprites[monster_kind].getFrameWidth()/2)) {
					ifContains=true;
				}
				if (thing_rect.contains(start_x3, start_y3 - sprites[monster_kind].getFrameWidth()/2)) {
					ifContains=true;
				}
				if(ifContains){
					removeMonster(this);
				}

			}
		}

	}

	/**
	 * Queued once its right edge passes screen x 0; for example, screen x -50 with width 40 gives
	 * -10.
	 */
	private void checkIfOutRoom() {
		int start_x = getScreenPositionX((int) x);
		if (start_x + width < 0)
			removeMonster(this);
	}

	private void move() {
		// Kinds 1 and 9, and a monster that found no line, never move sideways. Others turn at
		// line[0] and at line[2] minus twice their width.
		if (monster_kind != 1 && monster_kind != 9 && line != null) {
			// Turns left once x plus twice the width reaches line[2].
			if (x + width * 2 >= line[2]) {
				ifRight = false;
			}
			if (x <= line[0]) {
				ifRight = true;
			}
			if (ifRight)
				x += move_speed;
			else
				x -= move_speed;
		}
	}

	private int getScreenPositionX(int x) {
		// Screen x is world x minus the scroll position Chaser_Position_X.
		return (int) (this.x - GameMap.Chaser_Position_X);
	}

	public static void addMonster(GameFactroy game_factroy, int x, int y,
			int kind) {
		Monster person = new Monster(game_factroy, x, y, kind);
		monster_list.add(person);
	}

	/**
	 * Queues only, and returns true when the monster is in monster_list, so onDraw can request
	 * removal without changing monster_list.
	 */
	public static boolean removeMonster(Monster monster) {
		boolean ifRemove = false;
		if (monster_list.contains(monster)) {
			if (remove_list == null) {
				remove_list = new ArrayList<Monster>();
			}
			remove_list.add(monster);
			ifRemove = true;
		}
		return ifRemove;

	}

	/**
	 * Applies every queued removal, then empties the queue for the next round.
	 */
	public static void removeMonsterList() {
		if (remove_list != null) {
			monster_list.removeAll(remove_list);
			remove_list.clear();
		}
	}

	/**
	 * Queues each monster without removeMonster's membership check.
	 */
	public static void removeAll() {
		for (Monster monster : monster_list) {
			if (remove_list == null) {
				remove_list = new ArrayList<Monster>();
			}
			remove_list.add(monster);
		}
	}

	@Override
	public void onTouch(MotionEvent event) {

	}

}
