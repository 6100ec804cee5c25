/*
 * A Screen that draws a button and calls onClick when a press is released inside it. The scale
 * kind draws one image, enlarged by SCALE_NUM while pressed; the change kind swaps to its second
 * image after every other click; the switch kind shows an image chosen by switch_button_status.
 * onTouch sets the pressed flag on a down inside the rectangle, and an up inside clears it,
 * toggles the click flag and calls onClick, which onDraw then reflects.
 */
package com.renteren.Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

public abstract class MyButton extends Screen{
	private Rect r;
	public Bitmap button_image;
	private boolean ifTouchDown=false;//touch是否按下
	private boolean ifHaveClick=false;
	public Bitmap button_image_change;
	private int kind;
	public static final int KIND_SCALE_BUTTON=0;
	public static final int KIND_CHANGE_BUTTON=1;
	public static final int KIND_SWITCH_BUTTON=2;
	/**
	 * 0 means on and 1 off; anything but 1 draws button_image.
	 */
	public static int switch_button_status_on=0;
	public static int switch_button_status_off=1;
	public int switch_button_status;
	public MyButton(Bitmap image1,Bitmap image2,int x,int y){
		kind=KIND_CHANGE_BUTTON;
		button_image=image1;
		button_image_change=image2;
		r=new Rect(x,y,button_image.getWidth()+x,button_image.getHeight()+y);
	}
	public MyButton(Bitmap image,int x,int y){
		button_image=image;
		kind=KIND_SCALE_BUTTON;
		r=new Rect(x,y,image.getWidth()+x,image.getHeight()+y);
	}
	/**
	 * 
	 * @param image1 真正显示出来的图片
	 * @param image2 图层 
	 * @param x
	 * @param y
	 * @param initStatus 初始状态 0表示开启  1表示关闭
	 */
	public MyButton(Bitmap image1,Bitmap image2,int x,int y,int initStatus){
		kind=KIND_SWITCH_BUTTON;
		button_image=image1;
		button_image_change=image2;
		switch_button_status=initStatus;
		r=new Rect(x,y,button_image.getWidth()+x,button_image.getHeight()+y);
	}
	public MyButton(Bitmap image,Rect r){
		button_image=image;
		kind=KIND_SCALE_BUTTON;
		this.r=r;
	}
	
	public void setWidth_Height(int width,int height){
		// The rectangle keeps its top-left corner and takes the new size.
		this.r.right=this.r.left+width;
		this.r.bottom=this.r.top+height;
		Matrix m =new Matrix();
		int img_width=button_image.getWidth();
		int img_height=button_image.getHeight();
		// The factors come from the first image: a 100x50 image set to 200x50 scales by 2 and 1,
		// and the second image gets the same factors.
		m.postScale((float)width/img_width,(float)height/img_height);
		button_image=Bitmap.createBitmap(button_image, 0,0,img_width,img_height,m,false);
		if(button_image_change!=null){
			button_image_change=Bitmap.createBitmap(button_image_change, 0,0,button_image_change.getWidth(),button_image_change.getHeight(),m,false);
		}
	}
	
	private final float SCALE_NUM=1.1f;//scale bitmap of button
	@Override
	public void onDraw(Canvas canvas) {
		if(kind==KIND_SWITCH_BUTTON){
			if(switch_button_status==switch_button_status_off){
				canvas.drawBitmap(button_image_change, r.left, r.top, null);
			}else{
				canvas.drawBitmap(button_image, r.left, r.top, null);
			}
		}else{
			// The change image shows after an odd number of clicks; the scale kind has none, so it
			// always shows button_image.
			if(ifHaveClick&&button_image_change!=null){
				if(ifTouchDown){
					canvas.save();
					// Scaling about the image centre grows a 100-wide button to 110, 5 px on each
					// side.
					canvas.scale(SCALE_NUM,SCALE_NUM,r.left+button_image.getWidth()/2,r.top+button_image.getHeight()/2);
					canvas.drawBitmap(button_image_change, r.left, r.top, null);
					canvas.restore();
				}else{
					canvas.drawBitmap(button_image_change, r.left, r.top, null);
				}
			}else{
				if(ifTouchDown){
					canvas.save();
					canvas.scale(SCALE_NUM,SCALE_NUM,r.left+button_image.getWidth()/2,r.top+button_image.getHeight()/2);
					canvas.drawBitmap(button_image, r.left, r.top, null);
					canvas.restore();
				}else{
					canvas.drawBitmap(button_image, r.left, r.top, null);
				}
			}
		}
	}
	@Override
	public void onTouch(MotionEvent event) {
		int x=(int)event.getX();
		int y=(int)event.getY();
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(r.contains(x,y)){
				ifTouchDown=true;
			}else{
				ifTouchDown=false;
			}
		}
		// onTouch never changes switch_button_status; a switch button only changes look when that
		// field is set from outside.
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(r.contains(x,y)){
				ifTouchDown=false;
				ifHaveClick=!ifHaveClick;
				onClick();
			}else{
				ifTouchDown=false;
			}
		}
	}
	public abstract void onClick();
}
