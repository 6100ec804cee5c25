/*
 * Runs the player's sprite as a per-frame state machine driven by now_action. Each onDraw updates
 * hit or pickup flashing, draws the sprite, and advances the current action's animation. It then
 * checks for death and fetches the ground line from GameFactroy, and applies gravity against that
 * line before moving the sprite to x and y. onTouch turns taps into jumps, or into the start
 * sequence, and horizontal swipes into speed changes. State is shared through statics with
 * ViewGame.game_status, ScoresPanel.red_star_num, GameMap.Chaser_Position_X and
 * ChaserActtactThing, which receives fired shots.
 */
package com.renteren.appjoy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.renteren.Game.GameSound;
import com.renteren.Game.Screen;
import com.renteren.Game.SpriteX;
import com.renteren.Game.SystemThing;
import com.renteren.welcome_view.ViewSelecte;

public class Chaser extends Screen {
	/**
	 * Once x reaches this value times width_bi, move_action scrolls the map offset instead of
	 * moving the sprite.
	 */
	public static final int START_MOVE_SCREEN = 200;
	/**
	 * These values are passed to sprite.setAction as bytes, so each one also selects an animation
	 * in the sprite file.
	 */
	public static final int ACTION_RUN = 0;
	public static final int ACTION_POWER = 1;
	public static final int ACTION_DAO_DI = 2;
	public static final int ACTION_ACCTACT_FIRE = 3;
	public static final int ACTION_ACCTACT_MONSTER = 4;
	public static final int ACTION_JUMP = 5;
	public static final int ACTION_WU_DI = 6;
	public static final int ACTION_STARTGAME = 7;
	public static final int ACTION_STAND = 8;

	private final int FLASHING_ATTACT = 0;
	private final int FLASHING_EATING = 1;
	private final int FLASHING_NO = -1;
	/**
	 * Flashing lengths are counted in onDraw calls.
	 */
	private final int BeingAttactflashingDelayTotal = 60;
	private final int EatThingflashingDelayTotal = 150;

	/**
	 * Static so that setPosition and getRect can reach it without an instance.
	 */
	private static SpriteX sprite;
	private static final int start_x = 30;
	private static final int start_y = 30;
	private static int now_action = ACTION_RUN;
	private Context main;
	private Paint paint;

	public static boolean ifGameStart = false;
	public static boolean ifAttactByMonster = false;
	public float speed = 8;
	private float default_speed = 8;
	private float speed_add = 2;
	private float speed_max = 15;
	private float speed_min = 5;
	private boolean ifJumpOver = false;

	private int action_delay_index = 0;

	/**
	 * Number of onDraw calls between animation frames for most actions.
	 */
	private int ACTION_DELAY_TOTAL = 3;
	private int ACTION_FIRE_TOTAL = 1;
	private int ACTION_POWER_TOTAL = 1;

	/**
	 * A jump rises JUMP_STEP per frame until JUMP_HIGH in total. At 20 and 100 it climbs 20, 40,
	 * 60 and 80, then adds the last 20 and stops rising, for five frames.
	 */
	private float JUMP_HIGH = 100;
	private float JUMP_STEP = 20;
	/**
	 * Jumps allowed before landing, which lets the player jump twice in the air; gravityAction
	 * resets the count on landing.
	 */
	private int CAN_JUMP_NUMBER = 2;
	private int have_jump_number = 0;
	private float HAVE_JUMP = 0;

	private float gravity_step = 12;

	private GameFactroy factroy;
	/**
	 * Index 1 is the ground y, and index 3 is the right end compared against the chaser's right
	 * edge. reLife averages indexes 0 and 2.
	 */
	private int[] now_line;
	private int[] pre_line;
	private int[] next_line;
	private int line_index;

	private int PAINT_ALPHA_LOW = 50;
	private int flashingDelayIndex = 0;
	private int nowFlashing = FLASHING_NO;
	public static boolean ifDebug = false;

	private int pre_ActionDown_x;
	private int pre_ActionDown_y;
	private int user_blood = 3;
	private int Sliding_Width = 150;

	private final float Scale_width = 1.3f;

	/**
	 * speed, default_speed and Sliding_Width scale by width_bi, while speed_add, speed_max and
	 * speed_min stay unscaled.
	 */
	public Chaser(Context context, GameFactroy factroy) {
		main = context;
		this.factroy = factroy;
		speed *= ChaserActivity.width_bi;
		default_speed *= ChaserActivity.width_bi;
		Sliding_Width *= ChaserActivity.width_bi;
		paint = new Paint();
		initSprite();
		ifGameStart = false;
	}

