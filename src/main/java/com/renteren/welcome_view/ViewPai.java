/*
 * Draws a ranking screen and fills the Android list that holds the leaderboard rows. The
 * constructor scales the text position and size, loads the background, the rank icons and two
 * button images, and scales them all when the width ratio is not 1. It then wraps the buttons in
 * MyButton objects whose clicks post messages to ChaserActivity.handler. onDraw paints the
 * background, both buttons and a line about the player's rank from Net.user_rank, and onTouch
 * forwards events to both buttons. initListData, a static method, turns the three lists in
 * Net.returnData into adapter rows and attaches them to ChaserActivity.list_view.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.SimpleAdapter;

import com.renteren.Game.MyButton;
import com.renteren.Game.Net;
import com.renteren.Game.Screen;
import com.renteren.appjoy.ChaserActivity;
import com.renteren.appjoy.R;
import com.renteren.appjoy.ViewWelcome;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ViewPai extends Screen {
	/**
	 * These are the keys of each row map, in the same order as the view ids given to
	 * SimpleAdapter, so entry k of this array fills the k-th view id.
	 */
	private static final String LIST_VIEW_STRING[] = {"image","name","paiming","grade_others","words"};
	
	private static Bitmap face;
	private static Bitmap gold;
	private static Bitmap sliver;
	private static Bitmap copper;
	
	private Context context;
	private Bitmap back; 
	private MyButton button_chageName;
	private MyButton button_chageWord;
	
	/**
	 * These are design-space coordinates. Only PAI_MING_X and PAI_MING_Y are rescaled in place;
	 * the button positions are scaled where each MyButton is constructed.
	 */
	private int BUTTON_CHAGEWORD_X = 3;
	private int BUTTON_CHAGEWORD_Y = 432;
	private int BUTTON_CHAGENAME_X = 687;
	private int PAI_MING_X = 190;
	private int PAI_MING_Y = 470;
	
	private int TextSize = 40;
	private Paint paint;
	
	public ViewPai(Context context){
		this.context = context;
		
		// Compound assignment casts back to int and truncates, so 190 at ratio 1.33 becomes 252.
		PAI_MING_X *= ChaserActivity.width_bi;
		PAI_MING_Y *= ChaserActivity.height_bi;
		
		paint = new Paint();
		paint.setColor(Color.RED);
		// Text size follows width_bi only, so 40 becomes 60 at ratio 1.5.
		paint.setTextSize(TextSize * ChaserActivity.width_bi);
		
		initBitmap();
	}
	private void initBitmap(){
		Resources r = context.getResources();
		try {
			InputStream is = r.getAssets().open("welcome_viewThing/pai/pai_back.png");
			back = BitmapFactory.decodeStream(is);  
			is.close();
			
			is = r.getAssets().open("welcome_viewThing/pai/face.png");
			face = BitmapFactory.decodeStream(is);  
			is.close();
			
			is = r.getAssets().open("welcome_viewThing/pai/gold.png");
			gold = BitmapFactory.decodeStream(is);  
			is.close();
			
			is = r.getAssets().open("welcome_viewThing/pai/sliver.png");
			sliver = BitmapFactory.decodeStream(is);  
			is.close();
			
			is = r.getAssets().open("welcome_viewThing/pai/copper.png");
			copper = BitmapFactory.decodeStream(is);  
			is.close();
			
			is = r.getAssets().open("welcome_viewThing/pai/button_chageName.png");
			Bitmap bitmap_button_name = BitmapFactory.decodeStream(is);  
			is.close();
			
			is = r.getAssets().open("welcome_viewThing/pai/button_chageWord.png");
			Bitmap bitmap_button_word = BitmapFactory.decodeStream(is);  
			is.close();
			
			if(ChaserActivity.width_bi != 1.0f){
				
				// 设置图片的缩放
			    Matrix matrix = new Matrix();
			    matrix.postScale(ChaserActivity.width_bi,ChaserActivity.height_bi);
			    
			    back = Bitmap.createBitmap(back, 0, 0, back.getWidth(), back.getHeight(), matrix, true);
			    face = Bitmap.createBitmap(face, 0, 0, face.getWidth(), face.getHeight(), matrix, true);
			    gold = Bitmap.createBitmap(gold, 0, 0, gold.getWidth(), gold.getHeight(), matrix, true);
			    sliver = Bitmap.createBitmap(sliver, 0, 0, sliver.getWidth(), sliver.getHeight(), matrix, true);
			    copper = Bitmap.createBitmap(copper, 0, 0, copper.getWidth(), copper.getHeight(), matrix, true);
			    
			    bitmap_button_name = Bitmap.createBitmap(bitmap_button_name, 0, 0, bitmap_button_name.getWidth(), bitmap_button_name.getHeight(), matrix, true);
			    bitmap_button_word = Bitmap.createBitmap(bitmap_button_word, 0, 0, bitmap_button_word.getWidth(), bitmap_button_word.getHeight(), matrix, true);
			}
			
			
			// The change-name button uses the same design Y as the change-word button, so both sit
			// on one row at design y 432.
			button_chageName = new MyButton(bitmap_button_name, 
					(int)(BUTTON_CHAGENAME_X * ChaserActivity.width_bi), 
					(int)(BUTTON_CHAGEWORD_Y * ChaserActivity.height_bi)) {
				
				@Override
				public void onClick() {
					// A click only posts HANDLER_CHANGE_NAME. The real work runs on the handler's looper
					// thread, inside ChaserActivity.
					ChaserActivity.handler.sendEmptyMessage(ChaserActivity.HANDLER_CHANGE_NAME);
				}
			};
			button_chageWord = new MyButton(bitmap_button_word, 
					(int)(BUTTON_CHAGEWORD_X * ChaserActivity.width_bi), 
					(int)(BUTTON_CHAGEWORD_Y * ChaserActivity.height_bi)) {
				
				@Override
				public void onClick() {
					ChaserActivity.handler.sendEmptyMessage(ChaserActivity.HANDLER_CHANGE_WORD);
				}
			};
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(back, 0, 0, null);
		// The buttons are drawn after the background so they appear on top of it.
		button_chageName.onDraw(canvas);
		button_chageWord.onDraw(canvas);
		
		// When Net.user_rank is null, a fixed fallback message is drawn instead of the rank
		// number.
		if(Net.user_rank != null){
			canvas.drawText("您现在的排名为第" + Net.user_rank + "名", PAI_MING_X, PAI_MING_Y, paint);
		}else{
			canvas.drawText("进入前十可以显示你的留言", PAI_MING_X, PAI_MING_Y, paint);
		}
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		button_chageName.onTouch(event);
		button_chageWord.onTouch(event);
	}
	/**
	 * Reads names, grades and words from indexes 0, 1 and 2 of Net.returnData. grade_list sets the
	 * row count, so name_list must be at least as long. A shorter user_words list leaves the words
	 * of the extra rows null.
	 */
	public static void initListData(Context context){
		ArrayList<String> name_list = Net.returnData.get(0);
		ArrayList<String> grade_list = Net.returnData.get(1);
		ArrayList<String> user_words = Net.returnData.get(2);
		String temp_name, temp_grade, temp_words;
		
		ArrayList<HashMap<String,Object>> data_list = new ArrayList<HashMap<String,Object>>();
		for(int i = 0; i < grade_list.size(); i ++){
			
			temp_name = name_list.get(i);
			temp_grade = grade_list.get(i);
			temp_words = null;
			if(i < user_words.size()){
				temp_words = user_words.get(i);
			}
			
			HashMap<String, Object> single_data = new HashMap<String, Object>();
			
			// The first three rows get the gold, silver and copper drawables, and row index 3
			// onward gets face.
			if(i == 0){
				single_data.put(LIST_VIEW_STRING[0], R.drawable.gold);
			}else if(i == 1){
				single_data.put(LIST_VIEW_STRING[0], R.drawable.sliver);
			}else if(i == 2){
				single_data.put(LIST_VIEW_STRING[0], R.drawable.copper);
			}else{
				single_data.put(LIST_VIEW_STRING[0], R.drawable.face);
			}
			
			single_data.put(LIST_VIEW_STRING[1], temp_name);
			// Rank text is 1-based, so row index 0 is shown as rank 1.
			single_data.put(LIST_VIEW_STRING[2], "第 " + (i+1) + " 名");
			single_data.put(LIST_VIEW_STRING[3], temp_grade);
			single_data.put(LIST_VIEW_STRING[4], temp_words);
			
			data_list.add(single_data);
		}
		
		// SimpleAdapter needs the context to inflate R.layout.list_item for each row.
		SimpleAdapter listItemAdapter = new SimpleAdapter(context, data_list, 
				R.layout.list_item,
				LIST_VIEW_STRING,
				new int[]{R.id.listItem_imageView,R.id.listItem_textView_Name,R.id.listItem_textView_Ranking,R.id.listItem_textView_Others,R.id.listItem_textView_Words});
		
		
		// The list is shown and attached only while WELCOME_VIEW_PAI is current. Otherwise the rows
		// built above are thrown away.
		if(ViewWelcome.now_welcome_view == ViewWelcome.WELCOME_VIEW_PAI){
			ChaserActivity.list_view.setVisibility(View.VISIBLE);
			ChaserActivity.list_view.setAdapter(listItemAdapter);
		}
	}

}
