/*
 * Runs a splash logo. The constructor loads the logo and builds a matrix that scales it by the
 * screen ratios and centres it. Each onDraw clears to black, paints the logo and counts frames.
 * The caller can begin loading once start_initData turns true and can move on when onDraw returns
 * true.
 */
package com.renteren.welcome_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.renteren.appjoy.ChaserActivity;

import java.io.IOException;
import java.io.InputStream;

public class ViewLogo {
	public boolean start_initData = false;
	
	private Context context;
	private int logo_delay_index = 0;
	private int LOGO_DELAY_TOTAL = 60;
	private Bitmap bitmap_logo;			//renteren logo
	private Matrix matrix;
	
	public ViewLogo(Context context){
		this.context = context;
		initBitmap();
	}
	private void initBitmap(){
		Resources r = context.getResources();
		
		InputStream is;
		try {
			is = r.getAssets().open("welcome_viewThing/renterenLogo.png");
			bitmap_logo = BitmapFactory.decodeStream(is);    
			is.close();
			
			matrix = new Matrix();
			matrix.postScale(ChaserActivity.width_bi,ChaserActivity.height_bi);
			// The offsets use the scaled size: a screen width of 1280, a ratio of 1.6 and a
			// 400-pixel logo give (1280-640)/2 = 320.
			matrix.postTranslate(
					(ChaserActivity.screen_width-bitmap_logo.getWidth()*ChaserActivity.width_bi)/2, 
					(ChaserActivity.screen_height-bitmap_logo.getHeight()*ChaserActivity.height_bi)/2);
		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public boolean onDraw(Canvas canvas){
		boolean reback = false;
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(bitmap_logo,matrix,null);
		
		// With LOGO_DELAY_TOTAL at 60, the 7th call sets start_initData, and the 61st and every
		// later call return true.
		if(logo_delay_index < LOGO_DELAY_TOTAL){
			if(logo_delay_index > 5){
				start_initData = true;	
			}
			logo_delay_index ++;
		}
		else{
			reback = true;
		}
		return reback;
	}
	public void recycle(){
		if(bitmap_logo.isRecycled() == false){
			bitmap_logo.recycle();
		}
	}
}
