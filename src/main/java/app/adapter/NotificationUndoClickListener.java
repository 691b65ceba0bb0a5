/*
 * Deletes a notification row on tap and offers a Snackbar to restore it. The holder supplies the
 * current position and the adapter's onDeleteClick callback gets the notification id. The backing
 * list and the RecyclerView are then updated, and NotificationRestoreClickListener carries the
 * same notification and index back in.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification;
import com.google.android.material.snackbar.Snackbar;

import util.Checks;

public final class NotificationUndoClickListener implements View.OnClickListener {
    public final NotificationAdapter.NotificationViewHolder holder;
    public final NotificationAdapter adapter;

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        NotificationAdapter adapter = this.adapter;

        Checks.checkNotNullParameter(holder, "this$0");
        Checks.checkNotNullParameter(adapter, "this$1");
        // The position is read at tap time rather than stored at bind time, because earlier
        // removals shift the indices of later rows.
        int adapterPosition = holder.getAdapterPosition();
        // -1 while the row is already being removed: a second tap does nothing.
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        Notification notification = adapter.notifications.get(adapterPosition);
        Checks.checkNotNullExpressionValue(notification, "notifications[position]");
        Notification notification2 = notification;
        // The steps run in order: callback, list removal, then notifyItemRemoved. Notifying before
        // the list shrinks would leave the adapter's count out of step with the RecyclerView.
        adapter.onDeleteClick.invoke(notification2.getId());
        adapter.notifications.remove(adapterPosition);
        adapter.notifyItemRemoved(adapterPosition);
        View rootView = holder.itemView;

        CharSequence text = rootView.getResources().getText(R.string.undo_delete_notification);
        // Snackbar.make finds the host (a CoordinatorLayout or the content FrameLayout) from the
        // row. The action puts the notification back; an empty undo label hides it.
        NotificationRestoreClickListener notificationRestoreClickListener = new NotificationRestoreClickListener(adapter, notification2, adapterPosition);
        Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT)
                .setAction(rootView.getContext().getText(R.string.undo), notificationRestoreClickListener)
                .show();
    }

    public NotificationUndoClickListener(NotificationAdapter.NotificationViewHolder holder, NotificationAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
