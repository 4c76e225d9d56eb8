/* Stand-in for the Flutter engine's text-input plugin state (host code, not served by any registry). */
package io.flutter.plugin.editing;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.platform.dispatch.InputTarget;
import app.plugin.ClientConfiguration;
import app.plugin.EditingState;

public class l_2 {
    public View a;
    public InputMethodManager b;
    public InputTarget e = new InputTarget(k_2.NO_TARGET, 0);
    public ClientConfiguration f;
    public Host h;
    public Object m;
    public boolean p;
    public EditingState editingState;
    public int autofillRequests;

    public l_2(View view, Host host) {
        a = view;
        b = (InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        h = host;
    }

    /** Ends the current input connection's batch of changes. */
    public void f() {
        m = null;
    }

    public void g(EditingState state) {
        editingState = state;
    }

    /** Asks the autofill service for values. */
    public static void b(l_2 plugin) {
        plugin.autofillRequests++;
    }

    /** The engine side that is told when a client is cleared. */
    public interface Host {
        void e(l_2 plugin);
    }
}
