/*
 * Declares three boolean checks that a configuration value answers.
 */
package unnamed;

public interface ConfigFlags {

   boolean isSystemDefault();

   boolean isEnglish();

   boolean isChinese();
}
