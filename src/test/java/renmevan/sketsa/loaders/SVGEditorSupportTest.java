/*
 * Writes a one-rectangle SVG to a temporary file and opens the data object the loader finds for
 * it. It then checks the editor's canvas against the document through an edit, a save and a switch
 * to a second document, and finally a selection made by clicking. Opening, replacing and painting
 * happen on the event thread, and DOM edits and click handling on the canvas's update thread. The
 * helpers at the end wait on both threads so that each assertion reads settled state.
 */
package renmevan.sketsa.loaders;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import renmevan.sketsa.canvas.VectorCanvas;
import renmevan.sketsa.io.SVGWriter;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

/** Opens, changes, saves and replaces an SVG data object as the loader creates it. */
public class SVGEditorSupportTest {

    /**
     * Only the root start tag: each document appends one shape and the closing tag. In user units
     * the later circle spans 50 to 90 on each axis, so 70,70 hits it and 95,5 misses it.
     */
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100\" height=\"100\">";

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void openChangeSaveReplaceAndSelect() throws Exception {
        File file = tmp.newFile("a.svg");
        Files.write(file.toPath(), (SVG + "<rect id=\"r\" width=\"40\" height=\"40\"/></svg>").getBytes("UTF-8"));
        // FileUtil.toFileObject needs a normalized file; the cast fails unless the loader
        // recognizes this file as SVG.
        final SVGDataObject dob = (SVGDataObject) DataObject.find(FileUtil.toFileObject(FileUtil.normalizeFile(file)));
        onEDT(new Runnable() {
            public void run() {
                // The editor builds Swing components, so opening runs on the event thread.
                dob.getLookup().lookup(OpenCookie.class).open();
            }
        });
        SVGDocument doc = dob.getSVGDocument();
        String url = dob.getPrimaryFile().toURL().toString();
        assertEquals(url, doc.getURL());
        final SVGEditor editor = dob.editorSupport.editor;
        final VectorCanvas canvas = editor.canvas;
        // The canvas loads the document on its own thread, so the test waits before reading the
        // modified flag.
        waitFor(canvas, doc);
        assertFalse(dob.isModified());

        final Element rect = doc.getElementById("r");
        // A live Batik document is changed on the update manager's queue, and invokeAndWait
        // returns only after the change has run.
        canvas.getUpdateManager().getUpdateRunnableQueue().invokeAndWait(new Runnable() {
            public void run() {
                rect.setAttribute("fill", "red");
            }
        });
        // Flushes the event queue so any work the change posted there has run before isModified is
        // read.
        onEDT(null);
        assertTrue(dob.isModified());

        dob.getLookup().lookup(SaveCookie.class).save();
        StringWriter expected = new StringWriter();
        SVGWriter.write(doc, expected);
        String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The file must match exactly what SVGWriter produces for the in-memory document.
        assertEquals(expected.toString(), saved);
        assertTrue(saved.contains("red"));
        assertFalse(dob.isModified());
        // Once the object is saved, its lookup no longer offers a SaveCookie.
        assertNull(dob.getLookup().lookup(SaveCookie.class));

        SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
        // The second document is given the file's URL.
        final SVGDocument doc2 = f.createSVGDocument(url, new StringReader(SVG + "<circle id=\"c\" cx=\"70\" cy=\"70\" r=\"20\"/></svg>"));
        onEDT(new Runnable() {
            public void run() {
                dob.setSVGDocument(doc2, true);
            }
        });
        // The canvas loads the new document afresh, so the test waits again.
        waitFor(canvas, doc2);

        // a click selects the circle, whose markup the Source view then selects
        List<Node> selection = canvas.getCanvasSelection().getSelectionList();
        click(canvas, 70, 70);
        assertEquals(doc2.getElementById("c"), selection.get(0));
        // The editor's first child holds the tabs; index 1 is the one whose text the test reads.
        final JTabbedPane tabs = (JTabbedPane) editor.getComponent(0);
        onEDT(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(1);
            }
        });
        // Component 1 of the source pane is a scroll pane, and its view is the text pane.
        JEditorPane text = (JEditorPane) ((JScrollPane) editor.sourcePane.getComponent(1)).getViewport().getView();
        // The pattern allows no '>' before "/>", so it matches exactly one circle tag that carries
        // id="c".
        assertTrue(text.getSelectedText().matches("<circle[^>]*id=\"c\"[^>]*/>"));

        // a background click clears it
        click(canvas, 95, 5);
        // This is the same list object read before the first click; the selection empties it in
        // place.
        assertTrue(selection.isEmpty());
    }

    /** Runs r on the event thread and waits; null just flushes it. */
    private static void onEDT(Runnable r) throws Exception {
        // An empty runnable returns only after every event queued before it has run; this must not
        // be called on the event thread itself.
        EventQueue.invokeAndWait(r != null ? r : new Runnable() {
            public void run() {
            }
        });
    }

    /** Waits up to 10 s until the canvas shows doc and its update manager runs. */
    private static void waitFor(VectorCanvas canvas, SVGDocument doc) throws Exception {
        // There are at most 100 tries of 100 ms each, and the loop stops early once all three
        // conditions hold. A timeout does not fail the test, but later assertions do.
        for (int i = 0; i < 100 && !(canvas.getSVGDocument() == doc && canvas.getUpdateManager() != null
                && canvas.getUpdateManager().isRunning()); i++) {
            Thread.sleep(100);
        }
        onEDT(null);
    }

    /** Clicks at x, y and waits until the canvas's update thread has handled it. */
    private static void click(final VectorCanvas canvas, final int x, final int y) throws Exception {
        onEDT(new Runnable() {
            public void run() {
                // A single left click with no modifier keys, at canvas coordinates.
                canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
            }
        });
        // The empty task finishes only after the update queue has handled the click queued ahead
        // of it.
        canvas.getUpdateManager().getUpdateRunnableQueue().invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }
}
