/*
 * Shows a fixed background for an about screen. The constructor decodes one asset image and scales
 * it by ChaserActivity's width and height ratios, onDraw paints it at the top-left corner, and
 * recycle frees it.
 */
package com.renteren.welcome_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.renteren.appjoy.ChaserActivity;

import java.io.IOException;
import java.io.InputStream;

public class ViewAbout {
	private Context context;
	private Bitmap back;
	
	public ViewAbout(Context context){
		this.context = context;
		initBitmap(); 
		
	}
	private void initBitmap(){
		Resources r = context.getResources();
		try {
			InputStream is = r.getAssets().open("welcome_viewThing/aboutBack.png");
			back = BitmapFactory.decodeStream(is);  
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Scaling happens only when width_bi differs from 1.0f. For example, ratios 1.5 and 1.25
		// turn an 800x480 image into a 1200x600 copy that replaces back.
		if(ChaserActivity.width_bi != 1.0f){
			
			// 设置图片的缩放
		    Matrix matrix1 = new Matrix();
		    matrix1.postScale(ChaserActivity.width_bi,ChaserActivity.height_bi);
		    back = Bitmap.createBitmap(back, 0, 0, back.getWidth(), back.getHeight(), matrix1, true);
		
		}
	}
	public void onDraw(Canvas canvas){
		canvas.drawBitmap(back, 0, 0, null);
	}
	public static void addData(){
		
	}
	public void recycle(){
		// Checking isRecycled first makes a second call do nothing.
		if(back.isRecycled() == false){
			back.recycle();
		}
	}
}
