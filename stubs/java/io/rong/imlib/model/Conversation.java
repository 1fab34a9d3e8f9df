// Stand-in for RongCloud IMLib's Conversation (io.rong.imlib.model), not served by Maven Central:
// only the conversation type the app routes on.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE(1);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
