package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding, not served by the
 * registry). It holds the root view, collects a layout's views into the slots that a binding class
 * reads, and runs a binding's pending pass when asked.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // Ignores bindingComponent and localFieldCount, which the library uses to set up field
        // observers.
        this.root = root;
    }

    /** Layouts included with binding ids; no layout here has any. */
    public static class IncludedLayouts {
    }

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /**
     * The library posts the rebind to the next frame; this stub runs executeBindings at once,
     * inside the call.
     */
    protected void requestRebind() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Nothing looks a binding up from its view, so the view keeps no link to it. */
    protected void setRootTag(View view) {
    }

    public View getRoot() {
        return root;
    }

    /**
     * Slot 0 (or the number after the last '_') takes the root, whose tag is "layout/name_0"; a
     * view whose id is in viewsWithIds takes that id's slot, the first one in layout order.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        Object tag = root.getTag();
        if (tag instanceof String && ((String) tag).startsWith("layout")) {
            String name = (String) tag;
            bindings[Integer.parseInt(name.substring(name.lastIndexOf('_') + 1))] = root;
        }
        // Unlike the library, child views tagged "binding_N" are not mapped.
        mapViews(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = viewsWithIds == null ? -1 : viewsWithIds.get(view.getId(), -1);
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
