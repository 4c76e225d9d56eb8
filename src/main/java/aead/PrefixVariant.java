package aead;

/** How a key's output is prefixed. */
public enum PrefixVariant { NO_PREFIX, ID_PREFIX, LEGACY_ID_PREFIX }
