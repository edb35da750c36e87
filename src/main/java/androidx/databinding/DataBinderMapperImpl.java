/*
 * Picks the binding class for an inflated view only when the requested layout id and the root's
 * tag name the same layout, and turns a tag back into its layout id. Only item_appliances and
 * item_order_history are known; anything else gives null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.sylenia.kscontrol.R;
import com.sylenia.kscontrol.databinding.ItemAppliancesBindingImpl;
import com.sylenia.kscontrol.databinding.ItemOrderHistoryBindingImpl;

/**
 * Maps the app's data-binding layouts to their bindings; DataBindingUtil creates it. A layout's root
 * carries the tag "layout/NAME_0" by which the binding is chosen.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // An untagged root cannot be matched to any layout, so this fails loudly instead of returning
    // null.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.item_appliances && "layout/item_appliances_0".equals(tag)) {
      return new ItemAppliancesBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_order_history && "layout/item_order_history_0".equals(tag)) {
      return new ItemOrderHistoryBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several roots are never bound here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/item_appliances_0".equals(tag)) {
      return R.layout.item_appliances;
    }
    if ("layout/item_order_history_0".equals(tag)) {
      return R.layout.item_order_history;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
