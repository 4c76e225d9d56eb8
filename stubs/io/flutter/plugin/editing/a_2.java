/* Stand-in for the Flutter engine's editing delegate type (host code, not served by any registry). */
package io.flutter.plugin.editing;

public interface a_2 {
}
