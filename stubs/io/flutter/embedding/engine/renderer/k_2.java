/* Stand-in for the Flutter engine's surface renderer (host code, not served by any registry). */
package io.flutter.embedding.engine.renderer;

public class k_2 {
}
