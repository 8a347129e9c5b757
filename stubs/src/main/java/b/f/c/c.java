package b.f.c;

import app.ui.items.ItemDefinition;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

/**
 * Stand-in: holds the item adapter of the drawer a_2.
 */
public class c {

    public final ItemAdapter<ItemDefinition> V = new ItemAdapter<>();
}