	private void initSprite() {
		// Position and the start action are set only when a new sprite is built.
		if (sprite == null || sprite.getIfRecycle()) {
			if (ViewSelecte.now_select==0)
				sprite = new SpriteX(main, "chaser/chaser0.sprite",
						"chaser/chaser0.png", Scale_width
								* ChaserActivity.width_bi, false);
			else if (ViewSelecte.now_select==1) {
				sprite = new SpriteX(main, "chaser/chaser1.sprite",
						"chaser/chaser1.png", Scale_width
								* ChaserActivity.width_bi, false);
			}
			// x and y are the coordinates that setPosition copies to the sprite.
			x = start_x;
			y = start_y;
			now_action = ACTION_STARTGAME;
			setPosition(x, y);
			setAction(now_action);
		}
	}

	public static void setPosition(float x, float y) {
		sprite.setposition((int) x, (int) y);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Runs before the draw so this frame's alpha applies.
		flashingAction();

		sprite.draw(canvas, paint);
		switch (now_action) {
		case ACTION_STARTGAME:
			if (action_delay_index >= ACTION_DELAY_TOTAL) {
				sprite.nextFrame();
				action_delay_index = 0;
			}
			action_delay_index++;
			break;
		case ACTION_STAND:
			if (action_delay_index >= ACTION_DELAY_TOTAL) {
				sprite.nextFrame();
				action_delay_index = 0;
			}
			action_delay_index++;
			break;
		case ACTION_RUN:
			if (ViewGame.game_status == ViewGame.GAME_STATUS_RUN) {
				// Faster runs shorten the frame delay. Speed 10 to 12 gives 2 calls, above 12
				// gives 1, and below 10 gives 3.
				int action_total = ACTION_DELAY_TOTAL;
				if (speed >= 10 && speed <= 12)
					action_total--;
				else if (speed >= 12)
					action_total = action_total - 2;
				if (action_delay_index >= action_total) {
					sprite.nextFrame();
					action_delay_index = 0;
				}
				action_delay_index++;
				move_action();
			}
			break;
		case ACTION_JUMP:
			move_action();
			int nowframe = sprite.getFrame();
			int framecount = sprite.getFrameCount();
			// Gravity runs only once the jump animation reaches its last frame.
			if (nowframe == framecount - 1)
				gravityAction();
			if (action_delay_index >= (ACTION_DELAY_TOTAL - 1)) {
				// When play_once returns false, the jump holds its last frame instead of ending.
				if (!sprite.play_once())
					sprite.setFrame((byte) (sprite.getFrameCount() - 1));
				action_delay_index = 0;
			}
			action_delay_index++;
			if (!ifJumpOver) {
				if (HAVE_JUMP + JUMP_STEP < JUMP_HIGH) {
					y -= JUMP_STEP;
					HAVE_JUMP += JUMP_STEP;
				} else {
					float last_add = JUMP_HIGH - HAVE_JUMP;
					y -= last_add;
					ifJumpOver = true;
					HAVE_JUMP = 0;
				}

			}
			break;
		case ACTION_ACCTACT_FIRE:
			if (action_delay_index >= ACTION_FIRE_TOTAL) {
				if (!sprite.play_once()) {
					setAction(ACTION_RUN);
					// A FIRE_KIND_FIRE shot spawns at the sprite's right edge once the fire animation
					// ends.
					ChaserActtactThing.addFire((int) x + sprite.getFrameWidth(),
							(int) y, ChaserActtactThing.FIRE_KIND_FIRE);
				}
				action_delay_index = 0;

			}
			action_delay_index++;
			break;
		case ACTION_POWER:
			if (action_delay_index >= ACTION_POWER_TOTAL) {
				if (!sprite.play_once()) {
					setAction(ACTION_RUN);
				}
				nowframe = sprite.getFrame();
				framecount = sprite.getFrameCount();
				// A power shot spawns each time the animation is on its last frame.
				if (nowframe == framecount - 1)
					ChaserActtactThing.addFire((int) x + sprite.getFrameWidth(),
							(int) y, ChaserActtactThing.FIRE_KIND_POWER);
				action_delay_index = 0;
			}
			action_delay_index++;
			break;
		case ACTION_ACCTACT_MONSTER:
			if (action_delay_index >= ACTION_DELAY_TOTAL) {
				if (!sprite.play_once()) {
					setAction(ACTION_RUN);
				}
				action_delay_index = 0;
			}
			action_delay_index++;
			break;
		case ACTION_WU_DI:
			if (action_delay_index >= ACTION_DELAY_TOTAL) {
				if (!sprite.play_once()) {
					setAction(ACTION_RUN);
					// The invincible animation leads into an EatThing flash that lasts 150 frames.
					nowFlashing = FLASHING_EATING;
				}
				action_delay_index = 0;
			}
			action_delay_index++;
			break;
		case ACTION_DAO_DI:
			if (action_delay_index >= ACTION_DELAY_TOTAL) {
				if (!sprite.play_once()) {
					// Game over waits for the fall-down animation to finish.
					setGameFail();
				}
				action_delay_index = 0;
			}
			action_delay_index++;
			break;
		default:
			break;
		}
		// Death checks are skipped while ifDebug is set.
		if (!ifDebug && ViewGame.game_status == ViewGame.GAME_STATUS_RUN)
			checkChaserStatus();
		searchLine();
		if (now_action != Chaser.ACTION_JUMP
				&& ViewGame.game_status == ViewGame.GAME_STATUS_RUN)
			gravityAction();
		setPosition(x, y);
	}

