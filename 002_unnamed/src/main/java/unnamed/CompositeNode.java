package unnamed;

import java.util.ArrayList;

public class CompositeNode extends Node {
  public ArrayList<Node> children;
  
  public CompositeNode() {
    this.children = new ArrayList<Node>();
  }
  
  /**
   * The parent handles the event before its children. Size is read once, so children added during
   * dispatch are skipped.
   */
  @Override
  public final void dispatchEvent(StreamCallWrapper wrapper) {
    super.dispatchEvent(wrapper);
    int size = this.children.size();
    for(int i = 0; i < size; i++) {
      Node node = this.children.get(i);
      node.dispatchEvent(wrapper);
    }
  }
  
  @Override
  public void reset() {
     // Children are cleared before the parent's own reset runs.
     this.children.clear();
     super.reset();
  }
    
  /**
   * Recurses only into composite children; plain nodes are skipped.
   */
  public void refreshAll() {
    if (this.children != null) {
      int size = this.children.size();
      for(int index = 0; index < size; index++) {
        Node node = this.children.get(index);
        if(node instanceof CompositeNode) {
          CompositeNode composite = (CompositeNode)node;
          composite.refreshAll();
        } }
    }
  }
}
