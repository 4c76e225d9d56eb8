package remote;

import android.os.Parcel;

import request.RequestParams;

/** Writes request params as a present flag and a bundle. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void write(Parcel parcel, RequestParams params) {
        if (params == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeBundle(params.bundle);
    }
}
