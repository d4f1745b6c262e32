/*
 * Builds an AlertDialog around a ColorPicker view, with optional lightness and alpha sliders, a
 * hex text field and a preview row stacked beneath it in one vertical LinearLayout. The
 * constructor creates the dialog builder, the layout and the picker. Setters either change the
 * picker at once or record options in public fields, and build reads those fields to add the extra
 * views and wire them to the picker before creating the dialog. The positive button reports the
 * picker's selected color and all its colors to a ColorPickListener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.R;

public class ColorPickerBuilder {
    public AlertDialog.Builder builder;
    public ColorPicker colorPicker;
    public LightnessSlider mLightnessSlider;
    public AlphaSlider mAlphaSlider;
    public LinearLayout linearLayout;
    public LinearLayout colorReticleLayout;
    public EditText editText;
    public boolean HsvSlider;
    public boolean showAlidha;
    public boolean showHexTool;
    public boolean showColorPreview;
    public int previewSize;
    public int margin;
    /**
     * Holds up to five colors, read from the front until the first null; setInitialColor writes
     * slot 0 only.
     */
    public Integer[] selectedColor;

    public ColorPickerBuilder(Context context) {
        this(context, 0);
    }

    public ColorPickerBuilder(Context context, int style) {
        this.HsvSlider = true;
        this.showAlidha = true;
        this.showHexTool = false;
        this.showColorPreview = false;
        this.previewSize = 1;
        this.margin = 0;
        // Defaults: both sliders shown, the hex field and preview hidden, and a preview row of one
        // color.
        this.selectedColor = new Integer[]{null, null, null, null, null};
        this.margin = dimenToPx(context, R.dimen.default_slider_margin);
        // This local shadows the field and is used only for the top padding, so the gap above the
        // picker differs from the side and bottom margins.
        int margin = dimenToPx(context, R.dimen.default_slider_margin_btw_title);
        this.builder = new AlertDialog.Builder(context, style);
        this.linearLayout = new LinearLayout(context);
        this.linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.linearLayout.setPadding(this.margin, margin,
                this.margin, this.margin);
        // Zero height with weight 1 lets the picker take whatever vertical space the rows added in
        // build leave over.
        LinearLayout.LayoutParams imagePadding = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0);
        imagePadding.weight = 1.0f;
        this.colorPicker = new ColorPicker(context);
        this.linearLayout.addView(this.colorPicker, imagePadding);
        this.builder.setView(this.linearLayout);
    }

    public static void handleClick(ColorPickerBuilder colorPickerBuilder,
                                   DialogInterface dialog, ColorPickListener
                                           onColorPickerListener) {
        colorPickerBuilder.notifyListener(dialog, onColorPickerListener);
    }

    public static int dimenToPx(Context context, int id) {
        // Adds 0.5 before the int cast to round to the nearest pixel, e.g. 12.6 becomes 13 and
        // 12.4 becomes 12.
        return (int) (context.getResources().getDimension(id) + 0.5f);
    }

    public static ColorPickerBuilder from(Context context) {
        return new ColorPickerBuilder(context);
    }

    /**
     * Reads the option fields only now, so they can be changed any time before this call; extra
     * views are appended under the picker in the order lightness slider, alpha slider, hex field,
     * preview row.
     */
    public AlertDialog build() {
        Context context = this.builder.getContext();
        this.colorPicker.setInitialColors(this.selectedColor,
                getSelectedIndex(this.selectedColor));
        if (this.HsvSlider) {
            LinearLayout.LayoutParams lightnessLayoutParams = new LinearLayout
                    .LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dimenToPx(context, R.dimen.default_slider_height));
            this.mLightnessSlider = new LightnessSlider(context);
            this.mLightnessSlider.setLayoutParams(lightnessLayoutParams);
            this.linearLayout.addView(this.mLightnessSlider);
            (this.colorPicker).setLightnessSlider(this.mLightnessSlider);
            // The slider starts from the color at the selected index, the same index given to the
            // picker above.
            this.mLightnessSlider.setColor(this.getSelectedColor(this.selectedColor));
        }
        if (this.showAlidha) {
            LinearLayout.LayoutParams alphaLayoutParams = new LinearLayout
                    .LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dimenToPx(context, R.dimen.default_slider_height));
            this.mAlphaSlider = new AlphaSlider(context);
            this.mAlphaSlider.setLayoutParams(alphaLayoutParams);
            this.linearLayout.addView(this.mAlphaSlider);
            this.colorPicker.setAlphaSlider(this.mAlphaSlider);
            this.mAlphaSlider.setColor(getSelectedColor(this.selectedColor));
        }
        if (this.showHexTool) {
            LinearLayout.LayoutParams hexLayoutParams = new LinearLayout
                    .LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            this.editText = (EditText) View.inflate(
                    context, R.layout.picker_edit, null);
            this.editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            this.editText.setSingleLine();
            this.editText.setVisibility(View.GONE);
            // The allowed hex length is 9 characters when the alpha slider is shown and 7
            // otherwise.
            int maxLenght = this.showAlidha ? 9 : 7;
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLenght);
            this.editText.setFilters(fArray);
            this.linearLayout.addView(this.editText, hexLayoutParams);
            this.editText.setText(ColorStrings.toHex(getSelectedColor(
                    this.selectedColor), this.showAlidha));
            this.colorPicker.setColorEdit(this.editText);
        }
        if (this.showColorPreview) {
            this.colorReticleLayout = (LinearLayout) View.inflate(context, R.layout
                    .color_preview, null);
            this.colorReticleLayout.setVisibility(View.GONE);
            this.linearLayout.addView(this.colorReticleLayout);
            LinearLayout preview;
            if (this.selectedColor.length != 0) {
                // Adds one swatch per leading non-null color, stopping at the first null or after
                // previewSize entries; with the default previewSize of 1 only slot 0 gets a
                // swatch.
                for (int n = 0; n < this.selectedColor.length &&
                        n < this.previewSize &&
                        this.selectedColor[n] != null; ++n) {
                    preview = (LinearLayout) View.inflate(context, R.layout
                            .color_selector, null);
                    ImageView preview_selected = preview.findViewById(R.id
                            .image_preview);
                    preview_selected.setImageDrawable(new ColorDrawable(this
                            .selectedColor[n]));
                    this.colorReticleLayout.addView(preview);
                }
            } else {
                ((ImageView) View.inflate(context, R.layout.color_selector, null))
                        .setImageDrawable(new ColorDrawable(Color.WHITE));
            }
            this.colorReticleLayout.setVisibility(View.VISIBLE);
            this.colorPicker.setColorPreview(this.colorReticleLayout, this
                    .getSelectedIndex(this.selectedColor));
        }
        return this.builder.create();
    }

    /**
     * Applies to the picker immediately, as setListener and setColorRenderer also do.
     */
    public ColorPickerBuilder setDensity(int n) {
        this.colorPicker.setDensity(n);
        return this;
    }

    public final int getSelectedColor(Integer[] integers) {
        // Falls back to white when the index is null; otherwise reads the color stored at that
        // index.
        Integer integer = getSelectedIndex(integers);
        if (integer == null) {
            return Color.WHITE;
        }
        return integers[integer];
    }

    /**
     * Walks the array until the first null and returns (n + 1) / 2 for the last non-null position
     * n, or 0 when the first entry is null or the array is empty; e.g. two filled slots give (1 +
     * 1) / 2 = 1, four give (3 + 1) / 2 = 2.
     */
    public final Integer getSelectedIndex(Integer[] integers) {
        Integer index = 0;
        for (int n = 0; n < integers.length; ++n) {
            if (integers[n] == null) {
                return index;
            }
            index = (n + 1) / 2;
        }
        return index;
    }

    public ColorPickerBuilder setInitialColor(int n) {
        this.selectedColor[0] = n;
        return this;
    }

    public final void notifyListener(DialogInterface dialog, ColorPickListener colorPickerListener) {
        // Reports the picker's current selection rather than the initial colors, together with all
        // of its colors.
        colorPickerListener.onPicked(dialog, this.colorPicker.getSelectedColor(), this
                .colorPicker.getAllColors());
    }

    public ColorPickerBuilder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Sets the dialog's negative button; its listener receives the plain dialog click with no
        // color.
        this.builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerBuilder setListener(ColorListener listener) {
        this.colorPicker.addColorListener(listener);
        return this;
    }

    public ColorPickerBuilder setColorButton(CharSequence text, final ColorPickListener onColorPickerListener) {
        // The positive button forwards its click through handleClick, which calls notifyListener
        // with the picker's colors.
        this.builder.setPositiveButton(text, new DialogInterface
                .OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int n) {
                ColorPickerBuilder.handleClick(ColorPickerBuilder.this,
                        dialogInterface, onColorPickerListener);
            }
        });
        return this;
    }

    public ColorPickerBuilder setTitle(String string) {
        this.builder.setTitle(string);
        return this;
    }


    public ColorPickerBuilder setColorRenderer(final ColorPicker.WheelType renderer) {
        // Turns the wheel type into a renderer through RendererFactory and installs it on the
        // picker at once, not at build time.
        WheelRenderer renderer2 = RendererFactory.forType(renderer);
        colorPicker.setRenderer(renderer2);
        return this;
    }

}
