package app.ui.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IExpandable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISubItem;

/**
 * Each item definition implements the IItem, IExpandable and ISubItem contracts together, with ItemDefinition as their
 * item type.
 */
public interface ItemDefinition<T, VH extends RecyclerView.ViewHolder> extends IItem<T, VH>, IExpandable<T, ItemDefinition>, ISubItem<ItemDefinition, ItemDefinition> {

    int getViewType();
    @Override
    boolean isEnabled();

    @Override
    boolean isSelected();

    // creates the view of this item inside the given parent
    View createView(Context ctx, ViewGroup parent);
}
