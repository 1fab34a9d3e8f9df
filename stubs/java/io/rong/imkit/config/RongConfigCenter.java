// Stand-in for RongCloud IMKit's RongConfigCenter (io.rong.imkit.config): the kit's settings; the
// app adds its message providers to conversationConfig().
package io.rong.imkit.config;

public class RongConfigCenter {

    private static final ConversationConfig CONVERSATION_CONFIG = new ConversationConfig();

    public static ConversationConfig conversationConfig() {
        return CONVERSATION_CONFIG;
    }
}
