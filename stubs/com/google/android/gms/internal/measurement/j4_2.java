/* Stand-in for Play services measurement internals: the image reader proxy (host code, not served by any registry). */
package com.google.android.gms.internal.measurement;

import android.view.Surface;

import java.util.concurrent.Executor;

import camera.ImageAvailableListener;
import image.ImageFrame;

public interface j4_2 {
    ImageFrame acquireLatestImage();

    ImageFrame s();

    int b();

    void close();

    void d();

    int getHeight();

    Surface getSurface();

    int getWidth();

    void h(ImageAvailableListener listener, Executor executor);

    int i();
}
