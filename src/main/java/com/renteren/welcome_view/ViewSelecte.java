/*
 * Runs a two-character selection screen. The constructor scales design coordinates by the screen
 * ratios, builds two tap boxes, and loads the background, two portraits, a confirm button and two
 * animated SpriteX figures. onDraw paints the background, the portrait and white outline of the
 * current choice, both sprites and the button, and advances the sprite frames on a timer. onTouch
 * lets the button react and switches the static now_select when a tap lands on the other figure's
 * box. Confirming calls ViewWelcome.setGameView, except that choice 1 outside debug mode also
 * needs a stored role.
 */
package com.renteren.welcome_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.renteren.Game.GameSound;
import com.renteren.Game.MyButton;
import com.renteren.Game.SpriteX;
import com.renteren.Game.SystemThing;
import com.renteren.appjoy.Chaser;
import com.renteren.appjoy.ChaserActivity;
import com.renteren.appjoy.ViewWelcome;

import java.io.IOException;
import java.io.InputStream;

public class ViewSelecte {
	/**
	 * This field is static, so the choice survives new instances and other classes can read it. A
	 * value of 0 means the first figure and 1 means the second.
	 */
	public static int now_select = 0;
	
	private Context context;
	private Bitmap back;
	private Bitmap[] head;
	private MyButton button; 
	private SpriteX[] sprite;
	
	private Rect rect_basheng;
	private Rect rect_buzhi;
	
	private Paint paint;
	private ViewWelcome welcome_view;
	
	private int head_image_x = 632;
	private int head_image_y = 208;
	private int basheng_x = 130;
	private int basheng_y = 348;
	private int buzhi_x = 400;
	private int buzhi_y = 348;
	private int basheng_rectX = 55;
	private int basheng_rectY = 216;
	private int basheng_rectWidth = 159;
	private int basheng_rectHeight = 150;
	private int buzhi_rectX = 312;
	private int buzhi_rectY = 215;
	
	/**
	 * This is the frame timer. With ACTION_DELAY_TOTAL at 3, the sprites advance on draws 4, 7, 10
	 * and so on, once every three draws after the first.
	 */
	private int action_delay_index = 0;
	private int ACTION_DELAY_TOTAL = 3;
	
	private int button_x = 606;
	private int button_y = 366;
	
