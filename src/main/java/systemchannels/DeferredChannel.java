package systemchannels;

/** A channel whose handling is deferred to a later binding. */
public class DeferredChannel {
}
