package app.ui.items;

// marker interface for typed items
public interface TypedItemMarker<T> {

}
