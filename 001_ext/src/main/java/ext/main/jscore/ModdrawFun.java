package ext.main.jscore;

import unnamed.ModDrawClient;

/**
 * 渲染模组
 */
public class ModdrawFun extends ModDrawClient {
    /**
     * 渲染模组回调对象
     *
     */
    public abstract static class Callback {
        public void draw() {
        }
    }
}
