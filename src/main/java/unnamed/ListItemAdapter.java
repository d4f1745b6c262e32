/*
 * Adapts an item binding to ListItem models. Each untyped bind, recycle and count call is cast to
 * ListItem and ItemHolder and sent to the superclass, and binding then hands the holder's view
 * finder to a callback. Holders are built from a layout resource and an inflated view, and the
 * adapter keeps its own mutable item list.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends ItemBinding {
  public final List items = new ArrayList<>();
  public final int viewType;
  public final int layoutRes;
  public final ItemBinders.Callback callback;

  public ListItemAdapter(
      int viewType, int layoutRes, Class modelClass, ItemBinders.Callback value) {
    super(modelClass);

    this.viewType = viewType;
    this.layoutRes = layoutRes;
    this.callback = value;
  }

  public ListItemAdapter(int viewType, int layoutRes, Class modelClass) {
    // When no callback is given, binding uses one whose onBindItem is empty, so nothing happens
    // beyond the superclass binding.
    this(viewType, layoutRes, modelClass, new ItemBinders.Callback() {
      @Override
      public void onBind(Object item, ViewFinder finder, List payloads) {
        onBindItem((ListItem) item, finder, payloads);
      }

      public void onBindItem(ListItem item, ViewFinder finder, List payloads) {
      }
    });
  }

  @Override
  public int getItemCount(MessageInput item) {
    return getItemCountImpl((ListItem) item);
  }

  @Override
  public MessageCodec recycleHolder(MessageSource holder) {
    recycle((ItemHolder) holder);
    return null;
  }

  @Override
  public void bindHolder(MessageInput item, MessageSource holder) {
    bind((ListItem) item, (ItemHolder) holder);
  }

  @Override
  public void bindWithPayloads(MessageInput item, MessageSource value,
                               List messageList) {
    bindItem((ListItem) item, (ItemHolder) value, messageList);
  }

  @Override
  public void bind(ListItem item, ItemHolder f) {
    super.bind(item, f);
    // A plain bind has no payloads, so the callback gets a fresh empty list.
    callback.onBind(item, f.getViewFinder(), new ArrayList<>());
  }

  @Override
  public ItemHolder onCreateHolder(ViewGroup parent) {
    return new ItemHolder(layoutRes, inflate(viewType, parent));
  }

  @Override
  public List getItems() {
    return items;
  }

  @Override
  public MessageCodec recycle(ItemHolder f) {
    super.recycle(f);
    return null;
  }

  public int getItemCountImpl(ListItem item) {
    return super.getItemCount(item);
  }

  /**
   * The superclass binds first, and then the callback sees the same payload list.
   */
  public void bindItem(ListItem item, ItemHolder f, List payloads) {
    super.bindWithPayloads(item, f, payloads);
    callback.onBind(item, f.getViewFinder(), payloads);
  }
}
