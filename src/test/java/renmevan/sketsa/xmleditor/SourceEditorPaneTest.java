package renmevan.sketsa.xmleditor;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import renmevan.swing.statusbar.StatusBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Through the panel: its keys and popup items reach the actions, undo and redo,
 * the caret shown as line:col, go to line.
 */
public class SourceEditorPaneTest {

	@Test
	public void keysPopupUndoAndCaret() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					check();
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
	}

	private void check() throws Exception {
		SourceEditorPane pane = new SourceEditorPane();
		XMLTextEditor editor = (XMLTextEditor) field(pane, "xmlTextEditor");
		StatusBar statusBar = (StatusBar) field(pane, "statusBar");
		JPopupMenu popup = (JPopupMenu) field(pane, "popup");

		// the popup holds the bundle's list, and each item's accelerator is bound to its action
		ResourceBundle bundle = ResourceBundle.getBundle("renmevan.sketsa.xmleditor.SourceEditorPane");
		String[] commands = bundle.getString("PopupMenu").split(" ");
		assertEquals(commands.length, popup.getComponentCount());
		JMenuItem redo = null;
		for (int i = 0; i < commands.length; i++) {
			Component c = popup.getComponent(i);
			if (commands[i].equals("-")) {
				assertTrue(c instanceof JPopupMenu.Separator);
				continue;
			}
			JMenuItem item = (JMenuItem) c;
			assertEquals(commands[i], item.getActionCommand());
			assertSame(commands[i], item.getAction(),
					editor.getActionMap().get(editor.getInputMap().get(item.getAccelerator())));
			if (commands[i].equals("Redo")) {
				redo = item;
			}
		}

		// undo by its key as the editor dispatches it, redo from the popup
		editor.setText("ab\ncd");
		editor.getDocument().insertString(5, "e", null);
		KeyStroke ks = KeyStroke.getKeyStroke("ctrl Z");
		Action undo = editor.getActionMap().get(editor.getInputMap().get(ks));
		KeyEvent key = new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, ks.getModifiers(), ks.getKeyCode(),
				KeyEvent.CHAR_UNDEFINED);
		assertTrue(SwingUtilities.notifyAction(undo, ks, key, editor, key.getModifiers()));
		assertEquals("ab\ncd", editor.getText());
		redo.doClick();
		assertEquals("ab\ncde", editor.getText());

		// the caret as line:col; go to line, past the end to the last line
		editor.setCaretPosition(4);
		assertEquals("2:2", statusBar.getItem(0).getText());
		editor.gotoLine(1);
		assertEquals("2:1", statusBar.getItem(0).getText());
		editor.gotoLine(9);
		assertEquals(3, editor.getCaretPosition());
	}

	private static Object field(SourceEditorPane pane, String name) throws Exception {
		Field field = SourceEditorPane.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(pane);
	}
}
