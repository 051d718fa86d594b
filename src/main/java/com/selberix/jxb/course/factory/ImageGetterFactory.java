package com.selberix.jxb.course.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * 自定义网络Img
 */
public class ImageGetterFactory {

    public static Html.ImageGetter create(Context context, TextView textView) {
        return new URLImageParser(context, textView);
    }


    /**
     * Html asks for each image synchronously. It gets a placeholder now, which is filled after the
     * bitmap loads.
     */
    private static class URLImageParser implements Html.ImageGetter {
        Context mContext;
        final TextView mTextView;
        ArrayList<Target> targets;

        public URLImageParser(Context context, final TextView textView) {
            mTextView = textView;
            mContext = context;
            targets = new ArrayList<>();
        }

        @Override
        public Drawable getDrawable(String source) {
            UrlDrawable urlDrawable = new UrlDrawable();
            BitmapTypeRequest<String> requestBuilder = Glide.with(mContext)
                    .load(source)
                    .asBitmap();
            BitmapTarget target = new BitmapTarget(urlDrawable);
            // Every target is kept in targets for the life of this parser. The list only grows.
            targets.add(target);
            requestBuilder.into(target);
            return urlDrawable;
        }

        private class BitmapTarget extends SimpleTarget<Bitmap> {
            private final UrlDrawable urlDrawable;
            Drawable drawable;

            public BitmapTarget(UrlDrawable urlDrawable) {
                super();
                this.urlDrawable = urlDrawable;
            }

            @Override
            public void onResourceReady(Bitmap bitmap,
                                        GlideAnimation<? super Bitmap> transition) {
                drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                // TextView auto height
                mTextView.post(() -> {
                    int width = mTextView.getWidth();
                    // Keeps the bitmap's aspect ratio at the TextView's full width. For example, a
                    // 200x100 bitmap in a 600 px view becomes 600x300. Integer division truncates.
                    int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                    Rect bounds = new Rect(0, 0, width, height);
                    drawable.setBounds(bounds);
                    urlDrawable.setBounds(bounds);
                    urlDrawable.setDrawable(drawable);
                    // Setting the same text again makes the TextView lay out once more with the
                    // new drawable bounds.
                    mTextView.setText(mTextView.getText());
                    mTextView.invalidate();
                });
            }

        }
    }


    /**
     * Placeholder handed to Html before the bitmap exists. It draws nothing until setDrawable is
     * called.
     */
    private static class UrlDrawable extends BitmapDrawable {
        private Drawable drawable;

        public UrlDrawable() {
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
