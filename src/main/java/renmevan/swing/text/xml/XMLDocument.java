package renmevan.swing.text.xml;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Plain text document of the XML source editor, with text search.
 */
public class XMLDocument extends PlainDocument {

	/**
	 * Returns the offset of the first match at or after fromIndex, or -1.
	 */
	public int find(String text, int fromIndex, boolean caseSensitive) throws BadLocationException {
		String content = getText(0, getLength());
		for (int i = fromIndex; i + text.length() <= content.length(); i++) {
			if (content.regionMatches(!caseSensitive, i, text, 0, text.length())) {
				return i;
			}
		}
		return -1;
	}
}
