package ext.main.jscore;

import unnamed.ViewFunBase;

/**
 * 视图API
 */
public class ViewFun extends ViewFunBase {
    /**
     * runOnUiThread回调对象
     */
    public abstract static class Callback {
        public void run() {
        }
    }
}
