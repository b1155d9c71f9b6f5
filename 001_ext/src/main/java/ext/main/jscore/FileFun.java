package ext.main.jscore;

import unnamed.FileFunBase;

/**
 * 文件管理API
 */
public class FileFun extends FileFunBase {
}
