/*
 * Robolectric tests checking that handler objects built by ChannelHandler, ValueWrapper or
 * ObjectHolder from a selector number and a wrapped object forward work to it: an image reader, a
 * profile-install receiver, a renderer holder, a capture session, a binder service, a client
 * record and a task scope. Each test builds the inner object by hand, drives the outer one and
 * then inspects the inner state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.internal.measurement.j4_2;

import app.platform.dispatch.ChannelHandler;
import app.platform.dispatch.RendererHolder;
import app.plugin.ValueWrapper;
import camera.ImageAvailableListener;
import camera.ImageReaderSource;
import image.ImageFrame;
import imaging.ImageInfoWrapper;
import measurement.CaptureMetadata;
import session.SyncCaptureSession;

@RunWith(RobolectricTestRunner.class)
public class DelegationTest {
    /** A reader that hands out one 4x3 frame stamped 77 and reports itself to its listener. */
    static class OneFrameReader implements j4_2 {
        /**
         * Set by h and cleared by d; the test fires it directly to stand for a new image arriving.
         */
        ImageAvailableListener listener;

        /**
         * Returns a new 4x3 frame on every call, its metadata stamped 77.
         */
        public ImageFrame acquireLatestImage() {
            return new ImageFrame() {
                public int getWidth() {
                    return 4;
                }

                public int getHeight() {
                    return 3;
                }

                public ImageInfoWrapper getImageInfo() {
                    return new ImageInfoWrapper(new CaptureMetadata(null, camera.CaptureTags.empty, 77));
                }

                public void close() {
                }
            };
        }

        /**
         * Always null; the test expects acquireNextImage on the wrapper to yield null as well.
         */
        public ImageFrame s() {
            return null;
        }

        public int b() {
            return 256;
        }

        public void close() {
        }

        public void d() {
            listener = null;
        }

        public int getHeight() {
            return 3;
        }

        public Surface getSurface() {
            return null;
        }

        public int getWidth() {
            return 4;
        }

        public void h(ImageAvailableListener l, Executor executor) {
            listener = l;
        }

        /**
         * The test reads this 2 back through the wrapper's getMaxImages.
         */
        public int i() {
            return 2;
        }
    }

    @Test
    public void imageReaderDelegatesAndWrapsFrames() {
        OneFrameReader inner = new OneFrameReader();
        ChannelHandler reader = new ChannelHandler(3, inner);
        ImageFrame frame = reader.acquireLatestImage();
        assertEquals(77, frame.getImageInfo().getTimestamp());
        assertEquals(4, frame.getWidth());
        assertNull(reader.acquireNextImage());
        ImageReaderSource[] seen = new ImageReaderSource[1];
        // Runnable::run runs the callback on the calling thread, so seen[0] is set before the
        // assertion without any waiting.
        reader.setOnImageAvailableListener(source -> seen[0] = source, Runnable::run);
        // Firing the inner listener is expected to hand the wrapper, not the inner reader, to the
        // outer callback.
        inner.listener.onImageAvailable(null);
        assertSame(reader, seen[0]);
        assertEquals(2, reader.getMaxImages());
    }

    @Test
    public void profileResultsReachTheReceiver() {
        androidx.profileinstaller.ProfileInstallReceiver receiver = new androidx.profileinstaller.ProfileInstallReceiver();
        // Install result 7 with an IOException is expected to reach the receiver as its result
        // code and to be logged under the ProfileInstaller tag as RESULT_IO_EXCEPTION.
        new ChannelHandler(7, receiver).onInstallResult(7, new java.io.IOException("disk"));
        assertEquals(7, receiver.getResultCode());
        org.robolectric.shadows.ShadowLog.LogItem last = org.robolectric.shadows.ShadowLog.getLogsForTag("ProfileInstaller").get(0);
        assertEquals("RESULT_IO_EXCEPTION", last.msg);
    }

    @Test
    public void rendererIsAttachedAndDetached() {
        RendererHolder holder = new RendererHolder();
        ChannelHandler renderer = new ChannelHandler(2, holder);
        renderer.setSurfaceRenderer(new io.flutter.embedding.engine.renderer.k_2());
        // Detaching after attaching is expected to leave the holder with no renderer.
        renderer.detachSurface();
        assertNull(holder.renderer);
    }

    @Test
    public void failedSessionReleasesSurfacesOnce() {
        SyncCaptureSession.Registry registry = new SyncCaptureSession.Registry();
        int[] released = new int[1];
        // The one deferred surface counts its releases, so the test can see how often failure
        // releases it.
        SyncCaptureSession session = new SyncCaptureSession(registry, new ArrayList<>(Arrays.asList((capture.DeferredSurface) () -> released[0]++)));
        registry.closingSessions.add(session);
        ValueWrapper callback = new ValueWrapper(12, session);
        // Two failures in a row must release the surface only once, fire the close signal and take
        // the session off the registry's closing list.
        callback.onFailure(new Exception());
        callback.onFailure(new Exception());
        assertEquals(1, released[0]);
        assertTrue(session.closeSignal.fired && registry.closingSessions.isEmpty());
    }

    @Test
    public void nativeLibraryLivesInThePrivateLibDir() {
        // The expected path is libflutter.so inside app_lib, the name Context.getDir gives a
        // directory requested as lib.
        java.io.File file = new app.wrapper.ObjectHolder(9).getNativeLibraryFile(RuntimeEnvironment.getApplication());
        assertEquals("libflutter.so", file.getName());
        assertEquals("app_lib", file.getParentFile().getName());
    }

    @Test
    public void remoteRequestWritesParamsStubAndNullInOrder() {
        int[] code = new int[1];
        Object[] read = new Object[2];
        android.os.Binder service = new android.os.Binder() {
            @Override
            protected boolean onTransact(int c, android.os.Parcel data, android.os.Parcel reply, int flags) {
                code[0] = c;
                // enforceInterface throws SecurityException when the token is not "svc", which
                // fails the transaction.
                data.enforceInterface("svc");
                read[0] = data.readInt() == 1 ? data.readBundle(getClass().getClassLoader()).getString("k") : null;
                read[1] = data.readStrongBinder();
                return true;
            }
        };
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("k", "v");
        tasks.CompletionSource source = new tasks.CompletionSource();
        new ValueWrapper(3, new request.RequestParams(bundle)).accept(new remote.ServiceClient(new remote.ServiceProxy(service, "svc")), source);
        assertEquals(63, code[0]);
        assertEquals("v", read[0]);
        assertTrue(read[1] instanceof remote.CallbackStub);
    }

    @Test
    public void completedTaskDispatchesThePendingCallOnce() {
        remote.ClientRecord record = new remote.ClientRecord();
        listeners.PendingHolder holder = new listeners.PendingHolder();
        listeners.PendingCall call = new listeners.PendingCall() { };
        holder.setPending(call);
        ArrayList<Object> sent = new ArrayList<>();
        // callRunning starts true and the holder holds one pending call, so the first completion
        // has something to dispatch.
        record.state.callRunning = true;
        record.state.pendingHolder = holder;
        record.state.dispatcher = (remote.Dispatcher) (pending, code) -> sent.addAll(Arrays.asList(pending, code));
        ValueWrapper tracker = new ValueWrapper(0, record);
        // Completing twice must dispatch the pending call with code 2441 exactly once and clear
        // callRunning.
        tracker.onTaskComplete(null);
        tracker.onTaskComplete(null);
        assertEquals(Arrays.asList(call, 2441), sent);
        assertTrue(!record.state.callRunning);
    }

    @Test
    public void storeUpdateQueueIsClearedWhenTheScopeTaskEnds() {
        coroutines.TaskHandle task = new coroutines.TaskHandle();
        java.util.Map<Object, Object> context = new java.util.HashMap<>();
        context.put(coroutines.ContextKeys.TASK, task);
        app.wrapper.ObjectHolder update = new app.wrapper.ObjectHolder(new coroutines.TaskScope(context), new datastore.StoreCallbacks(), new updates.UpdateHandler());
        // getTertiary is cast unchecked to a BlockingQueue; one item is added so that clearing can
        // be seen.
        java.util.concurrent.BlockingQueue<Object> queue = (java.util.concurrent.BlockingQueue<Object>) update.getTertiary();
        queue.add("pending");
        // Completing the scope's task is expected to empty the update queue.
        task.complete(null);
        assertTrue(queue.isEmpty());
    }
}
