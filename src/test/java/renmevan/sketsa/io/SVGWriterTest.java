/*
 * Checks SVGWriter on a document built with a DOCTYPE: the declaration and DOCTYPE lines,
 * indentation that follows a tab width preference of 3, inline text content, the range recorded
 * for one rect element, and that the written text parses back to the same elements, attributes and
 * text.
 */
package renmevan.sketsa.io;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.prefs.Preferences;

import renmevan.sketsa.options.CodeFormatOptions;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.util.XMLResourceDescriptor;
import org.junit.Test;
import org.openide.util.NbPreferences;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * SVGWriter writes formatted source and the range of a node.
 */
public class SVGWriterTest {
    private static final String PUB = "-//W3C//DTD SVG 1.1//EN";
    private static final String SYS = "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd";

    private static SVGDocument parse(String text) throws Exception {
        SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
        return f.createSVGDocument("file:/test.svg", new StringReader(text));
    }

    // element names and attributes, whitespace text left out
    private static String shape(Node n) {
        if (n.getNodeType() == Node.TEXT_NODE) {
            return n.getNodeValue().trim();
        }
        StringBuilder sb = new StringBuilder(n.getNodeName());
        NamedNodeMap attrs = n.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            sb.append(' ').append(attrs.item(i).getNodeName()).append('=').append(attrs.item(i).getNodeValue());
        }
        // Brackets mark where children begin and end, so different nestings give different
        // strings.
        sb.append('[');
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            sb.append(shape(c));
        }
        return sb.append(']').toString();
    }

    @Test
    public void writesFormattedSourceAndNodeRange() throws Exception {
        Preferences prefs = NbPreferences.forModule(CodeFormatOptions.class);
        // Removed in the finally block, so later code sees the default tab width of 4 again.
        prefs.putInt("tabWidth", 3);
        try {
            // Batik's parser keeps no DOCTYPE node
            DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
            SVGDocument doc = (SVGDocument) impl.createDocument(null, null, impl.createDocumentType("svg", PUB, SYS));
            // The title value holds an ampersand, a less-than sign and a double quote, so the
            // round trip at the end checks attribute escaping.
            doc.appendChild(doc.importNode(parse("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"10\">"
                    + "<g>\n  <rect title=\"a&amp;b&lt;&quot;\"/><text>Hello</text></g></svg>")
                    .getDocumentElement(), true));
            NodeRange range = new NodeRange(doc.getElementsByTagName("rect").item(0));
            StringWriter writer = new StringWriter();
            SVGWriter.write(doc, writer, range);
            String text = writer.toString();

            assertTrue(text.startsWith("<?xml version=\"1.0\" standalone=\"no\"?>\n<!DOCTYPE svg PUBLIC \""
                    + PUB + "\" \"" + SYS + "\">\n<svg "));
            // Three spaces per level: g at level 1 and rect at level 2; the whitespace text
            // between g and rect is dropped.
            assertTrue(text.contains("\n   <g>\n      <rect "));
            // The text element holds non-whitespace text, so it is written inline; g, holding only
            // elements, stays in block layout.
            assertTrue(text.contains("\n      <text>Hello</text>\n   </g>\n</svg>"));
            // rect is the first self-closing element, as svg and g have children, so the first
            // "/>" ends it; the range must cover exactly that markup, without indentation or line
            // break.
            assertEquals(text.substring(text.indexOf("<rect "), text.indexOf("/>") + 2),
                    text.substring(range.getStartIndex(), range.getEndIndex()));
            assertEquals(shape(doc.getDocumentElement()), shape(parse(text).getDocumentElement()));
        } finally {
            prefs.remove("tabWidth");
        }
    }
}
