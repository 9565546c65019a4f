package renmevan.sketsa.canvas;

import java.util.List;

import org.apache.batik.gvt.event.GraphicsNodeMouseAdapter;
import org.apache.batik.gvt.event.GraphicsNodeMouseEvent;
import org.apache.batik.swing.JSVGCanvas;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The drawing canvas. Its documents are always dynamic, so DOM changes show; clicking an element
 * selects it, clicking the background clears the selection.
 */
public class VectorCanvas extends JSVGCanvas {

    private final CanvasSelection canvasSelection = new CanvasSelection();

    public VectorCanvas() {
        setDocumentState(ALWAYS_DYNAMIC);
    }

    public CanvasSelection getCanvasSelection() {
        return canvasSelection;
    }

    /** Called for each new document, which gets a new event dispatcher. */
    @Override
    protected void initializeEventHandling() {
        super.initializeEventHandling();
        // the old document's nodes are no longer shown
        canvasSelection.getSelectionList().clear();
        if (eventDispatcher == null) {
            return;
        }
        eventDispatcher.addGraphicsNodeMouseListener(new GraphicsNodeMouseAdapter() {

            @Override
            public void mouseClicked(GraphicsNodeMouseEvent evt) {
                // The background gives the root node, which is bound to the document, not to an
                // element.
                Element element = bridgeContext.getElement(evt.getGraphicsNode());
                List<Node> list = canvasSelection.getSelectionList();
                list.clear();
                if (element != null) {
                    list.add(element);
                }
            }
        });
    }
}
