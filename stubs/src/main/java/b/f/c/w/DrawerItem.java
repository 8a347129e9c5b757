package b.f.c.w;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.items.ItemDefinition;

import com.mikepenz.fastadapter.items.AbstractItem;

/**
 * Stand-in for a drawer library's drawer entry: a FastAdapter item that shows its name in a
 * TextView; it has no sub items and no parent.
 */
public class DrawerItem extends AbstractItem<DrawerItem, DrawerItem.ViewHolder>
        implements ItemDefinition<DrawerItem, DrawerItem.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    /** String resource of the name. */
    public final int name;

    public DrawerItem(int name) {
        this.name = name;
    }

    @Override
    public View createView(Context ctx, ViewGroup parent) {
        TextView view = new TextView(ctx);
        view.setPadding(48, 32, 48, 32);
        return view;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        ((TextView) holder.itemView).setText(name);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    /** All entries share one view type. */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public int getViewType() {
        return getType();
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public DrawerItem withIsExpanded(boolean expanded) {
        return this;
    }

    @Override
    public DrawerItem withSubItems(List<ItemDefinition> subItems) {
        return this;
    }

    @Override
    public List<ItemDefinition> getSubItems() {
        return null;
    }

    @Override
    public boolean isAutoExpanding() {
        return false;
    }

    @Override
    public ItemDefinition getParent() {
        return null;
    }

    @Override
    public ItemDefinition withParent(ItemDefinition parent) {
        return this;
    }
}
