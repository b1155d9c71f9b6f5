package ext.main.jscore;

import unnamed.ModMenuBuilder;

/**
 * 模组菜单API
 */
public class ModmenuFun extends ModMenuBuilder {
    /**
     * 模组菜单回调对象
     *
     */
    public abstract static class Callback {
        public void onchange(String data) {
        }
    }
}
