/*
 * Opens an SVG data object: the first open parses its file into a document, then one editor window
 * is made and reused. A listener on the modified property keeps the save cookie in the data
 * object's cookie set only while it is modified; saving writes the document as UTF-8 and clears
 * the flag, which takes the cookie out again. replaceSVGDocument passes a new document to the
 * window's canvas.
 */
package renmevan.sketsa.loaders;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import renmevan.sketsa.io.SVGWriter;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.SaveCookie;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;
import org.w3c.dom.svg.SVGDocument;

/**
 * Opens an SVG data object in its editor window, and saves it while it is modified.
 */
public class SVGEditorSupport implements OpenCookie {

    private final SVGDataObject dataObject;
    /** The editor window, created by the first open() */
    SVGEditor editor;

    /** In the cookie set while the data object is modified */
    private final SaveCookie saveCookie = new SaveCookie() {

        @Override
        public void save() throws IOException {
            Writer writer = new OutputStreamWriter(dataObject.getPrimaryFile().getOutputStream(), "UTF-8");
            try {
                SVGWriter.write(dataObject.getSVGDocument(), writer);
            } finally {
                // The writer, and with it the file's stream, is closed even when writing fails;
                // the modified flag then stays set, since the exception skips the next line.
                writer.close();
            }
            dataObject.setModified(false);
        }
    };

    public SVGEditorSupport(final SVGDataObject dataObject) {
        this.dataObject = dataObject;
        dataObject.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (DataObject.PROP_MODIFIED.equals(evt.getPropertyName())) {
                    if (dataObject.isModified()) {
                        dataObject.addCookie(saveCookie);
                    } else {
                        dataObject.removeCookie(saveCookie);
                    }
                }
            }
        });
    }

    @Override
    public void open() {
        // Parsed only once; later opens reuse the document the data object already holds.
        if (dataObject.getSVGDocument() == null) {
            try {
                String parser = XMLResourceDescriptor.getXMLParserClassName();
                SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
                // the file's URL becomes the document URI
                String uri = dataObject.getPrimaryFile().toURL().toString();
                dataObject.setSVGDocument(f.createSVGDocument(uri));
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                // Without a document no window is opened; the error is only printed.
                return;
            }
        }
        if (editor == null) {
            editor = new SVGEditor(dataObject);
        }
        editor.open();
        editor.requestActive();
    }

    public void replaceSVGDocument(SVGDocument newDoc, SVGDocument oldDoc) {
        // Before the first open there is no window to update.
        if (editor != null) {
            editor.canvas.setSVGDocument(newDoc);
        }
    }
}
