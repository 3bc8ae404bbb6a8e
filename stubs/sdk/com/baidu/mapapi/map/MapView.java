// Stand-in for the Baidu Map SDK's MapView: no tiles; draws a plain background, the markers around the
// centre (Web Mercator at the map's zoom) and the location layer. Drag pans; a tap on a marker reaches
// BaiduMap's OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom controls either way. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here, as is onPause, while the SDK's MapView uses these two calls to resume and pause
     * its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
        map.markerClickListener = null;
    }

    private double scale() {
        return 256 * Math.pow(2, map.zoom) * density;
    }

    private static double worldX(double lng, double scale) {
        return (lng + 180) / 360 * scale;
    }

    private static double worldY(double lat, double scale) {
        double r = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * scale;
    }

    PointF toScreen(double lat, double lng) {
        double s = scale();
        float x = (float) (getWidth() / 2f + worldX(lng, s) - worldX(map.centre.longitude, s));
        float y = (float) (getHeight() / 2f + worldY(lat, s) - worldY(map.centre.latitude, s));
        return new PointF(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        for (Marker m : map.markers) {
            Bitmap b = m.icon == null ? null : m.icon.getBitmap(getContext());
            if (b == null || m.position == null) {
                continue;
            }
            PointF p = toScreen(m.position.latitude, m.position.longitude);
            canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight(), null);
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            drawMyLocation(canvas);
        }
    }

    private void drawMyLocation(Canvas canvas) {
        MyLocationData d = map.myLocationData;
        MyLocationConfiguration c = map.myLocationConfiguration;
        PointF p = toScreen(d.latitude, d.longitude);
        boolean direction = c != null && c.enableDirection;
        Bitmap custom = c != null && c.customMarker != null ? c.customMarker.getBitmap(getContext()) : null;
        canvas.save();
        if (direction) {
            canvas.rotate(d.direction, p.x, p.y);
        }
        if (custom != null) {
            canvas.drawBitmap(custom, p.x - custom.getWidth() / 2f, p.y - custom.getHeight() / 2f, null);
        } else {
            float r = 7 * density;
            paint.setStyle(Paint.Style.FILL);
            if (direction) {
                paint.setColor(Color.rgb(0x33, 0x85, 0xFF));
                Path arrow = new Path();
                arrow.moveTo(p.x, p.y - 2.2f * r);
                arrow.lineTo(p.x - 0.8f * r, p.y - r);
                arrow.lineTo(p.x + 0.8f * r, p.y - r);
                arrow.close();
                canvas.drawPath(arrow, paint);
            }
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, r + 2 * density, paint);
            paint.setColor(Color.rgb(0x33, 0x85, 0xFF));
            canvas.drawCircle(p.x, p.y, r, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    pan(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void pan(float dx, float dy) {
        double s = scale();
        double wx = worldX(map.centre.longitude, s) - dx;
        double wy = worldY(map.centre.latitude, s) - dy;
        double lng = wx / s * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / s))));
        map.centre = new LatLng(lat, lng);
        invalidate();
    }

    /** The topmost marker under the tap gets the click. */
    private void tap(float x, float y) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker m = map.markers.get(i);
            Bitmap b = m.icon == null ? null : m.icon.getBitmap(getContext());
            if (b == null || m.position == null) {
                continue;
            }
            PointF p = toScreen(m.position.latitude, m.position.longitude);
            if (x >= p.x - b.getWidth() / 2f && x <= p.x + b.getWidth() / 2f && y >= p.y - b.getHeight() && y <= p.y) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(m);
                }
                return;
            }
        }
    }
}
