package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-tree crop view under the package and names of Android Image Cropper's CropImageView (the
 * library is not on Maven Central). It shows an image fitted to the view with a crop window over
 * it: drag inside the window to move it, drag a corner to resize it (keeping the aspect ratio once
 * one is set). The image loads and the crop is made on a background thread; the result reaches
 * the OnCropImageCompleteListener on the main thread.
 */
public class CropImageView extends View {

    /** Told when getCroppedImageAsync has finished. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The cropped bitmap, or the error that stopped the crop. */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        public CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }

    private static final int MAX_SIZE = 2048;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final float touchSlop;

    private Bitmap bitmap;
    private OnCropImageCompleteListener completeListener;
    private int aspectX;
    private int aspectY;
    private boolean fixedAspectRatio;
    private int dragMode;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.completeListener = listener;
    }

    /** Decodes the image behind the uri off the main thread and shows it. */
    public void setImageUriAsync(Uri uri) {
        final Context context = getContext();
        EXECUTOR.execute(() -> {
            Bitmap decoded = null;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
                    options.inSampleSize *= 2;
                }
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = decoded;
            mainHandler.post(() -> showBitmap(result));
        });
    }

    private void showBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
        invalidate();
    }

    /** Locks the crop window to aspectRatioX:aspectRatioY. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectX = aspectRatioX;
        this.aspectY = aspectRatioY;
        this.fixedAspectRatio = aspectRatioX > 0 && aspectRatioY > 0;
        resetCropRect();
        invalidate();
    }

    /** Turns the image by the given degrees (clockwise); the crop window starts over. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        resetCropRect();
        invalidate();
    }

    /** Cuts the crop window out of the image off the main thread and reports it to the listener. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final RectF area = toBitmapRect();
        EXECUTOR.execute(() -> {
            CropResult result;
            try {
                if (source == null) {
                    throw new IllegalStateException("No image to crop");
                }
                int left = Math.max(0, Math.round(area.left));
                int top = Math.max(0, Math.round(area.top));
                int width = Math.min(source.getWidth() - left, Math.round(area.width()));
                int height = Math.min(source.getHeight() - top, Math.round(area.height()));
                result = new CropResult(Bitmap.createBitmap(source, left, top, Math.max(1, width), Math.max(1, height)), null);
            } catch (Exception e) {
                result = new CropResult(null, e);
            }
            final CropResult done = result;
            mainHandler.post(() -> {
                if (completeListener != null) {
                    completeListener.onCropImageComplete(this, done);
                }
            });
        });
    }

    private RectF toBitmapRect() {
        if (bitmap == null || imageRect.width() <= 0) {
            return new RectF();
        }
        float scale = bitmap.getWidth() / imageRect.width();
        return new RectF((cropRect.left - imageRect.left) * scale, (cropRect.top - imageRect.top) * scale,
                (cropRect.right - imageRect.left) * scale, (cropRect.bottom - imageRect.top) * scale);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetCropRect();
    }

    /** Fits the image in the view and sets the crop window to the largest allowed centred rect. */
    private void resetCropRect() {
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            imageRect.setEmpty();
            cropRect.setEmpty();
            return;
        }
        float scale = Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (viewWidth - width) / 2;
        float top = getPaddingTop() + (viewHeight - height) / 2;
        imageRect.set(left, top, left + width, top + height);
        float cropWidth = width;
        float cropHeight = height;
        if (fixedAspectRatio) {
            float ratio = aspectX / (float) aspectY;
            if (width / height > ratio) {
                cropWidth = height * ratio;
            } else {
                cropHeight = width / ratio;
            }
        } else {
            cropWidth = width * 0.8f;
            cropHeight = height * 0.8f;
        }
        cropRect.set(imageRect.centerX() - cropWidth / 2, imageRect.centerY() - cropHeight / 2,
                imageRect.centerX() + cropWidth / 2, imageRect.centerY() + cropHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect, framePaint);
    }

    // Drag modes: 0 none, 1 move, 2..5 corners (left-top, right-top, left-bottom, right-bottom).
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                return dragMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 1) {
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (dragMode > 1) {
                    resizeTo(Math.max(imageRect.left, Math.min(imageRect.right, x)), Math.max(imageRect.top, Math.min(imageRect.bottom, y)));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragMode = 0;
                return true;
        }
    }

    private int hitTest(float x, float y) {
        boolean left = Math.abs(x - cropRect.left) < touchSlop;
        boolean right = Math.abs(x - cropRect.right) < touchSlop;
        boolean top = Math.abs(y - cropRect.top) < touchSlop;
        boolean bottom = Math.abs(y - cropRect.bottom) < touchSlop;
        if (left && top) return 2;
        if (right && top) return 3;
        if (left && bottom) return 4;
        if (right && bottom) return 5;
        return cropRect.contains(x, y) ? 1 : 0;
    }

    /** Moves the dragged corner to (x, y); the opposite corner stays. */
    private void resizeTo(float x, float y) {
        float minSize = touchSlop * 2;
        float anchorX = (dragMode == 2 || dragMode == 4) ? cropRect.right : cropRect.left;
        float anchorY = (dragMode == 2 || dragMode == 3) ? cropRect.bottom : cropRect.top;
        float width = Math.max(minSize, Math.abs(x - anchorX));
        float height = Math.max(minSize, Math.abs(y - anchorY));
        if (fixedAspectRatio) {
            float ratio = aspectX / (float) aspectY;
            height = width / ratio;
            float maxHeight = (dragMode == 2 || dragMode == 3) ? anchorY - imageRect.top : imageRect.bottom - anchorY;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        float newX = (dragMode == 2 || dragMode == 4) ? anchorX - width : anchorX + width;
        float newY = (dragMode == 2 || dragMode == 3) ? anchorY - height : anchorY + height;
        cropRect.set(Math.min(anchorX, newX), Math.min(anchorY, newY), Math.max(anchorX, newX), Math.max(anchorY, newY));
    }
}