	private void move_action() {
		// Compares against the same screen-scaled threshold used for scrolling.
		if (x >= START_MOVE_SCREEN * ChaserActivity.width_bi)
			GameMap.Chaser_Position_X = (int) (GameMap.Chaser_Position_X + speed);
		else
			x += speed;
	}

	public void setAction(int action) {
		sprite.setAction((byte) action);
		now_action = action;
		// Only a jump resets its rise counters, so each new jump rises the full height.
		switch (now_action) {
		case ACTION_JUMP:
			HAVE_JUMP = 0;
			ifJumpOver = false;
			break;

		default:
			break;
		}
	}

	private void flashingAction() {
		// A hit counts only when no flash is running. During a flash the flag is cleared, which
		// makes the chaser briefly invulnerable. A hit that starts a flash leaves the flag set,
		// and it is cleared on the next frame.
		if (ifAttactByMonster) {
			if (nowFlashing == FLASHING_NO) {
				setAction(ACTION_ACCTACT_MONSTER);
				flashingDelayIndex = 0;
				SystemThing.Vibrate(main, 100);
				if (!ifDebug) {
					ScoresPanel.minusRedStar();
					if (ViewSelecte.now_select==0)
					GameSound.play(GameSound.SOUND_CHASER0_BEING_ATTACT);
					else if(ViewSelecte.now_select==1)
					GameSound.play(GameSound.SOUND_CHASER1_BEING_ATTACT);
				}
				nowFlashing = FLASHING_ATTACT;
			} else
				ifAttactByMonster = false;
		}
		if (nowFlashing != FLASHING_NO) {
			// Alpha alternates between 255 and PAINT_ALPHA_LOW on each frame, which makes the
			// sprite blink.
			if (paint.getAlpha() != 255)
				paint.setAlpha(255);
			else
				paint.setAlpha(PAINT_ALPHA_LOW);
			if (nowFlashing == FLASHING_ATTACT
					&& flashingDelayIndex >= BeingAttactflashingDelayTotal) {
				flashingDelayIndex = 0;
				nowFlashing = FLASHING_NO;
			}
			if (nowFlashing == FLASHING_EATING
					&& flashingDelayIndex >= EatThingflashingDelayTotal) {
				flashingDelayIndex = 0;
				nowFlashing = FLASHING_NO;
			}
			flashingDelayIndex++;
		} else {
			paint.setAlpha(255);
		}
	}

	private void searchLine() {
		// Positions are in world coordinates, which are screen x plus the map offset. The old line
		// is kept in pre_line for reLife.
		if (now_line == null) {
			now_line = factroy.SimpleGetPlayerLine(
					(int) x + GameMap.Chaser_Position_X, (int) (x + width)
							+ GameMap.Chaser_Position_X);
		} else if ((x + width + GameMap.Chaser_Position_X >= now_line[3])) {
			pre_line = now_line;
			now_line = factroy.SimpleGetPlayerLine(
					(int) x + GameMap.Chaser_Position_X, (int) (x + width)
							+ GameMap.Chaser_Position_X);
		}
	}

