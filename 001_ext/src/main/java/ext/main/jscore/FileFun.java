package ext.main.jscore;

import unnamed.FileUtils;

/**
 * 文件管理API
 */
public class FileFun extends FileUtils {
}
