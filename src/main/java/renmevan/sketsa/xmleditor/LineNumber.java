package renmevan.sketsa.xmleditor;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Row header of the source scroll pane: the number of each line beside the text.
 */
public class LineNumber extends JComponent {
	
	private static final int MARGIN = 5;
	
	private JTextComponent editor;
	
	public LineNumber(JTextComponent editor) {
		this.editor = editor;
		editor.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				update();
			}
			public void removeUpdate(DocumentEvent e) {
				update();
			}
			public void changedUpdate(DocumentEvent e) {
				update();
			}
		});
	}
	
	private void update() {
		// the width follows the digits of the line count
		revalidate();
		repaint();
	}
	
	private int lineCount() {
		return editor.getDocument().getDefaultRootElement().getElementCount();
	}
	
	public Dimension getPreferredSize() {
		FontMetrics fm = editor.getFontMetrics(editor.getFont());
		int width = fm.stringWidth(String.valueOf(lineCount())) + 2 * MARGIN;
		return new Dimension(width, editor.getPreferredSize().height);
	}
	
	protected void paintComponent(Graphics g) {
		FontMetrics fm = editor.getFontMetrics(editor.getFont());
		Element root = editor.getDocument().getDefaultRootElement();
		Rectangle clip = g.getClipBounds();
		// only the visible lines, each at the height the editor shows it
		int first = root.getElementIndex(editor.viewToModel2D(new Point(0, clip.y)));
		int last = root.getElementIndex(editor.viewToModel2D(new Point(0, clip.y + clip.height)));
		
		g.setFont(editor.getFont());
		g.setColor(getForeground());
		try {
			for (int i = first; i <= last; i++) {
				String number = String.valueOf(i + 1);
				int x = getWidth() - MARGIN - fm.stringWidth(number);
				int y = (int) editor.modelToView2D(root.getElement(i).getStartOffset()).getY();
				g.drawString(number, x, y + fm.getAscent());
			}
		} catch (BadLocationException ex) {
			// the document changed while painting; it is painted again
		}
	}
}
