package ext.main.jscore;

import unnamed.HookClient;

/**
 * 媒体API
 */
public class MediaFun extends HookClient {
}
