/*
 * Declares one method that supplies a Screen to its callers.
 */
package unnamed;

public interface ScreenProvider {
   Screen getScreen();

}
