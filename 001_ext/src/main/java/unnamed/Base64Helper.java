package unnamed;

/** Base of Base64Fun: nothing in the project calls or implies a member of it, so it has none. */
public abstract class Base64Helper {
}
