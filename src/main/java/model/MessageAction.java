package model;

/**
 * The action a user took on a message: the url it opens.
 */
public final class MessageAction {
    public final String actionUrl;

    public MessageAction(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
