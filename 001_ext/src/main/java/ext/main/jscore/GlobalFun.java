package ext.main.jscore;

import unnamed.JsHookClient2;

/**
 * 全局API
 */
public class GlobalFun extends JsHookClient2 {
    /**
     * 回调对象
     *
     */
    public abstract static class Callback {
        public void ok() {
        }

        public void cancel() {
        }
    }
}
