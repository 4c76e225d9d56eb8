/* Stand-in for the Flutter engine's text-input channel target (host code, not served by any registry). */
package io.flutter.plugin.editing;

import app.platform.dispatch.InputTarget;
import app.plugin.ClientConfiguration;
import app.plugin.EditingState;

public class j_2 {
    public l_2 a;
    public double[] transform;
    public Boolean autofillCommitted;

    public j_2(l_2 plugin) {
        a = plugin;
    }

    public void a(Boolean shouldSave) {
        autofillCommitted = shouldSave;
    }

    public void e(int clientId, ClientConfiguration configuration) {
        a.e = new InputTarget(k_2.FRAMEWORK_CLIENT, clientId);
        a.f = configuration;
    }

    /**
     * Width and height are ignored in this stub, while Flutter's text input plugin uses them to
     * size the editable area.
     */
    public void f(double width, double height, double[] matrix) {
        transform = matrix;
    }

    public void g(EditingState state) {
        a.g(state);
    }

    public void h(int platformViewId, boolean usesVirtualDisplay) {
        a.e = new InputTarget(usesVirtualDisplay ? k_2.VIRTUAL_DISPLAY_PLATFORM_VIEW : k_2.PHYSICAL_DISPLAY_PLATFORM_VIEW, platformViewId);
    }
}
