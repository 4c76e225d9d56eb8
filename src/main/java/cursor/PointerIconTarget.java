package cursor;

/** A view that shows a pointer icon. */
public interface PointerIconTarget {
    void setPointerIcon(android.view.PointerIcon icon);
}
