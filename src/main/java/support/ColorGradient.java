package support;

/** Colours and the start points, from 0 to 1, where each begins. */
public final class ColorGradient {
    public final int[] colors;
    public final float[] startPoints;

    public ColorGradient(int[] colors, float[] startPoints) {
        if (colors.length != startPoints.length) {
            throw new IllegalArgumentException("colors and startPoints should be same length");
        }
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
