package renmevan.sketsa.xmleditor;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Panel of the Find dialog: the find text with its history and the case option. Its buttons fire
 * "value_property" with the Integer code of the button (0 find next) while the dialog stays open.
 */
public class FindPane extends JPanel {
	
	static ResourceBundle bundle = ResourceBundle.getBundle("renmevan.sketsa.xmleditor.FindPane");
	
	String title = bundle.getString("CTL_Find.Title");
	private JDialog dialog;
	private List<String> findHistory;
	private String findText;
	
	JComboBox<String> findCombo = new JComboBox<String>();
	JCheckBox caseCheckBox = new JCheckBox(bundle.getString("CTL_CaseSensitive"));
	JPanel buttonPane = new JPanel(new GridLayout(0, 1, 5, 5));
	JButton findNextButton = createButton("CTL_FindNext", 0);
	JButton closeButton = new JButton(bundle.getString("CTL_Close"));
	
	public FindPane() {
		setLayout(new GridBagLayout());
		findCombo.setEditable(true);
		addCell(new JLabel(bundle.getString("LBL_Find")), 0, 0, 1);
		addCell(findCombo, 1, 0, 1);
		// row 1 is left for the replace field
		addCell(caseCheckBox, 1, 2, 1);
		addCell(buttonPane, 2, 0, 3);
		
		buttonPane.add(findNextButton);
		buttonPane.add(closeButton);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialog.dispose();
			}
		});
		setFindTextHistory(null);
	}
	
	void addCell(Component comp, int x, int y, int height) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridheight = height;
		c.weightx = (x == 1) ? 1 : 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = (height > 1) ? GridBagConstraints.NORTH : GridBagConstraints.CENTER;
		c.insets = new Insets(5, 5, 5, 5);
		add(comp, c);
	}
	
	JButton createButton(String key, final int value) {
		JButton button = new JButton(bundle.getString(key));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				fireValue(value);
			}
		});
		return button;
	}
	
	/** Takes the typed text, then tells the listeners. Old value null, so equal codes fire too. */
	void fireValue(int value) {
		String text = (String) findCombo.getEditor().getItem();
		if (text.length() == 0) { // nothing to search for
			return;
		}
		findText = text;
		addHistory(findCombo, findHistory, text);
		firePropertyChange("value_property", null, Integer.valueOf(value));
	}
	
	/** Moves the text to the front of the history, which the combo then shows, text selected. */
	static void addHistory(JComboBox<String> combo, List<String> history, String text) {
		history.remove(text);
		history.add(0, text);
		setHistory(combo, history);
	}
	
	static void setHistory(JComboBox<String> combo, List<String> history) {
		combo.setModel(new DefaultComboBoxModel<String>(history.toArray(new String[0])));
	}
	
	/** Shows this panel in a modal dialog until Close. */
	public void showDialog(Component parent) {
		dialog = new JDialog(SwingUtilities.getWindowAncestor(parent), title, Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.setContentPane(this);
		dialog.getRootPane().setDefaultButton(findNextButton);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}
	
	/** The list is copied; null means no history. */
	public void setFindTextHistory(List<String> history) {
		findHistory = (history == null) ? new ArrayList<String>() : new ArrayList<String>(history);
		setHistory(findCombo, findHistory);
	}
	
	public List<String> getFindTextHistory() {
		return findHistory;
	}
	
	public String getFindText() {
		return findText;
	}
	
	public Map<String, Object> getOptionMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("case_sensitive", Boolean.valueOf(caseCheckBox.isSelected()));
		return map;
	}
	
}
