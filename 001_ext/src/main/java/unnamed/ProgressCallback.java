/*
 * Progress listener type adding no members to ProgressListener.
 */
package unnamed;

public interface ProgressCallback extends ProgressListener {
}
