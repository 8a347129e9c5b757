/*
 * Final, empty concrete subclass of BaseItemState with no added members.
 */
package app.ui.state;

public final class SimpleItemState extends BaseItemState {
}
