/*
 * Mutable holder for a heatmap layer's radius, gradient, opacity, maximum intensity and points.
 */
package heatmap;

import java.util.ArrayList;

import support.ColorGradient;

/** Settings of a heatmap layer. */
public class HeatmapSettings {
    public int radius;
    public ColorGradient gradient;
    public double opacity;
    public double maxIntensity;
    public ArrayList points;
}
