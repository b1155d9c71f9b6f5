/*
 * Defines a node that adds, removes, attaches and detaches TreeChild entries and exposes its root.
 */
package unnamed;

public interface TreeNode {
    boolean addChild(TreeChild child);

    void attach(TreeChild child);

    boolean contains(TreeChild child);

    void detach(TreeChild child);

    TreeNode getRoot();

    boolean isEmpty();

    boolean removeChild(TreeChild child);
}
