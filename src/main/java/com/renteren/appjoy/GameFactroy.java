/*
 * Holds the current level's tables of ground segments, monsters, obstacles and stars, and answers
 * range queries over them by world x. The constructor takes GameData's rows for GameData.UserLever
 * by reference, so the scaling and the drawn flags written here land in GameData's shared tables.
 * GameMap asks for rows near the view each frame. findPosition and getPlayerLine locate the player
 * among the ground segments, keeping the position field as a start index between calls.
 */
package com.renteren.appjoy;

import com.renteren.Game.GameActivity;

import java.util.ArrayList;

public class GameFactroy {

    /**
     * Index of the segment findPosition last put the player on; the next search starts from it.
     */
    private int position = 0;
    private int screenThing_position = 0;

    private int[][] now_BackGroundlever_array;
    private int[][] now_Monsterlever_array;
    private int[][] now_Obstacle_array;
    private int[][] now_Star_array;

    public GameFactroy(){
        now_BackGroundlever_array =  GameData.Game_LeverData[GameData.UserLever];
        now_Monsterlever_array = GameData.MonsterThing[GameData.UserLever];
        now_Obstacle_array = GameData.ObstacleThing[GameData.UserLever];
        now_Star_array = GameData.StarThing[GameData.UserLever];
        // Scaling is in place, so it must run only once per level and process; a second pass would
        // multiply coordinates by the ratio again.
        if(!GameData.ifHaveChage[GameData.UserLever]){
            // Background rows hold two points, (x1,y1) at [0],[1] and (x2,y2) at [2],[3]; the
            // other tables scale only the point at [0],[1].
            chageToScale(now_BackGroundlever_array, 4);
            chageToScale(now_Monsterlever_array, 2);
            chageToScale(now_Obstacle_array, 2);
            chageToScale(now_Star_array, 2);
            GameData.ifHaveChage[GameData.UserLever] = true;
        }else
            reSetData();
    }

    /***
     * 重新设置ChaserMap数据
     */
    public void reSetData(){

        //将所有数据变为未绘制状态   0为未绘制 1已绘制
        //怪物数据
        for(int[] a : now_Monsterlever_array)
            a[3] = 0;
        //关卡背景数据
        for(int[] a : now_BackGroundlever_array)
            a[4] = 0;
        //Star数据
        for(int[] a : now_Star_array)
            a[3] = 0;

    }

    /***
     * 得到所有当前屏幕的 所有物体
     */
    public ArrayList<int[]> getBackGroundScreenThing(int start_x, int end_x){

        // Keeps a segment if its left end or its right end lies in [start_x, end_x], bounds
        // included, or if it spans the whole window; e.g. window 100..500 keeps 50..600 by the
        // third test. The rows returned are the table's own arrays, so GameMap's flag writes
        // change the table.
        ArrayList<int[]> return_array = new ArrayList<int[]>();

        for(int i = 0; i< now_BackGroundlever_array.length;i++){

            if(now_BackGroundlever_array[i][0] >= start_x && now_BackGroundlever_array[i][0] <= end_x)
                return_array.add(now_BackGroundlever_array[i]);

            else if(now_BackGroundlever_array[i][2] >= start_x && now_BackGroundlever_array[i][2] <= end_x)
                return_array.add(now_BackGroundlever_array[i]);
            else if(now_BackGroundlever_array[i][0] <= start_x && now_BackGroundlever_array[i][2] >= end_x)
                return_array.add(now_BackGroundlever_array[i]);
        }

        return return_array;
    }

    /***
     * 得到怪物的数据
     */
    public ArrayList<int[]> getMonsterThing(int start_x, int end_x){
        ArrayList<int[]> return_array = new ArrayList<int[]>();
        for(int i = 0; i < now_Monsterlever_array.length;i++){
            // Only x at [0] is tested, with both bounds excluded, so an object exactly at start_x
            // or end_x is not returned.
            if(now_Monsterlever_array[i][0] > start_x && now_Monsterlever_array[i][0] < end_x)
                return_array.add(now_Monsterlever_array[i]);
        }

        return return_array;
    }

    /***
     * 得到障碍物的数据
     */
    public ArrayList<int[]> getObstacleThing(int start_x, int end_x){
        ArrayList<int[]> return_array = new ArrayList<int[]>();
        for(int i = 0; i < now_Obstacle_array.length;i++){
            if(now_Obstacle_array[i][0] > start_x && now_Obstacle_array[i][0] < end_x)
                return_array.add(now_Obstacle_array[i]);
        }

        return return_array;
    }

    /***
     * 得到Star的数据
     */
    public ArrayList<int[]> getStarThing(int start_x, int end_x){
        ArrayList<int[]> return_array = new ArrayList<int[]>();
        for(int i = 0; i < now_Star_array.length;i++){
            if(now_Star_array[i][0] > start_x && now_Star_array[i][0] < end_x)
                return_array.add(now_Star_array[i]);
        }
        return return_array;
    }

    /***
     * 返回汉子所站的板块
     * 只返回一块的汉子所站的木板
     */
    public int[] SimpleGetPlayerLine(int start_x, int end_x){
        int[] a;
        // Returns the first segment in table order whose x range holds start_x or end_x, bounds
        // included; null when both points fall outside every segment.
        for(int i = 0; i < now_BackGroundlever_array.length;i++){
            a = now_BackGroundlever_array[i];
            if((a[0] <= start_x && a[2] >= start_x) || (a[0] <= end_x && a[2] >= end_x))
                return a;
        }
        return null;
    }




    /***
     * 通过position 得到player所站的木板数据(不考虑连带着的问题)
     * @param position  player所处的位置
     */
    public int[] GetPlayerLineByPosition(int position){
        // Returns the row after the given index, so position + 1 must stay below the table length.
        return now_BackGroundlever_array[position + 1];
    }


