/*
 * Provides a help screen as a Screen. The constructor loads and scales one asset background,
 * onDraw paints it at the origin, and touch events are ignored.
 */
package com.renteren.welcome_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.renteren.Game.Screen;
import com.renteren.appjoy.ChaserActivity;

import java.io.IOException;
import java.io.InputStream;

public class ViewHelp extends Screen {
	private Context context;
	private Bitmap back;
	
	public ViewHelp(Context context){
		this.context = context;
		initBitmap();
	}
	public void initBitmap(){
		Resources r = context.getResources();
		try {
			InputStream is = r.getAssets().open("welcome_viewThing/help/helpBack.png");
			back = BitmapFactory.decodeStream(is);  
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A width ratio of 1.0f skips the copy, and the decoded asset is drawn as it is.
		if(ChaserActivity.width_bi != 1.0f){
			
			// 设置图片的缩放
		    Matrix matrix = new Matrix();
		    matrix.postScale(ChaserActivity.width_bi,ChaserActivity.height_bi);
		    // Passing false for filter scales with nearest-neighbour sampling, so edges stay hard
		    // instead of smoothed. The scaled copy replaces back.
		    back = Bitmap.createBitmap(back, 0, 0, back.getWidth(), back.getHeight(), matrix, false);
		
		}
	}
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(back, 0, 0, null);
		
	}
	@Override
	public void onTouch(MotionEvent event) {
		
	}

}
