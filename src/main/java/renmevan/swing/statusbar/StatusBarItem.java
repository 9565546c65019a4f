package renmevan.swing.statusbar;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Status bar label of a fixed width in pixels. The alignment is a SwingConstants horizontal
 * alignment, such as CENTER or LEFT.
 */
public class StatusBarItem extends JLabel {
	
	public StatusBarItem(String text, int width, int alignment) {
		super(text, alignment);
		setBorder(BorderFactory.createLoweredBevelBorder());
		setPreferredSize(new Dimension(width, getPreferredSize().height));
	}
}
