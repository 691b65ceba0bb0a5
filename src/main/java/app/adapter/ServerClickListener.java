package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.Checks;
import app.state.ConnectionState;

/**
 * Reports the tapped server and marks it selected, both in the adapter and in ConnectionState.
 */
public final class ServerClickListener implements View.OnClickListener {

    public final ServerAdapter.ServerViewHolder holder;
    public final ServerAdapter owner;

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        ServerAdapter adapter = this.owner;

        Checks.checkNotNullParameter(holder, "this$0");
        Checks.checkNotNullParameter(adapter, "this$1");
        int adapterPosition = holder.getAdapterPosition();
        // getAdapterPosition returns -1 while the row has no adapter position, and the callback
        // and the selection are skipped then.
        if (adapterPosition >= 0) {
            adapter.onServerClick.invoke(adapter.servers.get(adapterPosition));
            // Selection uses the layout position from getPosition, not the adapter position
            // checked above.
            adapter.selectedPosition = holder.getPosition();
            ConnectionState.currentServer = adapter.servers.get(holder.getPosition());
        }
    }

    public ServerClickListener(ServerAdapter.ServerViewHolder holder, ServerAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }
}
