/*
 * Manages one stored folder list on a RecyclerView. The list is chosen by the "type" extra: 0
 * shows the included-folder texts, any other value the excluded ones. Folder rows are read from
 * the FolderDao on an AsyncTask background thread and handed back to the UI thread, which fills
 * the FolderAdapter and toggles the empty hint. The FAB opens FolderPickActivity with request code
 * 100. The path it returns is inserted on a background thread unless already stored, and the list
 * then reloads. Removing a row deletes it by id in the background and then drops it from the
 * adapter. Both add and remove post an AlbumEvent on the EventBus.
 */
package com.pelledex.gallery.ui.activity.b.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.b.pick.folder.FolderPickActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityInExcludeFolderBinding;
import unnamed.AdapterItem;
import unnamed.AlbumEvent;
import unnamed.ErrorLogging;
import org.greenrobot.eventbus.EventBus;
import unnamed.FolderAdapter;
import unnamed.BindingHelper;
import unnamed.FolderEntity;
import unnamed.BaseActivity3;
import unnamed.IntentUtils;
import unnamed.ItemAdapter2;
import unnamed.ShowcaseHelper;
import unnamed.ViewUtils;

/**
 * Shared Activity for include-folder and exclude-folder management.
 */
public final class InExcludeFolderActivity extends BaseActivity3 {

    /**
     * List type from the "type" extra, default 0. It is used to query the DAO, to tag newly
     * inserted FolderEntity rows, and to pick the titles and showcase texts.
     */
    public int type;

    /**
     * Runs the DAO query on AsyncTask's background executor. updateList later applies the result
     * on the UI thread.
     */
    private void loadFolders() {
        InExcludeFolderActivity activity = this;
        AsyncTask.execute(() -> {
            InExcludeFolderActivity.loadFoldersInBackground(activity);
        });
    }

    /**
     * Runs on a background thread. Wraps every FolderEntity of this type in an AdapterItem, using
     * the header view type when type is 0 and the item view type otherwise. It builds a separate
     * list so the adapter is touched only from the UI thread.
     */
    public static final void loadFoldersInBackground(InExcludeFolderActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ArrayList<AdapterItem> tempList = new ArrayList<>();

        for (FolderEntity folder : this$0.getAppComponent().getRepository().getFolderDao().getFolders(this$0.type)) {
            AdapterItem item = new AdapterItem(
                    this$0.type == 0 ? AdapterItem.ViewType.header() : AdapterItem.ViewType.item(),
                    1,
                    folder);
            tempList.add(item);
        }

        this$0.runOnUiThread(() -> {
            InExcludeFolderActivity.updateList(this$0, tempList);
        });
    }

