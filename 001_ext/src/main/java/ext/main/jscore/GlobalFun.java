package ext.main.jscore;

import unnamed.JsHookServiceClient;

/**
 * 全局API
 */
public class GlobalFun extends JsHookServiceClient {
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
