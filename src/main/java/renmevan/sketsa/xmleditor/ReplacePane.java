/*
 * Extends the find panel with a replace field in the row it leaves free and two buttons that fire
 * codes 1 and 2. Its fireValue records the replace text and its history first, then lets the find
 * panel check the find text and fire.
 */
package renmevan.sketsa.xmleditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Panel of the Replace dialog: the find panel plus the replace text with its history. Replace
 * fires 1 and Replace All 2.
 */
public class ReplacePane extends FindPane {
	
	private List<String> replaceHistory;
	private String replaceText;
	
	JComboBox<String> replaceCombo = new JComboBox<String>();
	JButton replaceButton = createButton("CTL_Replace", 1);
	JButton replaceAllButton = createButton("CTL_ReplaceAll", 2);
	
	public ReplacePane() {
		// Set here so that showDialog uses it as the dialog title.
		title = bundle.getString("CTL_Replace.Title");
		replaceCombo.setEditable(true);
		addCell(new JLabel(bundle.getString("LBL_Replace")), 0, 1, 1);
		addCell(replaceCombo, 1, 1, 1);
		// between Find Next and Close
		buttonPane.add(replaceButton, 1);
		buttonPane.add(replaceAllButton, 2);
		setReplaceTextHistory(null);
	}
	
	void fireValue(int value) {
		// An empty replace text is kept and added to the history, unlike an empty find text.
		replaceText = (String) replaceCombo.getEditor().getItem();
		addHistory(replaceCombo, replaceHistory, replaceText);
		super.fireValue(value);
	}
	
	public void setReplaceTextHistory(List<String> history) {
		replaceHistory = (history == null) ? new ArrayList<String>() : new ArrayList<String>(history);
		setHistory(replaceCombo, replaceHistory);
	}
	
	public List<String> getReplaceTextHistory() {
		return replaceHistory;
	}
	
	public String getReplaceText() {
		return replaceText;
	}
	
}
