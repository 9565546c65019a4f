package renmevan.sketsa.xmleditor;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Row header of the source scroll pane: the number of each line beside the text. Lines all have
 * the height of the editor font, as in a plain text view.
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
		int height = fm.getHeight();
		int top = editor.getInsets().top;
		Rectangle clip = g.getClipBounds();
		// only the visible lines
		int first = Math.max(0, (clip.y - top) / height);
		int last = Math.min(lineCount() - 1, (clip.y + clip.height - top) / height);
		
		g.setFont(editor.getFont());
		g.setColor(getForeground());
		for (int i = first; i <= last; i++) {
			String number = String.valueOf(i + 1);
			int x = getWidth() - MARGIN - fm.stringWidth(number);
			g.drawString(number, x, top + i * height + fm.getAscent());
		}
	}
}
