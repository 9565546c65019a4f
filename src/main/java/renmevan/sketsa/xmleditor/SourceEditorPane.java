/*
 * Provides a Swing panel for editing a VectorCanvas's SVG as XML text. setVectorCanvas writes the
 * canvas document into the editor and selects the text of the first selected node; apply parses
 * the edited text back and installs it on the canvas. One EditorAction type backs the toolbar, the
 * popup menu and the key bindings, and dispatches by command name. The find and replace dialogs
 * report button presses as property changes, and the panel shares their search histories with its
 * owner. setVectorCanvas must run before parseText or apply, because both read the canvas
 * document's URL.
 */
package renmevan.sketsa.xmleditor;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.TextAction;

import renmevan.sketsa.canvas.VectorCanvas;
import renmevan.sketsa.io.NodeRange;
import renmevan.sketsa.io.SVGWriter;
import renmevan.swing.statusbar.StatusBar;
import renmevan.swing.statusbar.StatusBarItem;
import renmevan.swing.text.xml.XMLDocument;
import renmevan.swing.util.MenuFactory;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

public class SourceEditorPane extends JPanel {
	
	private static final String PARSE_ACTION_COMMAND = "Parse";
	private static final String APPLY_ACTION_COMMAND = "Apply";
	private static final String UNDO_ACTION_COMMAND = "Undo";
	private static final String REDO_ACTION_COMMAND = "Redo";
	private static final String CUT_ACTION_COMMAND = "Cut";
	private static final String COPY_ACTION_COMMAND = "Copy";
	private static final String PASTE_ACTION_COMMAND = "Paste";
	private static final String FIND_ACTION_COMMAND = "Find";
	private static final String FIND_NEXT_ACTION_COMMAND = "FindNext";
	private static final String REPLACE_ACTION_COMMAND = "Replace";
	private static final String GOTO_ACTION_COMMAND = "Goto";
	
	/**
	 * Supplies the action labels, dialog titles and messages used throughout, and is loaded once
	 * for all instances.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("renmevan.sketsa.xmleditor.SourceEditorPane");
	
	private VectorCanvas canvas;
	private StatusBar statusBar;
	/**
	 * Set by the document listener on any insert, remove or attribute change. It is cleared after
	 * the canvas is loaded into the editor or after a successful apply.
	 */
	private boolean modified;
	
	private FindPane findPane;	
	private ReplacePane replacePane;
	
	/**
	 * Shared by the find and replace dialogs: find() and replace() both hand this list to their
	 * pane and keep the list the pane returns.
	 */
	private List<String> findHistory;
	private List<String> replaceHistory;
	
