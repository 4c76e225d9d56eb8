package app.platform.dispatch;

import io.flutter.embedding.engine.renderer.k_2;

/** Keeps the current surface renderer. */
public class RendererHolder {
    public k_2 renderer;
}
