/*
 * Drives the find and replace panes of a fresh SourceEditorPane through their combos, check boxes
 * and buttons, then reads the editor's text and selection. The panel's private fields are read by
 * reflection.
 */
package renmevan.sketsa.xmleditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** Find and Replace through SourceEditorPane, pressing the buttons of its panes. */
public class FindReplaceTest {
	
	private SourceEditorPane pane;
	private JEditorPane editor;
	
	private Object field(String name) throws Exception {
		// getDeclaredField sees only fields declared in SourceEditorPane itself, and setAccessible
		// makes private ones readable.
		Field f = SourceEditorPane.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(pane);
	}
	
	private void assertSelection(int start, int end) {
		assertEquals(start, editor.getSelectionStart());
		assertEquals(end, editor.getSelectionEnd());
	}
	
	@Before
	public void setUp() throws Exception {
		pane = new SourceEditorPane();
		editor = (JEditorPane) field("xmlTextEditor");
	}
	
	@Test
	public void findNextWrapsAndFollowsCase() throws Exception {
		FindPane find = (FindPane) field("findPane");
		editor.setText("rect Rect rect");
		editor.setCaretPosition(0);
		find.findCombo.setSelectedItem("rect");
		find.caseCheckBox.setSelected(true);
		// The search starts from caret 0 with case on; in "rect Rect rect" the words span 0-4, 5-9
		// and 10-14.
		find.findNextButton.doClick();
		assertSelection(0, 4);
		find.findNextButton.doClick();
		assertSelection(10, 14); // "Rect" skipped
		find.findNextButton.doClick();
		assertSelection(0, 4); // wrapped around
		find.caseCheckBox.setSelected(false);
		find.findNextButton.doClick();
		// With case off, the search continues from offset 4 and now stops at "Rect".
		assertSelection(5, 9);
		// Four searches for the same text leave a single history entry.
		assertEquals(Arrays.asList("rect"), find.getFindTextHistory());
	}
	
	@Test
	public void replaceNextAndReplaceAll() throws Exception {
		ReplacePane replace = (ReplacePane) field("replacePane");
		editor.setText("a.b axb A.B a.b");
		editor.setCaretPosition(0);
		replace.findCombo.setSelectedItem("a.b");
		replace.replaceCombo.setSelectedItem("x");
		replace.findNextButton.doClick();
		replace.replaceButton.doClick();
		assertEquals("x axb A.B a.b", editor.getText());
		// In "x axb A.B a.b", "axb" at 2 is skipped, so the dot is matched literally.
		assertSelection(6, 9); // next match, case ignored
		
		// A lone $ ends up in the text as a plain character.
		replace.replaceCombo.setSelectedItem("$");
		replace.caseCheckBox.setSelected(true);
		replace.replaceAllButton.doClick();
		// With case on, only the lowercase "a.b" at the end is replaced.
		assertEquals("x axb A.B $", editor.getText());
		replace.caseCheckBox.setSelected(false);
		replace.replaceAllButton.doClick();
		assertEquals("x axb $ $", editor.getText());
		
		replace.findCombo.setSelectedItem(""); // no find text: nothing happens
		replace.replaceAllButton.doClick();
		assertEquals("x axb $ $", editor.getText());
	}
	
	@Test
	public void nothingSearchedYetKeepsTheTextAndOpensReplace() throws Exception {
		ReplacePane replace = (ReplacePane) field("replacePane");
		editor.setText("null Null");
		editor.select(0, 4);
		// No find text has been entered, so neither call changes the text, even with "null"
		// selected.
		pane.replaceAll();
		pane.replaceNext();
		assertEquals("null Null", editor.getText());
		// replace next then finds nothing to search for and opens the Replace dialog
		for (int i = 0; i < 50 && !replace.isShowing(); i++) {
			Thread.sleep(100);
		}
		assertTrue(replace.isShowing());
		// Disposes the dialog's window so it does not outlast the test.
		SwingUtilities.getWindowAncestor(replace).dispose();
	}
	
}
