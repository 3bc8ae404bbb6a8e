/*
 * Shows a bitmap fitted and centred in the view through an image matrix, and keeps a crop
 * rectangle in bitmap pixels that onDraw maps to view pixels with the same matrix, to dim the
 * outside, outline it and draw handles. Nothing is overlaid and touches are refused until setImage
 * has run. A touch down picks a mode with hit. Each move turns the finger's delta into bitmap
 * pixels through mScale and either offsets the rectangle or grows it about its centre. keepInside
 * then pushes it back into the bitmap. fit recomputes mScale on setImage and on every size change,
 * so the touch maths follows the current layout.
 */
package com.norrolio.arad.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture fitted in the view with a crop rectangle of a fixed aspect ratio over it. Dragging
 * inside the rectangle moves it; dragging near an edge resizes it around its centre.
 */
public class CropImageView extends ImageView {

    /**
     * NONE ignores moves, MOVE drags the whole rectangle, and each GROW_ mode resizes from the
     * edge that was touched.
     */
    private static final int NONE = 0, MOVE = 1, GROW_LEFT = 2, GROW_RIGHT = 3, GROW_TOP = 4, GROW_BOTTOM = 5;

    private final Matrix mMatrix = new Matrix();
    private final Paint mDimPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable mWidthHandle;
    private final Drawable mHeightHandle;
    private final Drawable mMoveHandle;
    /**
     * How near, in view pixels, a touch must be to an edge to grab it; twice this, turned into
     * bitmap pixels, is also the smallest width grow allows.
     */
    private final float mTouchSlop;

