// Stand-in for RongCloud IMKit's UiMessage (io.rong.imkit.model): a message as a list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UiMessage {

    private final Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public io.rong.imlib.model.MessageContent getContent() {
        return message.getContent();
    }
}
