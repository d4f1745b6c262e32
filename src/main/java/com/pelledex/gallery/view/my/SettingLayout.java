/*
 * Builds one settings row. It inflates an icon, a title, a caption and a switch into this frame,
 * fills them from XML attributes, and passes row clicks and switch changes to listeners set by the
 * caller. Both listener setters write one shared item id. That id is stamped onto the clicked view
 * or the switch before the caller's listener runs, so one listener can serve many rows. A row
 * click may also flip the switch, which then fires the checked listener. applyTheme recolours
 * every part from the activity's theme attributes.
 */
package com.pelledex.gallery.view.my;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelledex.gallery.R;

import kotlin.jvm.internal.Intrinsics;

import unnamed.BaseActivity3;
import unnamed.ColorHelper;
import unnamed.ErrorLogger;
import unnamed.ThemeAware;
import unnamed.ThemeHelper;
import unnamed.ViewUtils;

public final class SettingLayout extends FrameLayout implements ThemeAware {
    public AppCompatTextView titleView;
    public AppCompatTextView captionView;
    public SwitchCompat switchView;
    public AppCompatImageView iconView;
    public LinearLayout mainLayout;
    public CompoundButton.OnCheckedChangeListener checkedListener;
    public View.OnClickListener clickListener;
    /**
     * When true, a row click also toggles the switch if it is visible. It is on by default.
     */
    public boolean switchToggle = true;
    /**
     * Set from attribute index 6 in initViews.
     */
    public boolean switchOn;
    /**
     * Stays -1 until a listener setter gives an id. The click path and the checked path share it,
     * so the setter that ran last decides the id both of them report.
     */
    public int itemId = -1;

