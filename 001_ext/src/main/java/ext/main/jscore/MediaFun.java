package ext.main.jscore;

import unnamed.MediaHelper;

/**
 * 媒体API
 */
public class MediaFun extends MediaHelper {
}
