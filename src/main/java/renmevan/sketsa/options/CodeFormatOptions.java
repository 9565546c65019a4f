package renmevan.sketsa.options;

import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

/**
 * The user's source code format settings, kept in the module preferences.
 */
public class CodeFormatOptions {
    private static final CodeFormatOptions instance = new CodeFormatOptions();

    public static CodeFormatOptions getInstance() {
        return instance;
    }

    private Preferences prefs() {
        return NbPreferences.forModule(CodeFormatOptions.class);
    }

    /** Spaces per indentation level */
    public int getTabWidth() {
        return prefs().getInt("tabWidth", 4);
    }

    /** Line width at which attributes are wrapped */
    public int getLineWidth() {
        return prefs().getInt("lineWidth", 80);
    }

    /** The line break written, e.g. "\n" or "\r\n" */
    public String getLineBreak() {
        return prefs().get("lineBreak", "\n");
    }
}
