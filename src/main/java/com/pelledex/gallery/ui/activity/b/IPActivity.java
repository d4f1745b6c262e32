/*
 * Screen opened for a result with an ItemType and a flag that controls the edit and save menu
 * items. It shows a GalleryFragment in content_frame when the storage write permission is granted,
 * and otherwise sends the user to SplashActivity. The result starts as cancelled and becomes
 * RESULT_OK only through returnIp or returnUri. In album mode, handleIp returns the picked info
 * straight away. In other modes it opens an IpFragment for it instead.
 */
package com.pelledex.gallery.ui.activity.b;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.pelledex.gallery.R;

import unnamed.BaseActivity;
import unnamed.GalleryFragment;
import unnamed.HostActivity;
import unnamed.IpBinding;
import unnamed.IpFragment;
import unnamed.IpInfo;
import unnamed.ItemType;
import unnamed.eo;
import unnamed.kt;
import unnamed.DataBindingUtil;

public class IPActivity extends BaseActivity {
    private ItemType type;
    IpBinding binding;
    private MenuItem editMenuItem;
    private MenuItem saveMenuItem;
    private boolean showMenuItems;
    EditText ipEditText;
    private Button okButton;

    /**
     * Sends the type and menu flag as the "type" and "aa" extras and starts for a result with
     * request code 147, which the caller must check in its result handler.
     */
    public static void start(HostActivity context, ItemType type, boolean showMenuItems) {
        Intent intent = new Intent(context, IPActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("aa", showMenuItems);
        context.startActivityForResult(intent, 147);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (IpBinding) DataBindingUtil.setContentView(this, R.layout.ip);


        // Default result, so leaving without a choice reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);

        a(binding.toolbar);
        if (h() != null) {
            h().a(true);
        }

        // A missing extra falls back to PHOTO mode.
        type = (ItemType) getIntent().getSerializableExtra("type");
        if (type == null) {
            type = ItemType.PHOTO;
        }
        showMenuItems = getIntent().getBooleanExtra("aa", false);
        updateTitle();

        // Without the write permission, the gallery is never shown: SplashActivity is started and
        // this screen finishes.
        if (hasStoragePermission()) {
            GalleryFragment galleryFragment = new GalleryFragment();
            eo transaction = f().a();
            transaction.b(R.id.content_frame, galleryFragment);
            transaction.c();
        } else {
            try {
                startActivity(new Intent(this, SplashActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the title before the superclass handles back, so the title matches the base
        // screen again.
        updateTitle();
        super.onBackPressed();
    }

    private void updateTitle() {
        if (h() != null) {
            // Album mode uses the choose-folder title, and every other type uses the ip title.
            h().a(type == ItemType.ALBUM ? getString(R.string.choose_folder) : getString(R.string.ip));
            h().b(null);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu items open the same dialog, and the superclass is still called afterwards.
        switch (item.getItemId()) {
            case R.id.edit:
            case R.id.ip:
                showEditDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showEditDialog() {

        kt.a dialogBuilder = new kt.a(IPActivity.this);
        dialogBuilder.a(getString(R.string.location));
        dialogBuilder.c(R.layout.ip_dialog_edit_text);
        dialogBuilder.a(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                handleInput(ipEditText, IPActivity.this);

            }
        });
        dialogBuilder.b(getString(R.string.alert_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        kt alertDialog = dialogBuilder.c();
        ipEditText = (EditText) alertDialog.findViewById(R.id.edit_text);
        okButton = alertDialog.a(DialogInterface.BUTTON_POSITIVE);
        // OK starts disabled and is enabled only while the field holds at least one character, so
        // empty input can't be confirmed.
        okButton.setEnabled(false);
        ipEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ip, menu);
        // Resolves a theme attribute into the shared appData.typedValue, whose colour tints the
        // edit icon.
        resolveAttribute(appData.typedValue, 2130968621);
        editMenuItem = menu.findItem(R.id.edit);
        saveMenuItem = menu.findItem(R.id.ip);

        editMenuItem.getIcon().setColorFilter(appData.typedValue.data, PorterDuff.Mode.SRC_ATOP);

        // Both items follow the flag passed to start. The save icon keeps its own colour.
        editMenuItem.setVisible(showMenuItems);
        saveMenuItem.setVisible(showMenuItems);
        return super.onCreateOptionsMenu(menu);
    }


    private boolean hasStoragePermission() {
        // Checks the write permission held by this process or its caller.
        return checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * In album mode the info goes straight back to the caller. In other modes a new IpFragment is
     * given the info and placed in content_frame through a transaction.
     */
    public void handleIp(IpInfo ipInfo) {
        if (type == ItemType.ALBUM) {
            returnIp(ipInfo);
        } else {
            IpFragment ipFragment = new IpFragment();
            ipFragment.setIpInfo(ipInfo);
            f().a()
                    .a(R.id.content_frame, ipFragment)
                    .a((String) null)
                    .c();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reports whether the screen was opened to pick an album.
     */
    public boolean isAlbumType() {
        return type == ItemType.ALBUM;
    }

    /**
     * Puts the info under the "data" extra, sets RESULT_OK and closes the screen.
     */
    public void returnIp(IpInfo ipInfo) {
        Intent intent = new Intent();
        intent.putExtra("data", ipInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the Uri as the intent data with RESULT_OK, then finishes.
     */
    public void returnUri(Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        setResult(RESULT_OK, intent);
        finish();
    }

}
