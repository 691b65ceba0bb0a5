/*
 * Records which server row was long-pressed by storing its adapter position in the adapter's
 * longClickPosition, which can be -1 if the row has no position.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.Checks;

public final class ServerLongClickListener implements View.OnLongClickListener {
    public final ServerAdapter owner;
    public final ServerAdapter.ServerViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        ServerAdapter adapter = this.owner;
        RecyclerView.ViewHolder holder = this.holder;

        Checks.checkNotNullParameter(adapter, "this$0");
        Checks.checkNotNullParameter(holder, "$holder");
        adapter.longClickPosition = holder.getAdapterPosition();
        // Returning false leaves the long press unconsumed, so other handling such as a context
        // menu still runs.
        return false;
    }

    public ServerLongClickListener(ServerAdapter owner, ServerAdapter.ServerViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
