/*
 * Alignment constants whose axes share values: TOP and RIGHT are 1, BOTTOM and LEFT are -1, CENTER
 * is 0.
 */
package com.galdavik;

public  @interface Alignment {
    /**
     * 居左
     */
    int LEFT = -1;
    /**
     * 居右
     */
    int RIGHT = 1;
    /**
     * 居中
     */
    int CENTER = 0;
    /**
     * 顶部
     */
    int TOP = 1;
    /**
     * 底部
     */
    int BOTTOM = -1;
    /**
     * 横向默认居左
     */
    int DEFAULT_X = LEFT;
    /**
     * 纵向默认顶部
     */
    int DEFAULT_y = TOP;
}
