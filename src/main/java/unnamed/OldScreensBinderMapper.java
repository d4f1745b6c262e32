package unnamed;

import android.view.View;

import com.pelledex.gallery.R;

/**
 * Binding mapper of the older screens' layouts, which the app's DataBinderMapperImpl does not list:
 * activity_ad (AdActivity) and exit (ExitActivity). DataBinderMapperImpl names it among its
 * dependencies, so DataBinder asks it for those layouts.
 */
public class OldScreensBinderMapper extends DataBinderMapper {

    @Override
    public DataBinder getDataBinder(BindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_ad) {
            if ("layout/activity_ad_0".equals(tag)) {
                return new AdActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_ad is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.exit) {
            if ("layout/exit_0".equals(tag)) {
                return new ExitBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for exit is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public DataBinder getDataBinder(BindingComponent component, View[] views, int layoutId) {
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int convertBrIdToInt(String tag) {
        if ("layout/activity_ad_0".equals(tag)) {
            return R.layout.activity_ad;
        }
        if ("layout/exit_0".equals(tag)) {
            return R.layout.exit;
        }
        return 0;
    }
}
