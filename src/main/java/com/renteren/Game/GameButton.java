/*
 * Draws a two-image button and turns touches into a doClick callback. The two-bitmap kind splits
 * one sprite sheet into a left half for normal and a right half for pressed or disabled, and the
 * scale kind keeps the source plus a copy enlarged by scale_num. judge_touch marks the button
 * pressed on a down inside it and fires doClick on an up inside it, while judge_touch_check
 * instead toggles ifTouch on each up inside. draw_button picks the image and position from the
 * kind and these flags.
 */
package com.renteren.Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

public abstract class GameButton {
	public static final int kind_scale_button=0;
	public static final int kind_twoBitmap_button=1;
	private int kind;
	private Rect r;
	private Bitmap[] map;
	private float scale_num=1.2f;
	private int position_x;
	private int position_y;
	public int Status;
	public boolean ifTouch;
	public static final int STATUS_CAN_EFFECT=1;//可以有反应
	public static final int STATUS_NOT_EFFECT=0;//不可以有效果
	
	
	public GameButton(int x,int y,Bitmap bitmap) {
		this.Status=STATUS_CAN_EFFECT;
		this.ifTouch=false;
		this.kind=kind_twoBitmap_button;
		// The hit rectangle is half the sheet's width because the sheet holds two frames side by
		// side, so a 200x60 sheet gives a 100x60 button.
		r=new Rect(x,y,x+(bitmap.getWidth()/2),y+bitmap.getHeight());
		// position_x and position_y stay 0 here; only the scale kind draws at them.
		cut_Button_Bitmap(bitmap);
	}
	/** 
	 * 按钮构造函数
	 * @param kind
	 * @param r
	 * @param x 显示的横坐标
	 * @param y 纵坐标 显示的坐标点与按钮矩形的坐标点不是同一个点
	 * @param bitmap
	 */
	public GameButton(int kind,Rect r,int x,int y,Bitmap bitmap){
		this.Status=STATUS_CAN_EFFECT;
		this.ifTouch=false;
		this.r=r;
		this.kind=kind;
		this.position_x=x;
		this.position_y=y;
		// A kind other than the two constants leaves map null, and draw_button then draws nothing.
		if(kind==kind_twoBitmap_button){
			cut_Button_Bitmap(bitmap);
		}
		if(kind==kind_scale_button){
			scale_Button_Bitmap(bitmap);
		}
	}
	
	/**
	 * 按钮构造函数
	 * @param kind
	 * @param r 注意r的缩放
	 * @param bitmap
	 */
	public GameButton(int kind,Rect r,Bitmap bitmap){
		this.Status=STATUS_CAN_EFFECT;
		this.ifTouch=false;
		this.r=r;
		this.kind=kind;
		this.position_x=r.left;
		this.position_y=r.top;
		if(kind==kind_twoBitmap_button){
			cut_Button_Bitmap(bitmap);
		}
		if(kind==kind_scale_button){
			scale_Button_Bitmap(bitmap);
		}
	}
	/**
	 * 用于动作已经生成了一个检测的功能了 所以在检测点击事件时 直接获取其值
	 */
	public void judge_touch_check(MotionEvent e){
		if(e.getAction()==MotionEvent.ACTION_UP){
			int x=(int)e.getX();
			int y=(int)e.getY();
			if(ifContains(x,y)){
				// Each release inside flips the flag, so it works as an on/off toggle.
				ifTouch=!ifTouch;
			}
		}		
	}
	
	/**
	 * 外部调用
	 * @param e
	 */
	public void judge_touch(MotionEvent e){
		if(e.getAction()==MotionEvent.ACTION_DOWN){
			int x=(int)e.getX();
			int y=(int)e.getY();
			if(ifContains(x,y)){
				ifTouch=true;
			}else{
				ifTouch=false;
			}
		}
		// The pressed look is cleared on any release, but doClick runs only when the finger lifts
		// inside the rectangle.
		if(e.getAction()==MotionEvent.ACTION_UP){
			ifTouch=false;
			int x=(int)e.getX();
			int y=(int)e.getY();
			if(ifContains(x,y)){
				doClick();
			}
		}		
	}
	/**
	 * 返回是否点击了按钮
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean ifContains(int x,int y){
		return r.contains(x, y);
	}
	/**
	 * 画出按钮
	 * @param canvas
	 */
	public void draw_button(Canvas canvas){
		if(kind==kind_twoBitmap_button){
			if(ifTouch){
				canvas.drawBitmap(map[1], r.left, r.top, null);
			}else if(Status==STATUS_NOT_EFFECT){
				canvas.drawBitmap(map[1], r.left, r.top,null);
			}else{
				canvas.drawBitmap(map[0], r.left, r.top, null);
			}
		}else if(kind==kind_scale_button){
			if(ifTouch){
				canvas.drawBitmap(map[0], position_x, position_y, null);
			}else{
				// The enlarged copy is shifted left and up by half its extra size: a 100-wide
				// button at 1.2 moves 100*0.2/2 = 10 px, centring it on the button.
				canvas.drawBitmap(map[1], position_x-(r.width()*(scale_num-1)/2), position_y-(r.height()*(scale_num-1)/2), null);
			}
		}			
	}
	/**
	 * 将按钮裁剪为两个Bitmap
	 */
	private void cut_Button_Bitmap(Bitmap bitmap){
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		map=new Bitmap[2];
		map[0]=Bitmap.createBitmap(bitmap, 0, 0,width/2,height);
		map[1]=Bitmap.createBitmap(bitmap, width/2, 0,width/2,height); 	
		// The source sheet is recycled after slicing, so the caller must not use that bitmap
		// again.
		bitmap.recycle();		
	}
	/**
	 * 将按钮缩放为两个Bitmap
	 * @param bitmap
	 */
	private void scale_Button_Bitmap(Bitmap bitmap){
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		map=new Bitmap[2];
		Matrix matrix=new Matrix();
		// The scaled copy is made here, so a later setScale changes only the draw offset, not the
		// copy's size.
		matrix.postScale(scale_num,scale_num);
		// the source bitmap is kept as map[0], so it must not be recycled
		map[0]=bitmap;
		map[1]=Bitmap.createBitmap(bitmap, 0, 0,width,height,matrix,false);	

	}

	public void setScale(float scale){
		this.scale_num=scale;
	}
	public void setStatus(int effect_num){
		this.Status=effect_num;
	}
	public int getStatus(){
		return Status;
	}
	public abstract void doClick();

}
