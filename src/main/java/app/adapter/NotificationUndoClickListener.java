package app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import checks.Checks;
import snackbar.SnackbarActionClickListener;

/**
 * Delete with undo. The row is removed and reported through onDeleteClick at once. A snackbar then
 * offers an action that puts the same notification back at the same index.
 */
public final class NotificationUndoClickListener implements View.OnClickListener {
    public final NotificationAdapter.NotificationViewHolder holder;
    public final NotificationAdapter adapter;

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        NotificationAdapter adapter = this.adapter;

        Checks.checkNotNullParameter(holder, "this$0");
        Checks.checkNotNullParameter(adapter, "this$1");
        // The position is read before removal, and the restore listener keeps it so undo reinserts
        // at this index.
        int adapterPosition = holder.getAdapterPosition();
        Notification notification = adapter.notifications.get(adapterPosition);
        Checks.checkNotNullExpressionValue(notification, "notifications[position]");
        Notification notification2 = notification;
        // The delete callback gets the id before the list changes.
        adapter.onDeleteClick.invoke(notification2.getId());
        // The list must shrink before notifyItemRemoved so the adapter's count matches the
        // notification.
        adapter.notifications.remove(adapterPosition);
        adapter.notifyItemRemoved(adapterPosition);
        View rootView = holder.itemView;

        CharSequence text = rootView.getResources().getText(R.string.undo_delete_notification);
        int[] styleAttrs = Snackbar.s;
        ViewGroup viewGroup = null;
        View view2 = rootView;
        // Walks up from the row to find a snackbar host. The first CoordinatorLayout wins, and so
        // does the FrameLayout with android.R.id.content. Any other FrameLayout is only remembered
        // while the climb goes on, and the last one seen is used when the root is reached.
        while (true) {
            if (view2 instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) view2;
                break;
            }
            if (view2 instanceof FrameLayout) {
                // android.R.id.content
                if (view2.getId() == 16908290) {
                    viewGroup = (ViewGroup) view2;
                    break;
                } else {
                    viewGroup = (ViewGroup) view2;
                }
            }
            ViewParent parent = view2.getParent();
            if (parent instanceof View) {
                view2 = (View) parent;
            } else {
                view2 = null;
            }
            if (view2 == null) {
                break;
            }
        }
        if (viewGroup != null) {
            Context context = viewGroup.getContext();
            LayoutInflater from = LayoutInflater.from(context);
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Snackbar.s);
            // The Material layout is used only when both style attributes resolve; otherwise the
            // design-library layout is used.
            int resourceId = obtainStyledAttributes.getResourceId(0, -1);
            int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
            // The TypedArray is recycled right after both ids are read, before inflating.
            obtainStyledAttributes.recycle();
            SnackbarContentLayout contentLayout = (SnackbarContentLayout) from.inflate((resourceId != -1 && resourceId2 != -1) ? com.arlib.floatingsearchview.R.layout.mtrl_layout_snackbar_include : com.arlib.floatingsearchview.R.layout.design_layout_snackbar_include, viewGroup, false);
            Snackbar snackbar = new Snackbar(context, viewGroup, contentLayout, contentLayout);
            ViewGroup viewGroup2 = snackbar.c;

            ((SnackbarContentLayout) viewGroup2.getChildAt(0)).getMessageView().setText(text);
            snackbar.e = -1;
            NotificationRestoreClickListener notificationRestoreClickListener = new NotificationRestoreClickListener(adapter, notification2, adapterPosition);
            CharSequence text2 = context.getText(R.string.undo);
            TextView actionView = ((SnackbarContentLayout) viewGroup2.getChildAt(0)).getActionView();
            // An empty undo label hides the action and removes its listener, so no restore is
            // possible from this snackbar.
            if (TextUtils.isEmpty(text2)) {
                actionView.setVisibility(8);
                actionView.setOnClickListener(null);
                snackbar.r = false;
            } else {
                snackbar.r = true;
                actionView.setVisibility(0);
                actionView.setText(text2);
                // The action listener wraps the restore listener together with the snackbar.
                actionView.setOnClickListener(new SnackbarActionClickListener(snackbar, notificationRestoreClickListener));
            }
            com.google.android.material.snackbar.i_2 manager = com.google.android.material.snackbar.i_2.b();
            int duration = snackbar.i();
            com.google.android.material.snackbar.i_2.b_2 handler = snackbar.m;
            synchronized (manager.a) {
                if (manager.c(handler)) {
                    com.google.android.material.snackbar.i_2.c_2 uiState = manager.c;
                    uiState.b = duration;
                    manager.b.removeCallbacksAndMessages(uiState);
                    manager.g(manager.c);
                } else {
                    if (manager.d(handler)) {
                        manager.d.b = duration;
                    } else {
                        manager.d = new com.google.android.material.snackbar.i_2.c_2(duration, handler);
                    }
                    if (manager.c == null || !manager.a(manager.c, 4)) {
                        manager.c = null;
                        manager.h();
                    }
                }
            }
        } else {
            // Reached only when neither the row nor any ancestor is a CoordinatorLayout or a
            // FrameLayout.
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
    }

    public NotificationUndoClickListener(NotificationAdapter.NotificationViewHolder holder, NotificationAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
