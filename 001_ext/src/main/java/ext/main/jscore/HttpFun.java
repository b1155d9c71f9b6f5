package ext.main.jscore;

import unnamed.HttpFunBase;

/**
 * HTTP API
 */
public class HttpFun extends HttpFunBase {
    /**
     * HTTP回调对象
     * 
     */
    public abstract static class Callback {
        public void success(String success) {
        }

        public void error(String error) {
        }
    }
}
