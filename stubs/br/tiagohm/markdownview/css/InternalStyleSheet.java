// Stands in for MarkdownView's InternalStyleSheet: CSS rules written into the page as one <style> element.
package br.tiagohm.markdownview.css;

public class InternalStyleSheet implements StyleSheet {
    private final StringBuilder css = new StringBuilder();

    public void addRule(String selector, String... declarations) {
        css.append(selector).append(" {");
        for (String declaration : declarations) {
            css.append(declaration).append(';');
        }
        css.append("}\n");
    }

    @Override
    public String toHTML() {
        return "<style>\n" + css + "</style>\n";
    }
}
