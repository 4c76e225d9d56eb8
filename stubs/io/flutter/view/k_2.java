/* Stand-in for the Flutter engine's locale string attribute (host code, not served by any registry). */
package io.flutter.view;

public class k_2 extends m_2 {
    public String d;

    public k_2(int start, int end, String locale) {
        super(start, end, Type.LOCALE);
        d = locale;
    }
}
