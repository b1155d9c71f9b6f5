package ext.main.jscore;

import unnamed.NativeMemoryService;

/**
 * 内核功能API
 */
public class KernelFun extends NativeMemoryService {
}
