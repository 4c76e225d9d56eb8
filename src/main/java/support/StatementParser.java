package support;

import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.y3_2;

/** Turns a statement into the value it evaluates. */
public final class StatementParser {
    private StatementParser() {
    }

    public static n_2 parse(y3_2 statement) {
        return statement.value;
    }
}
