// Stands in for MarkdownView's Github style: a few GitHub-like rules the caller's own rules add to.
package br.tiagohm.markdownview.css.styles;

import br.tiagohm.markdownview.css.InternalStyleSheet;

public class Github extends InternalStyleSheet {
    public Github() {
        addRule("body", "font-family: -apple-system, 'Segoe UI', Helvetica, Arial, sans-serif", "font-size: 16px",
                "line-height: 1.5", "word-wrap: break-word", "padding: 16px");
        addRule("h1, h2", "padding-bottom: 0.3em", "border-bottom: 1px solid #eaecef");
        addRule("a", "color: #0366d6", "text-decoration: none");
        addRule("code, pre", "font-family: monospace", "background-color: rgba(27, 31, 35, 0.05)", "border-radius: 3px");
        addRule("pre", "padding: 16px", "overflow: auto");
        addRule("blockquote", "padding: 0 1em", "color: #6a737d", "border-left: 0.25em solid #dfe2e5", "margin: 0");
    }
}