	private void gravityAction() {
		if (now_line != null) {
			// Y grows downward. With the ground at 300 and y at 295, 295 + 12 is not above 300, so
			// y snaps to 300. At 310 the chaser lies within 20 of the ground and snaps back up. At
			// 325 it keeps falling, as it does past a line's edge.
			if (y < now_line[1])
			{
				if (y + gravity_step < now_line[1])
					y += gravity_step;
				else {
					y = now_line[1];
					ifGameStart = true;
					if (now_action != ACTION_STARTGAME)
						setAction(ACTION_RUN);
				}
			} else if (y > (now_line[1] + 20))
			{
				y += gravity_step;
				if (now_action != ACTION_STARTGAME)
					setAction(ACTION_RUN);
			} else {
				y = now_line[1];
				ifGameStart = true;
				have_jump_number = 0;
				if (now_action == ACTION_JUMP) {
					setAction(ACTION_RUN);
				}
			}

		} else {
			// With no ground line, the chaser falls freely.
			y += gravity_step;
		}
	}

	@Override
	public void onTouch(MotionEvent e) {
		// Touches are ignored until the chaser first lands.
		if (ifGameStart)
			switch (e.getAction()) {
			case MotionEvent.ACTION_UP:
				// A horizontal swipe longer than Sliding_Width changes speed by speed_add.
				// Anything shorter is a tap.
				if (e.getX() - pre_ActionDown_x > Sliding_Width) {
					if (speed < speed_max)
						speed += speed_add;
				} else if (pre_ActionDown_x - e.getX() > Sliding_Width) {
					if (speed > speed_min)
						speed -= speed_add;
				} else {
					// The first tap after landing plays the start animation, which then leads into
					// invincible running.
					if (now_action == ACTION_STARTGAME) {
						setAction(ACTION_WU_DI);
						ifJumpOver = false;
					} else if (!ifDebug) {
						if (have_jump_number < CAN_JUMP_NUMBER) {
							setAction(ACTION_JUMP);
							have_jump_number++;
						}
					} else
						setAction(ACTION_JUMP);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				pre_ActionDown_x = (int) e.getX();
				pre_ActionDown_y = (int) e.getY();
				break;
			}
	}

	public void checkChaserStatus() {
		if (ScoresPanel.red_star_num <= 0 && now_action != Chaser.ACTION_DAO_DI) {
			setAction(ACTION_DAO_DI);
			if (ViewSelecte.now_select==0)
			GameSound.play(GameSound.SOUND_CHASER0_DIED);
			else if (ViewSelecte.now_select==1)
			GameSound.play(GameSound.SOUND_CHASER1_DIED);
		}
		// Falling off the bottom of the screen ends the game at once.
		if ((y - sprite.getFrameHeight()) > ChaserActivity.screen_height) {
			setGameFail();
			if (ViewSelecte.now_select==0)
			GameSound.play(GameSound.SOUND_CHASER0_DIED);
			else if (ViewSelecte.now_select==1)
			GameSound.play(GameSound.SOUND_CHASER1_DIED);
		}
	}

	private void setGameFail() {
		ViewGame.game_status = ViewGame.GAME_STATUS_FAIL;
	}

	public void reduce_blood() {
		ScoresPanel.red_star_num--;
	}

	public static Rect getRect() {
		return sprite.getCollideRect();
	}

	public void Recycle() {
		sprite.RecycleBitmap();
	}

	/**
	 * Resets position, ground, speed and score, but leaves the map offset unchanged.
	 */
	public void reStartGame() {
		setPosition(start_x, start_y);
		x = start_x;
		y = start_y;
		now_line = null;
		speed = default_speed;
		sprite.setAction((byte) ACTION_STARTGAME);
		now_action = ACTION_STARTGAME;
		ScoresPanel.reSetData();
	}

	/**
	 * Uses pre_line as ground, so it needs at least one earlier line change. With ends 100 and
	 * 500, the offset becomes 300 - 30 = 270, which puts the chaser's world x at the line's
	 * centre.
	 */
	public void reLife() {
		y = start_y;
		now_line = pre_line;
		x = start_x;
		GameMap.Chaser_Position_X = (now_line[0] + now_line[2]) / 2 - start_x;
		speed = default_speed;
		sprite.setAction((byte) ACTION_STARTGAME);
		now_action = ACTION_STARTGAME;
		ScoresPanel.reSetData();
	}
}
