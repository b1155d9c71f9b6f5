package unnamed;

/** Base of KernelFun: nothing in the project calls or implies a member of it, so it has none. */
public abstract class NativeMemoryService {
}
