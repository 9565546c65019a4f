/*
 * Turns a DOM document into indented markup: transcode reads the hints, writes the XML declaration
 * and a DOCTYPE built from the id hints, then walks the document's children through writeNode and
 * writeElement, which call each other for nested content. All output goes into one builder that
 * reaches the writer only at the end, so the offsets kept in the NodeRange index the final text,
 * and lineStart lets each step know its current column.
 */
package renmevan.sketsa.io;

import java.io.IOException;
import java.io.Writer;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.svg2svg.SVGTranscoder;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes the input's DOM document as formatted source, using the SVGTranscoder hint keys,
 * and records where the NodeRange's node is written.
 */
public class DOMTranscoder extends SVGTranscoder {
    /** A line break value for KEY_NEWLINE */
    public static class NewlineValue extends SVGTranscoder.NewlineValue {
        /**
         * Lets callers build a value from any line break string; transcode casts the KEY_NEWLINE
         * hint to this subclass, so a value of another class fails the cast.
         */
        public NewlineValue(String value) {
            super(value);
        }
    }

    /**
     * Node whose written offsets are recorded; null records none. Unlike the fields below,
     * transcode does not reset it.
     */
    private NodeRange nodeRange;
    private StringBuilder sb;
    private String newline;
    private int tabWidth;
    private int width;
    /**
     * Offset just after the last line break, so sb.length() - lineStart is the current column.
     */
    private int lineStart;

    public void setNodeRange(NodeRange nodeRange) {
        this.nodeRange = nodeRange;
    }

    public void transcode(TranscoderInput input, TranscoderOutput output) throws TranscoderException {
        Document doc = input.getDocument();
        // These hints are read without defaults, so each of them must be present.
        newline = ((NewlineValue) hints.get(KEY_NEWLINE)).getValue();
        tabWidth = ((Integer) hints.get(KEY_TABULATION_WIDTH)).intValue();
        width = ((Integer) hints.get(KEY_DOCUMENT_WIDTH)).intValue();
        sb = new StringBuilder();
        lineStart = 0;

        sb.append((String) hints.get(KEY_XML_DECLARATION));
        newline();
        String pub = (String) hints.get(KEY_PUBLIC_ID);
        String sys = (String) hints.get(KEY_SYSTEM_ID);
        if (pub != null || sys != null) {
            sb.append("<!DOCTYPE ").append(doc.getDocumentElement().getNodeName());
            // With a public id the form is PUBLIC "pub" "sys"; with only a system id it is SYSTEM
            // "sys".
            sb.append(pub != null ? " PUBLIC \"" + pub + "\"" : " SYSTEM");
            if (sys != null) {
                sb.append(" \"").append(sys).append('"');
            }
            sb.append('>');
            newline();
        }
        // the DOCTYPE node itself is written from the hints above
        for (Node n = doc.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
                writeNode(n, 0, true);
            }
        }

        try {
            Writer w = output.getWriter();
            w.write(sb.toString());
            w.flush();
        } catch (IOException ex) {
            throw new TranscoderException(ex.getMessage());
        }
    }

    private void newline() {
        sb.append(newline);
        lineStart = sb.length();
    }

    private void spaces(int count) {
        for (int i = 0; i < count; i++) {
            sb.append(' ');
        }
    }

    /** A block node goes on its own line at the level's indentation */
    private void writeNode(Node n, int level, boolean block) {
        String value = n.getNodeValue();
        if (n.getNodeType() == Node.TEXT_NODE) {
            // whitespace between blocks is dropped, the layout re-indents
            if (!block || value.trim().length() > 0) {
                sb.append(escape(value, false));
            }
            return;
        }
        if (block) {
            spaces(level * tabWidth);
        }
        // Taken after the indentation, so a recorded range starts at the node's first character
        // and ends before the line break; a node type without a case below writes nothing.
        int start = sb.length();
        switch (n.getNodeType()) {
        case Node.COMMENT_NODE:
            sb.append("<!--").append(value).append("-->");
            break;
        case Node.CDATA_SECTION_NODE:
            sb.append("<![CDATA[").append(value).append("]]>");
            break;
        case Node.PROCESSING_INSTRUCTION_NODE:
            sb.append("<?").append(n.getNodeName()).append(' ').append(value).append("?>");
            break;
        case Node.ELEMENT_NODE:
            writeElement(n, level, block);
            break;
        }
        if (nodeRange != null && n == nodeRange.node) {
            nodeRange.start = start;
            nodeRange.end = sb.length();
        }
        if (block) {
            newline();
        }
    }

    private void writeElement(Node e, int level, boolean block) {
        String name = e.getNodeName();
        // wrapped attributes line up after the element name
        int column = sb.length() - lineStart + name.length() + 2;
        sb.append('<').append(name);
        NamedNodeMap attrs = e.getAttributes();
        int tagEnd = sb.length();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            // defaults the DOM supplies were not in the source
            if (!a.getSpecified()) {
                continue;
            }
            String text = a.getNodeName() + "=\"" + escape(a.getNodeValue(), true) + "\"";
            // The first attribute never wraps, since nothing follows the name yet; a later one
            // wraps when its space plus text would pass the width, e.g. column 70 + 1 + 12
            // characters = 83 > 80.
            if (sb.length() > tagEnd && sb.length() - lineStart + 1 + text.length() > width) {
                newline();
                spaces(column);
            } else {
                sb.append(' ');
            }
            sb.append(text);
        }
        // content with text or CDATA is kept inline, exactly as is
        boolean inline = !block;
        boolean empty = true;
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            short type = c.getNodeType();
            if (type == Node.TEXT_NODE && c.getNodeValue().trim().length() == 0) {
                continue;
            }
            empty = false;
            inline |= type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE;
        }
        // With no child at all, or only whitespace in block layout, the element closes itself;
        // inline, whitespace-only content is still written between the tags.
        if (!e.hasChildNodes() || empty && block) {
            sb.append("/>");
            return;
        }
        sb.append('>');
        if (!inline) {
            newline();
        }
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            // In block layout each child gets its own line one level deeper; inline, children
            // follow each other with no indentation or line breaks.
            writeNode(c, level + 1, !inline);
        }
        if (!inline) {
            spaces(level * tabWidth);
        }
        sb.append("</").append(name).append('>');
    }

    private static String escape(String s, boolean attribute) {
        // The ampersand is replaced first so the ampersands of the entities added next are not
        // escaped again; the double quote is escaped only in attributes, whose values are written
        // in double quotes.
        s = s.replace("&", "&amp;").replace("<", "&lt;");
        return attribute ? s.replace("\"", "&quot;") : s;
    }
}
