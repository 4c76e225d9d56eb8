package request;

import android.os.Bundle;

/** Parameters of a remote request. */
public class RequestParams {
    public final Bundle bundle;

    public RequestParams(Bundle bundle) {
        this.bundle = bundle;
    }
}
