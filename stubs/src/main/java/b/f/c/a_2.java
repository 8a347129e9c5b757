package b.f.c;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.items.ItemClickListener;
import app.ui.items.ItemDefinition;

import com.mikepenz.fastadapter.FastAdapter;

/**
 * Stand-in for the navigation drawer of a drawer library: shows the items of a.V in the given
 * RecyclerView through FastAdapter and hands each item click to the ItemClickListener.
 */
public class a_2 {

    public final c a = new c();

    public a_2(RecyclerView list, final ItemClickListener listener) {
        FastAdapter<ItemDefinition> adapter = FastAdapter.with(a.V);
        adapter.withOnClickListener((view, itemAdapter, item, position) -> {
            listener.onItemClick(item, view);
            return true;
        });
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
    }
}
