package ext.main.jscore;

import unnamed.KeysHelper;

/**
 * 按键API
 */
public class KeysFun extends KeysHelper {
}
