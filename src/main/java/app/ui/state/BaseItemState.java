package app.ui.state;

/**
 * Base implementation of ItemWrapper.ItemHost
 */
public abstract class BaseItemState implements ItemWrapper.ItemHost  {

}
