package app.ui.items;

import android.view.View;

/**
 * Interface that defines a click event handler for an Item.
 */
public interface ItemClickListener {
    /**
     * Receives the clicked item together with the view that was clicked.
     */
    public void onItemClick(ItemDefinition item, View view);
}
