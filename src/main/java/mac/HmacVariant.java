package mac;

/** How an HMAC key's tags are prefixed. */
public enum HmacVariant { NO_PREFIX, TINK, LEGACY, CRUNCHY }
