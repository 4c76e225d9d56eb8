package messaging;

/** Handles a decoded incoming message and may answer through reply. */
public interface MessageHandler {
    void onMessage(Object message, ReplyCallback reply);
}
