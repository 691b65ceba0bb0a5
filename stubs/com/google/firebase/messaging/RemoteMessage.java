// Stand-in for Firebase Messaging's RemoteMessage: a message payload as a Bundle, with the
// notification part under the "gcm.notification.title" / "gcm.notification.body" keys.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    public static final String KEY_TITLE = "gcm.notification.title";
    public static final String KEY_BODY = "gcm.notification.body";

    private final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The notification part, or null when the payload carries neither title nor body. */
    public Notification getNotification() {
        if (notification == null && (bundle.containsKey(KEY_TITLE) || bundle.containsKey(KEY_BODY))) {
            notification = new Notification(bundle.getString(KEY_TITLE), bundle.getString(KEY_BODY));
        }
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
