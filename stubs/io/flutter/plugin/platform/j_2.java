/* Stand-in for the Flutter engine's platform view (host code, not served by any registry). */
package io.flutter.plugin.platform;

import android.view.View;

public interface j_2 {
    View getView();
}
