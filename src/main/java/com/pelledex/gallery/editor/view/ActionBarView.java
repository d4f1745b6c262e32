/*
 * Custom action bar that inflates its own layout into itself, keeps references to the back, menu,
 * title, toolbar and save views, and forwards its setters to them. The toolbar background comes
 * from the XML attributes at construction and can later be replaced with setBackground; the save
 * button's visibility, text and click handler are controlled apart from the back button's.
 */
package com.pelledex.gallery.editor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelledex.gallery.R;

public class ActionBarView extends FrameLayout {
    public ImageView backButton;
    public ImageView menuButton;
    public LinearLayout toolbar;
    public AppCompatTextView saveButton;
    public TextView titleView;

    public ActionBarView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        // Inflating with this as root attaches the layout to the frame, so view is this frame and
        // the lookups below search the inflated children.
        var view = LayoutInflater.from(getContext()).inflate(R.layout.action_bar, this);
        this.backButton = (ImageView)view.findViewById(android.R.id.home);
        this.menuButton = (ImageView)view.findViewById(R.id.menu);
        this.titleView = (TextView)view.findViewById(R.id.txtTitle);
        this.toolbar = (LinearLayout)view.findViewById(R.id.lltoolbar);
        this.saveButton = (AppCompatTextView)view.findViewById(R.id.btnSave);
        // Must run after the lookups, because it writes to toolbar.
        this.applyAttributes(paramContext, paramAttributeSet);
    }

    public void applyAttributes(Context paramContext, AttributeSet paramAttributeSet)
    {
        // Attributes are null when the view is built from code; the toolbar then keeps whatever
        // background the layout gave it.
        if (paramAttributeSet != null)
        {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(paramAttributeSet, R.styleable.actionBarViewAttrs);
            // Index 0 is the first attribute of the styleable; -1 is the colour used when that
            // attribute is not set.
            this.toolbar.setBackgroundColor(typedArray.getColor(0, -1));
            typedArray.recycle();
        }
    }

    /**
     * The flag is unboxed, so a null Boolean throws; the text is applied even when the button is
     * being hidden.
     */
    public void updateSaveButton(Boolean paramBoolean, String saveText)
    {
        saveButton.setVisibility(paramBoolean ? VISIBLE : GONE);
        saveButton.setText(saveText);
    }

    public CharSequence getTitle()
    {
        return this.titleView.getText();
    }

    /**
     * Takes a colour int, so it overloads rather than overrides the Drawable version, and it
     * colours only the inner toolbar, not this frame.
     */
    public void setBackground(int paramInt)
    {
        this.toolbar.setBackgroundColor(paramInt);
    }

    public void setOnBackPress(OnClickListener paramOnClickListener)
    {
        this.backButton.setOnClickListener(paramOnClickListener);
    }

    public void setOnSavePress(OnClickListener paramOnClickListener)
    {
        this.saveButton.setOnClickListener(paramOnClickListener);
    }

    public void setOnSaveVisible(Boolean paramBoolean)
    {
        this.saveButton.setVisibility(paramBoolean ? VISIBLE : GONE);
    }

    public void setTitle(String paramString)
    {
        this.titleView.setText(paramString);
    }
}
