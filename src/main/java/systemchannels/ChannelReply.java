package systemchannels;

import channels.CallResult;

/** The reply a channel hands to its handler. */
public interface ChannelReply extends CallResult {
}
