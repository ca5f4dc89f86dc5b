/*
 * A RecyclerView adapter that shows each item as a checkable row and keeps the choice as a sorted
 * set of positions rather than items. Each row reads its checked state from that set when it is
 * bound. A click edits the set and rebinds every row, so the set and the checks stay in step.
 */
package core.app.monitor.base.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.garbemex.monitoring.R;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Rows of items shown by their text, selected ones checked. With single choice a tap selects that
 * row alone; otherwise a tap toggles its row. The items given as selected start selected where
 * the list holds them.
 */
public class SelectableAdapter<T> extends RecyclerView.Adapter<SelectableAdapter.Holder> {

    public final boolean singleChoice;
    public final List<T> items;
    public final Set<Integer> selectedPositions = new TreeSet<>();

    public SelectableAdapter(boolean singleChoice, List<T> items, List<T> selectedItems) {
        this.singleChoice = singleChoice;
        this.items = items;
        for (T item : selectedItems) {
            // indexOf finds the first equal item, so duplicates in the list mark only their first
            // position; selected items not in the list are skipped.
            if (items.contains(item)) {
                selectedPositions.add(items.indexOf(item));
            }
        }
    }

    /**
     * In ascending order.
     */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectable, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.textView.setText(String.valueOf(items.get(position)));
        holder.textView.setChecked(selectedPositions.contains(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position, not the bound one, because the same holder may
                // since have been rebound to another row.
                int clicked = holder.getAdapterPosition();
                if (singleChoice) {
                    selectedPositions.clear();
                    selectedPositions.add(clicked);
                } else if (!selectedPositions.remove(clicked)) {
                    selectedPositions.add(clicked);
                }
                // Rebinds all rows, so a row unchecked by a single choice updates too.
                notifyDataSetChanged();
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView textView;

        public Holder(View itemView) {
            super(itemView);
            textView = (CheckedTextView) itemView;
        }
    }
}
