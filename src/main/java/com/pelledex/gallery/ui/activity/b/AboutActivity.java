/*
 * About screen built with data binding. onCreate inflates the layout and collects views from the
 * binding and by id, then attaches the scroll and click listeners, which need those fields already
 * set. Over the first 200 pixels of scrolling, the header moves at half speed, the toolbar fades
 * in and the title slides into place. Two cards fade and slide in with staggered delays, the
 * version text is filled in and the screen is reported to Analytics. Taps are dispatched on view
 * id to rating, bug report, other apps, privacy policy, a what's-new dialog or back.
 */
package com.pelledex.gallery.ui.activity.b;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import androidx.core.widget.NestedScrollView;
import android.widget.TextView;

import com.pelledex.gallery.R;
import com.pelledex.gallery.helper.Analytics;
import com.pelledex.gallery.view.my.SettingLayout;
import com.pelledex.gallery.view.kb.KBView;
import com.google.android.material.card.MaterialCardView;

import unnamed.AboutBinding;
import unnamed.BaseActivity3;
import unnamed.DataBindingUtil;
import unnamed.FeedbackLauncher;

public class AboutActivity extends BaseActivity3 implements View.OnClickListener {
    NestedScrollView scrollView;
    KBView headerImage;
    SettingLayout rateLayout, reportBugLayout, moreAppLayout, whatsNewLayout, privacyPolicyLayout;
    TextView titleText;
    View toolbar2;
    ImageButton backButton;
    /**
     * Title offset in pixels. The title starts 200px above its resting place and reaches it after
     * 200px of scrolling.
     */
    int titleOffset = -200;
    MaterialCardView adCard;
    AboutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        bindViews();
        setScrollListener();
        setClickListeners();
        // Dividing by 1 leaves -200, the same position the scroll listener gives the title at
        // scroll 0.
        this.titleText.setTranslationY(this.titleOffset / 1);
        animateCards();
        showVersion();
        Analytics.trackScreen("AboutActivity");
    }

    private void showVersion() {
        TextView textView = (TextView) findViewById(R.id.about_version_item_sub);
        textView.setText("1.0.6");
    }

    /**
     * Each card starts invisible and 50px lower, then animates into place. The delays are 250 and
     * 450 ms, so the second card starts 200 ms after the first.
     */
    private void animateCards() {
        MaterialCardView cardView1 = binding.cardView1;
        MaterialCardView cardView2 = binding.cardView2;
        cardView1.setAlpha(0f);
        cardView1.setTranslationY(50f);
        cardView1.animate()
                .translationY(0f)
                .alpha(1f)
                .setStartDelay(250);
        cardView2.setAlpha(0f);
        cardView2.setTranslationY(50f);
        cardView2.animate()
                .translationY(0f)
                .alpha(1f)
                .setStartDelay(450);
    }

    private void setClickListeners() {
        this.rateLayout.setOnClickListener(this);
        this.reportBugLayout.setOnClickListener(this);
        this.moreAppLayout.setOnClickListener(this);
        this.whatsNewLayout.setOnClickListener(this);
        this.privacyPolicyLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    private void setScrollListener() {
        // Parallax header and fading toolbar over the first 200px of scrolling.
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Worked example at scrollY 100: the header moves to -(50 + 50) = -100, percent is
                // 50 so the toolbar is half opaque, and the title sits at 100 - 200 = -100.
                // Halving uses integer division, so scrollY 3 gives -51.
                int scrollY = scrollView.getScrollY();
                headerImage.setTranslationY(-((scrollY / 2) + 50));
                // From 200px on the values stay fixed: the toolbar is fully opaque and the title
                // is at rest.
                if (scrollY >= 200) {
                    toolbar2.setAlpha(1.0f);
                    titleText.setTranslationY(0.0f);
                    return;
                }
                int percent = (scrollY * 100) / 200;
                toolbar2.setAlpha(percent / 100.0f);
                titleText.setTranslationY(scrollY + titleOffset);
            }

        });
    }

    /**
     * Must run before setScrollListener and setClickListeners, which dereference these fields.
     */
    private void bindViews() {
        this.scrollView = (NestedScrollView) findViewById(R.id.about_scrollView);
        this.rateLayout = binding.slRate;
        this.moreAppLayout = binding.slMoreApp;
        this.whatsNewLayout = binding.slWhatsNew;
        this.privacyPolicyLayout = binding.slPrivacyPolicy;
        this.reportBugLayout = binding.slReportBug;
        this.titleText = (TextView) findViewById(R.id.txt_title);
        this.headerImage = binding.ivHeader;
        this.toolbar2 = binding.toolbar;
        this.backButton = (ImageButton) findViewById(R.id.ib_back);
        this.adCard = (MaterialCardView) findViewById(R.id.card_adview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                return;
            case R.id.sl_more_app:
                try {
                    // Opens a store search for the publisher named by the app_name string. If
                    // starting it fails, for example because nothing can handle it, the exception
                    // is printed instead of crashing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.app_name))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.sl_privacy_policy:
                // Any exception from starting the browser intent is printed and swallowed.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://policy.example/"));
                try {
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.sl_rate:
                FeedbackLauncher.rateApp(this);
                return;
            case R.id.sl_report_bug:
                // openActivity is inherited from BaseActivity3.
                openActivity(ReportActivity.class);
                return;
            case R.id.sl_whats_new:
                // Fixed title and message; the OK button has no listener and simply closes the
                // dialog.
                new AlertDialog.Builder(this).setTitle("Whats new!").setMessage("All is New..").setPositiveButton("OK", null).show();
                return;
            default:
                return;
        }
    }
}
