package renmevan.sketsa.xmleditor;

import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.undo.UndoManager;

import renmevan.swing.text.xml.XMLDocument;

/**
 * Editor of the XML source: an XMLDocument with an undo history. setText keeps the same
 * document, so listeners added to it stay.
 */
public class XMLTextEditor extends JEditorPane {
	
	private UndoManager undoManager = new UndoManager();
	
	public XMLTextEditor() {
		setDocument(new XMLDocument());
		getDocument().addUndoableEditListener(undoManager);
	}
	
	public void undo() {
		if (undoManager.canUndo()) {
			undoManager.undo();
		}
	}
	
	public void redo() {
		if (undoManager.canRedo()) {
			undoManager.redo();
		}
	}
	
	/**
	 * Moves the caret to the start of the zero-based line; past the end, to the last line.
	 */
	public void gotoLine(int line) {
		Element root = getDocument().getDefaultRootElement();
		line = Math.min(line, root.getElementCount() - 1);
		setCaretPosition(root.getElement(line).getStartOffset());
	}
}
