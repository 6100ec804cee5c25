/*
 * A scrolling ground platform: a row of posts (stents) stretched down to the screen bottom, with
 * floor tiles laid across their top. The bitmaps are static and shared by all instances, so
 * initBitmap must run before the first constructor, which reads their sizes. Recycle frees them
 * until initBitmap reloads. Live grounds sit in the static ground_thing_list. Removal takes two
 * steps: removeGroundThing or removeAll queue a ground, and remove_GroundThingList applies the
 * queue after GameMap finishes iterating.
 */
package com.renteren.appjoy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;

import com.renteren.Game.Screen;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Ground extends Screen{

    private static int[][] bitmap_stents_size;
    private static Bitmap[] bitmap_stents;
    private static int[][] bitmap_floor_size;
    private static Bitmap[] bitmap_floor;

    private float stents_height_bi;
    // every draw path reuses this one matrix
    private Matrix m = new Matrix();

    private int stents_kind;
    private int floor_kind;
    private int stents_number;

    //左边留出的间隔(数据来自于stents的数据)
    private int stents_interval_leftPoint;
    //间隔大小
    private int stents_interval;
    //脚手架宽度
    private int stents_width;

    private final int KIND_ONE = 1;

    public static ArrayList<Ground> ground_thing_list;
    private static ArrayList<Ground> remove_ground_thing_list;

    private int[] line;




    public Ground(int position_x, int position_y, int width, int StentsKind, int FloorKind, int StentsNumber)
    {
        this.x = position_x;
        // The platform is drawn a third of the floor tile's height above the given y.
        this.y = position_y - bitmap_floor_size[FloorKind][1] / 3;
        this.floor_kind = FloorKind;
        this.stents_kind = StentsKind;
        stents_number = StentsNumber;
        this.width = width;

        // line is the horizontal segment [x, y, x + width, y] at that raised height.
        line = new int[4];
        line[0] = (int)x;
        line[3] = line[1] = (int)y;
        line[2] = (int)(x + this.width);

        if(ground_thing_list == null)
            ground_thing_list = new ArrayList<Ground>();

        //数据准备完成，初始化立柱信息
        initStentsData();
    }


    private void initStentsData()
    {
        this.stents_width = (int)(GameData.Ground_Stents_Kind[stents_kind][0] * ChaserActivity.width_bi);
        // Vertical scale that stretches the post bitmap from y down to the screen bottom, plus the
        // kind's extra length at [2].
        stents_height_bi = ((ChaserActivity.screen_height - y + GameData.Ground_Stents_Kind[stents_kind][2] * ChaserActivity.width_bi) / bitmap_stents[stents_kind].getHeight());
        this.stents_interval_leftPoint = (int)(GameData.Ground_Stents_Kind[stents_kind][1] * ChaserActivity.width_bi);
        stents_interval = 0;
        if(stents_number != 0)
            stents_interval = (int)((width - stents_width * stents_number - stents_interval_leftPoint * 2) / (stents_number - 1));
        // When the posts do not fit, onDraw draws one centred post instead.
        if(stents_interval < 0)
            stents_number = 1;
    }




    public static void initBitmap(Context context)
    {
        // Loads only when nothing is loaded or the first post bitmap was recycled, so repeated
        // calls reuse the shared bitmaps.
        if(bitmap_stents == null || bitmap_stents[0].isRecycled())
        {
            Resources r = context.getResources();
            bitmap_stents = new Bitmap[GameData.Ground_Stents_Kind.length];
            bitmap_stents_size = new int[GameData.Ground_Stents_Kind.length][2];
            for(int i = 0; i < GameData.Ground_Stents_Kind.length; i++)
            {
                try
                {
                    InputStream in = r.getAssets().open("ground/stents" + i + ".png");
                    bitmap_stents[i] = BitmapFactory.decodeStream(in);

                    Matrix m = new Matrix();
                    // Posts are scaled horizontally only, to the kind's width; their height is
                    // stretched per instance at draw time.
                    m.postScale((GameData.Ground_Stents_Kind[i][0] * ChaserActivity.width_bi) / bitmap_stents[i].getWidth(), 1);
                    bitmap_stents[i] = Bitmap.createBitmap(bitmap_stents[i], 0, 0, bitmap_stents[i].getWidth(), bitmap_stents[i].getHeight(), m, true);
                    bitmap_stents_size[i][0] = bitmap_stents[i].getWidth();
                    bitmap_stents_size[i][1] = bitmap_stents[i].getHeight();
                    // An IOException from open leaves this slot null and is only logged.
                    in.close();
                }catch(IOException e){
                    Log.e("GroundThing", "读取文件错误");
                    e.printStackTrace();
                }
            }

            bitmap_floor = new Bitmap[GameData.Ground_Floor_Kind.length];
            bitmap_floor_size = new int[GameData.Ground_Floor_Kind.length][2];
            for(int i = 0; i < GameData.Ground_Floor_Kind.length; i++)
            {
                try
                {
                    InputStream in = r.getAssets().open("ground/floor" + i + ".png");
                    bitmap_floor[i] = BitmapFactory.decodeStream(in);

                    Matrix m = new Matrix();
                    // Floor tiles are scaled on both axes to the kind's size, each multiplied by
                    // width_bi.
                    m.postScale((GameData.Ground_Floor_Kind[i][0] * ChaserActivity.width_bi) / bitmap_floor[i].getWidth(), (GameData.Ground_Floor_Kind[i][1] * ChaserActivity.width_bi) / bitmap_floor[i].getHeight());
                    bitmap_floor[i] = Bitmap.createBitmap(bitmap_floor[i], 0, 0, bitmap_floor[i].getWidth(), bitmap_floor[i].getHeight(), m, true);
                    bitmap_floor_size[i][0] = bitmap_floor[i].getWidth();
                    bitmap_floor_size[i][1] = bitmap_floor[i].getHeight();
                    in.close();
                }catch(IOException e){
                    Log.e("GroundThing", "读取文件错误");
                    e.printStackTrace();
                }
            }

            // Grounds built before a reload are dropped from the list.
            if(ground_thing_list != null)
                ground_thing_list.clear();
        }
    }




    /**
     * After this, initBitmap sees isRecycled and reloads the bitmaps.
     */
    public static void Recycle()
    {
        for(int i = 0; i < bitmap_floor.length; i ++)
        {
            if(!bitmap_floor[i].isRecycled())
                bitmap_floor[i].recycle();
        }
        for(int j = 0; j < bitmap_stents.length; j ++)
        {
            if(!bitmap_stents[j].isRecycled())
                bitmap_stents[j].recycle();
        }
    }

    /**
     * 绘制脚手架  先绘制脚手架，后绘制板砖
     */
    @Override
    public void onDraw(Canvas canvas)
    {

        //一根脚手架
        if(stents_number == 1)
        {
            m.reset();
            m.postScale(1, stents_height_bi);
            // A single post is centred under the platform.
            m.postTranslate(this.getScreenPositionX() + (width - stents_width) / 2.0f, this.y);
            canvas.drawBitmap(bitmap_stents[stents_kind], m, null);
        }
        else
        {
            //绘制脚手架
            for(int i = 0; i < stents_number; i++)
            {
                m.reset();
                m.postScale(1, stents_height_bi);
                // Posts start at leftPoint + (stents_width + interval) * i; with the example above
                // that is 20, 280 and 540.
                m.postTranslate(this.getScreenPositionX() + stents_interval_leftPoint + (stents_width + stents_interval) * i, this.y);

                canvas.drawBitmap(bitmap_stents[stents_kind], m, null);
            }
        }

        //绘制木板

        switch(floor_kind)
        {
            case 0:
                // Floor kind 0 lays whole tiles, then squeezes one more tile horizontally into
                // what is left; width 600 with 250-wide tiles draws two tiles and one scaled by
                // 0.4 at 500. Other kinds draw no floor.
                int number = (int)(width / bitmap_floor_size[floor_kind][0]);
                for(int i = 0; i < number; i++)
                    canvas.drawBitmap(bitmap_floor[floor_kind], this.getScreenPositionX() + bitmap_floor_size[floor_kind][0] * i, (int)y, null);
                int last = (int)(width - (bitmap_floor_size[floor_kind][0] * number));
                m.reset();
                m.postScale((float)last / bitmap_floor_size[floor_kind][0], 1);
                m.postTranslate(getScreenPositionX() + bitmap_floor_size[floor_kind][0] * number, (int)y);
                canvas.drawBitmap(bitmap_floor[floor_kind], m, null);
                break;
            default:
                break;
        }

        checkIfOutScreen();

    }

    public void checkIfOutScreen(){

        // Queued for removal once its right edge has scrolled past the left side of the screen.
        if(getScreenPositionX() < -width)
            removeGroundThing(this);

    }


    public int getScreenPositionX(){
       return (int)(x - GameMap.Chaser_Position_X);
    }



    @Override
    public void onTouch(MotionEvent event) {

    }



    /**
     * Takes floor kind before stents kind and passes them on in the constructor's order.
     */
    public static void addGroundThing(int position_x, int position_y, int width, int FloorKind, int StentsKind, int StentsNumber){
        Ground ground_thing = new Ground(position_x,position_y,width,StentsKind,FloorKind,StentsNumber);
        ground_thing_list.add(ground_thing);
    }

    public static boolean removeGroundThing(Ground ground_thing){

        // Only grounds still in the live list are queued; otherwise it returns false.
        if(ground_thing_list.contains(ground_thing)){
            if(remove_ground_thing_list == null)
                remove_ground_thing_list = new ArrayList<Ground>();
            remove_ground_thing_list.add(ground_thing);
            return true;
        }else
            return false;

    }


    public static void remove_GroundThingList(){
        if(remove_ground_thing_list != null){
            ground_thing_list.removeAll(remove_ground_thing_list);
            remove_ground_thing_list.clear();
        }
    }

    /**
     * This only queues every ground; they leave the list at the next remove_GroundThingList.
     */
    public static void removeAll(){
        for(Ground a : ground_thing_list){
            if(remove_ground_thing_list == null)
                remove_ground_thing_list = new ArrayList<Ground>();
            remove_ground_thing_list.add(a);
        }
    }

}
