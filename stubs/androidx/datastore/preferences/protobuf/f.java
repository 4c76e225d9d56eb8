/* Stand-in for the androidx datastore string-concatenation helper (not served by any registry). */
package androidx.datastore.preferences.protobuf;

public final class f {
    public static String j(String a, String b) {
        return a + b;
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }
}