    public SettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews(context, attrs);
    }

    /**
     * The constructor it delegates to already runs initViews. initViews clears the old children
     * first, so the second call leaves only one inflated copy.
     */
    public SettingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews(context, attrs);
    }

    /**
     * Stamps itemId onto the clicked view and then runs the click listener. With no click listener
     * it returns before any toggle, so the switch never flips. A toggle happens only when
     * switchToggle is true and the switch is VISIBLE (0), and it goes through the switch's own
     * checked listener.
     */
    public static final void onItemClick(SettingLayout this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        view.setId(this$0.itemId);
        if (this$0.clickListener == null) return;
        View.OnClickListener onClickListener = this$0.clickListener;
        if (onClickListener != null) onClickListener.onClick(view);
        if (this$0.switchToggle) {
            View view2 = this$0.switchView;
            boolean z = false;
            if (view2 != null && view2.getVisibility() == 0) {
                z = true;
            }
            if (z) {
                SwitchCompat switchCompat = this$0.switchView;
                if (switchCompat != null) switchCompat.toggle();
            }
        }
    }

    /**
     * Stamps itemId onto the switch so a shared listener can tell rows apart, then forwards the
     * change. It does nothing until setSettingCheckedListener has stored a listener.
     */
    public static final void onItemCheckedChange(SettingLayout this$0, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        buttonView.setId(this$0.itemId);
        if (this$0.checkedListener == null) return;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this$0.checkedListener;
        Intrinsics.checkNotNull(onCheckedChangeListener);
        onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
    }

    @Override
    public void applyTheme(BaseActivity3 activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            ImageView imageView = this.iconView;
            if (imageView != null) imageView.setColorFilter(ThemeHelper.INSTANCE.resolveColor(activity, R.attr.TextColor1));
            TextView textView = this.titleView;
            if (textView != null) textView.setTextColor(ThemeHelper.INSTANCE.resolveColor(activity, R.attr.TextColor1));
            TextView textView2 = this.captionView;
            if (textView2 != null) textView2.setTextColor(ThemeHelper.INSTANCE.resolveColor(activity, R.attr.TextColorSecond1));
            int textColorAccent = ThemeHelper.INSTANCE.resolveColor(activity, R.attr.colorAccent);
            // Holds two state sets, one the negation of the other, matched by position with the
            // colour arrays below. The first colour applies when the state is not set, the second
            // when it is.
            int[][] states = {new int[]{-16842912}, new int[]{16842912}};
            int[] thumbColors = {ContextCompat.getColor(activity, R.color.grey_200), textColorAccent};
            // The track keeps the accent hue but passes it through withAlpha with 100, while the
            // unset track uses a plain grey.
            int[] trackColors = {ContextCompat.getColor(activity, R.color.grey_400), ColorHelper.INSTANCE.withAlpha(textColorAccent, 100)};
            SwitchCompat switchCompat = this.switchView;
            // When there is no switch this throws, and the catch logs it. The icon and text
            // colours set above stay in place.
            Intrinsics.checkNotNull(switchCompat);
            DrawableCompat.setTintList(DrawableCompat.wrap(switchCompat.getThumbDrawable()), new ColorStateList(states, thumbColors));
            SwitchCompat switchCompat2 = this.switchView;
            Intrinsics.checkNotNull(switchCompat2);
            DrawableCompat.setTintList(DrawableCompat.wrap(switchCompat2.getTrackDrawable()), new ColorStateList(states, trackColors));
        } catch (Exception e) {
            ErrorLogger.logError(ErrorLogger.INSTANCE, e, false, 2, null);
        }
    }

    public final void initViews(Context context, AttributeSet attrs) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Clearing first lets repeat calls rebuild the row without doubling its children.
        removeAllViews();
        inflate(getContext(), R.layout.setting_layout_item, this);
        this.iconView = findViewById(R.id.icon);
        this.titleView = findViewById(R.id.title);
        this.captionView = findViewById(R.id.caption);
        this.switchView = findViewById(R.id.switchCompat);
        LinearLayout linearLayout = findViewById(R.id.mainview);
        this.mainLayout = linearLayout;
        // Only the inner row layout gets the click handler, not this frame.
        if (linearLayout != null) linearLayout.setOnClickListener(view -> onItemClick(this, view));
        if (attrs != null) {
            Context context2 = this.getContext();
            // Attributes are read by their position in the styleable array. The icon at index 3
            // falls back to the launcher icon, and a failed icon load is logged so the remaining
            // attributes still get read.
            int[] iArr = R.styleable.SETTING_LAYOUT;
            TypedArray typedArray = context2.obtainStyledAttributes(attrs, iArr);
            Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
            try {
                setSettingIcon(typedArray.getResourceId(3, R.mipmap.ic_launcher_round));
            } catch (Exception exception) {
                ErrorLogger.logError(ErrorLogger.INSTANCE, exception, false, 2, null);
            }
            setSettingTitle(typedArray.getString(7));
            setSettingSubCaption(typedArray.getString(0));
            AppCompatTextView appCompatTextView = this.captionView;
            // The caption is shown only when its text is not empty. A missing string attribute
            // leaves the length at 0, which gives GONE.
            if (appCompatTextView != null) {
                Integer num = null;
                CharSequence text;
                if (appCompatTextView != null && (text = appCompatTextView.getText()) != null) {
                    num = text.length();
                }
                Intrinsics.checkNotNull(num);
                appCompatTextView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            }
            AppCompatTextView appCompatTextView2 = this.captionView;
            Intrinsics.checkNotNull(appCompatTextView2);
            // With no caption text, the two spacer views are made visible.
            if (appCompatTextView2.getText().length() == 0) {
                findViewById(R.id.space1).setVisibility(View.VISIBLE);
                findViewById(R.id.space2).setVisibility(View.VISIBLE);
            }
            // The default dimension of 0 is skipped by setIconPadding, which keeps the layout's
            // own padding.
            setIconPadding((int) typedArray.getDimension(5, 0.0f));
            // The icon tint is read as a colour resource id, black by default, and resolved
            // through ContextCompat. The title colour below is read as a plain colour value that
            // falls back to opaque black (0xFF000000).
            int resourceId = typedArray.getResourceId(4, R.color.black);
            ImageView view = this.iconView;
            if (view != null) view.setColorFilter(ContextCompat.getColor(getContext(), resourceId));
            TextView view2 = this.titleView;
            if (view2 != null) view2.setTextColor(typedArray.getColor(8, -16777216));
            // Attribute 6 sets whether the switch is shown, not whether it is checked.
            boolean z = typedArray.getBoolean(6, false);
            this.switchOn = z;
            setSettingSwitch(z);
            // setTextAppearance(int) exists only from API 23, so older devices use the overload
            // that takes a Context.
            if (Build.VERSION.SDK_INT >= 23) {
                TextView view3 = this.titleView;
                if (view3 != null) view3.setTextAppearance(typedArray.getResourceId(9, R.style.TextAppearance_AppCompat_Subhead));
                TextView view4 = this.captionView;
                if (view4 != null) view4.setTextAppearance(typedArray.getResourceId(2, R.style.TextAppearance_AppCompat_Caption));
            } else {
                TextView view5 = this.titleView;
                if (view5 != null) view5.setTextAppearance(this.getContext(), typedArray.getResourceId(9, R.style.TextAppearance_AppCompat_Subhead));
                TextView view6 = this.captionView;
                if (view6 != null) view6.setTextAppearance(this.getContext(), typedArray.getResourceId(2, R.style.TextAppearance_AppCompat_Caption));
            }
            // Recycled only after every attribute has been read.
            typedArray.recycle();
        }
    }

    /**
     * Logs and returns false when the layout has no switch view.
     */
    public final boolean isSwitchChecked() {
        try {
            SwitchCompat switchCompat = this.switchView;
            Intrinsics.checkNotNull(switchCompat);
            return switchCompat.isChecked();
        } catch (Exception e) {
            ErrorLogger.logError(ErrorLogger.INSTANCE, e, false, 2, null);
            return false;
        }
    }

    /**
     * Stores the listener and id, then routes the switch through onItemCheckedChange. The id
     * replaces any id set by setSettingClickListener.
     */
    public final void setSettingCheckedListener(CompoundButton.OnCheckedChangeListener listener, int id) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.checkedListener = listener;
        this.itemId = id;
        SwitchCompat switchCompat = this.switchView;
        if (switchCompat != null) switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckedChange(this, buttonView, isChecked));
    }

    /**
     * Only stores the values. The row's click handler, wired in initViews, reads these fields on
     * each click.
     */
    public final void setSettingClickListener(View.OnClickListener listener, int id) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.clickListener = listener;
        this.itemId = id;
    }

    // Names the security screen calls these by.
    public final void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener, int id) { setSettingCheckedListener(listener, id); }

    public final void setClickListener(View.OnClickListener listener, int id) { setSettingClickListener(listener, id); }

    public final boolean isSwitchOn() { return isSwitchChecked(); }

    public final void toggle() { toggleSwitch(); }

    /**
     * Passing false stops row clicks from flipping the switch, while the click listener still
     * runs.
     */
    public final void setSwitchToggle(boolean toggle) {
        this.switchToggle = toggle;
    }

    /**
     * Throws from checkNotNull when there is no switch view, whereas setChecked ignores that case.
     */
    public final void toggleSwitch() {
        SwitchCompat switchCompat = this.switchView;
        Intrinsics.checkNotNull(switchCompat);
        switchCompat.toggle();
    }

    /**
     * An actual change of state fires the switch's checked listener, if one has been wired.
     */
    public final void setChecked(boolean checked) {
        SwitchCompat switchCompat = this.switchView;
        if (switchCompat != null) switchCompat.setChecked(checked);
    }

    /**
     * Zero is treated as not set and leaves the current padding. Any other value pads all four
     * sides equally.
     */
    public final void setIconPadding(int mPadding) {
        if (mPadding != 0) {
            View view = this.iconView;
            if (view != null) view.setPadding(mPadding, mPadding, mPadding, mPadding);
        }
    }

    /**
     * In edit mode the resource is set directly rather than loaded through Glide.
     */
    public final void setSettingIcon(int icon) {
        if (isInEditMode()) {
            AppCompatImageView appCompatImageView = this.iconView;
            if (appCompatImageView != null) appCompatImageView.setImageResource(icon);
            return;
        }
        AppCompatImageView appCompatImageView2 = this.iconView;
        if (appCompatImageView2 != null) {
            Intrinsics.checkNotNull(appCompatImageView2);
            RequestBuilder<Drawable> request = Glide.with(appCompatImageView2).load(Integer.valueOf(icon));
            AppCompatImageView appCompatImageView3 = this.iconView;
            Intrinsics.checkNotNull(appCompatImageView3);
            request.into(appCompatImageView3);
        }
    }

    /**
     * Sets the text only and does not recompute caption visibility, so a caption hidden as empty
     * in initViews stays GONE.
     */
    public final void setSettingSubCaption(String subCaption) {
        TextView textView = this.captionView;
        if (textView == null) return;
        textView.setText(subCaption);
    }

    /**
     * Controls the switch's visibility, not its checked state.
     */
    public final void setSettingSwitch(boolean b) {
        SwitchCompat switchCompat = this.switchView;
        if (switchCompat == null) return;
        ViewUtils.setVisibleIf(switchCompat, b);
    }

    public final void setSettingTitle(String title) {
        TextView textView = this.titleView;
        if (textView != null) textView.setText(title);
    }

    /**
     * Takes a string resource id rather than text.
     */
    public final void setSettingSubCaption(int res) {
        TextView textView = this.captionView;
        if (textView != null) textView.setText(res);
    }

    public final void setSettingTitle(int res) {
        TextView textView = this.titleView;
        if (textView != null) textView.setText(res);
    }
}
