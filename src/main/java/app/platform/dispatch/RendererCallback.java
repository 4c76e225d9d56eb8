package app.platform.dispatch;

import io.flutter.embedding.engine.renderer.k_2;

/** Attaches and detaches the surface renderer. */
public interface RendererCallback {
    void detachSurface();

    void setSurfaceRenderer(k_2 renderer);
}
