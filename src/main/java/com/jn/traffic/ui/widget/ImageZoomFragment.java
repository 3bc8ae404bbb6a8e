/*
 * Shows one image full screen on black in a zoomable view. A newInstance stores either a URL
 * string or a Uri; onCreateView loads it with a placeholder, and the view's click listener
 * finishes the activity. The inner view keeps its own Matrix as the image matrix. Fitting sets a
 * centred fit and records that scale as the minimum; pinch, double tap and drag change the matrix,
 * then re-clamp the translation before applying it.
 */
package com.jn.traffic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrolio.arad.Arad;
import com.jn.traffic.R;

/**
 * One zoomable image: pinch or double-tap to zoom, drag to pan, a single tap closes the screen.
 * The image is a full URL or a local/content Uri.
 */
public class ImageZoomFragment extends Fragment {

    private static final String ARG_URL = "imageUrl";
    private static final String ARG_URI = "localImageUrl";

    public static ImageZoomFragment newInstance(String imageUrl) {
        ImageZoomFragment fragment = new ImageZoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public static ImageZoomFragment newInstance(Uri localImageUrl) {
        ImageZoomFragment fragment = new ImageZoomFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_URI, localImageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZoomImageView imageView = new ZoomImageView(getActivity());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The URL wins; only when there is no URL argument is the Uri read, so a fragment made by
        // the Uri factory takes the second branch.
        String url = getArguments().getString(ARG_URL);
        if (url != null) {
            Arad.imageLoader.load(url).placeholder(R.drawable.default_img).into(imageView);
        } else {
            Uri uri = getArguments().getParcelable(ARG_URI);
            Arad.imageLoader.load(uri).placeholder(R.drawable.default_img).into(imageView);
        }
        return imageView;
    }

    /**
     * ImageView on a matrix: the image starts fitted to the view and can be zoomed up to four
     * times that size.
     */
    static class ZoomImageView extends ImageView {

        private static final float MAX_ZOOM = 4f;
        private static final float DOUBLE_TAP_ZOOM = 2.5f;

        private final Matrix mMatrix = new Matrix();
        private final float[] mValues = new float[9];
        /**
         * Scale of the fitted image and the floor for zooming; MAX_ZOOM is a multiple of it.
         */
        private float mMinScale = 1f;
        private final ScaleGestureDetector mScaleDetector;
        private final GestureDetector mGestureDetector;

        ZoomImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // The confirmed single tap waits until a double tap is ruled out, then
                    // performClick runs the listener the fragment set, which closes the screen.
                    return performClick();
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // The 1.01 margin treats a scale within one percent of the fit as not zoomed,
                    // so a scale left a hair above the fit by float rounding still counts as
                    // fitted.
                    if (getScale() > mMinScale * 1.01f) {
                        fitImage();
                    } else {
                        // Example: a 1000x500 image fitted into a 500x800 view has scale 0.5, so
                        // the cap is 2.0 and a double tap gives min(2.0, 0.5 x 2.5) = 1.25.
                        zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    // Scroll distances are the last position minus the current one, hence the
                    // negated translation.
                    mMatrix.postTranslate(-dx, -dy);
                    fixTranslation();
                    setImageMatrix(mMatrix);
                    return true;
                }
            });
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // Every drawable set here, placeholder or loaded image, resets the view to the fitted
            // scale.
            fitImage();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fitting needs the view size, so a size change re-fits the image and any zoom is
            // lost.
            fitImage();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While zoomed the drags pan the image instead of paging a parent ViewPager.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(getScale() > mMinScale * 1.01f
                        || event.getPointerCount() > 1);
            }
            // The scale detector sees every event; the gesture detector is skipped during a pinch
            // so the fingers do not also pan or tap.
            mScaleDetector.onTouchEvent(event);
            if (!mScaleDetector.isInProgress()) {
                mGestureDetector.onTouchEvent(event);
            }
            return true;
        }

        private float getScale() {
            mMatrix.getValues(mValues);
            // Only uniform scales are applied, so the X entry is the scale on both axes.
            return mValues[Matrix.MSCALE_X];
        }

        private void fitImage() {
            // Called from the super constructor too, before the fields exist.
            if (mValues == null) {
                return;
            }
            Drawable d = getDrawable();
            if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
                return;
            }
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER scales by the smaller of the width and height ratios and centres the result,
            // leaving bars on the other axis. For example, 1000x500 in 500x800 scales by 0.5 to
            // 500x250 with its top at 275.
            mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            mMinScale = getScale();
            setImageMatrix(mMatrix);
        }

        private void zoomBy(float factor, float focusX, float focusY) {
            float scale = getScale();
            // Clamps the target scale to between the fit and four times the fit; the post-scale
            // then multiplies by the ratio of target to current around the focus point.
            float target = Math.max(mMinScale, Math.min(mMinScale * MAX_ZOOM, scale * factor));
            mMatrix.postScale(target / scale, target / scale, focusX, focusY);
            fixTranslation();
            setImageMatrix(mMatrix);
        }

        /**
         * Centres the image along an axis where it is smaller than the view, and keeps its edges
         * outside the view where it is larger.
         */
        private void fixTranslation() {
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // Example: at scale 1.25 that image is 1250x625 in the 500x800 view. Its 625 height
            // fits, so it is centred vertically at top 87.5; its width is larger, so it is pushed
            // until no gap shows at either side.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }
    }
}
