package b.f.c;

import app.ui.items.ItemDefinition;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

/**
 * Stand-in: holds the item adapter of the Drawer.
 */
public class DrawerContent {

    public final ItemAdapter<ItemDefinition> itemAdapter = new ItemAdapter<>();
}
