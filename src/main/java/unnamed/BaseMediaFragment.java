package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.MenuProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.b.MediaColorActivity;
import com.pelledex.gallery.ui.activity.b.MediaSearchActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the media and album pages. The page's view model keeps its type, album and search text;
 * they come from the arguments, are kept across re-creation, and the content is built once the
 * view exists (initContent). The host activity is a BaseActivity3; on the list screens it is also
 * the MediaViewerActivity that shows the page's media full screen. The page's menu actions arrive
 * through MenuProvider.
 */
public abstract class BaseMediaFragment extends BaseFragment implements MenuProvider {

    /** The file-extension filter of the photos and videos pages. */
    private final ArrayList<FileTypeFilter> filters = new ArrayList<>();
    /** Grid columns in use; 0 until the grid is first set up. */
    private int spanCount;
    /** A change arrived while the page could not reload; the next onResume reloads. */
    public boolean needsRefresh;

    /** The page's view model. */
    public abstract MediaGalleryViewModel getMediaViewModel();

    public MediaGalleryViewModel getScreen() {
        return getMediaViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMediaViewModel().restoreType(savedInstanceState);
        getMediaViewModel().restoreState(savedInstanceState, getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMediaViewModel().saveState(outState);
    }

    /** Builds the page's lists once its view exists and starts the first load. */
    public void initContent() {
    }

    /** Runs after a load's media are on screen. */
    public void onMediaShown() {
    }

    public BaseActivity3 getBaseActivity() {
        return (BaseActivity3) requireActivity();
    }

    public BaseActivity3 requireBaseActivity() {
        return getBaseActivity();
    }

    /** The host as full-screen viewer of the page's media; null on other hosts. */
    public MediaViewerActivity getViewerActivity() {
        return getActivity() instanceof MediaViewerActivity ? (MediaViewerActivity) getActivity() : null;
    }

    public MediaColorActivity getColorActivity() {
        return getActivity() instanceof MediaColorActivity ? (MediaColorActivity) getActivity() : null;
    }

    public MediaSearchActivity getSearchActivity() {
        return getActivity() instanceof MediaSearchActivity ? (MediaSearchActivity) getActivity() : null;
    }

    /** A new dialog builder on the host; null when the page has no host. */
    public AlertDialog.Builder getDialogBuilder() {
        return getActivity() != null ? new AlertDialog.Builder(getActivity()) : null;
    }

    public RequestManager getRequestBuilder() {
        return Glide.with(this);
    }

    public RequestManager getImageLoader() {
        return getRequestBuilder();
    }

    public AdLoader getAdLoader() {
        return new ViewModelProvider(this).get(AdLoader.class);
    }

    /** Ad cards are shown under lists of at least a few items. */
    public int getAdCount() {
        return getMediaCount();
    }

    /** The page can show results: added to a host that is not finishing. */
    public boolean isFragmentSafe() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public ArrayList<FileTypeFilter> getFilters() {
        return filters;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setPendingRefresh(boolean pending) {
        needsRefresh = pending;
    }

    /** The sort flags saved for this page's type (see FilterAndSortDialogs.showSortDialog). */
    public int getSortOrder() {
        AppPrefs prefs = AppPrefs.getInstance(requireContext());
        switch (getMediaViewModel().getType()) {
            case 2:
                return prefs.getVideoSortOrder();
            case 3:
                return prefs.getAlbumSortOrder();
            case 15:
                return prefs.getFavoriteSortOrder();
            case 16:
                return prefs.getHiddenSortOrder();
            default:
                return prefs.getMediaSortOrder();
        }
    }

    /** The grid adapter of the page's media (inside its sectioned adapter), or null. */
    public MediaGridAdapter getAdapter() {
        View view = getView();
        RecyclerView recyclerView = view != null ? view.findViewById(R.id.recyclerView) : null;
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        if (adapter instanceof ItemClickListener) {
            adapter = ((ItemClickListener) adapter).getSelectableAdapter();
        }
        return adapter instanceof MediaGridAdapter ? (MediaGridAdapter) adapter : null;
    }

    public int getMediaCount() {
        return 0;
    }

    /** Filters the page by the search text and reloads it. */
    public void onSearchTextChanged(String text) {
        getMediaViewModel().setSearchText(text);
    }

    public void setSearchQuery(String text) {
        getMediaViewModel().setSearchText(text);
    }

    /** Loads the page's content again. */
    public void reload() {
    }

    public void refresh() {
    }

    public final void reloadMedia() {
        reload();
    }

    public final void reloadContent() {
        reload();
    }

    /** Enters or leaves selection mode, updating the rows when asked. */
    public void setSelectionState(boolean selecting, boolean notify) {
    }

    public final void exitSelection(boolean selecting, boolean notify) {
        setSelectionState(selecting, notify);
    }

    /** Viewer actions on the item at this position; callback gets the outcome. */
    public void saveItem(int position) {
    }

    public void deleteItem(int position, Function1<Object, Unit> callback) {
    }

    public void restoreVaultItem(int position, Function1<Object, Unit> callback) {
    }

    public void restoreRecycleBinItem(int position, Function1<Object, Unit> callback) {
    }
}
