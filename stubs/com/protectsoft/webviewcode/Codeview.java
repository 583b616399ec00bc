// Stand-in for the code-view page builder (the library is not served): it builds one HTML page
// from the head content, the code style and the body, and loads it into the WebView with the app's
// assets as base, so the fonts that the head's CSS names load.
package com.protectsoft.webviewcode;

import android.content.Context;
import android.webkit.WebView;

public final class Codeview {

    private String headContent = "";
    private String html = "";
    private String style = "";
    private boolean autoWrap = true;

    private Codeview() {
    }

    public static Codeview with(Context context) {
        return new Codeview();
    }

    public Codeview setHtmlHeadContent(String headContent) {
        this.headContent = headContent;
        return this;
    }

    public Codeview withHtml(String html) {
        this.html = html;
        return this;
    }

    public Codeview setStyle(String style) {
        this.style = style;
        return this;
    }

    public Codeview setAutoWrap(boolean autoWrap) {
        this.autoWrap = autoWrap;
        return this;
    }

    public void into(WebView webView) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" + headContent
                + "<style>" + style + "\npre code { white-space: " + (autoWrap ? "pre-wrap" : "pre") + "; }</style>"
                + "</head><body>" + html + "</body></html>";
        webView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
    }
}
