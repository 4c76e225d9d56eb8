package remote;

import android.os.Binder;
import android.os.Parcel;

import tasks.CompletionSource;

/** The binder a remote service answers through; any answer completes the source. */
public class CallbackStub extends Binder {
    public final int kind;
    public final CompletionSource source;

    public CallbackStub(int kind, CompletionSource source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        source.task.succeed();
        return true;
    }
}
