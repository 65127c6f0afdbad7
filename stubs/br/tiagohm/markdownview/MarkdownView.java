// Stands in for MarkdownView (br.tiagohm.markdownview): a WebView that renders markdown to HTML, here with
// commonmark, and loads it with its style sheets in the head.
package br.tiagohm.markdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import br.tiagohm.markdownview.css.StyleSheet;

public class MarkdownView extends WebView {
    private final List<StyleSheet> styleSheets = new ArrayList<>();

    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarkdownView addStyleSheet(StyleSheet s) {
        if (s != null && !styleSheets.contains(s)) {
            styleSheets.add(s);
        }
        return this;
    }

    /**
     * This method is private in this stub, so only an asset can be loaded; the real MarkdownView
     * also offers loadMarkdown(String) as a public method.
     */
    private void loadMarkdown(String text) {
        String body = HtmlRenderer.builder().escapeHtml(true).build().render(Parser.builder().build().parse(text));
        StringBuilder html = new StringBuilder("<html>\n<head>\n");
        for (StyleSheet s : styleSheets) {
            html.append(s.toHTML());
        }
        html.append("</head>\n<body>\n").append(body).append("</body>\n</html>");
        loadDataWithBaseURL("", html.toString(), "text/html", "UTF-8", "");
    }

    // An asset that cannot be read renders as an empty page, as in the real view.
    public void loadMarkdownFromAsset(String path) {
        String text = "";
        try (InputStream in = getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            text = out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("MarkdownView", "Cannot read asset " + path, e);
        }
        loadMarkdown(text);
    }
}
