/*
 * Draws and handles touches for the pause panel and the failure panel, switching on the shared
 * static ViewGame.game_status. The constructor scales design coordinates and loads every bitmap
 * and the font. The button lists for both panels are built together, once, on the first draw of
 * either panel. The failure panel shows the current and best scores and saves a new best.
 * re_startGame and reLife reset the world and set the status back to running.
 */
package com.renteren.appjoy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.renteren.Game.GameButton;
import com.renteren.Game.GameSound;
import com.renteren.Game.MyButton;
import com.renteren.Game.Screen;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Pause and failure panels, chosen by ViewGame.game_status: GAME_STATUS_FAIL or GAME_STATUS_PAUSE.
 * Buttons set it to GAME_STATUS_RUN to resume.
 */
public class GameDialog extends Screen {

	private Bitmap bitmap_dialog_pause;
	private ArrayList<GameButton>dialog_pause_list;
	/**
	 * Coordinates here are in design pixels; the constructor multiplies x by width_bi and y by
	 * height_bi, so 68 becomes 102 at a width ratio of 1.5.
	 */
	private int dialog_pause_x = 68;
	private int dialog_pause_y = 0;

	private int dialog_pause_grade_x = 396;
	private int dialog_pause_grade_y = 276;
	private int grade_font_size = 60;
	
	
	private Bitmap bitmap_button_continue;
	/**
	 * Button offsets are relative to the panel origin; initPauseDialog adds dialog_pause_x and
	 * dialog_pause_y to them.
	 */
	private int button_continue_x = 51;
	private int button_continue_y = 352;

	private Bitmap bitmap_button_re_start;
	private int button_re_start_x = 223;
	private int button_re_start_y = 352;

	private Bitmap bitmap_button_return;
	private int button_return_x = 415;
	private int button_return_y = 244;

	
	private Bitmap bitmap_music_on;
	private Bitmap bitmap_music_off;
	private int button_music_x = 565;
	private int button_music_y = 133;
	
	
	private MyButton music_button;
	
	
	


	// 失败面板
	private Bitmap bitmap_button_relife;
	private Bitmap bitmap_dialog_fail;
	private ArrayList<GameButton>dialog_fail_list;
	private int dialog_fail_grade_x  = 397;
	private int dialog_fail_grade_y = 242;

	private int dialog_fail_most_grade_x = 397;
	private int dialog_fail_most_grade_y = 307;

	private Paint paint;
	
	// 是否显示面板
	public static boolean ifShowDialog = false;

	private ViewGame game_view;

	public GameDialog(ViewGame game_view) {

		this.game_view = game_view;

		dialog_pause_x *= ChaserActivity.width_bi;
		dialog_pause_y *= ChaserActivity.height_bi;

		dialog_pause_grade_x *= ChaserActivity.width_bi;
		dialog_pause_grade_y *= ChaserActivity.height_bi;
		
		button_continue_x *= ChaserActivity.width_bi;
		button_continue_y *= ChaserActivity.height_bi;

		button_re_start_x *= ChaserActivity.width_bi;
		button_re_start_y *= ChaserActivity.height_bi;

		button_return_x *= ChaserActivity.width_bi;
		button_return_y *= ChaserActivity.height_bi;

		button_music_x *= ChaserActivity.width_bi;
		button_music_y *= ChaserActivity.height_bi;

		dialog_fail_grade_x *= ChaserActivity.width_bi;
		dialog_fail_grade_y *= ChaserActivity.height_bi;

		dialog_fail_most_grade_x *= ChaserActivity.width_bi;
		dialog_fail_most_grade_y *= ChaserActivity.height_bi;

		initBitmap();
	}

