package com.wellevan.ckhole.main.res;

/**
 * 项目的资源文件
 */
public final class R {

    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 2132082694;
        private xml() {
        }
    }

    public static final class drawable {
        public static final int notify_icon_small = 2131231208;
        public static final int app_icon = 2131230819;
        private drawable() {
        }
    }
}
