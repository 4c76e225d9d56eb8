/* Stand-in for the maps plugin's heatmap options sink (host code, not served by any registry). */
package io.flutter.plugins.googlemaps;

import java.util.ArrayList;

import support.ColorGradient;

public interface s_2 {
    void a(int radius);

    void c(ColorGradient gradient);

    void e(ArrayList points);

    void r(double maxIntensity);

    void t(double opacity);
}
