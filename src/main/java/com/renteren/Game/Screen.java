/*
 * Abstract base for a drawable, touchable screen element with position, size, rotation and a name.
 */
package com.renteren.Game;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class  Screen { 
       public float x,y,width,height,rotation;  
       public String name = "noname";
       public abstract void onDraw(Canvas canvas);  
       public abstract void onTouch(MotionEvent event); 
}
