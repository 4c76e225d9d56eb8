package quirks;

import java.util.ArrayList;

import nodes.QuirkSet;

/** The quirks that apply to this device; none are known for the devices this build runs on. */
public final class DeviceQuirks {
    public static final QuirkSet ALL = new QuirkSet(0, new ArrayList<>());

    private DeviceQuirks() {
    }
}
