/* Stand-in for the Flutter engine's accessibility string attribute (host code, not served by any registry). */
package io.flutter.view;

public class m_2 {
    public int a;
    public int b;
    public Type c;

    public m_2(int start, int end, Type type) {
        a = start;
        b = end;
        c = type;
    }

    public enum Type { SPELLOUT, LOCALE }
}
