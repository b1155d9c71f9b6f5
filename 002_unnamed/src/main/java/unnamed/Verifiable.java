/*
 * Declares one method, verify, which returns a boolean check result.
 */
package unnamed;

public interface Verifiable {
    boolean verify();
}
