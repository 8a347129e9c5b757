package app.ui.state;

/**
 * Holds an ItemHost together with its attached flag.
 */
public class ItemWrapper {

    /**
     * Marker interface for anything that wants to use ItemWrapper
     */
    public interface ItemHost {};

    public ItemHost item;
    /**
     * Starts false, and the constructor leaves it unchanged, so a new wrapper is not attached.
     */
    public boolean attached = false;

    /** Shared ItemWrapper instance */
    public static ItemWrapper current = null;

    /**
     * Constructor, where the item should be managed
     *
     * @param item
     */
    public ItemWrapper(ItemHost item) {
        // The host is stored as given; null is not rejected.
        this.item = item;
    }
}
