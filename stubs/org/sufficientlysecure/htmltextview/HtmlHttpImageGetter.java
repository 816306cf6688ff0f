// Stands in for org.sufficientlysecure:html-textview 4.0 (HtmlHttpImageGetter; not served by any registry
// here): a small replacement written for this project.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Loads the images of a {@link TextView}'s HTML over HTTP (with Picasso). Each image starts empty and
 * is laid out again, scaled down to the view's width, once loaded; an image that fails to load stays empty.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable drawable = new UrlDrawable();
        if (source == null || source.trim().isEmpty()) return drawable;
        drawable.target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                BitmapDrawable image = new BitmapDrawable(container.getResources(), bitmap);
                int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                float scale = maxWidth > 0 && bitmap.getWidth() > maxWidth ? (float) maxWidth / bitmap.getWidth() : 1f;
                int width = Math.round(bitmap.getWidth() * scale);
                int height = Math.round(bitmap.getHeight() * scale);
                image.setBounds(0, 0, width, height);
                drawable.image = image;
                drawable.setBounds(0, 0, width, height);
                container.setText(container.getText());
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.get().load(source).into(drawable.target);
        return drawable;
    }

    /** The drawable handed to the text: empty until its image has loaded. It keeps the Picasso target alive. */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable image;
        Target target;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) image.draw(canvas);
        }
    }
}
