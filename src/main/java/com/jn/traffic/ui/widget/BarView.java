/*
 * Draws a horizontal bar four pixels wide per percent, with the percentage written to its right.
 * initView stores the rate and color and starts a background thread. While display stays true,
 * that thread posts a message every 2 ms, and the handler turns each message into invalidate on
 * the UI thread. Each onDraw widens the bar by 5 px until it reaches viewWidth, then sets display
 * to false, which ends the thread's loop.
 */
package com.jn.traffic.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class BarView extends View {
	private int rate;
	private int viewWidth = 0;
	private int xLength = 0;

	private boolean display = true;
	private int viewColor;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				invalidate();
				break;
			}
		}
	};

	private Thread thread = new Thread() {
		@Override
		public void run() {
			try {
				while (!Thread.currentThread().isInterrupted() && display) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
					Thread.sleep(2);// 通过调节休眠的时间实现对速度的调快、调慢
				}
			} catch (InterruptedException e) {
				System.err.println("InterruptedException！线程关闭");
				interrupt();
			}
		}
	};

	public static final int[] barColors = new int[] { 0xfff77543, 0xff42b1f8 };

	private Paint mPaint = new Paint();
	private Paint font_paint = new Paint();
	private Rect mBounds = new Rect();

	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(int rate, int viewColor) {
		this.rate = rate;
		// Example: rate 50 gives viewWidth 200, so onDraw draws widths 0, 5, … 195 and then the
		// full 200.
		this.viewWidth = rate * 4;
		this.viewColor = viewColor;
		invalidate();
		thread.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(viewColor);

		font_paint.setColor(0xff575757);
		font_paint.setTextSize(30);

		// grow the bar by 5px per frame until it reaches its full width
		if (xLength < viewWidth) {
			canvas.drawRect(0, 0, xLength, getHeight(), mPaint);
			xLength += 5;
		} else {
			canvas.drawRect(0, 0, viewWidth, getHeight(), mPaint);
			display = false;
		}

		String txt = this.rate + "%";
		font_paint.getTextBounds(txt, 0, txt.length(), mBounds);
		float textHeight = mBounds.height();

		// The text starts 20 px past the full width, not the current one. Its baseline sits half
		// the text height below the middle, which centers it vertically.
		canvas.drawText(txt, viewWidth + 20, getHeight() / 2 + textHeight / 2,
				font_paint);
	}
}
