// Stands in for MarkdownView's StyleSheet: something that writes itself into the page's head.
package br.tiagohm.markdownview.css;

public interface StyleSheet {
    String toHTML();
}