    /***
     * 将其转化成屏幕自适应的尺寸
     * @param arr 数据源
     * @param num 每组需要转换的数据数量
     */
    public ArrayList<int[]> chageToScale(ArrayList<int[]> arr, int num){
        ArrayList<int[]> return_arr = new ArrayList<int[]>();
        for(int[] a: arr){
            if(num == 4){
                a[0] = (int)scale_Width(a[0]);
                a[1] = (int)scale_height(a[1]);
                a[2] = (int)scale_Width(a[2]);
                a[3] = (int)scale_height(a[3]);
            }
            if(num == 2){
                a[0] = (int)scale_Width(a[0]);
                a[1] = (int)scale_height(a[1]);
            }
        }
        return return_arr;
    }

    /**
     * Rescales in place: num 4 converts both points, num 2 only the first, any other num does
     * nothing. The int cast truncates; e.g. width_bi 1.5 turns x 101 into 151.
     */
    public void chageToScale(int[][] arr, int num){
        for(int[] a : arr){
            if(num == 4){
                a[0] = (int)scale_Width(a[0]);
                a[1] = (int)scale_height(a[1]);
                a[2] = (int)scale_Width(a[2]);
                a[3] = (int)scale_height(a[3]);
            }
            if(num == 2){
                a[0] = (int)scale_Width(a[0]);
                a[1] = (int)scale_height(a[1]);
            }
        }
    }

    public static float scale_Width(float source){
        return (GameActivity.width_bi * source);
    }
    public static float scale_height(float source){
        return (GameActivity.height_bi * source);
    }

    /***
     * 只考虑单个木板
     * 0 位 position-number的array   1位 position的的array  2位position+number的array
     * @param position_x  player所处的x坐标
     * @param left_number   左边的数量
     * @param right_number  右边的数量
     */
    public ArrayList<Object> getPlayerLine(int position_x,int left_number, int right_number){

        // pos[1] == -1 when the player is on a segment, which also updates position; it holds too
        // when nothing matched, and then position keeps its old value.
        int[] pos = findPosition(position_x);

        ArrayList<Object> return_array = new ArrayList<Object>();
        if(pos[1] == -1) {
            ArrayList<int[]> left_array = new ArrayList<int[]>();
            return_array.add(0, left_array);
            //得到左边
            for (int i = 0; i < left_number; i++) {
                // Left rows are listed nearest first. No bounds are checked, so left_number must
                // not exceed position and position + right_number must stay inside the table. On
                // segment 5 with left 2 and right 1 the result is [[4,3], row 5, [6]].
                left_array.add(i, now_BackGroundlever_array[position - i - 1]);
            }
            //得到position
            return_array.add(1, now_BackGroundlever_array[position]);

            //得到右边
            ArrayList<int[]> right_array = new ArrayList<int[]>();
            return_array.add(2, right_array);
            for (int i = 0; i < right_number; i++) {
                right_array.add(i, now_BackGroundlever_array[position + i + 1]);
            }
            return return_array;

        }

        // The player is in the gap between pos[0] and pos[1]. Slot 1 is null, the left list starts
        // with the segment before the gap and the right list with the one after it; for the gap
        // between 5 and 6 this gives [[5,4], null, [6]].
        if(pos[1] != -1){
            ArrayList<int[]> left_array = new ArrayList<int[]>();
            return_array.add(0, left_array);
            //得到左边
            for (int i = 0; i < left_number; i++) {
                left_array.add(i, now_BackGroundlever_array[pos[0] - i]);
            }
            //得到position
            return_array.add(1, null);

            //得到右边
            ArrayList<int[]> right_array = new ArrayList<int[]>();
            return_array.add(2, right_array);
            for (int i = 0; i < right_number; i++) {
                right_array.add(i, now_BackGroundlever_array[pos[1] + i]);
            }
            return return_array;
        }

        return return_array;

    }


    public int[] findPosition(int player_x){

        // Returns [i, -1] when player_x lies on segment i, bounds included, [i, i+1] when it lies
        // in the gap after i, and [-1, -1] when nothing matches. It scans forward from the cached
        // position, then backward. With segments 0..100 and 150..300, x 120 gives [0, 1] and x 200
        // gives [1, -1].
        int position_num = position;
        int[] return_arr = new int[2];
        return_arr[1] = -1;
        for(;position_num<now_BackGroundlever_array.length;position_num++){

            if(player_x >= now_BackGroundlever_array[position_num][0] && player_x <= now_BackGroundlever_array[position_num][2]) {
                return_arr[0] = position_num;
                position = position_num;
                return return_arr;
            }else if(position_num + 1 < now_BackGroundlever_array.length && player_x >= now_BackGroundlever_array[position_num][2] && player_x <= now_BackGroundlever_array[position_num + 1][0]){
                return_arr[0] = position_num;
                return_arr[1] = position_num + 1;
                return return_arr;
            }

        }
        position_num = position;
        for(;position_num>=0;position_num--){

            if (player_x >= now_BackGroundlever_array[position_num][0] && player_x <= now_BackGroundlever_array[position_num][2]) {
                return_arr[0] = position_num;
                position = position_num;
                return return_arr;
            } else if (position_num + 1 < now_BackGroundlever_array.length){

                if (player_x >= now_BackGroundlever_array[position_num][2] && player_x <= now_BackGroundlever_array[position_num + 1][0]) {
                    position = position_num;
                    return_arr[0] = position_num;
                    return_arr[1] = position_num + 1;
                    return return_arr;
                }
            }

        }

        return_arr[0] = -1;
        return return_arr;
    }

}
