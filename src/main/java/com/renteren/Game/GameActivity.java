/*
 * Sets up a landscape screen scale against an 800x480 design size and runs a draw loop on its own
 * thread while the view's surface exists. onCreate measures the screen first, then builds the
 * nested MyGameView. surfaceCreated starts a thread that locks the canvas, passes it to the
 * subclass's GameDraw, posts it, and sleeps out the rest of the frame period. surfaceDestroyed
 * clears SCREEN_ON, which ends that loop. Touches on the view go straight to GameTouch, and the
 * static fields are shared with the rest of the game.
 */
package com.renteren.Game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public abstract class GameActivity extends Activity{
	public static float screen_width;
	public static float screen_height;
	public static final float develop_screen_width=800;
	public static final float develop_screen_height=480;
	public static float width_bi;
	public static float height_bi;
	public static boolean APP_RUN=true;
	public static volatile boolean SCREEN_ON=true;
	public static MyGameView game_view;
	/**
	 * Despite its name, this is a frame period in milliseconds, not a rate, so setFPS(33) asks for
	 * 33 ms frames, about 30 per second.
	 */
	public static int fps=33;//1000/33
	/**
	 * Milliseconds the last frame spent locking, drawing and posting, written by the draw thread.
	 */
	public static long fps_time;
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getScreen();
		game_view=new MyGameView(this);
	}
	/**
	 * 设置fps
	 * @param fps
	 */
	public void setFPS(int fps){
		GameActivity.fps=fps;
	}
	public void ViewCreated(){
		
	}
	/**
	 * 获取游戏当前fps
	 * @return 返回当前fps的大小
	 */
	public int getFPS(){
		// Only a frame slower than the period is turned into a rate: 50 ms gives 1000/50 = 20,
		// while any frame at or under 33 ms reports 30.
		if(fps_time>fps){
			return (int) (1000/fps_time);
		}else{
			return 30;
		}
	}
	/**
	 * 获取游戏的长宽比
	 */
	private void getScreen(){
		WindowManager wm=getWindowManager();
		screen_width=wm.getDefaultDisplay().getWidth();
		screen_height=wm.getDefaultDisplay().getHeight();
		// Width and height are swapped when the display reads as portrait, so 480x800 becomes
		// 800x480 and both ratios come out 1.0.
		if(!(screen_width>=screen_height)){
			int i=(int)screen_width;
			screen_width=screen_height;
			screen_height=i;
		}
		width_bi=screen_width/develop_screen_width;
		height_bi=screen_height/develop_screen_height;
		Log.e("width height",screen_width+"    "+screen_height);
		Log.d("width bi,height bi",width_bi+"   "+height_bi);
	}
	
	/**
	 * 游戏touch事件回调函数
	 * @param event touch事件类
	 */
	public abstract void GameTouch(MotionEvent event);
	/**
	 * 游戏draw事件的回调函数
	 * GameActivity内部已经生成了一个fps为33的独立线程
	 * @param canvas
	 */
	public abstract void GameDraw(Canvas canvas);
	
	public class MyGameView extends SurfaceView implements SurfaceHolder.Callback{
		SurfaceHolder holder=this.getHolder();
		
		public MyGameView(Context context) {
			super(context);
			holder.addCallback(this);
		}//end mygameview

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			APP_RUN=true;
			SCREEN_ON=true;	
			// Each new surface starts a fresh thread, and it runs only while SCREEN_ON stays true.
			new Thread(new MyThread()).start();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			SCREEN_ON=false;
			
		}
		
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			GameTouch(event);
			return true;
		}

		class MyThread implements Runnable{

			@Override
			public void run() {
				// SCREEN_ON is volatile so this thread sees the false written by surfaceDestroyed
				// on the UI thread.
				while(SCREEN_ON){
					long next_time=System.currentTimeMillis();
					Canvas canvas=holder.lockCanvas(null);
					GameDraw(canvas);
					// lockCanvas can return null, for example after the surface is gone, so
					// GameDraw must accept null and only a real canvas is posted.
					if(canvas!=null){
						holder.unlockCanvasAndPost(canvas);
					}
					long now_time=System.currentTimeMillis();
					fps_time=now_time-next_time;
					try{
						// A 10 ms frame sleeps 33 - 10 = 23 ms; a frame at or over the period runs
						// the next one at once.
						if(fps_time<fps){
							Thread.sleep(fps-fps_time);
						}
					}catch(Exception e){}
				}//end while
			}//end run
			
		}
		
	}
}
