/*
 * Holds the SVG DOM document of a loaded file and keeps the file's modified flag in step with
 * edits to it. One DOM listener is attached to the current document's root element, and any
 * mutation event reaching it marks the object modified on the AWT event thread. The editor support
 * lives as a cookie in the cookie set, which also backs the lookup given to the node. Replacing
 * the document detaches the listener from the old root before attaching it to the new one.
 */
package renmevan.sketsa.loaders;

import java.awt.EventQueue;
import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.svg.SVGDocument;

/**
 * The SVGDataObject is created by SVGDataLoader for SVG file
 */
public class SVGDataObject extends MultiDataObject {
    /** W3C SVG Document */
    protected SVGDocument svgDocument;
    /** DOM event listener to detect modifications */
    protected EventListener domListener;
    /** SVG Editor support */
    protected SVGEditorSupport editorSupport;

    public SVGDataObject(FileObject pf, SVGDataLoader loader) throws DataObjectExistsException, IOException {
        super(pf, loader);
        setEditorSupport(new SVGEditorSupport(this));
        // The DOM mutation events registered below bubble, so changes anywhere beneath the root
        // element reach this listener.
        domListener = new EventListener() {

            @Override
            public void handleEvent(Event evt) {
                // The modified flag is changed on the AWT event queue rather than in the thread
                // that fired the DOM event.
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        if (!isModified()) {
                            setModified(true);
                        }
                    }
                });
            }

        };
    }

    protected Node createNodeDelegate() {
        return new SVGDataNode(this);
    }

    public Lookup getLookup() {
        return getCookieSet().getLookup();
    }

    void setEditorSupport(SVGEditorSupport editorSupport) {
        CookieSet cookies = getCookieSet();
        // Removing the previous support first keeps at most one editor support in the cookie set;
        // passing null just removes it.
        if (this.editorSupport != null) {
            cookies.remove(this.editorSupport);
        }

        this.editorSupport = editorSupport;
        if (editorSupport != null) {
            cookies.add(editorSupport);
        }
    }

    void addCookie(Node.Cookie cookie) {
        getCookieSet().add(cookie);
    }

    void removeCookie(Node.Cookie cookie) {
        getCookieSet().remove(cookie);
    }

    public void setSVGDocument(SVGDocument doc) {
        setSVGDocument(doc, false);
    }

    public void setSVGDocument(SVGDocument doc, boolean replace) {
        SVGDocument old = svgDocument;
        if (old != null) {
            removeDOMEventListener((EventTarget) old.getDocumentElement());
            // Swapping in a different document, including null, marks the object modified; the
            // first document set, when none was held before, does not.
            if (!old.equals(doc)) {
                setModified(true);
            }
        }

        svgDocument = doc;

        if (svgDocument != null) {
            addDOMEventListener((EventTarget) svgDocument.getDocumentElement());
        }

        if (replace == true) {
            setSVGDocument(doc);
            // The editor support receives both the new document and the one held before this call.
            editorSupport.replaceSVGDocument(doc, old);
        }
    }

    public SVGDocument getSVGDocument() {
        return svgDocument;
    }

    /** Invoked when last reference to this data object is removed*/
    @Override
    protected void dispose() {
        if (svgDocument != null) {
            removeDOMEventListener((EventTarget) svgDocument.getDocumentElement());
        }

        svgDocument = null;
        // domListener is cleared only after removal, since removeEventListener must be given the
        // same listener instance that was registered.
        domListener = null;

        super.dispose();
    }

    /** Add DOM Event Listener */
    private void addDOMEventListener(EventTarget et) {
        et.addEventListener("DOMAttrModified", domListener, false);
        et.addEventListener("DOMNodeInserted", domListener, false);
        et.addEventListener("DOMNodeRemoved", domListener, false);
        et.addEventListener("DOMCharacterDataModified", domListener, false);
    }

    /** Remove DOM Event Listener */
    private void removeDOMEventListener(EventTarget et) {
        et.removeEventListener("DOMAttrModified", domListener, false);
        et.removeEventListener("DOMNodeInserted", domListener, false);
        et.removeEventListener("DOMNodeRemoved", domListener, false);
        et.removeEventListener("DOMCharacterDataModified", domListener, false);
    }
}