    private Bitmap mBitmap;
    /**
     * Width divided by height, kept by every resize.
     */
    private float mAspect = 1;
    /** The crop rectangle in bitmap pixels. */
    private RectF mCrop;
    /**
     * View pixels per bitmap pixel; it stays 1 until fit runs with a laid-out view.
     */
    private float mScale = 1;
    private int mMode = NONE;
    /**
     * Updated on every event, so the first move's delta is measured from the down point.
     */
    private float mLastX, mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mDimPaint.setColor(0x99000000);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mWidthHandle = getResources().getDrawable(R.drawable.camera_crop_width);
        mHeightHandle = getResources().getDrawable(R.drawable.camera_crop_height);
        mMoveHandle = getResources().getDrawable(R.drawable.indicator_autocrop);
        mTouchSlop = 24 * getResources().getDisplayMetrics().density;
    }

    /**
     * Shows the bitmap with a centred crop rectangle of aspectX:aspectY over 80% of it.
     */
    public void setImage(Bitmap bitmap, int aspectX, int aspectY) {
        mBitmap = bitmap;
        // A zero or negative part falls back to a square rectangle.
        mAspect = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 1;
        // Tries 80% of the width first and falls back to 80% of the height if that is too tall:
        // for a 1000x500 bitmap at 1:1, w=800 gives h=800 > 400, so h=400, w=400, placed at left
        // 300, top 50.
        float w = bitmap.getWidth() * 0.8f;
        float h = w / mAspect;
        if (h > bitmap.getHeight() * 0.8f) {
            h = bitmap.getHeight() * 0.8f;
            w = h * mAspect;
        }
        float left = (bitmap.getWidth() - w) / 2;
        float top = (bitmap.getHeight() - h) / 2;
        mCrop = new RectF(left, top, left + w, top + h);
        // If the view has no size yet, fit returns early and onSizeChanged fits the image later.
        setImageBitmap(bitmap);
        fit();
    }

    /**
     * The crop rectangle in bitmap pixels.
     */
    public Rect getCropRect() {
        Rect r = new Rect();
        // Rounding can push an edge just past the bitmap, so the result is clipped to the bitmap's
        // bounds before it is used as a source rectangle.
        mCrop.round(r);
        r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        return r;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-fits whenever the view is laid out or resized, which also refreshes mScale for the
        // touch code.
        fit();
    }

    /** Scales the bitmap to fit the view, centred. */
    private void fit() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio makes the whole bitmap fit: a 1000x500 bitmap in a 1080x1920 view
        // gives min(1.08, 3.84) = 1.08, then a translation of (0, 690) centres it vertically.
        mScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        mMatrix.setScale(mScale, mScale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * mScale) / 2,
                (getHeight() - mBitmap.getHeight() * mScale) / 2);
        setImageMatrix(mMatrix);
        invalidate();
    }

    private RectF viewRect() {
        RectF r = new RectF();
        // Uses the image's own matrix, so the overlay lines up with the drawn pixels at any scale.
        mMatrix.mapRect(r, mCrop);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCrop == null) {
            return;
        }
        RectF r = viewRect();
        // Top and bottom strips span the full width; the side strips only span the rectangle's
        // height, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), r.top, mDimPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), mDimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mDimPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, mDimPaint);
        canvas.drawRect(r, mLinePaint);
        drawHandle(canvas, mWidthHandle, r.left, r.centerY());
        drawHandle(canvas, mWidthHandle, r.right, r.centerY());
        drawHandle(canvas, mHeightHandle, r.centerX(), r.top);
        drawHandle(canvas, mHeightHandle, r.centerX(), r.bottom);
        // The move indicator shows only while a drag is in progress.
        if (mMode == MOVE) {
            drawHandle(canvas, mMoveHandle, r.centerX(), r.centerY());
        }
    }

    private void drawHandle(Canvas canvas, Drawable d, float x, float y) {
        // Centres the drawable on (x, y) at its intrinsic size.
        int w = d.getIntrinsicWidth() / 2, h = d.getIntrinsicHeight() / 2;
        d.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
        d.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCrop == null) {
            // Refusing the down event means this view gets none of the rest of the gesture.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mMode = hit(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dividing by mScale turns view pixels into bitmap pixels: at mScale 0.5, a
                // 10-pixel finger move shifts the crop by 20 bitmap pixels.
                float dx = (x - mLastX) / mScale, dy = (y - mLastY) / mScale;
                if (mMode == MOVE) {
                    mCrop.offset(dx, dy);
                } else if (mMode == GROW_LEFT) {
                    // Dragging the left edge leftwards (negative dx) must widen, hence the sign
                    // flip; grow applies the change to both sides.
                    grow(-dx);
                } else if (mMode == GROW_RIGHT) {
                    grow(dx);
                } else if (mMode == GROW_TOP) {
                    // A height change is turned into the equivalent width change: at aspect 2, dy
                    // = 10 gives grow(20), width +40 and height +20, so each horizontal edge moves
                    // 10, matching the finger.
                    grow(-dy * mAspect);
                } else if (mMode == GROW_BOTTOM) {
                    grow(dy * mAspect);
                }
                // Runs after every move, so neither an offset nor a growth can leave the rectangle
                // outside the bitmap.
                keepInside();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                break;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        // The gesture is consumed even in NONE mode.
        return true;
    }

    /**
     * Edges are tested before the interior and left/right before top/bottom, so near a corner the
     * side edge wins. A touch just inside an edge resizes rather than moves. Each edge band
     * reaches one slop past the rectangle's ends.
     */
    private int hit(float x, float y) {
        RectF r = viewRect();
        boolean inY = y > r.top - mTouchSlop && y < r.bottom + mTouchSlop;
        boolean inX = x > r.left - mTouchSlop && x < r.right + mTouchSlop;
        if (inY && Math.abs(x - r.left) < mTouchSlop) {
            return GROW_LEFT;
        } else if (inY && Math.abs(x - r.right) < mTouchSlop) {
            return GROW_RIGHT;
        } else if (inX && Math.abs(y - r.top) < mTouchSlop) {
            return GROW_TOP;
        } else if (inX && Math.abs(y - r.bottom) < mTouchSlop) {
            return GROW_BOTTOM;
        } else if (r.contains(x, y)) {
            return MOVE;
        }
        return NONE;
    }

    /** Changes the width by dw on each side, keeping the centre and the ratio. */
    private void grow(float dw) {
        float w = mCrop.width() + 2 * dw;
        // max is the widest rectangle whose height still fits: for 1000x500 at 1:1 it is 500. min
        // is two slops in bitmap pixels, capped at max so the clamp on the next lines stays
        // ordered.
        float max = Math.min(mBitmap.getWidth(), mBitmap.getHeight() * mAspect);
        float min = Math.min(max, 2 * mTouchSlop / mScale);
        w = Math.max(min, Math.min(max, w));
        float h = w / mAspect;
        float cx = mCrop.centerX(), cy = mCrop.centerY();
        // Re-centring can push one side out; keepInside corrects it, since the size now fits the
        // bitmap.
        mCrop.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    private void keepInside() {
        // Shifts by however far a side overflows: left = -10 moves right by 10, right 5 past the
        // width moves left by 5. The rectangle is never larger than the bitmap, so at most one
        // side per axis overflows.
        mCrop.offset(Math.max(0, -mCrop.left) - Math.max(0, mCrop.right - mBitmap.getWidth()),
                Math.max(0, -mCrop.top) - Math.max(0, mCrop.bottom - mBitmap.getHeight()));
    }
}
