/*
 * Compound crop widget that inflates a gesture image view and an overlay view, feeds both the same
 * styled attributes, and wires them together so an aspect ratio change in the image reaches the
 * overlay and a crop rectangle changed on the overlay reaches the image. The constructor order
 * matters: the views must be found before attributes are applied and before the listeners refer to
 * them.
 */
package com.pelledex.gallery.lib.crop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pelledex.gallery.R;

import unnamed.CropBoundsChangeListener;
import unnamed.OverlayViewChangeListener;
import unnamed.Styleables;

public class CropView extends FrameLayout {

    /**
     * Assigned once in the constructor; the image view field is not final but is likewise set only
     * there.
     */
    public final OverlayView overlayView;
    public GestureCropImageView cropImageView;

    /**
     * Static accessors through which the anonymous listeners reach this view's children.
     */
    public static OverlayView overlayOf(CropView view) {
        return view.overlayView;
    }

    public static GestureCropImageView cropImageViewOf(CropView view) {
        return view.cropImageView;
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Keeps the overlay and the image view in sync with each other
    public final void setupListeners() {
        cropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener() {

            @Override
            public void onCropAspectRatioChanged(float cropRatio) {
                overlayOf(CropView.this).setTargetAspectRatio(cropRatio);
            }
        });
        overlayView.setOverlayViewChangeListener(new OverlayViewChangeListener() {

            @Override
            public void onCropRectUpdated(final RectF cropRect) {
                cropImageViewOf(CropView.this).setCropRect(cropRect);
            }
        });
    }


    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater
                .from(context).inflate(R.layout.crop_view, this, true);

        cropImageView = (GestureCropImageView) findViewById(R.id.image_view_crop);
        overlayView = (OverlayView) findViewById(R.id.view_overlay);

        // Both children read from one TypedArray, which is recycled only after both have read it.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.cropViewAttrs);
        overlayView.processStyledAttributes(a);
        cropImageView.processStyledAttributes(a);
        a.recycle();

        // Last step, because the listeners call into both children, which exist only after the
        // lookups above.
        setupListeners();
    }


    @Override
    public boolean shouldDelayChildPressedState() {
        // False tells the framework this container does not scroll, so a child's pressed state
        // shows at once instead of after the tap delay.
        return false;
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

}