	private void initBitmap() {

		Resources resources = game_view.main.getResources();
		
		// Text size is scaled by the width ratio, so 60 becomes 90 at a ratio of 1.5.
		Typeface face = Typeface.createFromAsset(resources.getAssets(), "renteren.ttf");
		paint = new Paint();
		paint.setTypeface(face);
		paint.setAntiAlias(true);
		paint.setTextSize(grade_font_size * ChaserActivity.width_bi);
		paint.setColor(Color.RED);
		
		InputStream pStream;
		try {

			pStream = resources.getAssets().open("game_dialog/dialog_pause.png");
			bitmap_dialog_pause = BitmapFactory.decodeStream(pStream);
			bitmap_button_continue = BitmapFactory.decodeStream(resources
					.getAssets().open("game_dialog/button_continue.png"));
			bitmap_button_re_start = BitmapFactory.decodeStream(resources
					.getAssets().open("game_dialog/button_again.png"));
			bitmap_button_return = BitmapFactory.decodeStream(resources
					.getAssets().open("game_dialog/button_return.png"));

			bitmap_music_on = BitmapFactory.decodeStream(resources
					.getAssets().open("welcome_viewThing/main/button_music_on.png"));
			bitmap_music_off = BitmapFactory.decodeStream(resources
					.getAssets().open("welcome_viewThing/main/button_music_off.png"));

			bitmap_button_relife = BitmapFactory.decodeStream(resources
					.getAssets().open("game_dialog/button_relife.png"));
			bitmap_dialog_fail = BitmapFactory.decodeStream(resources
					.getAssets().open("game_dialog/dialog_over.png"));

			// The bitmaps are resized by both ratios only when the width ratio is not 1, so that
			// they match the scaled coordinates.
			if (ChaserActivity.width_bi != 1) {

				Matrix matrix = new Matrix();
				matrix.postScale(ChaserActivity.width_bi,
						ChaserActivity.height_bi);

				bitmap_dialog_pause = Bitmap.createBitmap(bitmap_dialog_pause,
						0, 0, bitmap_dialog_pause.getWidth(),
						bitmap_dialog_pause.getHeight(), matrix, true);

				bitmap_button_continue = Bitmap.createBitmap(
						bitmap_button_continue, 0, 0,
						bitmap_button_continue.getWidth(),
						bitmap_button_continue.getHeight(), matrix, true);

				bitmap_button_re_start = Bitmap.createBitmap(
						bitmap_button_re_start, 0, 0,
						bitmap_button_re_start.getWidth(),
						bitmap_button_re_start.getHeight(), matrix, true);

				bitmap_button_return = Bitmap.createBitmap(bitmap_button_return,
						0, 0, bitmap_button_return.getWidth(),
						bitmap_button_return.getHeight(), matrix, true);

				bitmap_music_on = Bitmap.createBitmap(bitmap_music_on,
						0, 0, bitmap_music_on.getWidth(),
						bitmap_music_on.getHeight(), matrix, true);
				
				bitmap_music_off = Bitmap.createBitmap(bitmap_music_off,
						0, 0, bitmap_music_off.getWidth(),
						bitmap_music_off.getHeight(), matrix, true);

				bitmap_button_relife = Bitmap.createBitmap(bitmap_button_relife,
						0, 0, bitmap_button_relife.getWidth(),
						bitmap_button_relife.getHeight(), matrix, true);

				bitmap_dialog_fail = Bitmap.createBitmap(bitmap_dialog_fail, 0,
						0, bitmap_dialog_fail.getWidth(),
						bitmap_dialog_fail.getHeight(), matrix, true);

			}

		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	private void initPauseDialog() {

		// This single guard builds both panels' buttons, which is why onDraw checks only
		// dialog_pause_list before either panel.
		if (dialog_pause_list == null) {

			final GameButton button_pause = new GameButton(button_continue_x
					+ dialog_pause_x, button_continue_y + dialog_pause_y,
					bitmap_button_continue) {

				public void doClick() {

					// 继续游戏
					ViewGame.game_status = ViewGame.GAME_STATUS_RUN;
				}
			};

			dialog_pause_list = new ArrayList<GameButton>();
			dialog_pause_list.add(button_pause);

			
			final GameButton button_re_start = new GameButton(button_re_start_x
					+ dialog_pause_x, button_re_start_y + dialog_pause_y,
					bitmap_button_re_start) {

				public void doClick() {

					GameDialog.this.re_startGame();
				}
			};
			dialog_pause_list.add(button_re_start);

			
			final GameButton button_return = new GameButton(button_return_x
					+ dialog_pause_x, button_re_start_y + dialog_pause_y,
					bitmap_button_return) {

				public void doClick() {

					ViewGame.ifGameStartReturn = true;
				}
			};
			dialog_pause_list.add(button_return);

			
			// The icon starts from the current GameSound.ifPlayMusic value, and onClick reads the
			// flag back after toggling, so the icon follows the real sound state.
			int status = MyButton.switch_button_status_on;
			if(!GameSound.ifPlayMusic) {
				
				status = MyButton.switch_button_status_off;
			}
			music_button = new MyButton(bitmap_music_on, bitmap_music_off,
					button_music_x, button_music_y, status) {
				
				public void onClick() {
					
					GameSound.changeSound(game_view.main);
					
					if(GameSound.ifPlayMusic) {
						
						switch_button_status = MyButton.switch_button_status_on;
					}else {
						
						switch_button_status = MyButton.switch_button_status_off;
					}
				}
			};
			
			/*************************** 成长失败页面按钮 ************************/
			
			final GameButton re_life = new GameButton(button_continue_x
					+ dialog_pause_x, button_continue_y + dialog_pause_y,
					bitmap_button_relife) {

				// This only posts HANDLER_RE_LIFE to the activity handler; it does not change
				// game_status itself.
				public void doClick() {

					ChaserActivity.handler.sendEmptyMessage(ChaserActivity.HANDLER_RE_LIFE);
				}
			};
			
			// The return and restart button objects are shared with the pause list, and re_life
			// takes the continue button's place. The list order is the drawing and touch-test
			// order.
			dialog_fail_list = new ArrayList<GameButton>();
			dialog_fail_list.add(re_life);
			dialog_fail_list.add(button_return);
			dialog_fail_list.add(button_re_start);

			
		}

	}

	@Override
	public void onDraw(Canvas canvas) {

		switch (ViewGame.game_status) {

		// The failure panel is drawn at the pause panel's origin.
		case ViewGame.GAME_STATUS_FAIL: // 失败页面

			if (dialog_pause_list == null) {

				initPauseDialog();
			}

			canvas.drawBitmap(bitmap_dialog_fail, dialog_pause_x,
					dialog_pause_y, null);
			
			for (GameButton button : dialog_fail_list) {
				button.draw_button(canvas);
			}
			
			int userGrade = ScoresPanel.getUserScores();
			
			canvas.drawText(userGrade + "", dialog_fail_grade_x, dialog_fail_grade_y, paint);
			
			// The best score is read from storage on every frame, and a missing value counts as
			// "0". A stored value that is not a decimal integer would make Integer.parseInt throw.
			String grade = ChaserActivity.getGrade(game_view.screen_manager.main);
			if(grade == null) {
				grade = "0";
			}
			canvas.drawText(grade , dialog_fail_most_grade_x, dialog_fail_most_grade_y, paint);
			
			int mostGrade = Integer.parseInt(grade);
			// For example, a score of 1200 against a stored "900" saves "1200". This frame still
			// shows 900, and later frames read 1200 and save nothing more.
			if(userGrade > mostGrade) {
				
				ChaserActivity.saveGrade(game_view.screen_manager.main, userGrade + "");
			}
			
			
			break;
		case ViewGame.GAME_STATUS_PAUSE: // 游戏暂停

			if (dialog_pause_list == null) {

				initPauseDialog();
			}
			
			canvas.drawBitmap(bitmap_dialog_pause, dialog_pause_x,
					dialog_pause_y, null);

			for (GameButton button : dialog_pause_list) {
				button.draw_button(canvas);
			}
			
			// The music toggle exists only on the pause panel, so it is drawn and touch-tested
			// only in that state.
			music_button.onDraw(canvas);
			
			canvas.drawText(ScoresPanel.getUserScores() + "", dialog_pause_grade_x, dialog_pause_grade_y, paint);
			
			break;
		}
	}
	/**
	 * Full restart: map scroll goes back to 0 and the chaser is reset, then monsters, ground, stars
	 * and the factory are cleared.
	 */
	public void re_startGame() {

	
		GameMap.Chaser_Position_X = 0;
		game_view.chaser.reStartGame();
		
		Monster.removeAll();
		Ground.removeAll();
		Star.removeAll();
		game_view.game_factroy.reSetData();
		GameMap.new_line = null;
		ViewGame.game_status = ViewGame.GAME_STATUS_RUN;
	}
	
	
	/**
	 * Unlike re_startGame, this leaves GameMap.Chaser_Position_X unchanged and calls
	 * chaser.reLife, so play resumes at the current scroll position.
	 */
	public void reLife() {
		
		game_view.chaser.reLife();
		
		Monster.removeAll();
		Ground.removeAll();
		Star.removeAll();
		game_view.game_factroy.reSetData();
		GameMap.new_line = null;
		ViewGame.game_status = ViewGame.GAME_STATUS_RUN;
	}
	
	@Override
	public void onTouch(MotionEvent event) {

		switch (ViewGame.game_status) {

		case ViewGame.GAME_STATUS_FAIL:  // 失败页面按钮点击
			
			// The lists stay null until the first draw of a panel, so touches before that are
			// ignored.
			if (dialog_fail_list != null) {

				for (GameButton button : dialog_fail_list) {
					button.judge_touch(event);
				}
			}
			
			break;
			
		case ViewGame.GAME_STATUS_PAUSE: // 游戏暂停

			if (dialog_pause_list != null) {

				for (GameButton button : dialog_pause_list) {

					button.judge_touch(event);
				}
				
				music_button.onTouch(event);
			}
			break;
		}
	}

	public static void showDialog() {

		ifShowDialog = true;
	}

	public static void hideDialog() {

		ifShowDialog = false;
	}

	
	/**
	 * dialog_pause_list's bitmap serves as the guard for all eight, so a second call recycles
	 * nothing.
	 */
	public void Recycle() {
		
		if(!bitmap_dialog_pause.isRecycled()) {
			
			bitmap_dialog_pause.recycle();
			bitmap_button_continue.recycle();
			bitmap_button_re_start.recycle();
			bitmap_button_return.recycle();
			bitmap_music_on.recycle();
			bitmap_music_off.recycle();
			bitmap_button_relife.recycle();
			bitmap_dialog_fail.recycle();
		}
	}  
}
