/*
 * Base type for the nodes of a tree, where each node keeps its parent Element and a cached
 * position in that parent's child list. Navigation, replacement and removal all go through the
 * parent's NodeList, whose indexed flag marks whether the cached sibling indexes are current:
 * removeChild clears it and getSiblingIndex renumbers every child when it is clear. Cloning copies
 * a node shallowly, then walks the copy breadth-first and swaps each child for a clone parented to
 * the new node. Serialization walks the subtree with a visitor chosen by the owner document's
 * output settings.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class Node implements Cloneable {
    /**
     * Shared immutable empty list: adding to it throws UnsupportedOperationException.
     */
    public static final List<Node> EMPTY_CHILDREN = Collections.EMPTY_LIST;
    public Element parentNode;
    /**
     * Cached position in the parent's child list, which may be stale after the list changes; read
     * it through getSiblingIndex so it is refreshed first.
     */
    public int siblingIndex;

    public abstract String nodeName();

    public abstract List<Node> childNodes();

    public abstract String baseUri();

    public abstract int childNodeSize();

    public abstract Attributes attributes();

    public abstract boolean hasAttributes();

    public abstract void outerHtmlHead(Accumulator accumulator, Document.OutputSettings outputSettings);

    public String nodeValue() {
        return "";
    }

    @Override
    public Object clone() {
        return deepClone();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is identity, and the method is final, so two nodes with the same content are
        // still unequal; list removal by object relies on this.
        return this == obj;
    }

    @Override
    public String toString() {
        return outerHtml();
    }

    /**
     * Returns empty when there are no attributes or the key is absent. Base and value are both
     * passed through stripPattern before parsing. If the base is not a URL, the value is tried as
     * an absolute URL on its own; otherwise it is resolved against the base. In either failure
     * path the stripped value is kept only if validPattern finds a match in it.
     */
    public String absUrl(String attributeKey) {
        Validate.notEmpty(attributeKey);
        if (!hasAttributes() || attributes().indexOfKey(attributeKey) == -1) {
            return "";
        }
        String baseUri = baseUri();
        Attributes attr = attributes();
        String value = attr.get(attributeKey);
        Pattern pattern = StringUtil.stripPattern;
        String strippedBase = pattern.matcher(baseUri).replaceAll("");
        String strippedValue = pattern.matcher(value).replaceAll("");
        URL url;
        try {
            url = new URL(strippedBase);
        } catch (MalformedURLException e) {
            // no usable base; the value may still be an absolute URL on its own
            try {
                return new URL(strippedValue).toExternalForm();
            } catch (MalformedURLException e2) {
                return StringUtil.validPattern.matcher(strippedValue).find() ? strippedValue : "";
            }
        }
        try {
            return StringUtil.resolve(url, strippedValue).toExternalForm();
        } catch (MalformedURLException e) {
            return StringUtil.validPattern.matcher(strippedValue).find() ? strippedValue : "";
        }
    }

    public final Node nextSibling() {
        Element element = this.parentNode;
        if (element == null) {
            return null;
        }
        List<Node> childNodes = element.childNodes();
        // getSiblingIndex refreshes stale indexes before the step; for example, the last of three
        // children has index 2, so 3 is not below the size and the result is null.
        int siblingIndex = getSiblingIndex() + 1;
        if (childNodes.size() > siblingIndex) {
            return childNodes.get(siblingIndex);
        }
        return null;
    }

    public final boolean hasAttr(String attributeKey) {
        Validate.notNull(attributeKey);
        if (!hasAttributes()) {
            return false;
        }
        // With an "abs:" prefix the result is true only if the bare key exists and resolves to a
        // non-empty URL; otherwise the literal prefixed key is still looked up below.
        if (attributeKey.startsWith("abs:")) {
            String key = attributeKey.substring(4);
            if (attributes().indexOfKey(key) != -1 && !absUrl(key).isEmpty()) {
                return true;
            }
        }
        if (attributes().indexOfKey(attributeKey) != -1) {
            return true;
        }
        return false;
    }

    public String attr(String attributeKey) {
        Validate.notNull(attributeKey);
        if (hasAttributes()) {
            Attributes attr = attributes();
            String value = attr.get(attributeKey);
            // A non-empty stored value wins, even for an "abs:" key; absUrl is reached only when
            // the full key yields an empty value.
            if (value.length() > 0) {
                return value;
            }
            if (attributeKey.startsWith("abs:")) {
                String key = attributeKey.substring(4);
                return absUrl(key);
            }
        }
        return "";
    }

    /**
     * The walk includes this node itself and returns null when the root of the chain is not a
     * Document.
     */
    public final Document ownerDocument() {
        Node it = this;
        while (it != null) {
            if (it instanceof Document) {
                return (Document) it;
            }
            it = it.parentNode;
        }
        return null;
    }

    public final void replaceWith(Node in) {
        Validate.notNull(in);
        // A detached node takes the parent of the replacement. Its own sibling index then picks
        // the slot in that parent, where in is inserted: no child of that parent is replaced.
        boolean detached = this.parentNode == null;
        if (detached) {
            this.parentNode = in.parentNode;
        }
        Validate.notNull(this.parentNode);
        Element element = this.parentNode;
        Validate.isTrue(this.parentNode == element);
        if (in == this) {
            return;
        }
        // Removing in first clears the indexed flag, so the index read below is renumbered; if in
        // precedes this in the same parent, for example in at 1 and this at 3, this moves to 2 and
        // in is set into slot 2.
        Node oldParent = in.parentNode;
        if (oldParent != null) {
            oldParent.removeChild(in);
        }
        int siblingIndex = getSiblingIndex();
        if (detached) {
            // The slot is at most the end of the list.
            siblingIndex = Math.min(siblingIndex, element.childNodes().size());
            element.childNodes().add(siblingIndex, in);
        } else {
            // The slot that held this now holds in, so the list size is unchanged.
            element.childNodes().set(siblingIndex, in);
        }
        in.parentNode = element;
        in.siblingIndex = siblingIndex;
        this.parentNode = null;
        element.childNodes.onContentsChanged();
    }

    /**
     * The root clone has no parent. Each node taken from the queue has its children replaced in
     * place by clones parented to it, and those clones are queued so their own children are
     * handled next.
     */
    public Node deepClone() {
        Node clone = cloneWithParent(null);
        LinkedList queue = new LinkedList();
        queue.add(clone);
        while (!queue.isEmpty()) {
            Node currentParent = (Node) queue.remove();
            int size = currentParent.childNodeSize();
            for (int i = 0; i < size; i++) {
                List<Node> children = currentParent.childNodes();
                Node next = children.get(i).cloneWithParent(currentParent);
                children.set(i, next);
                queue.add(next);
            }
        }
        return clone;
    }

    public final boolean nodeNameIs(String tagName) {
        return normalName().equals(tagName);
    }

    public final Node previousSibling() {
        Element element = this.parentNode;
        if (element == null) {
            return null;
        }
        if (getSiblingIndex() > 0) {
            return element.childNodes().get(this.siblingIndex - 1);
        }
        return null;
    }

    public String normalName() {
        return nodeName();
    }

    public Node cloneWithParent(Node parent) {
        try {
            Node clone = (Node) super.clone();
            clone.parentNode = (Element) parent;
            // A clone without a parent starts at index 0; otherwise it keeps the original's
            // position.
            clone.siblingIndex = parent == null ? 0 : getSiblingIndex();
            // A detached clone of a node inside a document gets a new Document with the owner's
            // parser settings, base URI, namespace, a copy of its attributes and output settings,
            // and is added to that document's child list, so ownerDocument and outerHtml on the
            // clone see the same settings.
            if (parent == null && !(this instanceof Document)) {
                Document owner = ownerDocument();
                if (owner != null) {
                    Document outClone = new Document(owner.parser.settings, owner.baseUri(), owner.namespace);
                    Attributes attributes = owner.attributes;
                    if (attributes != null) {
                        outClone.attributes = attributes.clone();
                    }
                    outClone.outputSettings = owner.outputSettings.clone();
                    clone.parentNode = outClone;
                    outClone.childNodes().add(clone);
                }
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            // Node implements Cloneable, so Object.clone is not expected to throw here; the
            // checked exception is wrapped only to satisfy the compiler.
            throw new RuntimeException(e);
        }
    }

    public final Node firstChild() {
        if (childNodeSize() == 0) {
            return null;
        }
        return childNodes().get(0);
    }

    public String outerHtml() {
        StringBuilder accum = StringUtil.borrowBuilder();
        Accumulator accumulator = Accumulator.wrap(accum);
        Document owner = ownerDocument();
        // A node outside any document uses the output settings of a new default Document.
        if (owner == null) {
            owner = new Document();
        }
        Document.OutputSettings outputSettings = owner.outputSettings;
        OuterHtmlVisitor nodeVisitor;
        if (outputSettings.prettyPrint) {
            OuterHtmlVisitor.Pretty prettyVisitor = new OuterHtmlVisitor.Pretty(this, accumulator, outputSettings);
            nodeVisitor = prettyVisitor;
            prettyVisitor.preserveWhitespace = false;
            // an ancestor element whose tag has option 64 turns preserveWhitespace on
            for (Node node = this; node != null; node = node.parentNode) {
                if (node instanceof Element && ((Element) node).tag.is(64)) {
                    prettyVisitor.preserveWhitespace = true;
                    break;
                }
            }
        } else {
            nodeVisitor = new OuterHtmlVisitor(this, accumulator, outputSettings);
        }
        SettingsActions.walkTree(nodeVisitor, this);
        // The borrowed builder goes back through releaseBuilder, which also yields the text.
        return StringUtil.releaseBuilder(accum);
    }

    public final Element nextElementSibling() {
        Node to = this;
        // Non-Element siblings are skipped until an Element or the end of the list is reached.
        do {
            to = to.nextSibling();
            if (to == null) {
                return null;
            }
        } while (!(to instanceof Element));
        return (Element) to;
    }

    public void removeChild(Node out) {
        // Only an Element can be a parent, so this is cast to Element below.
        Validate.isTrue(out.parentNode == this);
        int index = out.siblingIndex;
        // Removal by index is used only while the cached indexes are known to be current;
        // otherwise removal by object finds the child by identity.
        if (((Element) this).childNodes.indexed) {
            childNodes().remove(index);
        } else {
            childNodes().remove(out);
        }
        ((Element) this).childNodes.indexed = false;
        out.parentNode = null;
    }

    public Element parent() {
        return this.parentNode;
    }

    public final int getSiblingIndex() {
        Element element = this.parentNode;
        if (element != null) {
            Element.NodeList childNodes = element.childNodes;
            // sibling indexes are refreshed lazily after the child list changed
            if (!childNodes.indexed) {
                int size = childNodes.size();
                for (int i = 0; i < size; i++) {
                    ((Node) element.childNodes.get(i)).siblingIndex = i;
                }
                element.childNodes.indexed = true;
            }
        }
        return this.siblingIndex;
    }
}
