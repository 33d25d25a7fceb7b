/*
 * ImageView that, once setMovieResource decodes a GIF into a Movie, measures to the movie's size
 * and draws its frames itself, asking for a redraw on every animation frame. Playback time counts
 * from the first draw after a resource is set and wraps by the movie's duration. When decoding
 * fails, mMovie stays null and every override falls back to ImageView, which shows the resource as
 * a normal image.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource in a loop with android.graphics.Movie, scaled to fit the view. A resource
 * that Movie cannot decode is shown as a plain image instead.
 */
public class GifView extends ImageView {
    private Movie mMovie;
    /**
     * Uptime in ms of the first frame drawn; 0 means playback has not started.
     */
    private long mMovieStart;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        mMovie = Movie.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Resetting makes the new movie start from its first frame.
        mMovieStart = 0;
        if (mMovie == null) {
            setImageResource(resId);
        } else {
            // Movie is not drawn on hardware canvases before Android 9.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // Clears any earlier drawable, so nothing from ImageView is drawn under the movie.
            setImageDrawable(null);
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        // A zero duration becomes 1000 ms, so the modulo below never divides by zero. With 2500 ms
        // elapsed and a 1000 ms duration, the movie shows time 500.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        // Fit-centre scale: a 300x200 view with a 100x80 movie gives min(3, 2.5) = 2.5. The movie
        // is drawn 250x200 and shifted 25 px right.
        float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        canvas.save();
        canvas.translate((getWidth() - mMovie.width() * scale) / 2, (getHeight() - mMovie.height() * scale) / 2);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
