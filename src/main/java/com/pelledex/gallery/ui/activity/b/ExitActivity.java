/*
 * Builds the list for the exit screen from the CONFIG_DATA preference. The value is decoded
 * through ConfigHelper, and each entry of data.data.exit_data is read as a name, image and
 * package. If no entry could be read, because the preference is empty or parsing threw first, a
 * fixed list of eight entries is used. The list is then attached to exitList through an
 * ExitAdapter.
 */
package com.pelledex.gallery.ui.activity.b;

import android.os.Bundle;
import android.view.View;

import com.pelledex.gallery.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ConfigHelper;
import unnamed.ExitAdapter;
import unnamed.ExitBinding;
import unnamed.PrefKeys;
import unnamed.DataBindingUtil;

public class ExitActivity extends BaseActivity {
    ExitBinding binding;
    /**
     * Filled once in onCreate, either from config or from the fallback entries, and handed to the
     * adapter.
     */
    ArrayList<ExitItem> exitItems = new ArrayList<>();
    ConfigHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = (ExitBinding) DataBindingUtil.setContentView(this, R.layout.exit);
        helper = new ConfigHelper(this);


        try {
            // An empty default means no config is stored, and the parse is skipped.
            String json = appData.prefs.getString(PrefKeys.Key.CONFIG_DATA, "");
            if (json.length() > 0) {
                JSONObject jsonObject = new JSONObject(new String(helper.decoder.decode(json)));
                // Expects data nested twice, holding the exit_data array. A missing key or field
                // throws and drops into the catch.
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("exit_data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    exitItems.add(new ExitItem(obj.getString("name"), obj.getString("img"), obj.getString("pkg")));
                }
                setupAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only runs when nothing was added. Entries read before a parse error are kept without the
        // fallback list.
        if (exitItems.size() < 1) {
            exitItems.add(new ExitItem("Gallery Pro", "https://goo.gl/hx9F4V", "com.example.gallery.pro"));
            exitItems.add(new ExitItem("Color Photo Studio", "https://goo.gl/Fhhzmy", "com.example.gallery.editor"));
            exitItems.add(new ExitItem("Photo Collage Maker", "https://goo.gl/TbZcmn", "com.example.color.photo.collage.editor.maker"));
            exitItems.add(new ExitItem("Auto Call Recorder", "https://goo.gl/2157me", "com.example.autocallrecorder"));
            exitItems.add(new ExitItem("GIF Maker Pro", "https://goo.gl/MXN9Zf", "com.example.gif.maker.pro"));
            exitItems.add(new ExitItem("HD Wallpaper", "https://goo.gl/EUP7uR", "com.example.hdwallpaper"));
            exitItems.add(new ExitItem("AppLock", "https://goo.gl/cMndMp", "com.example.iapplock"));
            exitItems.add(new ExitItem("Screen Lock", "https://goo.gl/DRM6so", "com.example.screenlock"));

        }

        // Runs on every path, so the list always gets an adapter.
        setupAdapter();
    }

    private void setupAdapter() {
        ExitAdapter exitAdapter = new ExitAdapter(getApplicationContext(), exitItems);
        binding.exitList.setAdapter(exitAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * rate_app, cancel and exit take a View, the signature used by click handlers set in a layout.
     */
    public void rate_app(View view) {
        rateApp();
    }

    /**
     * Cancel closes only this screen.
     */
    public void cancel(View view) {
        finish();
    }

    /**
     * Exit goes through onBackPressed, so it ends the same way as the back key.
     */
    public void exit(View view) {
        onBackPressed();
    }

    /**
     * Holds one exit-list entry: a display name, an image URL and a package name.
     */
    public class ExitItem {
        private String name;
        private String imageUrl;
        private String packageName;

        public ExitItem(String name, String imageUrl, String packageName) {
            this.name = name;
            this.imageUrl = imageUrl;
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
