package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding, not served by the
 * registry): inflates a layout and asks the modules' mappers for its binding.
 */
public class DataBindingUtil {
    /**
     * The build's own root mapper would list the modules' mappers; here they are loaded by name, so
     * a module that is not in the build is left out. Each mapper brings its dependencies.
     */
    private static final String[] MODULE_MAPPERS = {
            "com.android.samsung.icebox.DataBinderMapperImpl",
            "com.samsung.android.utilityapp.common.DataBinderMapperImpl"};
    private static List<DataBinderMapper> mappers;

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The library binds every view the layout added to content, through the View[] form when
        // there are several; this stub binds only the last child.
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            Set<Class<?>> seen = new HashSet<>();
            for (String name : MODULE_MAPPERS) {
                try {
                    add((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance(), seen);
                } catch (ReflectiveOperationException e) {
                    // that module is not in this build
                }
            }
        }
        return mappers;
    }

    private static void add(DataBinderMapper mapper, Set<Class<?>> seen) {
        if (seen.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                add(dependency, seen);
            }
        }
    }
}
