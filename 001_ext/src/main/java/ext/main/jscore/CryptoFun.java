package ext.main.jscore;

import unnamed.CryptoHelper;

/**
 * 加/解密API
 */
public class CryptoFun extends CryptoHelper {
}
