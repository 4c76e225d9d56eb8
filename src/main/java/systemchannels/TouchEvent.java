/*
 * Holds one touch on a platform view as immutable public fields, copied straight from the
 * constructor arguments in the same order.
 */
package systemchannels;

/** A touch on a platform view, in the order the channel sends it. */
public final class TouchEvent {
    public final int viewId;
    /**
     * Kept as Number, so callers may pass Integer or Long times without conversion.
     */
    public final Number downTime, eventTime;
    public final int action, pointerCount;
    /**
     * Left untyped and stored as given; nothing here checks their shape.
     */
    public final Object pointerProperties, pointerCoords;
    public final int metaState, buttonState;
    public final float xPrecision, yPrecision;
    public final int deviceId, edgeFlags, source, flags;
    public final long motionEventId;

    /**
     * The boxed Integer and Float parameters are unboxed into primitive fields, so a null for any
     * of them throws NullPointerException here.
     */
    public TouchEvent(int viewId, Number downTime, Number eventTime, Integer action, Integer pointerCount,
            Object pointerProperties, Object pointerCoords, Integer metaState, Integer buttonState,
            Float xPrecision, Float yPrecision, Integer deviceId, Integer edgeFlags, Integer source,
            Integer flags, long motionEventId) {
        this.viewId = viewId;
        this.downTime = downTime;
        this.eventTime = eventTime;
        this.action = action;
        this.pointerCount = pointerCount;
        this.pointerProperties = pointerProperties;
        this.pointerCoords = pointerCoords;
        this.metaState = metaState;
        this.buttonState = buttonState;
        this.xPrecision = xPrecision;
        this.yPrecision = yPrecision;
        this.deviceId = deviceId;
        this.edgeFlags = edgeFlags;
        this.source = source;
        this.flags = flags;
        this.motionEventId = motionEventId;
    }
}
