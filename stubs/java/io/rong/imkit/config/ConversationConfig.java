// Stand-in for RongCloud IMKit's ConversationConfig (io.rong.imkit.config): the message providers a
// conversation list draws with; the one that takes a message is found by its content (simplified:
// IMKit goes through getMessageListProvider().getProvider(uiMessage)).
package io.rong.imkit.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;

public class ConversationConfig {

    private final List<BaseMessageItemProvider<?>> providers = new CopyOnWriteArrayList<>();

    public void addMessageProvider(BaseMessageItemProvider<?> provider) {
        providers.add(0, provider);
    }

    /** The provider that draws this message, or null. */
    public BaseMessageItemProvider<?> getMessageProvider(UiMessage uiMessage) {
        for (BaseMessageItemProvider<?> provider : providers) {
            if (provider.isItemViewType(uiMessage)) {
                return provider;
            }
        }
        return null;
    }
}
