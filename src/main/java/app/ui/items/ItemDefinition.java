package app.ui.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import b.f.a.g;
import b.f.a.l;
import b.f.a.n;

/**
 * Each item definition implements the l, g and n contracts together, with ItemDefinition as their
 * item type.
 */
public interface ItemDefinition<T, VH extends RecyclerView.d0> extends l<T, VH>, g<T, ItemDefinition>, n<ItemDefinition, ItemDefinition> {

    int getViewType();
    @Override
    boolean isEnabled();

    @Override
    boolean a();

    // creates the view of this item inside the given parent
    View createView(Context ctx, ViewGroup parent);
}
