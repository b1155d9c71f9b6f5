package ext.main.jscore;

import unnamed.AppHelper;

/**
 * 应用核心API
 */
public class AppFun extends AppHelper {
}
