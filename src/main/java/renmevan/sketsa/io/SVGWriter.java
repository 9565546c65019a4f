/*
 * Serializes an SVG DOM document as formatted XML text to a Writer, optionally limited to a node
 * range, by filling transcoding hints and running a DOMTranscoder. The XML declaration is fixed,
 * the doctype identifiers come from the document when it has one, and tab width, line width and
 * line break come from the shared CodeFormatOptions. Transcoder failures are rethrown as
 * IOException.
 */
package renmevan.sketsa.io;

import java.io.IOException;
import java.io.Writer;

import renmevan.sketsa.options.CodeFormatOptions;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.TranscodingHints;
import org.w3c.dom.DocumentType;
import org.w3c.dom.svg.SVGDocument;

/**
 * Serve as a wrapper for apache batik SVGTranscoder
 */
public class SVGWriter {

    private SVGWriter() {
        // Throwing here makes even a reflective instantiation fail, so the class is only usable
        // through its static methods.
        throw new Error("SVGWriter is only a wrapper for apache batik SVGTranscoder and all methods are static");
    }

    public static void write(SVGDocument doc, Writer writer) throws IOException {
        write(doc, writer, null);
    }

    public static void write(SVGDocument doc, Writer writer, NodeRange nodeRange) throws IOException {
        try {
            TranscodingHints hints = new TranscodingHints();
            hints.put(DOMTranscoder.KEY_XML_DECLARATION, "<?xml version=\"1.0\" standalone=\"no\"?>");

            DocumentType docType = doc.getDoctype();
            // Documents without a doctype get no public or system id hints.
            if (docType != null) {
                hints.put(DOMTranscoder.KEY_PUBLIC_ID,  docType.getPublicId());
                hints.put(DOMTranscoder.KEY_SYSTEM_ID, docType.getSystemId());
            }

            // code format
            CodeFormatOptions opts = CodeFormatOptions.getInstance();
            hints.put(DOMTranscoder.KEY_FORMAT, Boolean.TRUE);
            hints.put(DOMTranscoder.KEY_TABULATION_WIDTH, new Integer(opts.getTabWidth()));
            hints.put(DOMTranscoder.KEY_DOCUMENT_WIDTH, new Integer(opts.getLineWidth()));
            hints.put(DOMTranscoder.KEY_NEWLINE, new DOMTranscoder.NewlineValue(opts.getLineBreak()));

            DOMTranscoder transcoder = new DOMTranscoder();
            TranscoderInput in = new TranscoderInput(doc);
            TranscoderOutput out = new TranscoderOutput(writer);
            transcoder.setNodeRange(nodeRange);
            transcoder.setTranscodingHints(hints);
            transcoder.transcode(in, out);
        } catch (TranscoderException ex) {
            // Only the message of the transcoder exception is carried into the IOException.
            throw new IOException(ex.getMessage());
        }
    }


    
}
