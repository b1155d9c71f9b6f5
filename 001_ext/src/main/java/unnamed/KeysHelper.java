package unnamed;

/** Base of KeysFun: nothing in the project calls or implies a member of it, so it has none. */
public abstract class KeysHelper {
}
