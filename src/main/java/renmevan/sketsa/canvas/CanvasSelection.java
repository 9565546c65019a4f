package renmevan.sketsa.canvas;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * The DOM nodes selected on a VectorCanvas.
 */
public class CanvasSelection {

    private final List<Node> selectionList = new ArrayList<Node>();

    /** The live list of the selected nodes */
    public List<Node> getSelectionList() {
        return selectionList;
    }
}
