package unnamed;

/** Base of ColorsFun: nothing in the project calls or implies a member of it, so it has none. */
public abstract class ColorsHelper {
}
