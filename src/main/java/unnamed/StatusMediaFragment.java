/*
 * Lists status media files in a grid and lets the user save, share and delete them. startLoading
 * runs loadMedia on a low-priority thread, which reads the status folders for type 1 or the
 * saved-status folders otherwise, sorts files newest first, builds MediaItem4 entries, and posts
 * the lists to onMediaLoaded and updateUi on the UI thread. Menu actions go through
 * onMenuItemSelected to saveStatus and transferStatus, shareSelected, or prepareMedia, whose SAF
 * and confirm callbacks reach deleteFilesInternal. A finished copy posts a STATUS EventBus event
 * that onMessageEvent turns into refresh and a new load. isLoading blocks a second load while one
 * runs.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.RequestManager;

import com.pelledex.gallery.R;
import com.pelledex.gallery.helpers.recycleview.GridLayoutManager;
import com.pelledex.gallery.lib.fs.FS;
import com.pelledex.gallery.ui.activity.b.MediaSearchActivity;
import com.pelledex.gallery.view.my.GridRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class StatusMediaFragment extends AdFragment {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        /**
         * The media type is stored under the "type" argument key; nothing in this class reads that
         * key back directly.
         */
        public final StatusMediaFragment newInstance(int type) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            StatusMediaFragment fragment = new StatusMediaFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public AlbumListBinding binding;
    public MediaAdapter mediaAdapter;
    /**
     * Section-aware adapter created in initContent and set on the recycler view; it wraps
     * mediaAdapter and receives the SectionItem array from updateUi.
     */
    public ItemClickListener sectionAdapter;
    public GridLayoutManager gridLayoutManager;
    public ProgressHelper progressDialog;
    /**
     * Written by saveStatus and read in onActivityResult, which hands it to onCopyResult; a copy
     * starts there only when it equals R.id.action_copy.
     */
    public int pendingActionId;
    /**
     * Set by startLoading and cleared on the UI thread by onMediaLoaded or onMediaLoadFailed;
     * while it is true, startLoading returns at once.
     */
    public boolean isLoading;
    /**
     * Holds the year*10000 + month*100 + day key of the file that loadMedia last grouped, so the
     * next file can tell whether its day differs.
     */
    public long lastSectionDay;
    /**
     * Stamped right after loadMedia posts its results; loadStartTime is stamped when startLoading
     * begins.
     */
    public long lastLoadTime;
    public long loadStartTime;

    public final Lazy viewModel;

    public StatusMediaFragment() {
        // The StatusDirectoryProvider is created on the first getViewModel call and scoped to this
        // fragment through ViewModelProvider(this), so later calls return the same instance.
        viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(StatusDirectoryProvider.class));
    }

    /**
     * Only STATUS events are acted on. When isAdded() is true, the refresh runs 500 ms later on a
     * Handler bound to the calling thread's looper. Otherwise the refresh is only marked as
     * pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(AlbumEvent event) {
        if (event.getType() == AlbumEvent.Type.STATUS) {
            if (isAdded()) {
                final StatusMediaFragment fragment = this;
                // ThreadMode.MAIN makes the calling thread the main thread, so the delayed refresh
                // also runs there, 500 ms after the event.
                new Handler().postDelayed(() -> refreshDelayed(fragment), 500L);
            } else {
                // The pending flag is cleared again by refresh and by initContent.
                setPendingRefresh(true);
            }
        }
    }

    public final int getSectionType() {
        // Maps media type 1 to 0, type 2 to 1 and every other type to 2; the result goes to
        // attachPage and refreshSelection.
        return (getMediaViewModel().getMediaType() != 1) ? (getMediaViewModel().getMediaType() == 2) ? 1 : 2 : 0;
    }

    public static final int getSectionTypeOf(StatusMediaFragment fragment) {
        return fragment.getSectionType();
    }

    public static final AlbumListBinding getBinding(StatusMediaFragment fragment) {
        return fragment.binding;
    }

    /**
     * Returns null before onCreate has run, so every caller null-checks the result.
     */
    public static final ProgressHelper getProgressDialog(StatusMediaFragment fragment) {
        return fragment.progressDialog;
    }

    public final MediaAdapter getMediaAdapter() {
        return this.mediaAdapter;
    }

    public final ItemClickListener getSectionAdapter() {
        return this.sectionAdapter;
    }

    /**
     * Copies the current selection, not one position, into the first saved-status folder; get(0)
     * requires that list to hold at least one folder. The value stored in pendingActionId is
     * whatever onMenuAction passes, which is the R.id.action_save id.
     */
    private final void saveStatus(int position) {
        this.pendingActionId = position;
        Object obj = getViewModel().getSavedStatusFolders().get(0);
        performCopy(this, (String) obj, false, 0, BaseActivity2.OperationType.COPY, 6, null);
        ErrorLogger.INSTANCE.logEvent("Status Saved");
    }

    /**
     * Applies defaults from mask i: bit 2 replaces z with false and bit 4 replaces i2 with -1; obj
     * is ignored. Example: mask 6 with z=false and i2=0 calls transferStatus(str, false, -1,
     * operationType).
     */
    public static void performCopy(StatusMediaFragment fragment, String str, boolean z, int i2, BaseActivity2.OperationType operationType, int i, Object obj) {
        fragment.transferStatus(str, (i & 2) != 0 ? false : z, (i & 4) != 0 ? -1 : i2, operationType);
    }

    /**
     * Dismiss handler for the not-enough-memory alert in transferStatus; it closes the progress
     * dialog only if one exists.
     */
    public static final void onOkClick(StatusMediaFragment fragment, DialogInterface dialog, int which) {
        ProgressHelper progressHelper = fragment.progressDialog;
        if (progressHelper != null) {
            progressHelper.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // progressDialog is only created here, so it is null before onCreate runs. Every user of it
        // null-checks it.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // register here is paired with unregister in onDestroy. Keep the two calls together.
        EventBus.getDefault().register(this);
        // One ProgressHelper is shared by delete counts, the delete confirm listener and the copy
        // progress, and is null until this line runs.
        this.progressDialog = new ProgressHelper(getBaseActivity(), getViewModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AlbumListBinding B = AlbumListBinding.inflate(inflater, container, false);
        // The binding is kept so other methods can reach its views. It stays null until onCreateView runs,
        // so callers null-check it.
        this.binding = B;
        return B.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        AlbumListBinding albumListBinding = this.binding;
        SwipeRefreshLayout refreshLayout = albumListBinding != null ? albumListBinding.swipeRefresh : null;
        if (refreshLayout != null) {
            // Pull-to-refresh starts disabled; updateUi enables it after a load finishes, and
            // refresh enables it as well.
            refreshLayout.setEnabled(false);
        }
        AlbumListBinding albumListBinding2 = this.binding;
        if (albumListBinding2 != null) {
            SwipeRefreshLayout swipeRefreshLayout = albumListBinding2.swipeRefresh;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setColorSchemeColors(ThemeHelper.INSTANCE.getAttrColor(getBaseActivity(), R.attr.colorPrimary));
            }
        }
        AlbumListBinding albumListBinding3 = this.binding;
        if (albumListBinding3 != null) {
            SwipeRefreshLayout swipeRefreshLayout2 = albumListBinding3.swipeRefresh;
            if (swipeRefreshLayout2 != null) {
                final StatusMediaFragment fragment = this;
                // A pull calls reload, which does nothing while a load is already running.
                swipeRefreshLayout2.setOnRefreshListener(() -> onRefresh(fragment));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final StatusDirectoryProvider getViewModel() {
        return (StatusDirectoryProvider) this.viewModel.getValue();
    }

    /**
     * Collects what to delete: either the item at position when isSinglePosition is set, or every
     * selected position, skipping items without a path. Each path becomes a FileDirItem. safPath
     * stays empty unless some path is on the SD card and no tree URI is stored; with several such
     * paths only the last one is kept. The SAF helper then decides when SafResultCallback runs.
     */
    private final void prepareMedia(final boolean isSinglePosition, int position, final Function1 callback) {
        MediaItem2 mediaItem;
        String path;
        final ArrayList copyMediaOnly = new ArrayList<>();
        final ArrayList fileDirItems = new ArrayList<>();
        MediaItem2 mediaItem2 = null;
        String safPath = "";
        if (isSinglePosition) {
            // -1 is the default position that deleteSelected supplies, so a single delete without
            // a position is dropped with no feedback.
            if (position == -1) {
                return;
            }
            MediaAdapter mediaAdapter = this.mediaAdapter;
            if (mediaAdapter != null) {
                mediaItem2 = mediaAdapter.getMediaItem(position);
            }
            if (mediaItem2 != null && (path = mediaItem2.getPath()) != null) {
                if (StorageUtils.isPathOnSd(getBaseActivity(), path) && AppPrefs.getConfig(getBaseActivity()).getTreeUri().length() == 0) {
                    safPath = path;
                }
                // Only MediaItem4 entries go into copyMediaOnly, whose total size
                // DeleteConfirmCallback compares with free space.
                if (mediaItem2 instanceof MediaItem4) {
                    copyMediaOnly.add(mediaItem2);
                }
                // This list, built from the path and its file name, is what deleteFilesInternal
                // later deletes.
                fileDirItems.add(new FileDirItem(path, PathUtils.getFileName(path), false, 0, 0L, null, 60, null));
            }
        } else {
            MediaAdapter mediaAdapter2 = this.mediaAdapter;
            List selectedPositions = mediaAdapter2 != null ? mediaAdapter2.collectSelectedPositions() : null;
            if (selectedPositions != null) {
                for (Object element : selectedPositions) {
                    int intValue = ((Number) element).intValue();
                    MediaAdapter mediaAdapter3 = this.mediaAdapter;
                    if (mediaAdapter3 != null) {
                        mediaItem = mediaAdapter3.getMediaItem(intValue);
                    } else {
                        mediaItem = null;
                    }
                    if (mediaItem != null && (path = mediaItem.getPath()) != null) {
                        if (StorageUtils.isPathOnSd(getBaseActivity(), path) && AppPrefs.getConfig(getBaseActivity()).getTreeUri().length() == 0) {
                            safPath = path;
                        }
                        if (mediaItem instanceof MediaItem4) {
                            copyMediaOnly.add(mediaItem);
                        }
                        fileDirItems.add(new FileDirItem(path, PathUtils.getFileName(path), false, 0, 0L, null, 60, null));
                    }
                }
            }
        }
        // Shows the progress dialog with the item count and installs a DeleteConfirmCallback as
        // its confirm listener, so the deletion starts only when the user confirms there.
        final class SafResultCallback extends Lambda implements Function1 {
            SafResultCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onResult((Boolean) obj);
                return Unit.INSTANCE;
            }

            public final void onResult(boolean granted) {
                ProgressHelper progressDialog = StatusMediaFragment.getProgressDialog(StatusMediaFragment.this);
                if (progressDialog != null) {
                    progressDialog.setCount(String.valueOf(fileDirItems.size()));
                    progressDialog.show(false);
                }
                ProgressHelper progressDialog2 = StatusMediaFragment.getProgressDialog(StatusMediaFragment.this);
                if (progressDialog2 != null) {
                    progressDialog2.setConfirmListener(new DeleteConfirmCallback(StatusMediaFragment.this, copyMediaOnly, fileDirItems, isSinglePosition, callback));
                }
            }
        }
        // The deletion flow continues only inside SafResultCallback, once the activity's handler
        // calls it.
        getBaseActivity().handleSafDialog(safPath, new SafResultCallback());
    }

    /**
     * Applies defaults from mask i: bit 1 forces z to false, bit 2 sets position -1 and bit 4 sets
     * the callback to null. onMenuAction passes mask 7, giving prepareMedia(false, -1, null),
     * which deletes the current selection.
     */
    public static void deleteSelected(StatusMediaFragment rw, boolean z, int i2, Function1 ti, int i, Object obj) {
        rw.prepareMedia((i & 1) != 0 ? false : z, (i & 2) != 0 ? -1 : i2, (i & 4) != 0 ? null : ti);
    }

    /**
     * Gathers the path of every selected item, skipping items without one, and passes them with
     * the app's package name to ActivityUtils.sharePaths.
     */
    private final void shareSelected() {
        MediaItem2 mediaItem;
        String path;
        final ArrayList arrayList = new ArrayList<>();
        MediaAdapter mediaAdapter = this.mediaAdapter;
        List selectedPositions = mediaAdapter != null ? mediaAdapter.collectSelectedPositions() : null;
        if (selectedPositions != null) {
            Iterator it = selectedPositions.iterator();
            while (it.hasNext()) {
                int intValue = ((Number) it.next()).intValue();
                MediaAdapter mediaAdapter2 = this.mediaAdapter;
                if (mediaAdapter2 != null) {
                    mediaItem = mediaAdapter2.getMediaItem(intValue);
                } else {
                    mediaItem = null;
                }
                if (mediaItem != null && (path = mediaItem.getPath()) != null) {
                    arrayList.add(path);
                }
            }
        }
        BaseActivity3 baseActivity = getBaseActivity();
        String packageName = getBaseActivity().getPackageName();
        ActivityUtils.sharePaths(baseActivity, arrayList, packageName);
        ErrorLogger.INSTANCE.logEvent("Status Share");
    }

    /**
     * Runs on the worker thread that startLoading creates. It adds every entry of each folder,
     * skipping folders whose listFiles returns null, sorts them newest first, and turns each into
     * a MediaItem4, reading video durations with the shared retriever. Whenever the calendar day
     * changes a SectionItem is added, except for type 1, which gets no sections. Results go to the
     * UI thread through onMediaLoaded, or through onMediaLoadFailed if the scan throws.
     */
    public static final void loadMedia(final StatusMediaFragment fragment, MediaMetadataRetriever retriever) {
        final ArrayList medias = new ArrayList();
        final ArrayList sections = new ArrayList();
        ArrayList list = new ArrayList();
        // Type 1 reads the status folders; every other type reads the saved-status folders.
        Iterable iterable = fragment.getMediaViewModel().getMediaType() == 1 ? fragment.getViewModel().getStatusFolders() : fragment.getViewModel().getSavedStatusFolders();
        Calendar instance = Calendar.getInstance();
        try {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                File[] listFiles = new File((String) it.next()).listFiles();
                if (listFiles != null) {
                    CollectionsKt.addAll(list, listFiles);
                }
            }
            if (list.size() > 0) {
                final Function2 comparator = LastModifiedComparator.INSTANCE;
                CollectionsKt.sortWith(list, (first, second) -> compareByModified(comparator, first, second));
            }
            int index = 0;
            for (Object obj2 : list) {
                File file = (File) obj2;
                // The file's lastModified time becomes the item's date, and the mime type from
                // MimeTypes decides isVideo below.
                MediaItem4 mediaItem4 = new MediaItem4(-1, -1, "", file.lastModified(), file.getAbsolutePath(), MimeTypes.getMimeType(file));
                try {
                    // Duration is read only for videos; a missing value becomes "0", and any
                    // failure, such as an unreadable file or a bad number, leaves the item listed
                    // without a duration.
                    if (mediaItem4.isVideo()) {
                        // The same retriever serves every file in this scan; startLoading releases
                        // it after loadMedia returns.
                        retriever.setDataSource(fragment.requireContext(), Uri.fromFile(file));
                        String strExtractMetadata = retriever.extractMetadata(9);
                        if (strExtractMetadata == null) {
                            strExtractMetadata = "0";
                        }
                        mediaItem4.setDuration(Long.parseLong(strExtractMetadata));
                    }
                } catch (Exception unused) {
                }
                try {
                    instance.setTimeInMillis(file.lastModified());
                    // A new section starts whenever the day/month/year key changes
                    long j = instance.get(1) * 10000L + instance.get(2) * 100L + instance.get(5);
                    // lastSectionDay is 0 before the first file, because startLoading resets it.
                    // The key combines the year, the zero-based month and the day: 5 March 2024
                    // gives 2024, 2 and 5, so the key is 20240205.
                    if (fragment.lastSectionDay == 0 || fragment.lastSectionDay != j) {
                        fragment.lastSectionDay = j;
                        if (fragment.getViewModel().getMediaType() != 1) {
                            // index is the item's position in medias, so each section points at
                            // its first item. Example: files from two days with 3 and then 2 items
                            // give sections at 0 and 3.
                            sections.add(new SectionItem(index, mediaItem4.getDateAdded()));
                        }
                    }
                } catch (Exception unused2) {
                }
                medias.add(mediaItem4);
                index++;
            }
            // The lists go to the UI thread here; lastLoadTime is set right after posting, so it
            // can be written before onMediaLoaded runs.
            fragment.getBaseActivity().runOnUiThread(() -> onMediaLoaded(fragment, medias, sections));
            fragment.lastLoadTime = System.currentTimeMillis();
        } catch (Exception unused3) {
            // On failure, whatever was built before the exception is still shown, and isLoading is
            // cleared by the failure handler.
            fragment.getBaseActivity().runOnUiThread(() -> onMediaLoadFailed(fragment, medias, sections));
        }
    }

    /**
     * Adapts the Function2 comparator to the int a sort expects by unboxing its Number result.
     */
    public static final int compareByModified(Function2 comparator, Object obj, Object obj2) {
        return ((Number) comparator.invoke(obj, obj2)).intValue();
    }

    /**
     * Runs on the UI thread and returns without touching the views if the activity is finishing.
     */
    public static final void onMediaLoaded(StatusMediaFragment fragment, ArrayList medias, ArrayList sections) {
        if (fragment.getBaseActivity().isFinishing()) {
            return;
        }
        // For type 4 with an empty or null search text, the search activity's suggestions are
        // replaced by an empty list.
        if (fragment.getMediaViewModel().getMediaType() == 4) {
            String query = (String) fragment.getViewModel().getSearchText().getValue();
            if (query == null) {
                query = "";
            }
            if (query.length() == 0) {
                MediaSearchActivity searchActivity = fragment.getSearchActivity();
                if (searchActivity != null) {
                    searchActivity.showSuggestions(new ArrayList<>());
                }
            }
        }
        if (!fragment.getBaseActivity().isFinishing()) {
            fragment.updateUi(medias, sections);
        }
        // Clearing the flag here lets the next startLoading call begin a new scan.
        fragment.isLoading = false;
    }

    public static final void onMediaLoadFailed(StatusMediaFragment fragment, ArrayList medias, ArrayList sections) {
        if (!fragment.getBaseActivity().isFinishing()) {
            fragment.updateUi(medias, sections);
        }
        fragment.isLoading = false;
    }

    /**
     * Connects the binding's fast scroller to the recycler view with the default view provider and
     * shows it only when the fast-scroller preference is on; any exception is logged and
     * swallowed.
     */
    private final void setupFileSystem() {
        try {
            boolean showFastScroller = AppPrefs.getConfig(getBaseActivity()).getShowFastScroller();
            AlbumListBinding albumListBinding = this.binding;
            if (albumListBinding != null) {
                FS fs = albumListBinding.fastScroller;
                if (fs != null) {
                    fs.setViewProvider(new DefaultScrollerViewProvider());
                }
            }
            AlbumListBinding albumListBinding2 = this.binding;
            if (albumListBinding2 != null) {
                FS fs2 = albumListBinding2.fastScroller;
                if (fs2 != null) {
                    fs2.setRecyclerView(albumListBinding2 != null ? albumListBinding2.recyclerView : null);
                }
            }
            AlbumListBinding albumListBinding4 = this.binding;
            if (albumListBinding4 != null) {
                FS fs3 = albumListBinding4.fastScroller;
                if (fs3 != null) {
                    ViewUtils.beVisibleIf(fs3, showFastScroller);
                }
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, true);
            Logger3.INSTANCE.logError("Exception", e);
        }
    }

    /**
     * Pushes a finished load into the views in this order: adapter items, ads, the viewer activity
     * page, section headers, then the empty state, empty text and pull-to-refresh state. z is true
     * when the adapter holds no items; it shows the empty layout, hides the recycler view and, for
     * type 1 only, shows openWhatsappButton.
     */
    private final void updateUi(ArrayList arrayList, List list) {
        MediaAdapter mediaAdapter = this.mediaAdapter;
        if (mediaAdapter != null) {
            mediaAdapter.setItems(arrayList, false);
        }
        loadAdsForCurrentType();
        MediaViewerActivity viewerActivity = getViewerActivity();
        if (viewerActivity != null) {
            AlbumListBinding albumListBinding = this.binding;
            viewerActivity.attachPage(albumListBinding != null ? albumListBinding.recyclerView : null, this.sectionAdapter, arrayList, getSectionType(), this);
        }
        ItemClickListener itemClickListener = this.sectionAdapter;
        if (itemClickListener != null) {
            // The SectionItem list is copied into an array because the section adapter takes an
            // array.
            itemClickListener.setSections((SectionItem[]) list.toArray(new SectionItem[0]));
        }
        AlbumListBinding albumListBinding2 = this.binding;
        if (albumListBinding2 != null) {
            LinearLayout linearLayout = albumListBinding2.loadingLayout;
            if (linearLayout != null) {
                ViewUtils.beGone(linearLayout);
            }
        }
        boolean z = false;
        try {
            MediaAdapter mediaAdapter2 = this.mediaAdapter;
            Integer itemCount = mediaAdapter2 != null ? Integer.valueOf(mediaAdapter2.getItemCount()) : null;
            // With no adapter, itemCount is null and the unboxing throws; the catch then leaves z
            // false, so the list stays visible and the empty views hidden.
            if (itemCount.intValue() <= 0) {
                z = true;
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, true);
            z = false;
        }
        AlbumListBinding albumListBinding3 = this.binding;
        if (albumListBinding3 != null) {
            LinearLayout root = albumListBinding3.emptyLayout;
            if (root != null) {
                ViewUtils.beVisibleIf(root, z);
            }
        }
        AlbumListBinding albumListBinding4 = this.binding;
        if (albumListBinding4 != null) {
            AppCompatButton appCompatButton = albumListBinding4.openWhatsappButton;
            if (appCompatButton != null) {
                ViewUtils.beVisibleIf(appCompatButton, z && getMediaViewModel().getMediaType() == 1);
            }
        }
        AlbumListBinding albumListBinding5 = this.binding;
        if (albumListBinding5 != null) {
            View root2 = albumListBinding5.openWhatsappButton;
            if (root2 != null) {
                final StatusMediaFragment fragment = this;
                // The click listener is set again on every update, replacing the previous one.
                root2.setOnClickListener(view2 -> openWhatsapp(fragment, view2));
            }
        }
        AlbumListBinding albumListBinding9 = this.binding;
        TextView root3 = albumListBinding9 != null ? albumListBinding9.emptyText : null;
        if (root3 != null) {
            // Types 1 and 2 get fixed English texts; every other type uses the no_any_media_found
            // string resource.
            int mediaType = getMediaViewModel().getMediaType();
            CharSequence string;
            if (mediaType == 1) {
                string = "No any Status found.\n You need to watch status on Whatsapp to appear here.";
            } else if (mediaType != 2) {
                string = getString(R.string.no_any_media_found);
            } else {
                string = "No any Status saved";
            }
            root3.setText(string);
        }
        AlbumListBinding albumListBinding6 = this.binding;
        if (albumListBinding6 != null) {
            GridRecyclerView gridRecyclerView = albumListBinding6.recyclerView;
            if (gridRecyclerView != null) {
                ViewUtils.beVisibleIf(gridRecyclerView, !z);
            }
        }
        try {
            AlbumListBinding albumListBinding7 = this.binding;
            SwipeRefreshLayout refreshLayout = albumListBinding7 != null ? albumListBinding7.swipeRefresh : null;
            if (refreshLayout != null) {
                // The spinner is stopped first. Pull-to-refresh is re-enabled only if onViewCreated or
                // selection mode had turned it off.
                refreshLayout.setRefreshing(false);
            }
            AlbumListBinding albumListBinding8 = this.binding;
            SwipeRefreshLayout refreshLayout2 = albumListBinding8 != null ? albumListBinding8.swipeRefresh : null;
            if (refreshLayout2 != null) {
                if (refreshLayout2.isEnabled()) {
                    return;
                }
                AlbumListBinding albumListBinding10 = this.binding;
                SwipeRefreshLayout swipeRefreshLayout = albumListBinding10 != null ? albumListBinding10.swipeRefresh : null;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(true);
                }
            }
        } catch (Exception e2) {
            ErrorLogger.INSTANCE.logException(e2, true);
        }
    }

    /**
     * Launches the app with package name com.whatsapp when getPackageInfo finds it and it has a
     * launch intent. When the package is not found, or launching throws, the store page for that
     * package opens instead. An installed package with no launch intent does nothing, and if
     * getPackageManager throws the method returns at once.
     */
    public static final void openWhatsapp(StatusMediaFragment fragment, View view) {
        PackageManager packageManager;
        try {
            packageManager = fragment.getBaseActivity().getPackageManager();
        } catch (Exception e) {
            return;
        }
        // installed stays true when packageManager is null, so the launch attempt below decides
        // the outcome.
        boolean installed = true;
        if (packageManager != null) {
            try {
                packageManager.getPackageInfo("com.whatsapp", 128);
            } catch (Exception e) {
                installed = false;
            }
        }
        if (installed) {
            try {
                Intent launchIntent = fragment.getBaseActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                if (launchIntent != null) {
                    fragment.startActivity(launchIntent);
                }
                return;
            } catch (Exception e) {
                // Falls through to the store page
            }
        }
        try {
            StoreUtils.openPlayStore(fragment.getBaseActivity(), "com.whatsapp");
        } catch (Exception ignored) {
        }
    }

    /**
     * Pull-to-refresh, refresh and initContent all load through here.
     */
    public final void reload() {
        startLoading();
    }

    /**
     * Starts one background scan unless one is already running. isLoading and lastSectionDay are
     * set on the calling thread before the worker starts, so the first file of the scan always
     * opens a new day. The retriever is released in finally whatever loadMedia does, and a failing
     * release is ignored.
     */
    public final void startLoading() {
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        this.lastSectionDay = 0L;
        this.loadStartTime = System.currentTimeMillis();
        final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        final StatusMediaFragment fragment = this;
        Thread thread = new Thread(() -> {
            try {
                loadMedia(fragment, mediaMetadataRetriever);
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
        });
        // 1 equals Thread.MIN_PRIORITY, so the scan runs at the lowest thread priority.
        thread.setPriority(1);
        thread.start();
    }

    /**
     * Called by DeleteConfirmCallback once the permanent-delete choice is final; deleteFolder
     * arrives as that callback's isSinglePosition value.
     */
    public static final void startDelete(StatusMediaFragment fragment, boolean deletePermanently, ArrayList mediaToDelete, ArrayList fileDirItems, boolean deleteFolder, Function1 callback) {
        fragment.performDelete(deletePermanently, mediaToDelete, fileDirItems, deleteFolder, callback);
    }

    private final void performDelete(boolean deletePermanently, ArrayList mediaToDelete, ArrayList fileDirItems, boolean deleteFolder, Function1 callback) {
        deleteFilesInternal(fileDirItems, deleteFolder, callback);
    }

    /**
     * Sets the progress count and asks the activity to delete fileDirItems, with
     * DeleteResultCallback receiving the outcome. On failure it dismisses the progress dialog and
     * shows an error toast without calling callback. On success it dismisses the dialog, and for a
     * multi-item delete also calls onBackPressed and refresh; a non-null callback then receives
     * true.
     */
    private final void deleteFilesInternal(ArrayList fileDirItems, final boolean isSinglePosition, final Function1 callback) {
        ProgressHelper progressHelper = this.progressDialog;
        if (progressHelper != null) {
            progressHelper.setCount(String.valueOf(fileDirItems.size()));
        }
        final class DeleteResultCallback extends Lambda implements Function1 {
            DeleteResultCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onResult((Boolean) obj);
                return Unit.INSTANCE;
            }

            public final void onResult(boolean z) {
                if (!z) {
                    ProgressHelper progressDialog = StatusMediaFragment.getProgressDialog(StatusMediaFragment.this);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ActivityUtils.showToast(StatusMediaFragment.this.getBaseActivity(), R.string.unknown_error_occurred, 0, 2, null);
                    return;
                }
                ProgressHelper progressDialog2 = StatusMediaFragment.getProgressDialog(StatusMediaFragment.this);
                if (progressDialog2 != null) {
                    progressDialog2.dismiss();
                }
                try {
                    if (!isSinglePosition) {
                        StatusMediaFragment.this.getBaseActivity().onBackPressed();
                        StatusMediaFragment.this.refresh();
                    }
                } catch (Exception unused) {
                }
                Function1 function1 = callback;
                if (function1 != null) {
                    function1.invoke(z);
                }
            }
        }
        getBaseActivity().deleteFiles(fileDirItems, false, this.progressDialog, new DeleteResultCallback());
    }

    /**
     * Dispatches the three selection actions; any other id does nothing. Save passes the menu id
     * itself to saveStatus.
     */
    private final void onMenuAction(int actionId) {
        if (actionId != R.id.action_delete) {
            if (actionId != R.id.action_save) {
                if (actionId == R.id.action_share) {
                    shareSelected();
                    return;
                }
                return;
            } else {
                saveStatus(actionId);
                return;
            }
        }
        deleteSelected(this, false, 0, null, 7, null);
    }

    /**
     * Delete, save and share need at least one selected item; with none, an alert asks the user to
     * select media. Nothing happens unless isAdded() is true, and the method always returns true.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (isAdded()) {
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                case R.id.action_save:
                case R.id.action_share:
                    if (mediaAdapter != null) {
                        try {
                            // getSelectedArray only gates the action; the handlers themselves read
                            // collectSelectedPositions.
                            if (mediaAdapter.getSelectedArray().size() <= 0) {
                                AlertDialog.Builder builder = getDialogBuilder();
                                if (builder != null) {
                                    // The message is the localized prompt, a space, then the
                                    // tapped menu item's title.
                                    AlertDialog.Builder title = builder.setMessage(TextUtils.concat(getString(R.string.Please_select_media_for), " ", menuItem.getTitle()));
                                    if (title != null) {
                                        AlertDialog.Builder alert = title.setTitle("Alert!!");
                                        if (alert != null) {
                                            AlertDialog.Builder positive = alert.setPositiveButton("Got it", null);
                                            if (positive != null) {
                                                positive.show();
                                            }
                                        }
                                    }
                                }
                            } else {
                                onMenuAction(menuItem.getItemId());
                            }
                        } catch (Exception e) {
                            ErrorLogger.INSTANCE.logException(e, true);
                        }
                    }
                    break;
                case R.id.action_select_all: {
                    MediaAdapter mediaAdapter = this.mediaAdapter;
                    if (mediaAdapter != null) {
                        mediaAdapter.setAllSelected(true);
                    }
                    break;
                }
                case R.id.action_unselect_all: {
                    MediaAdapter mediaAdapter2 = this.mediaAdapter;
                    if (mediaAdapter2 != null) {
                        mediaAdapter2.setAllSelected(false);
                    }
                    break;
                }
                default:
                    return true;
            }
        }
        return true;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // No menu items of its own
    }

    /**
     * Target of the 500 ms delayed post in onMessageEvent.
     */
    public static final void refreshDelayed(StatusMediaFragment fragment) {
        fragment.refresh();
    }

    /**
     * Target of the pull-to-refresh listener set in onViewCreated.
     */
    public static final void onRefresh(StatusMediaFragment fragment) {
        fragment.reload();
    }

    /**
     * Applies the column-count preference for the current orientation; types 12 and 13 are left
     * unchanged. Nothing happens when the stored span count already matches and is not 0. The
     * first change creates the GridLayoutManager, installs it on the recycler view and attaches
     * the section adapter if one exists; later changes only set the span count and redraw the
     * section adapter.
     */
    public final void updateGridLayout() {
        int columnCount;
        if (getMediaViewModel().getMediaType() == 12 || getMediaViewModel().getMediaType() == 13) {
            return;
        }
        if (AppPrefs.isLandscape(getBaseActivity())) {
            columnCount = AppPrefs.getConfig(getBaseActivity()).getLandscapeColumnCount();
        } else {
            columnCount = AppPrefs.getConfig(getBaseActivity()).getPortraitColumnCount();
        }
        // Example: portrait with 3 columns then rotating to landscape with 5 sets span count 5 and
        // calls notifyDataSetChanged; rotating back with 3 changes it again.
        if (getSpanCount() == 0 || columnCount != getSpanCount()) {
            setSpanCount(columnCount);
            GridLayoutManager gridLayoutManager = this.gridLayoutManager;
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(getContext(), getSpanCount());
                this.gridLayoutManager = gridLayoutManager;
                gridLayoutManager.setReverseLayout(false);
                AlbumListBinding albumListBinding = this.binding;
                RecyclerView recyclerView = albumListBinding != null ? albumListBinding.recyclerView : null;
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(this.gridLayoutManager);
                }
                AlbumListBinding albumListBinding2 = this.binding;
                if (albumListBinding2 != null) {
                    GridRecyclerView gridRecyclerView = albumListBinding2.recyclerView;
                    if (gridRecyclerView != null) {
                        ItemClickListener itemClickListener = this.sectionAdapter;
                        if (itemClickListener != null) {
                            itemClickListener.attachRecyclerView(gridRecyclerView);
                        }
                    }
                }
            } else {
                if (gridLayoutManager != null) {
                    gridLayoutManager.setSpanCount(columnCount);
                }
                RecyclerView.Adapter adapter = this.sectionAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid is rechecked only when items are loaded, so an orientation change while items
        // are shown updates the column count.
        if (getMediaCount() != 0) {
            updateGridLayout();
        }
        try {
            AlbumListBinding albumListBinding = this.binding;
            if (albumListBinding != null) {
                FS fs = albumListBinding.fastScroller;
                if (fs != null) {
                    ViewUtils.beVisibleIf(fs, AppPrefs.getConfig(getBaseActivity()).getShowFastScroller());
                }
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e, true);
        }
        try {
            updatePadding();
        } catch (Exception e2) {
            ErrorLogger.INSTANCE.logException(e2, true);
        }
    }

    /**
     * Keeps the left, top and right padding and recomputes only the bottom. The base is 16 for
     * types 12 and 13 and 0 otherwise; with transparent navigation the bar height is added, and
     * 100 more when the bottom bar is shown. Example: type 1, transparent navigation, a bar height
     * of 48 and the bottom bar shown give 0 + 48 + 100 = 148.
     */
    private final void updatePadding() {
        AlbumListBinding albumListBinding = this.binding;
        if (albumListBinding != null) {
            GridRecyclerView gridRecyclerView = albumListBinding.recyclerView;
            if (gridRecyclerView != null) {
                // With clipToPadding off, items scroll into the bottom padding instead of being
                // cut off at its edge.
                gridRecyclerView.setClipToPadding(false);
                int left = gridRecyclerView.getPaddingLeft();
                int top = gridRecyclerView.getPaddingTop();
                int right = gridRecyclerView.getPaddingRight();
                boolean transparentNavigation = AppPrefs.getConfig(getBaseActivity()).getTransparentNavigation();
                int bottom = 16;
                if (transparentNavigation) {
                    int navHeight = NavigationBarUtils.getHeight(getBaseActivity());
                    if (getMediaViewModel().getMediaType() != 12 && getMediaViewModel().getMediaType() != 13) {
                        bottom = 0;
                    }
                    bottom += navHeight;
                } else if (getMediaViewModel().getMediaType() != 12 && getMediaViewModel().getMediaType() != 13) {
                    bottom = 0;
                }
                gridRecyclerView.setPadding(left, top, right, bottom + (AppPrefs.getConfig(getBaseActivity()).isBottomBarShown() ? 100 : 0));
            }
        }
    }

    @Override
    public StatusDirectoryProvider getMediaViewModel() {
        return getViewModel();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Clears the pending flag set while isAdded() was false. reload is a no-op if a load is already
        // running.
        setPendingRefresh(false);
        try {
            AlbumListBinding albumListBinding = this.binding;
            SwipeRefreshLayout swipeRefreshLayout = albumListBinding != null ? albumListBinding.swipeRefresh : null;
            if (swipeRefreshLayout != null) {
                // This also re-enables pull-to-refresh when selection mode had turned it off.
                swipeRefreshLayout.setEnabled(true);
            }
        } catch (Exception unused) {
        }
        reload();
    }

    /**
     * Type 0 only shows an error toast and stops. Types 1 and 2 add their file-type filters
     * followed by an "OTHER" filter. The adapters, grid, listeners and layout animation are built
     * only while mediaAdapter is null, while padding, the fast scroller and a reload run on every
     * call that gets past the type check.
     */
    @Override
    public void initContent() {
        super.initContent();
        setPendingRefresh(false);
        if (getMediaViewModel().getMediaType() == 0) {
            ActivityUtils.showToast(getBaseActivity(), R.string.somthing_happend_wrong, 0, 2, null);
            return;
        }
        if (getMediaViewModel().getMediaType() == 1 || getMediaViewModel().getMediaType() == 2) {
            if (getMediaViewModel().getMediaType() == 1) {
                for (String str : StatusNames.getStatusFilters()) {
                    getFilters().add(new FileTypeFilter(str, true));
                }
            } else if (getMediaViewModel().getMediaType() == 2) {
                for (String str2 : StatusNames.getSavedFilters()) {
                    getFilters().add(new FileTypeFilter(str2, true));
                }
            }
            getFilters().add(new FileTypeFilter("OTHER", true));
        }
        if (this.mediaAdapter == null) {
            BaseActivity3 baseActivity = getBaseActivity();
            int mediaType = getMediaViewModel().getMediaType();
            RequestManager requestBuilder = getRequestBuilder();
            this.mediaAdapter = new MediaAdapter(baseActivity, mediaType, requestBuilder);
            AlbumListBinding albumListBinding = this.binding;
            RecyclerView recyclerView = albumListBinding != null ? albumListBinding.recyclerView : null;
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
            }
            // Called while sectionAdapter is still null, so this call installs the
            // GridLayoutManager without attaching a section adapter to it.
            updateGridLayout();
            // This dereferences binding.recyclerView directly, so initContent must run after onCreateView.
            ItemClickListener itemClickListener = new ItemClickListener(getBaseActivity(), R.layout.item_section, R.id.title, this.binding.recyclerView, this.mediaAdapter);
            this.sectionAdapter = itemClickListener;
            AlbumListBinding albumListBinding2 = this.binding;
            RecyclerView recyclerView2 = albumListBinding2 != null ? albumListBinding2.recyclerView : null;
            if (recyclerView2 != null) {
                // The recycler view shows the section adapter, which wraps mediaAdapter, rather
                // than mediaAdapter itself.
                recyclerView2.setAdapter(itemClickListener);
            }
            MediaAdapter mediaAdapter = this.mediaAdapter;
            if (mediaAdapter != null) {
                ItemClickListener itemClickListener2 = this.sectionAdapter;
                mediaAdapter.setItemListener(itemClickListener2);
            }
            MediaAdapter mediaAdapter2 = this.mediaAdapter;
            if (mediaAdapter2 != null) {
                // Item clicks go to the viewer activity, and selection count and mode go to the
                // base activity; entering selection mode also disables pull-to-refresh, and
                // leaving it enables it again.
                mediaAdapter2.setSelectionListener(new SelectionListener() {
                    @Override
                    public void onMediaAction(Integer sectionIndex, ArrayList selection) {
                        SelectionListener.DefaultImpls.onMediaAction(this, sectionIndex, selection);
                    }

                    @Override
                    public void onItemClick(Integer position) {
                        // A null position is ignored, so no viewer update happens for it.
                        if (position != null) {
                            MediaViewerActivity viewerActivity = StatusMediaFragment.this.getViewerActivity();
                            if (viewerActivity != null) {
                                viewerActivity.refreshSelection(StatusMediaFragment.this.getMediaViewModel().getMediaType(), position, StatusMediaFragment.getSectionTypeOf(StatusMediaFragment.this), false);
                            }
                        }
                    }

                    @Override
                    public void onSelectionCountChanged(int count) {
                        StatusMediaFragment.this.getBaseActivity().updateSelectionCount(count);
                    }

                    @Override
                    public void onSelectionModeChanged(boolean selecting) {
                        AlbumListBinding binding = StatusMediaFragment.getBinding(StatusMediaFragment.this);
                        SwipeRefreshLayout swipeRefreshLayout = binding != null ? binding.swipeRefresh : null;
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(!selecting);
                        }
                        StatusMediaFragment.this.getBaseActivity().setSelectionMode(selecting, StatusMediaFragment.this.getMediaViewModel().getMediaType());
                    }

                    @Override
                    public void onItemAction(Integer first, Integer second) {
                        SelectionListener.DefaultImpls.onItemAction(this, first, second);
                    }
                });
            }
            LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getBaseActivity(), R.anim.grid_layout_animation_from_bottom);
            AlbumListBinding albumListBinding3 = this.binding;
            GridRecyclerView gridRecyclerView = albumListBinding3 != null ? albumListBinding3.recyclerView : null;
            if (gridRecyclerView != null) {
                gridRecyclerView.setLayoutAnimation(layoutAnimationController);
            }
        }
        updatePadding();
        setupFileSystem();
        reload();
    }

    @Override
    public int getMediaCount() {
        MediaAdapter mediaAdapter = this.mediaAdapter;
        if (mediaAdapter == null) {
            return 0;
        }
        return mediaAdapter.getItemCount();
    }

    @Override
    public void saveItem(int index) {
        Object obj = getViewModel().getSavedStatusFolders().get(0);
        transferStatus((String) obj, true, index, BaseActivity2.OperationType.COPY);
        ErrorLogger.INSTANCE.logEvent("Status Saved");
    }

    @Override
    public void deleteItem(int index, Function1 callback) {
        ItemClickListener itemClickListener = this.sectionAdapter;
        Integer adapterPosition = itemClickListener != null ? Integer.valueOf(itemClickListener.getSectionedPosition(index)) : null;
        prepareMedia(true, index, new PositionCallback(adapterPosition, this, index, callback));
    }

    @Override
    public void setSelectionState(boolean isSelected, boolean skipReset) {
        // The base class state always changes; the adapter's selection mode follows only while the
        // fragment is added.
        super.setSelectionState(isSelected, skipReset);
        if (isAdded()) {
            MediaAdapter mediaAdapter = this.mediaAdapter;
            if (mediaAdapter != null) {
                mediaAdapter.setSelectionMode(isSelected, skipReset);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) for request code 100 with non-null data is handled; a missing "data"
        // string returns quietly.
        if (isAdded() && resultCode == -1 && requestCode == 100 && data != null) {
            try {
                String stringExtra = data.getStringExtra("data");
                if (stringExtra == null) {
                    return;
                }
                onCopyResult(this.pendingActionId, stringExtra);
            } catch (Exception e) {
                ErrorLogger.INSTANCE.logException(e, true);
            }
        }
    }

    /**
     * Only R.id.action_copy starts a copy, of the current selection to destinationPath, with
     * defaults from mask 6.
     */
    private final void onCopyResult(int actionId, String destinationPath) {
        if (actionId == R.id.action_copy) {
            performCopy(this, destinationPath, false, 0, BaseActivity2.OperationType.COPY, 6, null);
        }
    }

    /**
     * Copies or moves either the item at position, when isSinglePosition is set, or every selected
     * item with a path, to destinationPath. Each path becomes a FileDirItem, then free space is
     * checked: when it is nonzero and the MediaItem4 sizes fit, copyMoveFiles starts from the
     * first item's folder; otherwise a not-enough-memory alert appears. Example: 30 MB of items
     * with 100 MB free proceeds, while zero free space always shows the alert.
     */
    public final void transferStatus(String destinationPath, boolean isSinglePosition, int position, BaseActivity2.OperationType type) {
        MediaItem2 mediaItem;
        String path;
        final ArrayList paths = new ArrayList();
        final ArrayList copyMediaOnly = new ArrayList();
        MediaItem2 mediaItem2 = null;
        if (isSinglePosition) {
            if (position == -1) {
                return;
            }
            MediaAdapter mediaAdapter = this.mediaAdapter;
            if (mediaAdapter != null) {
                mediaItem2 = mediaAdapter.getMediaItem(position);
            }
            if (mediaItem2 != null && (path = mediaItem2.getPath()) != null) {
                if (mediaItem2 instanceof MediaItem4) {
                    copyMediaOnly.add(mediaItem2);
                }
                paths.add(path);
            }
        } else {
            MediaAdapter mediaAdapter2 = this.mediaAdapter;
            List selectedPositions = mediaAdapter2 != null ? mediaAdapter2.collectSelectedPositions() : null;
            if (selectedPositions != null) {
                Iterator it = selectedPositions.iterator();
                while (it.hasNext()) {
                    int intValue = ((Number) it.next()).intValue();
                    MediaAdapter mediaAdapter3 = this.mediaAdapter;
                    if (mediaAdapter3 != null) {
                        mediaItem = mediaAdapter3.getMediaItem(intValue);
                    } else {
                        mediaItem = null;
                    }
                    if (mediaItem != null && (path = mediaItem.getPath()) != null) {
                        // MediaItem4 entries are collected for the size check.
                        if (mediaItem instanceof MediaItem4) {
                            copyMediaOnly.add(mediaItem);
                        }
                        paths.add(path);
                    }
                }
            }
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(paths, 10));
        Iterator it2 = paths.iterator();
        while (it2.hasNext()) {
            String str = (String) it2.next();
            arrayList.add(new FileDirItem(str, PathUtils.getFileName(str), false, 0, 0L, null, 60, null));
        }
        long freeSpace = StorageUtils.getFreeSpace(getBaseActivity());
        if (freeSpace != 0L && FileSizeUtils.getTotalSize(copyMediaOnly) <= freeSpace) {
            // The source folder is the first path's text before its last '/', or the whole path
            // when it has none; the same folder is passed for every item.
            String sourcePath = ((FileDirItem) arrayList.get(0)).getPath();
            final class TransferDoneCallback extends Lambda implements Function1 {
                TransferDoneCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    onDone((String) obj);
                    return Unit.INSTANCE;
                }

                /**
                 * Sends a STATUS AlbumEvent through EventBus.getDefault(), the same object this fragment
                 * registers with in onCreate, so onMessageEvent refreshes the lists.
                 */
                public final void onDone(String it) {
                    ProgressHelper progressDialog = StatusMediaFragment.getProgressDialog(StatusMediaFragment.this);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // onBackPressed runs before the STATUS event is posted; each registered
                    // fragment then refreshes if added or marks a pending refresh.
                    StatusMediaFragment.this.getBaseActivity().onBackPressed();
                    EventBus.getDefault().post(new AlbumEvent(AlbumEvent.Type.STATUS, 0, 2, null));
                }
            }
            BaseActivity2.copyMoveFiles(getBaseActivity(), getBaseActivity(), this.progressDialog, arrayList, StringsKt.substringBeforeLast(sourcePath, '/', sourcePath), destinationPath, type, true, AppPrefs.getConfig(getBaseActivity()).getKeepLastModified(), null, null, new TransferDoneCallback(), 768, null);
        } else {
            // The text reads "perform Copy operation" for COPY and "perform Move operation" for
            // any other type.
            String operation = "perform " + (type == BaseActivity2.OperationType.COPY ? "Copy" : "Move") + " operation";
            final StatusMediaFragment fragment = this;
            new AlertDialog.Builder(getBaseActivity()).setTitle("Not Engough Memory").setMessage("No enough memory. Please free some memory to " + operation).setPositiveButton("OK", (dialog, i) -> StatusMediaFragment.onOkClick(fragment, dialog, i)).show();
        }
    }
}