	public ViewSelecte(ViewWelcome welcome_view){
		context = welcome_view.screenManager.main;
		this.welcome_view = welcome_view;
		// Each *= casts the scaled result back to int, so 632 at ratio 1.5 becomes 948 and any
		// fraction is dropped.
		head_image_x *= ChaserActivity.width_bi;
		head_image_y *= ChaserActivity.height_bi;
		basheng_x *= ChaserActivity.width_bi;
		basheng_y *= ChaserActivity.height_bi;
		buzhi_x *= ChaserActivity.width_bi;
		buzhi_y *= ChaserActivity.height_bi;
		button_x *= ChaserActivity.width_bi;
		button_y *= ChaserActivity.height_bi;
		buzhi_rectX *= ChaserActivity.width_bi;
		buzhi_rectY *= ChaserActivity.height_bi;
		basheng_rectHeight *= ChaserActivity.height_bi;
		basheng_rectWidth *= ChaserActivity.width_bi;
		basheng_rectX *= ChaserActivity.width_bi;
		basheng_rectY *= ChaserActivity.height_bi;
		rect_basheng = new Rect(basheng_rectX,basheng_rectY, basheng_rectX+basheng_rectWidth, basheng_rectY+basheng_rectHeight);
		// The second box reuses basheng_rectWidth and basheng_rectHeight, so both boxes have the
		// same scaled size.
		rect_buzhi = new Rect(buzhi_rectX, buzhi_rectY, buzhi_rectX+basheng_rectWidth, buzhi_rectY+basheng_rectHeight);
		initData();
		
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
	}
	private void initData(){
		head = new Bitmap[2];
		sprite = new SpriteX[2];
		
		Resources r = context.getResources();
		try {
			InputStream is = r.getAssets().open("welcome_viewThing/select_back.PNG");
			back = BitmapFactory.decodeStream(is);  
			is.close();
			
			// 设置图片的缩放
		    Matrix matrix = new Matrix();
		    
		    // Unlike the other screens here, this scaling runs even when both ratios are 1, so
		    // copies are made in that case too.
		    matrix.postScale(ChaserActivity.width_bi,ChaserActivity.height_bi);
		    back = Bitmap.createBitmap(back, 0, 0, back.getWidth(), back.getHeight(), matrix, true);
		    
		    is = r.getAssets().open("welcome_viewThing/basheng_head.png");
			head[0] = BitmapFactory.decodeStream(is);  
			head[0] = Bitmap.createBitmap(head[0], 0, 0, head[0].getWidth(), head[0].getHeight(), matrix, true);
			is.close();
			
			is = r.getAssets().open("welcome_viewThing/huowu_head.png");
			head[1] = BitmapFactory.decodeStream(is);  
			head[1] = Bitmap.createBitmap(head[1], 0, 0, head[1].getWidth(), head[1].getHeight(), matrix, true);
			is.close();
			
			is = r.getAssets().open("welcome_viewThing/button_comfire.png");
			Bitmap bitmap = BitmapFactory.decodeStream(is);  
			is.close();
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			
			// button_x and button_y were already scaled in the constructor, so they are passed
			// unchanged.
			button = new MyButton(bitmap, button_x, button_y) {

				@Override
				public void onClick() {
					// In debug mode, either choice enters the game at once.
					if(Chaser.ifDebug){
						welcome_view.setGameView();
					}else{
						if(now_select == 0){
							welcome_view.setGameView();
						}
						else{
							// Choice 1 enters only if a "role" value is stored under "data".
							// Otherwise HANDLER_OPEN_ROLE is sent and the screen stays.
							String[] intent_data = SystemThing.getSharedString(context, "data", new String[]{"role"});
							if(intent_data[0] != null){   //已经选判过人了,可以进入游戏
								welcome_view.setGameView();
							}else{
								ChaserActivity.handler.sendEmptyMessage(ChaserActivity.HANDLER_OPEN_ROLE);
							}
						}
					}
				}
				
			};
			
			// The sprites take only width_bi as their scale factor. Their positions come from the
			// scaled basheng and buzhi coordinates.
			sprite[0] = new SpriteX(context, "welcome_viewThing/basheng_stand.sprite","welcome_viewThing/basheng_stand.png",ChaserActivity.width_bi,false);
			sprite[1] = new SpriteX(context, "welcome_viewThing/buzhi_stand.sprite","welcome_viewThing/buzhi_stand.png",ChaserActivity.width_bi,false);
			
			sprite[0].setposition(basheng_x, basheng_y);
			sprite[1].setposition(buzhi_x, buzhi_y);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void onDraw(Canvas canvas){
		canvas.drawBitmap(back, 0, 0, null);
		
		if(now_select == 0){
			canvas.drawBitmap(head[0], head_image_x, head_image_y,null);
			canvas.drawRect(rect_basheng, paint);
		}
		else{
			canvas.drawBitmap(head[1], head_image_x, head_image_y,null);
			canvas.drawRect(rect_buzhi, paint);
		}
		sprite[0].draw(canvas);
		sprite[1].draw(canvas);
		
		if(action_delay_index >= ACTION_DELAY_TOTAL){
			action_delay_index = 0;
			sprite[0].nextFrame();
			sprite[1].nextFrame();
		}
		action_delay_index++;
		
		button.onDraw(canvas);
	}
	public void recycle(){
		// The check on back guards all six releases, so a second recycle call frees nothing twice.
		if(back.isRecycled() == false){
			back.recycle();
			button.button_image.recycle();
			head[0].recycle();
			head[1].recycle();
			sprite[0].RecycleBitmap();
			sprite[1].RecycleBitmap();
		}
	}
	public void onTouch(MotionEvent event) {
		button.onTouch(event);
		
		// The selection changes only on ACTION_UP and only toward the other choice. Tapping the
		// box that is already chosen neither resets anything nor replays its sound.
		if(event.getAction() == MotionEvent.ACTION_UP){
			int x = (int) event.getX();
			int y = (int)event.getY();
			
			// The two checks run in sequence. At design size the boxes do not overlap (x 55 to 214
			// and x 312 to 471), so one tap switches the selection at most once.
			if(rect_basheng.contains(x, y) && now_select == 1){
				now_select = 0;
				GameSound.play(GameSound.SOUND_CHASER0_BEING_SELECTE);
			}
			if(rect_buzhi.contains(x, y) && now_select == 0){
				now_select = 1;
				GameSound.play(GameSound.SOUND_CHASER1_BEING_SELECTE);
			}
		}
	}
}
