package ext.main.jscore;

import unnamed.RemoteMemoryAccessor;

/**
 * 内存操作API
 */
public class MemoryFun extends RemoteMemoryAccessor {
}
