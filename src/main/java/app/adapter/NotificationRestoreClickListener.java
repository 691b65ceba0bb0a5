/*
 * Undo action for a deleted notification. It passes the notification to the adapter's onItemClick
 * callback, puts it back at the captured index and notifies the RecyclerView so the row is shown
 * again.
 */
package app.adapter;

import android.view.View;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification;

import util.Checks;

public final class NotificationRestoreClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final Notification notification;
    public final int position;

    @Override
    public final void onClick(View view) {
        NotificationAdapter adapter = this.adapter;
        Notification notification = this.notification;
        int i = this.position;

        Checks.checkNotNullParameter(adapter, "this$0");
        Checks.checkNotNullParameter(notification, "$notification");
        adapter.onItemClick.invoke(notification);
        // The list changes before notifyItemInserted so that the adapter already sees the new item
        // count when it rebinds.
        adapter.notifications.add(i, notification);
        adapter.notifyItemInserted(i);
    }

    public NotificationRestoreClickListener(NotificationAdapter adapter, Notification notification, int i) {
        this.adapter = adapter;
        this.notification = notification;
        this.position = i;
    }
}
