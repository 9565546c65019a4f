/*
 * Builds an editor window around one data object: a VectorCanvas tab and a source tab, with the
 * canvas showing the data object's document. When the Source tab is chosen, the source pane is
 * given the canvas, and whenever the canvas finishes building a document other than the data
 * object's, that document becomes the data object's.
 */
package renmevan.sketsa.loaders;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import renmevan.sketsa.canvas.VectorCanvas;
import renmevan.sketsa.xmleditor.SourceEditorPane;

import org.apache.batik.swing.svg.GVTTreeBuilderAdapter;
import org.apache.batik.swing.svg.GVTTreeBuilderEvent;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.w3c.dom.svg.SVGDocument;

/**
 * The editor window of an SVG data object: the canvas and the source view as two tabs.
 */
class SVGEditor extends TopComponent {

    VectorCanvas canvas;
    SourceEditorPane sourcePane;

    SVGEditor(final SVGDataObject dataObject) {
        canvas = new VectorCanvas();
        sourcePane = new SourceEditorPane();
        final JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(NbBundle.getMessage(SVGEditor.class, "CTL_CanvasTab"), canvas);
        tabs.addTab(NbBundle.getMessage(SVGEditor.class, "CTL_SourceTab"), sourcePane);
        tabs.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Runs on each tab change, so the pane is given the canvas again every time Source
                // is shown.
                if (tabs.getSelectedComponent() == sourcePane) {
                    sourcePane.setVectorCanvas(canvas);
                }
            }
        });
        // Added before the document is set below, so the first build reaches it too; that build is
        // of the data object's own document, so the check leaves it alone.
        canvas.addGVTTreeBuilderListener(new GVTTreeBuilderAdapter() {

            @Override
            public void gvtBuildCompleted(GVTTreeBuilderEvent e) {
                // after Apply the data object takes the canvas's new document
                SVGDocument doc = canvas.getSVGDocument();
                if (doc != dataObject.getSVGDocument()) {
                    dataObject.setSVGDocument(doc);
                }
            }
        });
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
        setDisplayName(dataObject.getPrimaryFile().getNameExt());
        // lets File > Save find the data object's SaveCookie
        setActivatedNodes(new Node[] {dataObject.getNodeDelegate()});
        canvas.setSVGDocument(dataObject.getSVGDocument());
    }

    @Override
    public int getPersistenceType() {
        // The window is not restored in a later session.
        return PERSISTENCE_NEVER;
    }
}
