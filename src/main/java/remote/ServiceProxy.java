/*
 * Wraps a remote binder for one-way calls. obtainParcel gives a pooled parcel already headed by
 * the interface descriptor, and the caller fills it and passes it to transactOneWay.
 */
package remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends one-way transactions to a remote binder. */
public class ServiceProxy {
    public final IBinder remote;
    public final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /** A parcel that starts with the interface token. */
    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public void transactOneWay(Parcel parcel, int code) throws RemoteException {
        try {
            // The call is one-way, so it needs no reply parcel and returns without waiting for the
            // remote side.
            remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws, so it must not be used after this
            // call.
            parcel.recycle();
        }
    }
}
