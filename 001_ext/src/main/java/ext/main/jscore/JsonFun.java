package ext.main.jscore;

import unnamed.JsonHelper;

/**
 * JSON数据格式化处理API
 */
public class JsonFun extends JsonHelper {
}
