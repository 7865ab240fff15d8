// Stand-in for html-textview (org.sufficientlysecure; not served by any registry): only the members this app calls.
package org.sufficientlysecure.htmltextview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Gives each <img> an empty drawable at once, loads the image from its URL on a background thread,
 * and then draws it in the text view at the image's own size. A failed load leaves it empty.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView textView;

    public HtmlHttpImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable holder = new UrlDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    final Drawable image = Drawable.createFromStream(in, source);
                    if (image == null) {
                        return;
                    }
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                            holder.image = image;
                            holder.setBounds(image.getBounds());
                            textView.setText(textView.getText());
                        }
                    });
                } catch (Exception ignored) {
                    // The image stays empty.
                }
            }
        }).start();
        return holder;
    }

    private static class UrlDrawable extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
