package renmevan.sketsa.io;

import org.w3c.dom.Node;

/**
 * The start and end offsets of a node's markup in the text written by DOMTranscoder;
 * start -1 and end 0 when the node was not written.
 */
public class NodeRange {
    // set by DOMTranscoder
    final Node node;
    int start = -1;
    int end = 0;

    public NodeRange(Node node) {
        this.node = node;
    }

    public int getStartIndex() {
        return start;
    }

    public int getEndIndex() {
        return end;
    }
}
