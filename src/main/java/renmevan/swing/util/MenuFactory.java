package renmevan.swing.util;

import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Configures actions from a resource bundle and builds menus of them. The actions are keyed by
 * their action command.
 */
public class MenuFactory {
	
	/**
	 * Sets each action's name, tooltip, icon (a classpath resource) and accelerator (KeyStroke
	 * text) from the bundle keys COMMAND.Name, COMMAND.Tooltip, COMMAND.Icon and
	 * COMMAND.Accelerator. Missing keys are skipped.
	 */
	public static void configureActionMap(ResourceBundle bundle, Map<String, Action> actionMap) {
		for (Map.Entry<String, Action> entry : actionMap.entrySet()) {
			String command = entry.getKey();
			Action action = entry.getValue();
			String value = getString(bundle, command + ".Name");
			if (value != null) {
				action.putValue(Action.NAME, value);
			}
			value = getString(bundle, command + ".Tooltip");
			if (value != null) {
				action.putValue(Action.SHORT_DESCRIPTION, value);
			}
			value = getString(bundle, command + ".Icon");
			if (value != null) {
				action.putValue(Action.SMALL_ICON,
						new ImageIcon(MenuFactory.class.getClassLoader().getResource(value)));
			}
			value = getString(bundle, command + ".Accelerator");
			if (value != null) {
				action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(value));
			}
		}
	}
	
	private static String getString(ResourceBundle bundle, String key) {
		return bundle.containsKey(key) ? bundle.getString(key) : null;
	}
	
	/**
	 * The bundle value under key lists action commands separated by spaces; "-" is a separator.
	 */
	public static JPopupMenu createPopupMenu(ResourceBundle bundle, Map<String, Action> actionMap, String key) {
		JPopupMenu popup = new JPopupMenu();
		for (String command : bundle.getString(key).trim().split("\\s+")) {
			if (command.equals("-")) {
				popup.addSeparator();
			} else {
				popup.add(actionMap.get(command));
			}
		}
		return popup;
	}
}
