// Stand-in for the RongCloud IM SDK's io.rong.message.VoiceMessage (only its tag is read here).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Empty body here, while the SDK's VoiceMessage also carries the audio's Uri and its duration.
 */
@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
}
