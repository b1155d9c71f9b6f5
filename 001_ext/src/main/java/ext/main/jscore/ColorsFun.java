package ext.main.jscore;

import android.graphics.Color;

import unnamed.ColorsHelper;

/**
 * 颜色API
 */
public class ColorsFun extends ColorsHelper {
    /**
     * 透明颜色
     */
    public static int TRANSPARENT = Color.TRANSPARENT;

    /**
     * 黑色
     */
    public static int BLACK = Color.BLACK;

    /**
     * 深灰色
     */
    public static int DKGRAY = Color.DKGRAY;

    /**
     * 灰色
     */
    public static int GRAY = Color.GRAY;

    /**
     * 浅灰色
     */
    public static int LTGRAY = Color.LTGRAY;

    /**
     * 白色
     */
    public static int WHITE = Color.WHITE;

    /**
     * 红色
     */
    public static int READ = Color.RED;

    /**
     * 绿色
     */
    public static int GREEN = Color.GREEN;

    /**
     * 蓝色
     */
    public static int BLUE = Color.BLUE;

    /**
     * 黄色
     */
    public static int YELLOW = Color.YELLOW;

    /**
     * 青色
     */
    public static int CYAN = Color.CYAN;

    /**
     * 洋红色
     */
    public static int MAGENTA = Color.MAGENTA;
}
