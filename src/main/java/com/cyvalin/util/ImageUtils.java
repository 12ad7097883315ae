package com.cyvalin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.cyvalin.R;
import com.cyvalin.app.WsApp;
import com.cyvalin.app.WsIOException;
import com.cyvalin.network.HttpManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * The application image cache.
 * 
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * Soft references let bitmaps be reclaimed under memory pressure. A cleared entry is treated
     * as a miss and downloaded again. Entries are never removed.
     */
    private static final ConcurrentHashMap<String, SoftReference<ImageDrawable>> sCache = new ConcurrentHashMap<String, SoftReference<ImageDrawable>>();

    private ImageUtils() {
    }

    /**
     * Tries to get the image from the image cache. If it is not there, asks to
     * download it asynchronously using {@link LongTask}. The image may not be
     * there yet if the download takes long, so it may be necessary to redraw
     * the view to refresh the image.
     * 
     * @param url image url string
     * @param listener to call when the image is loaded and draw it
     * @return {@link ImageDrawable} - drawable containing the {@link Bitmap}
     *         for the image, or a placeholder drawable without a bitmap if the
     *         image is not there
     */
    public static ImageDrawable getImageDrawable(final String url, final ImageLoadedListener listener) {
        ImageDrawable drawable = null;
        SoftReference<ImageDrawable> bitmapReference = sCache.get(url);
        if (bitmapReference != null) {
            drawable = bitmapReference.get();
        }
        // On a miss the placeholder is returned at once. Each call that misses starts its own
        // download, even for the same url.
        if (drawable == null) {
            // try to download an image
            new LongTask() {
                protected void call() throws WsIOException {
                    mTaskData.mResult = downloadBitmap(url);
                }

                // Replaces LongTask.onSuccess() and runs on the UI thread. The bitmap is null
                // after a non-200 reply or an undecodable body. That null is still cached, so
                // later calls get a placeholder and start no new download.
                protected void onSuccess() {
                    ImageDrawable drawable = new ImageDrawable((Bitmap)mTaskData.mResult);
                    sCache.put(url, new SoftReference<ImageDrawable>(drawable));
                    // listener must not be null here, or this callback throws.
                    listener.onImageLoaded(drawable);
                }
            }.execute();
            drawable = new ImageDrawable(null);
        }
        return drawable;
    }

    /**
     * Detaches cached drawables from their views so the cache does not hold those views. The
     * entries themselves stay.
     */
    public static void cleanup() {
        Collection<SoftReference<ImageDrawable>> values = sCache.values();
        for (SoftReference<ImageDrawable> reference: values) {
            ImageDrawable drawable = reference.get();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }

    private static Bitmap downloadBitmap(String url) throws WsIOException {
        // Only the last path segment is percent-encoded, so its spaces and similar characters are
        // escaped while the slashes before it are kept. For "img/a b.png" the base is "img/" and
        // the name is sent as "a%20b.png". With no slash, pos is -1 and the whole string is
        // encoded.
        int pos = url.lastIndexOf("/");
        String urlBase = url.substring(0, pos + 1);
        String name = url.substring(pos + 1);
        Bitmap bitmap = null;
        HttpEntity entity = null;
        try {
            Uri uri = Uri.parse(urlBase + Uri.encode(name));
            HttpGet request = new HttpGet(uri.toString());
            HttpResponse response = HttpManager.execute(request);
            // Taken before the status check, so finish releases the connection on any reply.
            entity = response.getEntity();
            // Any status other than 200 returns null without raising an error.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return bitmap;
            }
            InputStream is = null;
            try {
                is = entity.getContent();
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                IOUtils.close(is);
            }
        } catch (IOException e) {
            // Only IOException is wrapped. Other exceptions propagate unchanged.
            throw new WsIOException(WsApp.getAppResources().getString(
                R.string.msg_download_bitmap_error), e);
        } finally {
            IOUtils.finish(entity);
        }
        return bitmap;
    }

    /**
     * Draws the bitmap when there is one, otherwise a rounded gradient placeholder. Size queries
     * follow the bitmap when it is present.
     */
    public static class ImageDrawable extends GradientDrawable {

        private final Bitmap mBitmap;

        public ImageDrawable(Bitmap b) {
            super(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                    0xffa6d7ed, 0xff6db6e3
            });
            setCornerRadius(10f);
            mBitmap = b;
        }

        @Override
        public void draw(Canvas canvas) {
            if (mBitmap != null) {
                // The bitmap is drawn unscaled at the canvas origin, ignoring the drawable's
                // bounds.
                canvas.drawBitmap(mBitmap, 0, 0, null);
            } else {
                super.draw(canvas);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return mBitmap != null ? mBitmap.getWidth() : super.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return mBitmap != null ? mBitmap.getHeight() : super.getIntrinsicHeight();
        }

        @Override
        public int getMinimumWidth() {
            return mBitmap != null ? mBitmap.getWidth() : super.getMinimumWidth();
        }

        @Override
        public int getMinimumHeight() {
            return mBitmap != null ? mBitmap.getHeight() : super.getMinimumHeight();
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }
    }

    public interface ImageLoadedListener {

        public void onImageLoaded(ImageDrawable drawable);
    }

}