	/** This is the default constructor */
	public SourceEditorPane() {
		initComponents();
		
		this.modified = false;
		
		StatusBarItem statusBarItem;
		statusBar = new StatusBar();
		statusBarItem = new StatusBarItem(" ", 100, SwingConstants.CENTER); // cursor position
		statusBar.addItem(statusBarItem);
		statusBarItem = new StatusBarItem("INS", 40, SwingConstants.CENTER); // insert/overwrite mode
		statusBar.addItem(statusBarItem);
		statusBarItem = new StatusBarItem(" ", 150, SwingConstants.LEFT);
		statusBar.addItem(statusBarItem);
		statusBarPane.add(statusBar, BorderLayout.CENTER);
		
		xmlTextEditor.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent evt) {
				editorCaretUpdate(evt);
			}});
		
		// monitor the document modification
		Document doc = xmlTextEditor.getDocument();
		// Any edit marks the text as modified, including the setText calls made by setVectorCanvas
		// and replaceAll.
		doc.addDocumentListener(new DocumentListener(){
			public void changedUpdate(DocumentEvent e) {
				modified = true;
			}

			public void insertUpdate(DocumentEvent e) {
				modified = true;
			}

			public void removeUpdate(DocumentEvent e) {
				modified = true;
			}});
		
		PropertyChangeListener findListener = new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				findPropertyChange(evt);
			}};
		
		// The panes report button presses as property changes, which findPropertyChange and
		// replacePropertyChange turn into searches or replacements.
		findPane = new FindPane();
		findPane.addPropertyChangeListener(findListener);
		
		PropertyChangeListener replaceListener = new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				replacePropertyChange(evt);
			}};
		
		replacePane = new ReplacePane();
		replacePane.addPropertyChangeListener(replaceListener);
		
		initActions(); // set the actions
		
		xmlTextEditor.addMouseListener(new MouseInputAdapter(){
			public void mousePressed(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					showPopup(evt);
				}
			}
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					showPopup(evt);
				}
			}
			
			private void showPopup(MouseEvent evt) {
				popup.show(evt.getComponent(), evt.getX(), evt.getY());
			}});
		
		scrollPane.setRowHeaderView(new LineNumber(xmlTextEditor));
	}
	
    private void initComponents() {
        toolBar = new JToolBar();
        scrollPane = new JScrollPane();
        xmlTextEditor = new XMLTextEditor();
        statusBarPane = new JPanel();

        setLayout(new BorderLayout());

        toolBar.setRollover(true);
        toolBar.setFocusable(false);
        add(toolBar, BorderLayout.NORTH);

        scrollPane.setAutoscrolls(true);
        scrollPane.setViewportView(xmlTextEditor);

        add(scrollPane, BorderLayout.CENTER);

        statusBarPane.setFocusable(false);
        statusBarPane.setLayout(new BorderLayout());
        add(statusBarPane, BorderLayout.SOUTH);
    }
    
    /**
     * Creates one EditorAction per command and lets MenuFactory configure them from the bundle.
     * The same objects are then reused for the toolbar, the popup menu and the editor's key
     * bindings, so each command behaves the same from all three.
     */
    private void initActions() {
		// create Map of action commands
		Map<String, Action> actionMap = new HashMap<String, Action>();
		
		// create the editor actions
		actionMap.put(PARSE_ACTION_COMMAND, new EditorAction(PARSE_ACTION_COMMAND));
		actionMap.put(APPLY_ACTION_COMMAND, new EditorAction(APPLY_ACTION_COMMAND));
		actionMap.put(UNDO_ACTION_COMMAND, new EditorAction(UNDO_ACTION_COMMAND));
		actionMap.put(REDO_ACTION_COMMAND, new EditorAction(REDO_ACTION_COMMAND));
		actionMap.put(CUT_ACTION_COMMAND, new EditorAction(CUT_ACTION_COMMAND));
		actionMap.put(COPY_ACTION_COMMAND, new EditorAction(COPY_ACTION_COMMAND));
		actionMap.put(PASTE_ACTION_COMMAND, new EditorAction(PASTE_ACTION_COMMAND));
		actionMap.put(FIND_ACTION_COMMAND, new EditorAction(FIND_ACTION_COMMAND));
		actionMap.put(FIND_NEXT_ACTION_COMMAND, new EditorAction(FIND_NEXT_ACTION_COMMAND));
		actionMap.put(REPLACE_ACTION_COMMAND, new EditorAction(REPLACE_ACTION_COMMAND));
		actionMap.put(GOTO_ACTION_COMMAND, new EditorAction(GOTO_ACTION_COMMAND));
		
		MenuFactory.configureActionMap(bundle, actionMap);
		
		// add actions to tool bar
		toolBar.add(createToolBarButton(actionMap.get(PARSE_ACTION_COMMAND)));
		toolBar.add(createToolBarButton(actionMap.get(APPLY_ACTION_COMMAND)));
		toolBar.addSeparator();
		
		toolBar.add(createToolBarButton(actionMap.get(UNDO_ACTION_COMMAND)));
		toolBar.add(createToolBarButton(actionMap.get(REDO_ACTION_COMMAND)));
		toolBar.addSeparator();
		
		toolBar.add(createToolBarButton(actionMap.get(CUT_ACTION_COMMAND)));
		toolBar.add(createToolBarButton(actionMap.get(COPY_ACTION_COMMAND)));
		toolBar.add(createToolBarButton(actionMap.get(PASTE_ACTION_COMMAND)));
		toolBar.addSeparator();
		
		toolBar.add(createToolBarButton(actionMap.get(FIND_ACTION_COMMAND)));
		toolBar.add(createToolBarButton(actionMap.get(FIND_NEXT_ACTION_COMMAND)));
		toolBar.add(createToolBarButton(actionMap.get(REPLACE_ACTION_COMMAND)));
		toolBar.add(createToolBarButton(actionMap.get(GOTO_ACTION_COMMAND)));
		
		popup = MenuFactory.createPopupMenu(bundle, actionMap, "PopupMenu");
		
		InputMap inputMap = xmlTextEditor.getInputMap();
		Action action;
		
		action = actionMap.get(PARSE_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
		
		action = actionMap.get(APPLY_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
		
		action = actionMap.get(UNDO_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
		
		action = actionMap.get(REDO_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
		
		action = actionMap.get(CUT_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
		
		action = actionMap.get(COPY_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
		
		action = actionMap.get(PASTE_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
		
		action = actionMap.get(FIND_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
		
		action = actionMap.get(FIND_NEXT_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
		
		action = actionMap.get(REPLACE_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
		
		action = actionMap.get(GOTO_ACTION_COMMAND);
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action);
    }
	
	/**
	 * The action's text is cleared, so the button shows no label. It is not focusable, so clicking
	 * it leaves keyboard focus in the editor.
	 */
	private JButton createToolBarButton(Action action) {
		JButton button = new JButton(action);
		button.setText("");
		button.setFocusable(false);
		button.setMargin(new Insets(0, 0, 0, 0));
		return button;
	}
	
	/**
	 * With a selection, the first selected node is wrapped in a NodeRange that is passed to
	 * SVGWriter.write, and its indexes are read afterwards to select that node's text. With no
	 * selection the caret goes to the start. An IOException is shown in a dialog and leaves
	 * modified unchanged.
	 */
	public void setVectorCanvas(VectorCanvas canvas) {
		this.canvas = canvas;

		SVGDocument doc = canvas.getSVGDocument();
		
		try {
			// get the selection
			NodeRange nodeRange = null;
			List list = canvas.getCanvasSelection().getSelectionList();
			if (list.size() > 0) {
				// use the first selected node
				nodeRange = new NodeRange((Node) list.get(0));
			}
			
			StringWriter writer = new StringWriter();
			BufferedWriter bw = new BufferedWriter(writer);
			SVGWriter.write(doc, bw, nodeRange);
			bw.flush();
			bw.close();
			xmlTextEditor.setText(writer.getBuffer().toString());
			if (nodeRange == null) {
				xmlTextEditor.setCaretPosition(0);
			} else { // select the text related to the node
				Caret caret = xmlTextEditor.getCaret();
				int startIndex = nodeRange.getStartIndex();
				int endIndex = nodeRange.getEndIndex();
				// A non-positive start is clamped to 0, and a non-positive end falls back to the
				// start. For example, start 40 and end 0 put the caret at 40 with nothing
				// selected.
				startIndex = (startIndex > 0) ? startIndex : 0;
				endIndex = (endIndex > 0) ? endIndex : startIndex;
				caret.setDot(startIndex);
				caret.moveDot(endIndex);
			}
			// Needed because setText fired the document listener, which set modified to true.
			this.modified = false;
        } catch (IOException ex) {
			// handle the error
            JOptionPane.showMessageDialog(
            	this,
            	ex.getMessage(),
            	bundle.getString("MSG_GenericError.Title"),
				JOptionPane.ERROR_MESSAGE);
        }
	}
	
	public boolean isModified() {
		return modified;
	}
	
	/**
	 * Uses Batik's SAX SVG factory and passes the canvas document's URL as the new document's URI.
	 * Any failure returns null: an OutOfMemoryError is only logged, and other exceptions appear in
	 * a syntax-error dialog. The Parse action discards the result, so on its own it only checks
	 * the syntax.
	 */
	public SVGDocument parseText() {
		SVGDocument doc = null;
		String uri = canvas.getSVGDocument().getURL();
		
		StringReader reader = new StringReader(xmlTextEditor.getText());
		try {
            String parser = XMLResourceDescriptor.getXMLParserClassName();
            SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
            doc = f.createSVGDocument(uri, reader);
		} catch (OutOfMemoryError ex) {
			doc = null;
            Logger logger = Logger.getLogger(this.getClass().getName());
            logger.log(Level.WARNING, ex.getMessage(), ex);
		} catch (Exception ex) {
			doc = null;
            JOptionPane.showMessageDialog(
            	this,
            	ex.getMessage(),
            	bundle.getString("MSG_SyntaxError.Title"),
				JOptionPane.ERROR_MESSAGE);
		} finally {
			reader.close();
		}
		
		return doc;
	}
	
	/**
	 * modified is cleared only when the canvas accepts the document. If setSVGDocument throws, the
	 * error is shown, modified is set to true and null is returned. A failed parse also returns
	 * null, leaving modified as it was.
	 */
	public SVGDocument apply() {
		SVGDocument newDoc = parseText();
		if (newDoc != null) {
			try {
				canvas.setSVGDocument(newDoc);
				modified = false;
			} catch (Exception ex) {
				newDoc = null;
				modified = true;
				JOptionPane.showMessageDialog(
				this,
				ex.getMessage(),
				bundle.getString("MSG_SyntaxError.Title"),
				JOptionPane.ERROR_MESSAGE);
			}
		}
		return newDoc;
	}
    
    /**
     * Hands the stored history to the find pane, shows its dialog, and keeps whatever history the
     * pane holds once showDialog returns.
     */
    protected void find() {
		findPane.setFindTextHistory(findHistory);
		findPane.showDialog(this);
		findHistory = findPane.getFindTextHistory();
    }
    
    protected void findNext() {
		findNext(xmlTextEditor.getCaretPosition());
    }
    
    /**
     * If nothing is found and the search did not start at 0, it searches once more from the start,
     * so the search wraps around. A match is selected with the caret left at its end, so the next
     * call begins after it. For example, in "abc abc" a search for "abc" from 0 selects 0-3, and
     * the next search, from 3, finds 4. A BadLocationException counts as no match.
     */
    protected void findNext(int fromIndex) {
		String text = findPane.getFindText();
		// With no search text set yet, the find dialog opens instead, deferred to a later event on
		// the Swing event thread.
		if (text == null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					find();
				}
			});
			return;
		}
		
		Map<String, Object> optionMap = findPane.getOptionMap();
		boolean caseSensitive = ((Boolean) optionMap.get("case_sensitive")).booleanValue();
		
		int offset = -1;
		try {
			offset = ((XMLDocument) xmlTextEditor.getDocument()).find(text, fromIndex, caseSensitive);
			if (offset == -1 && fromIndex > 0) {
				// search from the beginning
				offset = ((XMLDocument) xmlTextEditor.getDocument()).find(text, 0, caseSensitive);
			}
		} catch (BadLocationException ex) {
			offset = -1;
		}
		
		if (offset != -1) {
			xmlTextEditor.setCaretPosition(offset);
			xmlTextEditor.moveCaretPosition(offset + text.length());
		}
	}
    
    /**
     * Collapsing the selection to the caret before the dialog opens stops replaceNext, which
     * replaces whatever is selected, from replacing text that no search selected.
     */
    protected void replace() {
		String selected = xmlTextEditor.getSelectedText();
		if (selected != null) {
			// reset the find
			int pos = xmlTextEditor.getCaretPosition();
			xmlTextEditor.setCaretPosition(pos);
		}

		replacePane.setFindTextHistory(findHistory);
		replacePane.setReplaceTextHistory(replaceHistory);
		replacePane.showDialog(this);
		findHistory = replacePane.getFindTextHistory();
		replaceHistory = replacePane.getReplaceTextHistory();
    }
    
    protected void replaceFindNext() {
		replaceFindNext(xmlTextEditor.getCaretPosition());
    }
    
    /**
     * Uses the same search and wrap-around as findNext(int), but reads the text and case option
     * from the replace pane. When no search text is set, it opens the replace dialog.
     */
    protected void replaceFindNext(int fromIndex) {
		String text = replacePane.getFindText();
		if (text == null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					replace();
				}
			});
			return;
		}
		
		Map<String, Object> optionMap = replacePane.getOptionMap();
		boolean caseSensitive = ((Boolean) optionMap.get("case_sensitive")).booleanValue();
		
		int offset = -1;
		try {
			offset = ((XMLDocument) xmlTextEditor.getDocument()).find(text, fromIndex, caseSensitive);
			if (offset == -1 && fromIndex > 0) {
				// search from the beginning
				offset = ((XMLDocument) xmlTextEditor.getDocument()).find(text, 0, caseSensitive);
			}
		} catch (BadLocationException ex) {
			offset = -1;
		}
		
		if (offset != -1) {
			xmlTextEditor.setCaretPosition(offset);
			xmlTextEditor.moveCaretPosition(offset + text.length());
		}
    }
    
    /**
     * Replaces the current selection, normally the match from the last search, and then searches
     * on from the caret, which now sits after the inserted text.
     */
    protected void replaceNext() {
		String selected = xmlTextEditor.getSelectedText();
		String replaceText = replacePane.getReplaceText();
		
		if (selected != null && replaceText != null) {
			xmlTextEditor.replaceSelection(replaceText);
		}
		
		replaceFindNext();
    }
    
    /**
     * Rewrites the whole text in one String.replaceAll and resets it, which counts as an edit. The
     * old caret offset is restored only if it still lies within the new text.
     */
    protected void replaceAll() {
		String findText = replacePane.getFindText();
		String replaceText = replacePane.getReplaceText();
		if (findText == null) { // nothing searched for yet
			return;
		}
		
		// the texts are plain text, not regular expressions
		if (findText != null) {
			findText = Pattern.quote(findText);
		}
		if (replaceText != null) {
			replaceText = Matcher.quoteReplacement(replaceText);
		}
		
		Map<String, Object> optionMap = replacePane.getOptionMap();
		boolean caseSensitive = ((Boolean) optionMap.get("case_sensitive")).booleanValue();
		
		// The (?iu) flags make the quoted pattern match regardless of case, using Unicode case
		// folding.
		if (!caseSensitive) { // not case sensitive
			findText = "(?iu)" + findText;
		}
		
		int pos = xmlTextEditor.getCaretPosition();
		String str = xmlTextEditor.getText();
		str = str.replaceAll(findText, replaceText);
		xmlTextEditor.setText(str);
		if (pos < xmlTextEditor.getDocument().getLength()) {
			xmlTextEditor.setCaretPosition(pos);
		}
    }
    
    /**
     * The typed number is 1-based, while the editor's gotoLine takes 0-based lines, so "12" goes
     * to index 11. A cancelled dialog returns null, and that or any non-numeric entry throws
     * NumberFormatException, leaving line at -1. As with 0 or a negative entry, nothing then
     * happens.
     */
    protected void gotoLine() {
		Object message = bundle.getString("CTL_GoToLine.Text");
		String title = bundle.getString("CTL_GoToLine.Title");
		String inputValue = JOptionPane.showInputDialog(this, message, title, JOptionPane.QUESTION_MESSAGE);
		
		int line = -1;
		try {
			line = Integer.parseInt(inputValue);
		} catch (NumberFormatException nfe) {
			// ignore it
		}
		
		if (line > 0) { // zero base
			xmlTextEditor.gotoLine(line -1);
		}
    }
	
	public void setFindTextHistory(List<String> history) {
		this.findHistory = history;
	}
	
	public void setReplaceTextHistory(List<String> history) {
		this.replaceHistory = history;
	}
	
	public List<String> getFindTextHistory() {
		return findHistory;
	}
	
	public List<String> getReplaceTextHistory() {
		return replaceHistory;
	}
	
	/**
	 * Uses the larger of dot and mark, so with a selection the position of its end is shown. The
	 * root element's child that contains the offset is taken as the line, and the column is the
	 * distance from that child's start. Both are shown 1-based: offset 15 on a second line
	 * starting at 10 shows "2:6".
	 */
	private void editorCaretUpdate(CaretEvent e) {
		int offset = Math.max(e.getDot(), e.getMark());
		
		Element element = xmlTextEditor.getDocument().getDefaultRootElement();
		int line = element.getElementIndex(offset);
		int col  = offset - element.getElement(line).getStartOffset();
		line += 1; // zero based
		col += 1; // zero based
		statusBar.getItem(0).setText(line + ":" + col);
	}
	
	/**
	 * Acts only on "value_property" events, whose new value must be an Integer. 0 means find next,
	 * and other values are ignored.
	 */
	private void findPropertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();
		if (!prop.equals("value_property")) {
			return;
		}
		int value = ((Integer) e.getNewValue()).intValue();
		if (value == 0) { // find next
			findNext();
		}
	}
    
	/**
	 * 0 searches for the next match, 1 replaces the selection and searches on, and 2 replaces all
	 * occurrences. Any other value is ignored.
	 */
	private void replacePropertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();
		if (!prop.equals("value_property")) {
			return;
		}
		int value = ((Integer) e.getNewValue()).intValue();
		if (value == 0) { // find next
			replaceFindNext();
		} else if (value == 1) { // replace next
			replaceNext();
		} else if (value == 2) { // replace all
			replaceAll();
		}
	}
	
	/**
	 * Storing the name under ACTION_COMMAND_KEY lets actionPerformed dispatch on it whether the
	 * action is fired from a button, a menu item or a key binding.
	 */
	private class EditorAction extends TextAction {
		public EditorAction(String name) {
			super(name);
			putValue(Action.ACTION_COMMAND_KEY, name);
		}

		public void actionPerformed(ActionEvent evt) {
			String command = evt.getActionCommand();
			
			if (command.equalsIgnoreCase(PARSE_ACTION_COMMAND)) {
				parseText();
			} else if (command.equalsIgnoreCase(APPLY_ACTION_COMMAND)) {
				apply();
			} else if (command.equalsIgnoreCase(CUT_ACTION_COMMAND)) {
				xmlTextEditor.cut();
			} else if (command.equalsIgnoreCase(COPY_ACTION_COMMAND)) {
				xmlTextEditor.copy();
			} else if (command.equalsIgnoreCase(PASTE_ACTION_COMMAND)) {
				xmlTextEditor.paste();
			} else if (command.equalsIgnoreCase(UNDO_ACTION_COMMAND)) {
				xmlTextEditor.undo();
			} else if (command.equalsIgnoreCase(REDO_ACTION_COMMAND)) {
				xmlTextEditor.redo();
			} else if (command.equalsIgnoreCase(FIND_ACTION_COMMAND)) {
				find();
			} else if (command.equalsIgnoreCase(FIND_NEXT_ACTION_COMMAND)) {
				findNext();
			} else if (command.equalsIgnoreCase(REPLACE_ACTION_COMMAND)) {
				replace();
			} else if (command.equalsIgnoreCase(GOTO_ACTION_COMMAND)) {
				gotoLine();
			}
		}
	} // end of EditorAction inner class
	
    /**
     * All are created in initComponents except popup, which initActions builds from the bundle.
     */
    private JToolBar toolBar;
    private XMLTextEditor xmlTextEditor;
    private JScrollPane scrollPane;
    private JPopupMenu popup;
    private JPanel statusBarPane;
	
}
