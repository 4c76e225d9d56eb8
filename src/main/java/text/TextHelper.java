/*
 * Creates an EnabledTextWatcher for the host's edit text at construction; getEditText is read only
 * once.
 */
package text;

import support.TextHost;
import textwatch.EnabledTextWatcher;

/** Watches the host's edit text. */
public class TextHelper {
    public final EnabledTextWatcher watcher;

    public TextHelper(TextHost host) {
        watcher = new EnabledTextWatcher(host.getEditText());
    }
}
