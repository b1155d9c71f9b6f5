package ext.main.jscore;

import unnamed.Base64Helper;

/**
 * BASE64编解码器
 */
public class Base64Fun extends Base64Helper {
}
