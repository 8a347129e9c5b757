package b.f.c;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.items.ItemClickListener;
import app.ui.items.ItemDefinition;

import com.mikepenz.fastadapter.FastAdapter;

/**
 * Stand-in for the navigation drawer of a drawer library: shows the items of content.itemAdapter in the given
 * RecyclerView through FastAdapter and hands each item click to the ItemClickListener.
 */
public class Drawer {

    public final DrawerContent content = new DrawerContent();

    public Drawer(RecyclerView list, final ItemClickListener listener) {
        FastAdapter<ItemDefinition> adapter = FastAdapter.with(content.itemAdapter);
        adapter.withOnClickListener((view, itemAdapter, item, position) -> {
            listener.onItemClick(item, view);
            return true;
        });
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
    }
}
