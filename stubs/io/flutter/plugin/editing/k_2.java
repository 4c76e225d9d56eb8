/* Stand-in for the Flutter engine's text-input target kinds (host code, not served by any registry). */
package io.flutter.plugin.editing;

public enum k_2 {
    NO_TARGET,
    FRAMEWORK_CLIENT,
    VIRTUAL_DISPLAY_PLATFORM_VIEW,
    PHYSICAL_DISPLAY_PLATFORM_VIEW
}
