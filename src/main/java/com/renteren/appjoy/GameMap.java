/*
 * Draws one game frame in layers, each covering the layers drawn before it. For ground, monsters
 * and stars it asks game_view.game_factroy for rows near the view. Each row whose drawn flag is
 * still 0 spawns one object, and the flag is set to 1 so the row spawns only once. It then draws
 * every live object in that class's static list and applies the removals queued while drawing.
 * Chaser_Position_X is the horizontal scroll offset, subtracted from world x to get screen x.
 */
package com.renteren.appjoy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class GameMap {

    //右边屏幕多加载的空间大小
    private final static int RIGHT_SCREEN_WIDTH = 300;

    //是否画线
    private final static boolean ifDrawLine = true;

    /**
     * Last background row handed to Ground.addGroundThing.
     */
    public static int[] new_line;

    private Paint paint;
    private ViewGame game_view;
    private BackManager backManager;
    public static int Chaser_Position_X = 0;

    public GameMap(ViewGame game_view){
        this.game_view = game_view;
        paint = new Paint();
        backManager = new BackManager(game_view);
        Chaser_Position_X = 0;
    }

    public void onDraw(Canvas canvas){
        //画背景
        drawBack(canvas);
        //画背景中的东西
        drawBackGround(canvas);
        //画怪物
        drawMonster(canvas);
        //画攻击物
        drawAttactThing(canvas);
        //画食物
        drawStarThing(canvas);
    }

    private void drawBack(Canvas canvas){
        backManager.onDraw(canvas);
    }

    private void drawBackGround(Canvas canvas) {

        // The query window runs from 200 left of the view to 300 past its right edge; with
        // Chaser_Position_X 1000 and a screen width of 800 it is 800..1900.
        ArrayList<int[]> screen_list = game_view.game_factroy.getBackGroundScreenThing(
                Chaser_Position_X - 200,
                (int) (Chaser_Position_X - 200 + ChaserActivity.screen_width + RIGHT_SCREEN_WIDTH));

        for (int[] arr : screen_list) {
            int x1 = arr[0] - Chaser_Position_X;
            int x2 = arr[2] - Chaser_Position_X;
            if(arr[4] == 0) {
                arr[4] = 1;
                new_line = arr;
                // Row fields 5, 6 and 7 go to addGroundThing as floor kind, stents kind and stents
                // number.
                Ground.addGroundThing(arr[0], arr[1], arr[2] - arr[0],  arr[5], arr[6],arr[7]);
            }
            //画线完成，准备画木板
            if (ifDrawLine) {
                paint.setTextSize(20);
                paint.setColor(Color.RED);
                // Debug line between the row's two points, moved into screen x.
                canvas.drawLine(x1, arr[1], x2, arr[3], paint);
            }
        }

        if(Ground.ground_thing_list != null) {
            for (Ground ground_thing : Ground.ground_thing_list) {
                ground_thing.onDraw(canvas);
            }
            // Grounds that left the screen were only queued by their onDraw calls. The list drops
            // them here, after the loop, since removing them inside the for-each would throw
            // ConcurrentModificationException.
            Ground.remove_GroundThingList();
        }

    }

    private void drawMonster(Canvas canvas){

        ArrayList<int[]> screen_list = game_view.game_factroy.getMonsterThing(
                Chaser_Position_X - 200,
                (int)(Chaser_Position_X - 200 + ChaserActivity.screen_width + RIGHT_SCREEN_WIDTH));

        for (int[] arr : screen_list){
            if(arr[3] == 0){
                arr[3] = 1;
                Monster.addMonster(game_view.game_factroy, arr[0], arr[1], arr[2]);
            }
        }

        if(Monster.monster_list != null) {
            for (Monster monster : Monster.monster_list){
                monster.onDraw(canvas);
            }
            Monster.removeMonsterList();
        }

    }

    private void drawObstacles(Canvas canvas){

    }

    private void drawStarThing(Canvas canvas){
        ArrayList<int[]> screen_list = game_view.game_factroy.getStarThing(
                Chaser_Position_X - 200,
                (int)(Chaser_Position_X - 200 + ChaserActivity.screen_width + RIGHT_SCREEN_WIDTH));
        for (int[] arr : screen_list){
            if(arr[3] == 0){
                arr[3] = 1;
                Star.addStarthing(game_view.main, arr[0], arr[1], arr[2]);
            }
        }
        if(Star.starList != null){
            for (Star star : Star.starList)
                star.onDraw(canvas);
            Star.removeStarList();
        }
    }

    private void drawAttactThing(Canvas canvas){
        if(ChaserActtactThing.acttactThing_List != null){
            for (ChaserActtactThing fight : ChaserActtactThing.acttactThing_List){
                fight.onDraw(canvas);
            }
            ChaserActtactThing.removeFireList();
        }
    }

}
