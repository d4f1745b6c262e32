/*
 * An AppCompatImageView in MATRIX scale mode whose image matrix comes from an ImageController's
 * transform. The matrix is reapplied whenever the controller reports a changed or replaced
 * transform. Touch events go straight to the controller. The controller's viewport is kept equal
 * to the padded view area and its image size equal to the drawable, and the controller is told
 * when either one changes. Drawing is bracketed by a back Layer and a front Layer placed through
 * setBackPosition and setFrontPosition. A PositionAnimator is created on first request. An
 * exception during drawing is logged and shown as a toast instead of being thrown.
 */
package com.pelledex.gallery.lib.g.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import unnamed.BackPositionTarget;
import unnamed.ControllerHost;
import unnamed.DebugFlags;
import unnamed.DebugOverlay;
import unnamed.ErrorLogger;
import unnamed.FrontPositionTarget;
import unnamed.ImageController;
import unnamed.Layer;
import unnamed.LogEvent;
import unnamed.PositionAnimator;
import unnamed.PositionAnimatorHost;
import unnamed.TransformController;
import unnamed.ViewTransform;
import unnamed.Viewport;

/**
 * <code>ImageView</code> whose drawable is drawn through the transform of an
 * <code>ImageController</code>.
 */
public class VIView extends AppCompatImageView implements ControllerHost , PositionAnimatorHost , FrontPositionTarget , BackPositionTarget {
    private final Layer frontLayer = new Layer ( this );
    private final Layer backLayer = new Layer ( this );
    /**
     * One matrix is reused for every transform update, so no Matrix is allocated per change.
     */
    private final Matrix imageMatrix = new Matrix ();

    /**
     * Has no initialiser, so a controller created during the superclass constructor is not reset
     * to null when field initialisers run.
     */
    public ImageController controller;
    private PositionAnimator positionAnimator;

    public VIView ( Context context , AttributeSet attrs , int defStyle ) {
        super ( context , attrs , defStyle );
        // setImageDrawable can already have created the controller while the superclass
        // constructor applied attributes; ensureController keeps that instance.
        ensureController ();
        controller.addOnTransformChangeListener ( new TransformController.OnTransformChangeListener () {
            @Override
            public void onTransformChanged ( ViewTransform transform ) {
                applyMatrix ( transform );
            }

            @Override
            public void onTransformReplaced ( ViewTransform prev , ViewTransform next ) {
                applyMatrix ( next );
            }
        } );
        // The image matrix set in applyMatrix only takes effect under the MATRIX scale type.
        setScaleType ( ScaleType.MATRIX );
    }

    public VIView ( Context context ) {
        this ( context , null , 0 );
    }

    public VIView ( Context context , AttributeSet attrs ) {
        this ( context , attrs , 0 );
    }

    private void ensureController () {
        if ( controller == null ) {
            controller = new ImageController ( this );
        }
    }

    @Override
    public void draw ( Canvas canvas ) {
        // Before and after calls nest like brackets: the back layer opens first and closes last,
        // around the front layer and the normal drawing. The debug overlay is painted after both
        // layers close.
        try {
            backLayer.beforeDraw ( canvas );
            frontLayer.beforeDraw ( canvas );
            super.draw ( canvas );
            frontLayer.afterDraw ( canvas );
            backLayer.afterDraw ( canvas );
            if ( DebugFlags.isDebugDrawEnabled () ) {
                DebugOverlay.draw ( this , canvas );
            }
        } catch ( Exception e ) {
            e.printStackTrace ();
            // Logging or showing the toast can fail as well, so that failure is caught separately
            // and draw never rethrows.
            try {
                ErrorLogger.logEvent ( new LogEvent ( "Error" ).putAttribute ( "type" , "Image Load Fail" ) );
                Toast.makeText ( getContext () , "Image Loading fail!!." , Toast.LENGTH_SHORT ).show ();
            } catch ( Exception e1 ) {
                e1.printStackTrace ();
                // Ignore. we cant do nothing now.
            }

        }
    }

    @Override
    public ImageController getController () {
        return controller;
    }

    @Override
    public PositionAnimator getPositionAnimator () {
        // Created lazily on the first request and kept for the life of the view.
        if ( positionAnimator == null ) {
            positionAnimator = new PositionAnimator ( this );
        }
        return positionAnimator;
    }

    @Override
    public void setFrontPosition ( RectF position , float alpha ) {
        frontLayer.setPosition ( position , alpha );
    }

    @Override
    public void setBackPosition ( RectF position ) {
        // The back layer is always positioned with alpha 0.
        backLayer.setPosition ( position , 0 );
    }

    @Override
    public boolean onTouchEvent ( MotionEvent ev ) {
        // All touch handling is left to the controller, and its return value decides whether this
        // view keeps receiving the gesture.
        return controller.onTouch ( this , ev );
    }

    @Override
    protected void onSizeChanged ( int w , int h , int oldw , int oldh ) {
        super.onSizeChanged ( w , h , oldw , oldh );
        // Padding is excluded. For example, 1080x1920 with 16 px of padding on every side gives a
        // 1048x1888 viewport.
        controller.getViewport ().setViewportSize (
                w - getPaddingLeft () - getPaddingRight () ,
                h - getPaddingTop () - getPaddingBottom () );
        controller.onViewportSizeChanged ();
    }

    @Override
    public void setImageResource ( int resId ) {
        setImageDrawable ( getDrawableCompat ( getContext () , resId ) );
    }

    @Override
    public void setImageDrawable ( Drawable drawable ) {
        super.setImageDrawable ( drawable );

        ensureController ();
        Viewport viewport = controller.getViewport ();
        // The old image size is read first so the controller is only notified when the size really
        // changes.
        int oldw = viewport.getImageWidth ();
        int oldh = viewport.getImageHeight ();
        if ( drawable == null ) {
            // A null drawable becomes a 0x0 image.
            viewport.setImageSize ( 0 , 0 );
        } else if ( drawable.getIntrinsicWidth () == -1 || drawable.getIntrinsicHeight () == -1 ) {
            // No intrinsic size: use the viewport size as image size
            viewport.setImageSize ( viewport.getViewportWidth () , viewport.getViewportHeight () );
        } else {
            // For example, a 4000x3000 bitmap drawable sets a 4000x3000 image size. Replacing it
            // with another drawable of the same size skips onImageSizeChanged.
            viewport.setImageSize ( drawable.getIntrinsicWidth () , drawable.getIntrinsicHeight () );
        }
        if ( oldw != viewport.getImageWidth () || oldh != viewport.getImageHeight () ) {
            controller.onImageSizeChanged ();
        }
    }

    protected void applyMatrix ( ViewTransform transform ) {
        // The transform is copied into the reused matrix and then handed to the ImageView.
        transform.copyTo ( imageMatrix );
        setImageMatrix ( imageMatrix );
    }

    @SuppressWarnings( "deprecation" )
    private static Drawable getDrawableCompat ( Context context , int resId ) {
        // Context.getDrawable is used from Lollipop on, and the deprecated Resources.getDrawable
        // on older releases.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? context.getDrawable ( resId ) : context.getResources ().getDrawable ( resId );
    }
}
