/*
 * Connects the navigation drawer layout's views to typed fields. bind looks each required view up
 * by id in a fixed order. As soon as one is absent, it leaves the labelled block and throws with
 * that id's resource name. Only when all fourteen child views are found does it build the binding,
 * with the root itself cast to the scroll view. The instance only holds the references it was
 * given, so its fields are fixed once bind returns.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.pelledex.gallery.R;
import com.pelledex.gallery.view.NavigationItem;
import com.pelledex.gallery.view.ProfileView;

/**
 * View binding of layout layout_nav, the drawer of activity_main: the profile header and the
 * drawer entries (MainActivity's navLayout).
 */
public final class NavLayoutBinding {
    /**
     * The view that bind was called with; getRoot hands back this same object.
     */
    public final NestedScrollView rootView;

    public final ProfileView navHeader;

    public final NavigationItem niHome;

    public final NavigationItem niMediatimelime;

    public final NavigationItem niMediasearch;

    public final NavigationItem niPhotoCollage;

    public final NavigationItem niMediacolor;

    public final NavigationItem niHiddenfolder;

    public final NavigationItem niRecyclebin;

    public final NavigationItem niVault;

    public final NavigationItem niSettings;

    public final NavigationItem niRemoveAds;

    public final NavigationItem niRateUs;

    public final NavigationItem niFaqHelp;

    public final NavigationItem niAbout;

    /**
     * Takes the views as already found and does no lookup or null check of its own, so bind is the
     * path that guarantees every field is non-null.
     */
    public NavLayoutBinding(
            NestedScrollView rootView,
            ProfileView navHeader,
            NavigationItem niHome,
            NavigationItem niMediatimelime,
            NavigationItem niMediasearch,
            NavigationItem niPhotoCollage,
            NavigationItem niMediacolor,
            NavigationItem niHiddenfolder,
            NavigationItem niRecyclebin,
            NavigationItem niVault,
            NavigationItem niSettings,
            NavigationItem niRemoveAds,
            NavigationItem niRateUs,
            NavigationItem niFaqHelp,
            NavigationItem niAbout) {
        this.rootView = rootView;
        this.navHeader = navHeader;
        this.niHome = niHome;
        this.niMediatimelime = niMediatimelime;
        this.niMediasearch = niMediasearch;
        this.niPhotoCollage = niPhotoCollage;
        this.niMediacolor = niMediacolor;
        this.niHiddenfolder = niHiddenfolder;
        this.niRecyclebin = niRecyclebin;
        this.niVault = niVault;
        this.niSettings = niSettings;
        this.niRemoveAds = niRemoveAds;
        this.niRateUs = niRateUs;
        this.niFaqHelp = niFaqHelp;
        this.niAbout = niAbout;
    }

    /**
     * Returns the same NestedScrollView that bind received as its root, with no lookup or copy.
     */
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Looks every child up under rootView rather than inflating, so rootView must already hold the
     * drawer layout. A missing child ends in a NullPointerException that names it, for example
     * "Missing required view with ID: …:id/niVault" when the vault row is absent. A root that is
     * not a NestedScrollView fails at the cast with a ClassCastException instead.
     */
    public static NavLayoutBinding bind(View rootView) {
        // id holds the first required view that could not be found.
        int id;
        // Each break jumps past the return to the line that reports id, so id must be assigned
        // before every lookup; if a lookup ran before its id was stored, the message would name
        // the previous view.
        missingId: {
            id = R.id.navHeader;
            ProfileView navHeader = rootView.findViewById(id);
            if (navHeader == null) {
                break missingId;
            }

            // The same three steps repeat for every drawer row: store the id, look it up, break on
            // null. A new row needs its own step here, plus a field and a constructor argument in
            // the matching position.
            id = R.id.niHome;
            NavigationItem niHome = rootView.findViewById(id);
            if (niHome == null) {
                break missingId;
            }

            id = R.id.niMediatimelime;
            NavigationItem niMediatimelime = rootView.findViewById(id);
            if (niMediatimelime == null) {
                break missingId;
            }

            id = R.id.niMediasearch;
            NavigationItem niMediasearch = rootView.findViewById(id);
            if (niMediasearch == null) {
                break missingId;
            }

            id = R.id.niPhotoCollage;
            NavigationItem niPhotoCollage = rootView.findViewById(id);
            if (niPhotoCollage == null) {
                break missingId;
            }

            id = R.id.niMediacolor;
            NavigationItem niMediacolor = rootView.findViewById(id);
            if (niMediacolor == null) {
                break missingId;
            }

            id = R.id.niHiddenfolder;
            NavigationItem niHiddenfolder = rootView.findViewById(id);
            if (niHiddenfolder == null) {
                break missingId;
            }

            id = R.id.niRecyclebin;
            NavigationItem niRecyclebin = rootView.findViewById(id);
            if (niRecyclebin == null) {
                break missingId;
            }

            id = R.id.niVault;
            NavigationItem niVault = rootView.findViewById(id);
            if (niVault == null) {
                break missingId;
            }

            id = R.id.niSettings;
            NavigationItem niSettings = rootView.findViewById(id);
            if (niSettings == null) {
                break missingId;
            }

            id = R.id.niRemoveAds;
            NavigationItem niRemoveAds = rootView.findViewById(id);
            if (niRemoveAds == null) {
                break missingId;
            }

            id = R.id.niRateUs;
            NavigationItem niRateUs = rootView.findViewById(id);
            if (niRateUs == null) {
                break missingId;
            }

            id = R.id.niFaqHelp;
            NavigationItem niFaqHelp = rootView.findViewById(id);
            if (niFaqHelp == null) {
                break missingId;
            }

            id = R.id.niAbout;
            NavigationItem niAbout = rootView.findViewById(id);
            if (niAbout == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. The argument order must
            // match the constructor's parameter order, since most of them share the NavigationItem
            // type and a swap would still compile.
            return new NavLayoutBinding((NestedScrollView) rootView, navHeader, niHome, niMediatimelime, niMediasearch, niPhotoCollage, niMediacolor, niHiddenfolder, niRecyclebin, niVault, niSettings, niRemoveAds, niRateUs, niFaqHelp, niAbout);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows
        // which view is missing rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
