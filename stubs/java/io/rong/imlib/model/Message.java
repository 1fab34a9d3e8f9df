// Stand-in for RongCloud IMLib's Message (io.rong.imlib.model): a message's direction and content.
package io.rong.imlib.model;

public class Message {

    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    private final MessageDirection messageDirection;

    public Message(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    private MessageContent content;

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }
}
