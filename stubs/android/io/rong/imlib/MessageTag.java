// Stand-in for the RongCloud IM SDK's io.rong.imlib.MessageTag: a message type's object name.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /**
     * Only value is declared here, while the SDK's annotation also has flag and messageHandler
     * elements.
     */
    String value();
}
