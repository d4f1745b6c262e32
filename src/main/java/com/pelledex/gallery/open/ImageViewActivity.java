package com.pelledex.gallery.open;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelledex.gallery.R;
import com.pelledex.gallery.helpers.FileHelper;
import com.pelledex.gallery.helpers.TimeFormatter;
import com.pelledex.gallery.lib.support.UiHelper;
import com.pelledex.gallery.lib.support.ViewLookup;
import com.pelledex.gallery.lib.support.task.BackgroundTask;
import com.pelledex.gallery.lib.support.task.TaskCallback;
import com.pelledex.gallery.lib.support.task.TaskRunner;
import com.pelledex.gallery.lib.support.text.span.SpanBuilder;
import com.pelledex.gallery.lib.ucrop.UCrop;
import com.pelledex.gallery.model.MediaItem;
import com.pelledex.gallery.ui.activity.Activity;
import com.pelledex.gallery.ui.dialog.DetailsDialog;
import com.pelledex.gallery.ui.dialog.RenameDialog;
import com.pelledex.gallery.util.Vtil;
import com.pelledex.gallery.view.gestureviews.GestureSettings;
import com.pelledex.gallery.view.gestureviews.views.GestureImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageViewActivity extends Activity implements MenuItem.OnMenuItemClickListener {
    GestureImageView imageView;
    Toolbar toolbar;
    Uri imageUri;
    TextView titleView;
    private File imageFile;
    View progressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        imageUri = getIntent().getData();
        if (imageUri == null) {
            finish();
        } else {
            imageView = (GestureImageView) UiHelper.findView(R.id.photo_full_image);
            titleView = (TextView) UiHelper.findView(R.id.advanced_full_title);
            toolbar = (Toolbar) ViewLookup.find(this, R.id.advanced_full_toolbar);
            toolbar.inflateMenu(R.menu.imageview);
            UiHelper.resolveAttribute(typedValue, R.attr.ToolbarIcon);
            Menu menu = toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                Drawable drawable = menu.getItem(i).getIcon();
                if (drawable != null) {
                    drawable.mutate();
                    drawable.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
                }
            }
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setupMenu();
            imageView.getController().getSettings().reset().setPanEnabled(true).setZoomEnabled(true).setDoubleTapEnabled(true).setRotationEnabled(true).setRestrictRotation(true).setExitEnabled(true).setFillViewport(true).setFitMethod(GestureSettings.FitMethod.HORIZONTAL).setGravity(17).setAnimationsDuration(250L);
            progressView = UiHelper.findView(R.id.photo_full_progress);
            progressView.animate().setStartDelay(300).alpha(1f);
            Glide.with(imageView.getContext()).load(imageUri).j().c().a(imageView.getDrawable()).listener(new RequestListener<Uri, Bitmap>() {
                @Override
                public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                    Toast.makeText(ImageViewActivity.this, "Image can't be open", Toast.LENGTH_SHORT).show();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressView.animate().alpha(0f);
                    return false;
                }
            }).into(imageView);

        }
    }

    MediaItem fileInfo;

    private void setupMenu() {
        Menu menu = toolbar.getMenu();
        menu.findItem(R.id.action_rotate_right).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_rotate_left).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_rotate_by_180).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_share).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_delete).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_slideshow).setVisible(false);
        menu.findItem(R.id.action_crop).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_edit).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_set_picture_as).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_rename).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_details).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_open_with).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_set_wallpaper).setOnMenuItemClickListener(this);
        menu.findItem(R.id.action_slideshow_timeout).setVisible(false);
        try {
            imageFile = new File(getPathFromUri(this, imageUri));
            if (!imageFile.exists()) {
                finish();
                return;
            }
            // Describe the file directly from disk
            fileInfo = new MediaItem("", "", imageFile.getAbsolutePath(), imageFile.length() / 1024 + "", imageFile.getName(), FileHelper.getMimeType(imageFile.getAbsolutePath()), imageFile.getName(), imageFile.lastModified() + "", imageFile.lastModified() + "", null,
                    "", "", FileHelper.getOrientation(imageFile.getAbsolutePath()) + "", "", "", FileHelper.getWidth(imageFile.getAbsolutePath()), FileHelper.getHeight(imageFile.getAbsolutePath()), imageFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fileInfo == null) {
            menu.findItem(R.id.action_details).setVisible(false);
            menu.findItem(R.id.action_rename).setVisible(false);
            if (imageFile != null) {
                titleView.setText(imageFile.getName());
            }
        } else {
            updateTitle();
        }
    }

    public void updateTitle() {
        try {
            SpanBuilder builder = new SpanBuilder(this);
            builder.append(fileInfo.getTitle()).append("\n").mark().color(R.color.text_secondary_light).size(14f).mark().append(" ").append(TimeFormatter.format(fileInfo.getDateTaken() == null ? Long.parseLong(fileInfo.getDateModified()) : Long.parseLong(fileInfo.getDateTaken()), TimeFormatter.Style.IMAGE_VIEW));
            titleView.setText(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        imageFile = new File(fileInfo.getPath());
        switch (item.getItemId()) {
            case R.id.action_crop: {
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(typedValue.data);
                options.setStatusBarColor(typedValue.data);
                options.setActiveWidgetColor(typedValue.data);
                UCrop.of(Uri.fromFile(imageFile), Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/demo.png"))).withOptions(options).start(ImageViewActivity.this);
                break;
            }
            case R.id.action_delete: {
                imageFile.delete();
                finish();
                break;
            }
            case R.id.action_details: {
                DetailsDialog detailsDialog = new DetailsDialog<>(this, R.style.MaterialDialogSheet);
                detailsDialog.setItem(fileInfo);
                detailsDialog.show();
                break;
            }
            case R.id.action_edit: {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setDataAndType(FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", imageFile), "image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivitySafely(Intent.createChooser(intent, "Edit"));
                break;
            }
            case R.id.action_open_with: {
                Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW);
                sendIntent.setDataAndType(FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", imageFile), fileInfo.getMimeType());
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivitySafely(Intent.createChooser(sendIntent, "Open with"));
                break;
            }
            case R.id.action_rename: {
                RenameDialog dialogRename = new RenameDialog(this, R.style.MaterialDialogSheet);
                dialogRename.setFolderMode(false);
                dialogRename.setCurrentName(fileInfo.getName());
                dialogRename.display();
                dialogRename.setOnRenameListener(new RenameDialog.OnRenameListener() {
                    @Override
                    public void onRename(String name) {
                        FileHelper.rename(fileInfo.getPath(), name);
                        String newPath = new File(fileInfo.getPath()).getParent() + "/" + name;
                        FileHelper.updateMediaPath(ImageViewActivity.this, fileInfo.getPath(), newPath);
                        fileInfo.setPath(newPath);
                        fileInfo.setName(name);
                        fileInfo.setTitle(name.substring(0, name.lastIndexOf(".") == 0 ? name.length() : name.lastIndexOf(".")));
                        updateTitle();
                    }
                });
            }
            break;
            case R.id.action_rotate_by_180: {
                if (imageView != null) {
                    imageView.getController().rotateBy(180f);
                }
            }
            break;
            case R.id.action_rotate_left: {
                if (imageView != null) {
                    imageView.getController().rotateBy(-90f);
                }
            }
            break;
            case R.id.action_rotate_right: {
                if (imageView != null) {
                    imageView.getController().rotateBy(90f);
                }
            }
            break;
            case R.id.action_set_picture_as: {
                Intent mContactsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                mContactsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                mContactsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContactsIntent.setDataAndType(FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", imageFile), fileInfo.getMimeType());
                mContactsIntent.putExtra("mimeType", fileInfo.getMimeType());
                startActivitySafely(Intent.createChooser(mContactsIntent, "Set as"));

            }
            break;
            case R.id.action_set_wallpaper:
                TaskRunner.run(this, new BackgroundTask() {
                    @Override
                    public Object compute() {
                        return setWallpaper();
                    }

                    public Boolean setWallpaper() {
                        WallpaperManager manager = WallpaperManager.getInstance(ImageViewActivity.this);
                        boolean res;
                        try {
                            FileInputStream inputStream = new FileInputStream(imageFile);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent intent = new Intent(manager.getCropAndSetWallpaperIntent(Vtil.toContentUri(ImageViewActivity.this, imageFile)));
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                manager.setStream(inputStream);
                            }
                            res = true;
                        } catch (IOException e) {
                            res = false;
                            e.printStackTrace();
                        }
                        return res;
                    }
                }, new TaskCallback<Boolean>() {
                    @Override
                    public void onError(Context context, Exception e) {
                    }

                    @Override
                    public void onResult(Context context, Boolean result) {
                        if (!result) {
                            Toast.makeText(context, "Wallpaper set error. Set wallpaper manually.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.action_share: {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType(fileInfo.getMimeType());
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", imageFile));
                startActivitySafely(Intent.createChooser(i, "Share via"));
                break;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public String getPathFromUri(final Context context, Uri uri) {

        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4), we need to
        // deal with different Uris.
        if (isKitKat && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try {
                Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst()) {
                    try {
                        fileInfo = new MediaItem(cursor.getString(cursor.getColumnIndex(columns[0])),
                                cursor.getString(cursor.getColumnIndex(columns[1])),
                                cursor.getString(cursor.getColumnIndex(columns[2])),
                                cursor.getString(cursor.getColumnIndex(columns[3])),
                                cursor.getString(cursor.getColumnIndex(columns[4])),
                                cursor.getString(cursor.getColumnIndex(columns[5])),
                                cursor.getString(cursor.getColumnIndex(columns[6])),
                                cursor.getString(cursor.getColumnIndex(columns[7])),
                                cursor.getString(cursor.getColumnIndex(columns[8])), cursor.getString(cursor.getColumnIndex(columns[9])),
                                cursor.getString(cursor.getColumnIndex(columns[10])),
                                cursor.getString(cursor.getColumnIndex(columns[11])),
                                cursor.getString(cursor.getColumnIndex(columns[12])),
                                cursor.getString(cursor.getColumnIndex(columns[13])),
                                cursor.getString(cursor.getColumnIndex(columns[14])),
                                cursor.getString(cursor.getColumnIndex(columns[15])),
                                cursor.getString(cursor.getColumnIndex(columns[16])),
                                cursor.getString(cursor.getColumnIndex(columns[17])));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }


    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public void startActivitySafely(Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, null);
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
