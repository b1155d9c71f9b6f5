package ext.main.jscore;

import android.graphics.Bitmap;

import unnamed.JsHookCanvas;

/**
 * 画布
 */
public class CanvasFun extends JsHookCanvas {
    /**
     * ondraw回调对象
     *
     */
    public abstract static class Callback {
        /**
         * 绘制回调, 默认返回null
         *
         * @return Bitmap
         */
        public Bitmap ondraw() {
            return null;
        }
    }
}
