package unnamed;

/** Base of MediaFun: nothing in the project calls or implies a member of it, so it has none. */
public abstract class MediaHelper {
}
