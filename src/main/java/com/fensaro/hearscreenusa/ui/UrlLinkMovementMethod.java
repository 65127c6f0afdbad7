/*
 * Turns a finger-up touch on a TextView into a character offset and hands the URL of any URLSpan
 * at that offset to openUrl. All other touch actions are left to LinkMovementMethod.
 */
package com.fensaro.hearscreenusa.ui;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Simple MovementMethod which passes a url to openUrl() when a TextView link inside is clicked.
 */
public class UrlLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates. For example, a tap at x = 120
                // with 20 px of left padding and scrollX 0 lands at layout x 100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns the spans covering that single offset. Only the
                // first span is used.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

                if (link.length != 0)
                    openUrl(link[0].getURL());

                // Every ACTION_UP is consumed, with or without a link, so the superclass never
                // receives it.
                return true;
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Receives the URL string exactly as the tapped URLSpan stores it.
     */
    public void openUrl(String url) {

    }
}
