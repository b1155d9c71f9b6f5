/*
 * Declares a callback that takes no arguments and returns nothing; perform does not use S.
 */
package unnamed;

public interface Action<S extends Object> {
    void perform();
}
