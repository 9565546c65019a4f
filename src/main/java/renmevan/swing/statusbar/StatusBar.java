package renmevan.swing.statusbar;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Status bar: a row of items, from the left in the order added.
 */
public class StatusBar extends JPanel {
	
	public StatusBar() {
		super(new FlowLayout(FlowLayout.LEFT, 2, 1));
	}
	
	public void addItem(StatusBarItem item) {
		add(item);
	}
	
	public StatusBarItem getItem(int index) {
		return (StatusBarItem) getComponent(index);
	}
}
