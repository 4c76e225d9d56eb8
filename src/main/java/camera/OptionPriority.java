package camera;

/** How strongly a request option applies. */
public enum OptionPriority { ALWAYS_OVERRIDE, REQUIRED, OPTIONAL }
