package ext.main.jscore;

import unnamed.ByteConverter;

/**
 * 转换API
 */
public class ConvertFun extends ByteConverter {
}
