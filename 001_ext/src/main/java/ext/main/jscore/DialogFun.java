package ext.main.jscore;

import unnamed.InputDialogClient;

/**
 * 对话框
 */
public class DialogFun extends InputDialogClient {
    /**
     *
     * 对话框回调对象
     *
     */
    public abstract static class Callback {
        public void ok(String text) {
        }

        public void cancel() {
        }
    }
}
