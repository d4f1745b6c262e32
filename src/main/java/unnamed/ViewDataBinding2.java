/*
 * Stores the about screen's views as final fields and leaves all binding logic to a subclass. The
 * constructor passes bindingComponent, root and localFieldCount to the superclass and keeps each
 * view as given. executeBindings, hasPendingBindings and invalidateAll only forward, in that
 * order, to runBindings, hasPending and invalidateAllBindings. Those three carry @Override, so the
 * superclass declares them too; redeclaring them abstract here makes every concrete subclass
 * implement them.
 */
package unnamed;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.pelledex.gallery.view.kb.KBView;
import com.pelledex.gallery.view.my.HeaderTextView;
import com.pelledex.gallery.view.my.SettingLayout;

/**
 * Binding of layout activity_about: the about screen's 18 views. AboutBinding maps them and runs
 * its bindings under the names runBindings, hasPending and invalidateAllBindings.
 */
public abstract class ViewDataBinding2 extends ViewDataBinding {

    public final MaterialCardView aboutAppCard;
    public final AppCompatTextView aboutAppLightDescription;
    public final AppCompatTextView aboutAppTitle;
    public final AppCompatTextView aboutVersionItemSub;
    public final AppBarLayout appbar;
    public final MaterialCardView cardView1;
    public final MaterialCardView cardView2;
    public final CollapsingToolbarLayout collapsingtoolbar;
    public final Space extraBottomSpace;
    public final HeaderTextView generalSettingTitle;
    public final KBView ivHeader;
    public final AppCompatImageView sad;
    public final SettingLayout slMoreApp;
    public final SettingLayout slPrivacyPolicy;
    public final SettingLayout slRate;
    public final SettingLayout slReportBug;
    public final SettingLayout slWhatsNew;
    public final Toolbar toolbar;

    /**
     * The caller finds and casts each view; a null argument leaves its field null, since nothing
     * here checks.
     */
    protected ViewDataBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
            MaterialCardView aboutAppCard, AppCompatTextView aboutAppLightDescription, AppCompatTextView aboutAppTitle,
            AppCompatTextView aboutVersionItemSub, AppBarLayout appbar, MaterialCardView cardView1,
            MaterialCardView cardView2, CollapsingToolbarLayout collapsingtoolbar, Space extraBottomSpace,
            HeaderTextView generalSettingTitle, KBView ivHeader, AppCompatImageView sad, SettingLayout slMoreApp,
            SettingLayout slPrivacyPolicy, SettingLayout slRate, SettingLayout slReportBug, SettingLayout slWhatsNew,
            Toolbar toolbar) {
        // localFieldCount is passed on unchanged and not kept by this class.
        super(bindingComponent, root, localFieldCount);
        this.aboutAppCard = aboutAppCard;
        this.aboutAppLightDescription = aboutAppLightDescription;
        this.aboutAppTitle = aboutAppTitle;
        this.aboutVersionItemSub = aboutVersionItemSub;
        this.appbar = appbar;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.collapsingtoolbar = collapsingtoolbar;
        this.extraBottomSpace = extraBottomSpace;
        this.generalSettingTitle = generalSettingTitle;
        this.ivHeader = ivHeader;
        this.sad = sad;
        this.slMoreApp = slMoreApp;
        this.slPrivacyPolicy = slPrivacyPolicy;
        this.slRate = slRate;
        this.slReportBug = slReportBug;
        this.slWhatsNew = slWhatsNew;
        this.toolbar = toolbar;
    }

    @Override
    public abstract void runBindings();

    @Override
    public abstract boolean hasPending();

    @Override
    public abstract void invalidateAllBindings();

    /**
     * Each call reaches the subclass's runBindings with nothing added before or after it, so any
     * lock or flag handling lives in the subclass.
     */
    @Override
    protected void executeBindings() {
        runBindings();
    }

    /**
     * The answer is whatever hasPending returns; this class tracks no dirty state of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        return hasPending();
    }

    /**
     * Neither a lock nor a rebind request happens here; any such step belongs to
     * invalidateAllBindings.
     */
    @Override
    public void invalidateAll() {
        invalidateAllBindings();
    }
}