    /**
     * Replaces the adapter contents with the freshly loaded list. The hint shows only when the
     * adapter holds no data, for example when zero folders are stored.
     */
    public static final void updateList(InExcludeFolderActivity this$0, ArrayList tempList) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(tempList, "$tempList");
        this$0.getAdapter().setItems(tempList);
        AppCompatTextView txtHint = this$0.getBinding().txtHint;
        Intrinsics.checkNotNullExpressionValue(txtHint, "txtHint");
        ViewUtils.setVisible(txtHint, this$0.getAdapter().getDataSize() <= 0);
    }

    /**
     * Runs on a background thread started from onActivityResult. Both the duplicate check and the
     * insert go through the DAO before the UI reload is posted.
     */
    public static final void addFolder(InExcludeFolderActivity this$0, String $path) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($path, "$path");

        // Skip paths that are already stored
        boolean already = this$0.getAppComponent().getRepository().getFolderDao().countByPath($path) > 0;
        if (!already) {
            FolderEntity it = new FolderEntity();
            it.setPath($path);
            // Stored with the list type of this screen (0 = included folders)
            it.setType(this$0.type);
            this$0.getAppComponent().getRepository().getFolderDao().insert(it);
            this$0.runOnUiThread(() -> {
                InExcludeFolderActivity.reloadAfterAdd(this$0);
            });
        } else {
            IntentUtils.toast(this$0, "path already added.");
        }
    }

    /**
     * Reloads the whole list from the DAO rather than inserting one row, then notifies EventBus
     * subscribers with an AlbumEvent of type ALL.
     */
    public static final void reloadAfterAdd(InExcludeFolderActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loadFolders();
        EventBus.getDefault().post(new AlbumEvent(AlbumEvent.Type.ALL, 0, 2, null));
    }

    /**
     * Request code 100 is the value onActivityResult checks before taking the returned folder
     * path.
     */
    public static final void openFolderPicker(InExcludeFolderActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FolderPickActivity.Companion.start(this$0, 100, true, false);
    }

    // Remove folder from include/exclude list on click
    public static final void onRemoveClicked(InExcludeFolderActivity this$0, ItemAdapter2 fastAdapter, View view, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only the remove icon (R.id.ivRemove) triggers deletion. Clicks elsewhere on the row, and
        // any exception thrown during the lookup, are ignored.
        try {
            if (view.getId() == R.id.ivRemove) {
                // Wrapped in AdapterItem, unwrap first
                AdapterItem wrapper = this$0.getAdapter().getItem(position);
                Object rawItem = wrapper != null ? wrapper.getData() : null;
                // An item whose data is not a FolderEntity yields null and is skipped.
                FolderEntity it = (FolderEntity) (rawItem instanceof FolderEntity ? rawItem : null);
                if (it != null) {
                    // The delete runs on a background thread. The position and adapter are
                    // captured now and used after the delete completes.
                    AsyncTask.execute(() -> {
                        InExcludeFolderActivity.removeFolder(this$0, it, position, fastAdapter);
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes the row by its id on the background thread, then posts the adapter update to the UI
     * thread.
     */
    public static final void removeFolder(InExcludeFolderActivity this$0, FolderEntity $it, int $position, ItemAdapter2 $fastAdapter) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getAppComponent().getRepository().getFolderDao().delete($it.getId());
        this$0.runOnUiThread(() -> {
            InExcludeFolderActivity.updateAfterRemove(this$0, $position, $fastAdapter);
        });
    }

    public static final void updateAfterRemove(InExcludeFolderActivity this$0, int $position, ItemAdapter2 $fastAdapter) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Removes the row at the position captured at click time without reloading from the DAO,
        // refreshes the adapter, and posts the same AlbumEvent as after an add.
        this$0.getAdapter().removeAt($position);
        this$0.getAdapter().refresh();
        EventBus.getDefault().post(new AlbumEvent(AlbumEvent.Type.ALL, 0, 2, null));
        AppCompatTextView txtHint = this$0.getBinding().txtHint;
        Intrinsics.checkNotNullExpressionValue(txtHint, "txtHint");
        // Shows the empty hint once the last row is gone.
        ViewUtils.setVisible(txtHint, $fastAdapter.getDataSize() <= 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only RESULT_OK (-1) for request 100 with a non-null intent. The picked path
        // comes from the "data" string extra.
        if (resultCode == -1 && requestCode == 100 && data != null) {
            try {
                String path = data.getStringExtra("data");
                if (path != null) {
                    InExcludeFolderActivity activity = this;
                    // The duplicate check and insert run on a background thread through addFolder.
                    // A null path adds nothing.
                    AsyncTask.execute(() -> {
                        InExcludeFolderActivity.addFolder(activity, path);
                    });
                }
            } catch (Exception e) {
                ErrorLogging.logException(ErrorLogging.instance, e, false, 2, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set here, before any getBinding() call; an earlier call throws
        // UninitializedPropertyAccessException.
        this.setBinding((ActivityInExcludeFolderBinding) BindingHelper.setContentView(this, R.layout.activity_in_exclude_folder));
        this.type = this.getIntent().getIntExtra("type", 0);
        Toolbar toolbar = this.getBinding().appBar.toolbar;
        // Type 0 gets the included-folder title; every other value gets the excluded-folders
        // title.
        String toolbarTitle = getString(type == 0 ? R.string.included_folder : R.string.excluded_folders);
        Intrinsics.checkNotNullExpressionValue(toolbarTitle, "getString(...)");
        this.setupToolbar(toolbar, toolbarTitle);
        InExcludeFolderActivity activity = this;
        this.getBinding().fabAdd.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                InExcludeFolderActivity.openFolderPicker(activity, it);
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Adapter and list setup wait for onPostCreate, after onCreate has set the binding.
        // Calling getAdapter() before this point throws.
        this.setAdapter(new FolderAdapter(this, new ArrayList<>()));
        this.getBinding().recycler.setLayoutManager(new LinearLayoutManager(this));
        this.getBinding().recycler.setAdapter(this.getAdapter());
        final InExcludeFolderActivity activity = this;
        // Routes adapter clicks into onRemoveClicked, which filters for the remove icon.
        this.getAdapter().setOnRemoveListener((fastAdapter, view, position) ->
                InExcludeFolderActivity.onRemoveClicked(activity, fastAdapter, view, position));
        // The first load starts only after the adapter exists, because updateList writes into it.
        loadFolders();
        FloatingActionButton fabAdd = this.getBinding().fabAdd;
        Intrinsics.checkNotNullExpressionValue(fabAdd, "fabAdd");
        // Shows an intro on the FAB with title, text and key ("included_folder" or
        // "excluded_folder") chosen by type.
        ShowcaseHelper.show(this, fabAdd, type == 0 ? R.string.included_folder : R.string.excluded_folders, type == 0 ? R.string.included_folder_intro : R.string.excluded_folder_intro, type == 0 ? "included_folder" : "excluded_folder");
    }

    public ActivityInExcludeFolderBinding binding;
    public FolderAdapter adapter;

    /**
     * Throws UninitializedPropertyAccessException if read before setBinding. Because that call
     * always throws, the null return after it is never reached.
     */
    public final ActivityInExcludeFolderBinding getBinding() {
        ActivityInExcludeFolderBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(ActivityInExcludeFolderBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Throws UninitializedPropertyAccessException when read before onPostCreate has called
     * setAdapter.
     */
    public final FolderAdapter getAdapter() {
        FolderAdapter adapter = this.adapter;
        if (adapter != null) {
            return adapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        return null;
    }

    public final void setAdapter(FolderAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "<set-?>");
        this.adapter = adapter;
    }

}
