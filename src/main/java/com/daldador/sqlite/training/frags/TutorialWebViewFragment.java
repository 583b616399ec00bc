/*
 * Shows one tutorial page in a WebView and lets that page send SQL back to the app's editor
 * screen. The page's file path arrives in the fragment arguments set by newInstance.
 * onActivityCreated reads the stored theme setting and picks a light or dark pair of style sheets:
 * one for the page and one for code highlighting. It hands both, with the HTML read from the file,
 * to the Codeview builder, which renders into the bound WebView. It then stores the tutorial
 * database path in dbName. Later, script on the page calls the bridge registered as "Android", and
 * executeQueryInEditor starts EditorMainActivity with the query and that stored path.
 */
package com.daldador.sqlite.training.frags;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.protectsoft.webviewcode.Codeview;
import com.daldador.sqlite.training.EditorMainActivity;
import com.daldador.sqlite.training.R;
import com.daldador.sqlite.training.utils.AppConfig;
import com.daldador.sqlite.training.utils.Utility;

import java.io.File;

/**
 * Lifecycle order matters: onCreateView binds the views, onActivityCreated fills the WebView, and
 * onDestroyView releases the binding. The bridge object created in between reads the fragment's
 * dbName field each time it is called.
 */
public class TutorialWebViewFragment extends Fragment {

    /**
     * Filled by ButterKnife from the inflated layout in onCreateView. It is usable only between
     * that call and the unbind in onDestroyView, so code that touches the WebView must run inside
     * that span.
     */
    @BindView(R.id.webView1)
    WebView webView;

    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the same binding that
     * onCreateView made.
     */
    Unbinder unbinder;
    /**
     * Assigned at the end of onActivityCreated and read by WebAppInterface when the page calls the
     * bridge. Because the instance is retained, the value also survives a configuration change
     * until onActivityCreated assigns it again.
     */
    private String dbName;

    /**
     * Creates the fragment's view tree, binds the annotated views and turns on this fragment's
     * options menu. It does not touch the WebView's settings or content, which wait for
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would make the inflater attach it as well.
        View rootView = inflater.inflate(R.layout.fragment_tutorial_webview, container, false);
        // Must run before onActivityCreated, which uses webView directly. Without the binding that
        // field stays null and the first settings call throws.
        unbinder = ButterKnife.bind(this, rootView);
        // Without this flag the framework never calls onCreateOptionsMenu for this fragment, so
        // the menu_webview items would not appear.
        setHasOptionsMenu(true);
        // The framework takes ownership of this view and later passes it through onDestroyView,
        // where the binding made above is released.
        return rootView;
    }

    /**
     * Runs after onCreateView has returned, so webView is bound and getActivity and getContext
     * refer to the hosting activity. Everything the page needs is set up here in one pass. The
     * bridge and JavaScript are configured first, then the styles are chosen, then the page is
     * rendered, and finally the database path is stored.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The superclass call comes first so the fragment's own activity-created handling finishes
        // before this fragment uses the activity.
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment object across activity re-creation, such as a rotation, so fields
        // like dbName stay with it. The view is still rebuilt each time, so this method runs again
        // and renders the page again.
        setRetainInstance(true);

            // The object is exposed to page script as window.Android, and only its methods marked
            // @JavascriptInterface can be called. WebView injects such objects on the next page
            // load, so this must come before Codeview loads the content below.
            webView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
            // Script is off by default in a WebView. Without this line neither the page's own
            // script nor the calls to the Android bridge would run.
            webView.getSettings().setJavaScriptEnabled(true);
            // Turns off the built-in pinch and control based zoom. The next two calls hide the
            // on-screen zoom buttons and refuse zoom gestures, so the page keeps a fixed scale.
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            // Paired with the wide viewport setting below. On load WebView zooms out so the page's
            // full width fits the screen, and it uses the page's viewport settings when present.
            webView.getSettings().setLoadWithOverviewMode(true);
            // With zoom disabled above, this and the overview mode fix the page's first-load scale
            // for the whole time it is shown.
            webView.getSettings().setUseWideViewPort(true);


        // The file must be the one the theme setting is written to, or ThemeKey always falls back
        // to its default.
        final SharedPreferences settings = getContext().getSharedPreferences(AppConfig.MY_PREFERENCES, Context.MODE_PRIVATE);

        // The arguments must exist, which newInstance guarantees. A fragment built with the plain
        // constructor and no setArguments call has null arguments, and this call would throw a
        // NullPointerException. A missing key gives a null path, which is passed on to
        // Utility.readFromFile as is.
        String uriPath = getArguments().getString("item_title");
        // Assigned in both theme branches below, so it is definitely set when the Codeview builder
        // reads it.
        String syntaxHighlighterStyle;

            // A complete style element rather than bare CSS, because Codeview places it inside the
            // page head, where the tags are needed for the browser to apply it.
            String headContent;
            // Only MODE_NIGHT_YES selects the dark theme. Any other value, including a missing key
            // (default MODE_NIGHT_NO), gives the light theme.
            if (settings.getInt(AppConfig.PREFER_THEME_TYPE, AppCompatDelegate.MODE_NIGHT_NO) != AppCompatDelegate.MODE_NIGHT_YES) {
                // Highlighter colours for the light theme, applied by the .hljs token classes.
                // Token colours match the dark variant exactly except the comment colour. The
                // outer .hljs block differs too: here it uses a pale background with dark text,
                // where the dark variant uses a near-black background with grey text.
                syntaxHighlighterStyle = "/* Base16 Atelier Cave Light - Theme */\n" +
                        "/* by Sam Placeholder (http://schemes.example/syntax-highlighting/atelier-schemes/cave) */\n" +
                        "/* Original Base16 color scheme by Jordan Sample (https://code.example/base16) */\n" +
                        "\n" +
                        "/* Atelier-Cave Comment */\n" +
                        ".hljs-comment,\n" +
                        ".hljs-quote {\n" +
                        "  color: #655f6d;\n" +
                        "}\n" +
                        "\n" +
                        "/* Atelier-Cave Red */\n" +
                        ".hljs-variable,\n" +
                        ".hljs-template-variable,\n" +
                        ".hljs-attribute,\n" +
                        ".hljs-tag,\n" +
                        ".hljs-name,\n" +
                        ".hljs-regexp,\n" +
                        ".hljs-link,\n" +
                        ".hljs-name,\n" +
                        ".hljs-name,\n" +
                        ".hljs-selector-id,\n" +
                        ".hljs-selector-class {\n" +
                        "  color: #be4678;\n" +
                        "}\n" +
                        "\n" +
                        "/* Atelier-Cave Orange */\n" +
                        ".hljs-number,\n" +
                        ".hljs-meta,\n" +
                        ".hljs-built_in,\n" +
                        ".hljs-builtin-name,\n" +
                        ".hljs-literal,\n" +
                        ".hljs-type,\n" +
                        ".hljs-params {\n" +
                        "  color: #aa573c;\n" +
                        "}\n" +
                        "\n" +
                        "/* Atelier-Cave Green */\n" +
                        ".hljs-string,\n" +
                        ".hljs-symbol,\n" +
                        ".hljs-bullet {\n" +
                        "  color: #2a9292;\n" +
                        "}\n" +
                        "\n" +
                        "/* Atelier-Cave Blue */\n" +
                        ".hljs-title,\n" +
                        ".hljs-section {\n" +
                        "  color: #576ddb;\n" +
                        "}\n" +
                        "\n" +
                        "/* Atelier-Cave Purple */\n" +
                        ".hljs-keyword,\n" +
                        ".hljs-selector-tag {\n" +
                        "  color: #955ae7;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs-deletion,\n" +
                        ".hljs-addition {\n" +
                        "  color: #19171c;\n" +
                        "  display: inline-block;\n" +
                        "  width: 100%;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs-deletion {\n" +
                        "  background-color: #be4678;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs-addition {\n" +
                        "  background-color: #2a9292;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs {\n" +
                        "  display: block;\n" +
                        "  overflow-x: auto;\n" +
                        "  background: #efecf4;\n" +
                        "  color: #585260;\n" +
                        "  padding: 0.5em;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs-emphasis {\n" +
                        "  font-style: italic;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs-strong {\n" +
                        "  font-weight: bold;\n" +
                        "}\n";

                // Page style for the light theme. It declares three font families loaded from the
                // app's asset fonts folder: "title" for h1 to h4, "text" for body and paragraphs,
                // and "coding" for code inside pre. The body is black text on white. h1 is set to
                // visibility hidden, so the heading still takes its space but is not drawn.
                headContent = "<style> @charset \"utf-8\";\n" +
                        "/* CSS Document */\n" +
                        "@font-face {\n" +
                        "    font-family: \"coding\";\n" +
                        "    src: url('file:///android_asset/fonts/coding.ttf');\n" +
                        "}\n" +
                        "@font-face {\n" +
                        "    font-family: \"title\";\n" +
                        "    src: url('file:///android_asset/fonts/text1.ttf');\n" +
                        "}\n" +
                        "@font-face {\n" +
                        "    font-family: \"text\";\n" +
                        "    src: url('file:///android_asset/fonts/text4.otf');\n" +
                        "}\n" +
                        "body {\n" +
                        "\tcolor:#000000;\n" +
                        "\tbackground-color:#ffffff;\n" +
                        "\tmargin:0px;\n" +
                        "\toverflow:auto;\n" +
                        "\tpadding-left:2px;\n" +
                        "\tpadding-right:2px;\n" +
                        "\tpadding-bottom:2px;\n" +
                        "\ttext-align:justify;\n" +
                        "\ttext-justify:auto;\n" +
                        "}\n" +
                        "h1, h2, h3, h4 {\n" +
                        "\tfont-family:\"title\"\n" +
                        "}body, p{\n" +
                        "\tfont-family:\"text\"\n" +
                        "}\n" +
                        "pre code {\n" +
                        "\tfont-family:\"coding\"\n" +
                        "}\n" +
                        "h1, h2, h3, table {\n" +
                        "\tpadding:2px;\n" +
                        "}\n" +
                        "p {\n" +
                        "\tpadding-left:12px;\n" +
                        "}\n" +
                        "p.output {\n" +
                        "\tpadding-left:0px;\n" +
                        "\tcolor:#FC79A5;\n" +
                        "}\n" +
                        "p span {\n" +
                        "\tpadding-left:0px;\n" +
                        "    color: #FF0000;\n" +
                        "    text-decoration: underline blink;\n" +
                        "    font-weight: bold;\n" +
                        "}\n" +
                        "a:link, a:visited {\n" +
                        "\tcolor:#CC3366;\n" +
                        "\tbackground-color:transparent;\n" +
                        "}\n" +
                        "a:hover, a:active {\n" +
                        "\tcolor:#CC0066;\n" +
                        "\tbackground-color:#ffe7d8;\n" +
                        "}\n" +
                        "a.tryexample, a.tryexample:link, a.tryexample:visited, a.showbtn, a.showbtn:link, a.showbtn:visited {\n" +
                        "\tfont-family:Verdana, Geneva, Tahoma, Arial, Helvetica, sans-serif;\n" +
                        "\tdisplay:inline-block;\n" +
                        "\twidth:50%;\n" +
                        "\tcolor:#FFFFFF;\n" +
                        "\tbackground-color:#1abc9c;\n" +
                        "\tfont-weight:bold;\n" +
                        "\tfont-size:15px;\n" +
                        "\ttext-align:center;\n" +
                        "\tpadding:0.7% 2.0%;\n" +
                        "\ttext-decoration:none;\n" +
                        "\tmargin-top:0px;\n" +
                        "\tmargin-bottom:5px;\n" +
                        "\tborder:1px solid #1abc9c;\n" +
                        "\tborder-radius:5px;\n" +
                        "\twhite-space:nowrap;\n" +
                        "}\n" +
                        "a.tryexample:hover, a.tryexample:active, a.showbtn:hover, a.showbtn:active {\n" +
                        "\tbackground-color:#17a286;\n" +
                        "\tcolor:#FC79A5;\n" +
                        "}\n" +
                        "div.example {\n" +
                        "\twidth: auto;\n" +
                        "\tmargin-right:1%;\n" +
                        "\tmargin-left:1%;\n" +
                        "\tcolor: #000000;\n" +
                        "\tbackground-color: #f1f1f1;\n" +
                        "\tborder: 1px solid #ebebeb;\n" +
                        "\tpadding: 1.2%;\n" +
                        "\tborder-radius: 5px;\n" +
                        "\tline-height: 1.15em;\n" +
                        "\tmargin-bottom: 12px;\n" +
                        "\tmargin-top: 12px;\n}\n" +
                        "div.tryexample_block {\n" +
                        "\ttext-align:center;\n" +
                        "}\n" +
                        "h1 {\n" +
                        "\t/* Jumbotron */\n" +
                        "\tvisibility: hidden;\n" +
                        "\tbackground-color:#eee;\n" +
                        "\tborder-bottom-left-radius: 7px;\n" +
                        "\tborder-bottom-right-radius: 7px;\n" +
                        "\tpadding:10px;\n" +
                        "\tmargin-left:10px;\n" +
                        "\tmargin-right:10px;\n" +
                        "\t/* End of Jumbotron */\n" +
                        "\tcolor:#1abc9c;\n" +
                        "\tfont-size:170%;\n" +
                        "\tfont-weight:bold;\n" +
                        "\tmargin-top:0px;\n" +
                        "\ttext-align:center;\n" +
                        "}\n" +
                        "h2 {\n" +
                        "\tfont-size:150%;\n" +
                        "\tmargin-top:7px;\n" +
                        "\tmargin-bottom:5px;\n" +
                        "\tfont-weight:normal;\n" +
                        "\ttext-align:left;\n" +
                        "}\n" +
                        "h3 {\n" +
                        "\tcolor:#1abc9c;\n" +
                        "\tfont-size:130%;\n" +
                        "\tfont-weight:normal;\n" +
                        "\tmargin:0px;\n" +
                        "\tmargin-top:10px;\n" +
                        "\tpadding:0px;\n" +
                        "\t-webkit-margin-before: 0em;\n" +
                        "\t-webkit-margin-after: 0em;\n" +
                        "\t/*padding-left:2%*/\n" +
                        "}\n" +
                        "hr.example {\n" +
                        "\tbackground-color:#d4d4d4;\n" +
                        "\tcolor:#d4d4d4;\n" +
                        "\theight:1px;\n" +
                        "\tborder:0px;\n" +
                        "\tclear:both;\n" +
                        "}\n" +
                        "hr {\n" +
                        "\tborder: 1px dotted #d4d4d4;\n" +
                        "\tborder-style: none none dotted;\n" +
                        "\theight: 1px;\n" +
                        "}\n" +
                        "pre {\n" +
                        "\toverflow: auto;\n" +
                        "\tborder: 1px solid #ebebeb;\n" +
                        "\tborder-radius: 3px;\n" +
                        "\tmargin: 10px;\n" +
                        "}\n" +
                        "pre.example_code {\n" +
                        "\twhite-space: pre-wrap;                 /* CSS3 browsers  */\n" +
                        "\twhite-space: -moz-pre-wrap !important; /* 1999+ Mozilla  */\n" +
                        "\twhite-space: -pre-wrap;                /* Opera 4 thru 6 */\n" +
                        "\twhite-space: -o-pre-wrap;              /* Opera 7 and up */\n" +
                        "\twhite-space: pre-line;\n" +
                        "\tword-wrap: break-word;                 /* IE 5.5+ and up */\n" +
                        "\twidth: auto;\n" +
                        "\tbackground-color: #ffffff;\n" +
                        "\tborder-left: 5px solid #FC79A5;\n" +
                        "\tborder-top: 1px solid #FC79A5;\n" +
                        "\tborder-right: 1px solid #FC79A5;\n" +
                        "\tborder-bottom: 1px solid #FC79A5;\n" +
                        "\tborder-radius: 4px;\n" +
                        "\ttext-align: left;\n" +
                        "\tpadding-left:8px;\n" +
                        "}\n" +
                        "q {\n" +
                        "\tbackground-color:#999;\n" +
                        "\tquotes: \"\\00ab\" \"\\00bb\";\n" +
                        "}\n" +
                        "table, th, td {\n" +
                        "\tfont-size:100%;\n" +
                        "\tfont-weight:normal;\n" +
                        "\ttext-align:left;\n" +
                        "}\n" +
                        "table.example {\n" +
                        "\tcolor:#000000;\n" +
                        "\tbackground-color:#a7dcd2;\n" +
                        "\tpadding-top:8px;\n" +
                        "\tpadding-bottom:8px;\n" +
                        "\tpadding-left:5px;\n" +
                        "\tpadding-right:5px;\n" +
                        "\tborder:1px solid #FC79A5;\n" +
                        "}\n" +
                        "table.example_code {\n" +
                        "\tbackground-color:#ffffff;\n" +
                        "\tpadding:4px;\n" +
                        "\tborder:1px solid #d4d4d4;\n" +
                        "}\n" +
                        "table.example_code td {\n" +
                        "\tfont-size:110%;\n" +
                        "\tfont-family:courier new;\n" +
                        "}\n" +
                        "table.reference {\n" +
                        "\tbackground:#FFFFFF;\n" +
                        "\tborder: 1px solid #ddd;\n" +
                        "\tborder-collapse:collapse;\n" +
                        "\twidth:100%;\n" +
                        "}\n" +
                        "table.reference th {\n" +
                        "\tborder:1px solid #ddd;\n" +
                        "\tbackground:#a7dcd2;\n" +
                        "\tpadding:3px;\n" +
                        "\tvertical-align:top;\n" +
                        "}\n" +
                        "table.reference td {\n" +
                        "\tborder:1px solid #ddd;\n" +
                        "\tpadding:3px;\n" +
                        "\tvertical-align:top;\n" +
                        "}\n" +
                        "ul {\n" +
                        "\tlist-style: square outside;\n" +
                        "}\n" +
                        "example_code {\n" +
                        "\toverflow:auto;\n" +
                        "\twidth: auto;\n" +
                        "\tbackground-color: #ffffff;\n" +
                        "\tborder-left: 4px solid #FC79A5;\n" +
                        "\tborder-radius: 4px;\n" +
                        "}\n" +
                        ".example_a a{\n" +
                        "\ttext-decoration:none;\n" +
                        "} </style> ";
            }

            else
            {
                // Dark counterpart of the light highlighter sheet. Every token colour is the same
                // except comments, so switching themes changes only the comment colour and the
                // block's own background and default text colour.
                syntaxHighlighterStyle = "/* Base16 Atelier Cave Dark - Theme */\n" +
                        "/* by Sam Placeholder (http://schemes.example/syntax-highlighting/atelier-schemes/cave) */\n" +
                        "/* Original Base16 color scheme by Jordan Sample (https://code.example/base16) */\n" +
                        "\n" +
                        "/* Atelier-Cave Comment */\n" +
                        ".hljs-comment,\n" +
                        ".hljs-quote {\n" +
                        "  color: #7e7887;\n" +
                        "}\n" +
                        "\n" +
                        "/* Atelier-Cave Red */\n" +
                        ".hljs-variable,\n" +
                        ".hljs-template-variable,\n" +
                        ".hljs-attribute,\n" +
                        ".hljs-regexp,\n" +
                        ".hljs-link,\n" +
                        ".hljs-tag,\n" +
                        ".hljs-name,\n" +
                        ".hljs-selector-id,\n" +
                        ".hljs-selector-class {\n" +
                        "  color: #be4678;\n" +
                        "}\n" +
                        "\n" +
                        "/* Atelier-Cave Orange */\n" +
                        ".hljs-number,\n" +
                        ".hljs-meta,\n" +
                        ".hljs-built_in,\n" +
                        ".hljs-builtin-name,\n" +
                        ".hljs-literal,\n" +
                        ".hljs-type,\n" +
                        ".hljs-params {\n" +
                        "  color: #aa573c;\n" +
                        "}\n" +
                        "\n" +
                        "/* Atelier-Cave Green */\n" +
                        ".hljs-string,\n" +
                        ".hljs-symbol,\n" +
                        ".hljs-bullet {\n" +
                        "  color: #2a9292;\n" +
                        "}\n" +
                        "\n" +
                        "/* Atelier-Cave Blue */\n" +
                        ".hljs-title,\n" +
                        ".hljs-section {\n" +
                        "  color: #576ddb;\n" +
                        "}\n" +
                        "\n" +
                        "/* Atelier-Cave Purple */\n" +
                        ".hljs-keyword,\n" +
                        ".hljs-selector-tag {\n" +
                        "  color: #955ae7;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs-deletion,\n" +
                        ".hljs-addition {\n" +
                        "  color: #19171c;\n" +
                        "  display: inline-block;\n" +
                        "  width: 100%;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs-deletion {\n" +
                        "  background-color: #be4678;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs-addition {\n" +
                        "  background-color: #2a9292;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs {\n" +
                        "  display: block;\n" +
                        "  overflow-x: auto;\n" +
                        "  background: #19171c;\n" +
                        "  color: #8b8792;\n" +
                        "  padding: 0.5em;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs-emphasis {\n" +
                        "  font-style: italic;\n" +
                        "}\n" +
                        "\n" +
                        ".hljs-strong {\n" +
                        "  font-weight: bold;\n" +
                        "}\n";

                // Page style for the dark theme, matching the light sheet rule for rule except for
                // colours. The body is white on near-black, paragraphs are light grey, and the
                // example boxes, pre blocks and reference tables get dark backgrounds. Links, the
                // tryexample buttons and the hidden h1 are styled the same as in the light theme.
                headContent = "<style> @charset \"utf-8\";\n" +
                        "/* CSS Document */\n" +
                        "@font-face {\n" +
                        "    font-family: \"coding\";\n" +
                        "    src: url('file:///android_asset/fonts/coding.ttf');\n" +
                        "}\n" +
                        "@font-face {\n" +
                        "    font-family: \"title\";\n" +
                        "    src: url('file:///android_asset/fonts/text1.ttf');\n" +
                        "}\n" +
                        "@font-face {\n" +
                        "    font-family: \"text\";\n" +
                        "    src: url('file:///android_asset/fonts/text4.otf');\n" +
                        "}\n" +
                        "body {\n" +
                        "\tcolor:#ffffff;\n" +
                        "\tbackground-color:#0d0d0d;\n" +
                        "\tmargin:0px;\n" +
                        "\toverflow:auto;\n" +
                        "\tpadding-left:2px;\n" +
                        "\tpadding-right:2px;\n" +
                        "\tpadding-bottom:2px;\n" +
                        "\ttext-align:justify;\n" +
                        "\ttext-justify:auto;\n" +
                        "}\n" +
                        "h1, h2, h3, h4 {\n" +
                        "\tfont-family:\"title\"\n" +
                        "}body, p{\n" +
                        "\tfont-family:\"text\"\n" +
                        "}\n" +
                        "pre code {\n" +
                        "\tfont-family:\"coding\"\n" +
                        "}\n" +
                        "h1, h2, h3, table {\n" +
                        "\tpadding:2px;\n" +
                        "}\n" +
                        "p {\n" +
                        "\tpadding-left:12px;\n" +
                        "\tcolor:#e6e6e6;\n" +
                        "}\n" +
                        "p.output {\n" +
                        "\tpadding-left:0px;\n" +
                        "\tcolor:#FC79A5;\n" +
                        "}\n" +
                        "p span {\n" +
                        "\tpadding-left:0px;\n" +
                        "    color: #FF0000;\n" +
                        "    text-decoration: underline blink;\n" +
                        "    font-weight: bold;\n" +
                        "}\n" +
                        "a:link, a:visited {\n" +
                        "\tcolor:#CC3366;\n" +
                        "\tbackground-color:transparent;\n" +
                        "}\n" +
                        "a:hover, a:active {\n" +
                        "\tcolor:#CC0066;\n" +
                        "\tbackground-color:#ffe7d8;\n" +
                        "}\n" +
                        "a.tryexample, a.tryexample:link, a.tryexample:visited, a.showbtn, a.showbtn:link, a.showbtn:visited {\n" +
                        "\tfont-family:Verdana, Geneva, Tahoma, Arial, Helvetica, sans-serif;\n" +
                        "\tdisplay:inline-block;\n" +
                        "\twidth:50%;\n" +
                        "\tcolor:#FFFFFF;\n" +
                        "\tbackground-color:#1abc9c;\n" +
                        "\tfont-weight:bold;\n" +
                        "\tfont-size:15px;\n" +
                        "\ttext-align:center;\n" +
                        "\tpadding:0.7% 2.0%;\n" +
                        "\ttext-decoration:none;\n" +
                        "\tmargin-top:0px;\n" +
                        "\tmargin-bottom:5px;\n" +
                        "\tborder:1px solid #1abc9c;\n" +
                        "\tborder-radius:5px;\n" +
                        "\twhite-space:nowrap;\n" +
                        "}\n" +
                        "a.tryexample:hover, a.tryexample:active, a.showbtn:hover, a.showbtn:active {\n" +
                        "\tbackground-color:#17a286;\n" +
                        "\tcolor:#FC79A5;\n" +
                        "}\n" +
                        "div.example {\n" +
                        "\twidth: auto;\n" +
                        "\tmargin-right:1%;\n" +
                        "\tmargin-left:1%;\n" +
                        "\tcolor: #808080;\n" +
                        "\tbackground-color: #4d4d4d;\n" +
                        "\tborder: 1px solid #cccccc;\n" +
                        "\tpadding: 1.2%;\n" +
                        "\tborder-radius: 5px;\n" +
                        "\tline-height: 1.15em;\n" +
                        "\tmargin-bottom: 12px;\n" +
                        "\tmargin-top: 12px;\n}\n" +
                        "div.tryexample_block {\n" +
                        "\ttext-align:center;\n" +
                        "}\n" +
                        "h1 {\n" +
                        "\t/* Jumbotron */\n" +
                        "\tvisibility: hidden;\n" +
                        "\tbackground-color:#eee;\n" +
                        "\tborder-bottom-left-radius: 7px;\n" +
                        "\tborder-bottom-right-radius: 7px;\n" +
                        "\tpadding:10px;\n" +
                        "\tmargin-left:10px;\n" +
                        "\tmargin-right:10px;\n" +
                        "\t/* End of Jumbotron */\n" +
                        "\tcolor:#1abc9c;\n" +
                        "\tfont-size:170%;\n" +
                        "\tfont-weight:bold;\n" +
                        "\tmargin-top:0px;\n" +
                        "\ttext-align:center;\n" +
                        "}\n" +
                        "h2 {\n" +
                        "\tfont-size:150%;\n" +
                        "\tmargin-top:7px;\n" +
                        "\tmargin-bottom:5px;\n" +
                        "\tfont-weight:normal;\n" +
                        "\ttext-align:left;\n" +
                        "}\n" +
                        "h3 {\n" +
                        "\tcolor:#1abc9c;\n" +
                        "\tfont-size:130%;\n" +
                        "\tfont-weight:normal;\n" +
                        "\tmargin:0px;\n" +
                        "\tmargin-top:10px;\n" +
                        "\tpadding:0px;\n" +
                        "\t-webkit-margin-before: 0em;\n" +
                        "\t-webkit-margin-after: 0em;\n" +
                        "\t/*padding-left:2%*/\n" +
                        "}\n" +
                        "hr.example {\n" +
                        "\tbackground-color:#d4d4d4;\n" +
                        "\tcolor:#d4d4d4;\n" +
                        "\theight:1px;\n" +
                        "\tborder:0px;\n" +
                        "\tclear:both;\n" +
                        "}\n" +
                        "hr {\n" +
                        "\tborder: 1px dotted #d4d4d4;\n" +
                        "\tborder-style: none none dotted;\n" +
                        "\theight: 1px;\n" +
                        "}\n" +
                        "pre {\n" +
                        "\toverflow: auto;\n" +
                        "\tborder: 1px solid #ebebeb;\n" +
                        "\tborder-radius: 3px;\n" +
                        "\tmargin: 10px;\n" +
                        "\tcolor:#f2f2f2;\n" +
                        "}\n" +
                        "pre.example_code {\n" +
                        "\twhite-space: pre-wrap;                 /* CSS3 browsers  */\n" +
                        "\twhite-space: -moz-pre-wrap !important; /* 1999+ Mozilla  */\n" +
                        "\twhite-space: -pre-wrap;                /* Opera 4 thru 6 */\n" +
                        "\twhite-space: -o-pre-wrap;              /* Opera 7 and up */\n" +
                        "\twhite-space: pre-line;\n" +
                        "\tword-wrap: break-word;                 /* IE 5.5+ and up */\n" +
                        "\twidth: auto;\n" +
                        "\tbackground-color: #1a1a1a;\n" +
                        "\tborder-left: 5px solid #FC79A5;\n" +
                        "\tborder-top: 1px solid #FC79A5;\n" +
                        "\tborder-right: 1px solid #FC79A5;\n" +
                        "\tborder-bottom: 1px solid #FC79A5;\n" +
                        "\tborder-radius: 4px;\n" +
                        "\ttext-align: left;\n" +
                        "\tpadding-left:8px;\n" +
                        "}\n" +
                        "q {\n" +
                        "\tbackground-color:#999;\n" +
                        "\tquotes: \"\\00ab\" \"\\00bb\";\n" +
                        "}\n" +
                        "table, th, td {\n" +
                        "\tfont-size:100%;\n" +
                        "\tfont-weight:normal;\n" +
                        "\ttext-align:left;\n" +
                        "}\n" +
                        "table.example {\n" +
                        "\tcolor:#f2f2f2;\n" +
                        "\tbackground-color:#808080;\n" +
                        "\tpadding-top:8px;\n" +
                        "\tpadding-bottom:8px;\n" +
                        "\tpadding-left:5px;\n" +
                        "\tpadding-right:5px;\n" +
                        "\tborder:1px solid #FC79A5;\n" +
                        "}\n" +
                        "table.example_code {\n" +
                        "\tbackground-color:#f2f2f2;\n" +
                        "\tpadding:4px;\n" +
                        "\tborder:1px solid #d4d4d4;\n" +
                        "}\n" +
                        "table.example_code td {\n" +
                        "\tfont-size:110%;\n" +
                        "\tfont-family:courier new;\n" +
                        "}\n" +
                        "table.reference {\n" +
                        "\tbackground:#808080;\n" +
                        "\tborder: 1px solid #ddd;\n" +
                        "\tborder-collapse:collapse;\n" +
                        "\twidth:100%;\n" +
                        "}\n" +
                        "table.reference th {\n" +
                        "\tborder:1px solid #ddd;\n" +
                        "\tbackground:#008060;\n" +
                        "\tpadding:3px;\n" +
                        "\tvertical-align:top;\n" +
                        "}\n" +
                        "table.reference td {\n" +
                        "\tborder:1px solid #ddd;\n" +
                        "\tpadding:3px;\n" +
                        "\tvertical-align:top;\n" +
                        "}\n" +
                        "ul {\n" +
                        "\tlist-style: square outside;\n" +
                        "}\n" +
                        "example_code {\n" +
                        "\toverflow:auto;\n" +
                        "\twidth: auto;\n" +
                        "\tbackground-color: #808080;\n" +
                        "\tborder-left: 4px solid #FC79A5;\n" +
                        "\tborder-radius: 4px;\n" +
                        "}\n" +
                        ".example_a a{\n" +
                        "\ttext-decoration:none;\n" +
                        "}</style> ";
            }


            // Builds the page in one chain: the chosen head style, the HTML body from the file
            // named in the arguments, and the highlighter sheet, with automatic wrapping switched
            // off. into(webView) hands the result to the WebView bound above. It runs after the
            // bridge and JavaScript settings, so the page's script can reach Android as soon as it
            // loads.
            Codeview.with(getContext())
                    .setHtmlHeadContent(headContent)
                    .withHtml(Utility.readFromFile(uriPath, getContext()))
                    .setStyle(syntaxHighlighterStyle)
                    .setAutoWrap(false)
                    .into(webView);

            // Built only as a string, and the file is not checked for existence here. If FILEPATH
            // were "/sdcard", this would give "/sdcard/Daldador/SQLite
            // Tutorial/DB/sqlitetutorial.sqlite". The path contains spaces.
            dbName = new File(AppConfig.FILEPATH + File.separator + AppConfig.FILE_FOLDER + File.separator + AppConfig.DATABASE_NAME).getPath();
    }

    /**
     * The intended way to create this fragment. It stores the position under "pos" and the
     * tutorial file path under "item_title", which is the key onActivityCreated reads. For
     * example, newInstance(3, "lessons/select.html") gives arguments with pos 3 and item_title
     * "lessons/select.html".
     */
    public static TutorialWebViewFragment newInstance(int position, String uri) {
        TutorialWebViewFragment f = new TutorialWebViewFragment();
        Bundle b = new Bundle();
        b.putInt("pos", position);
        b.putString("item_title", uri);
        // Arguments set here are kept by the framework and restored with the fragment. The path
        // therefore stays available when the view is rebuilt later.
        f.setArguments(b);
        return f;
    }


    /**
     * Called only because onCreateView set the has-options-menu flag. It adds the menu_webview
     * items to the menu the activity is building.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates into the menu passed in, adding to any items the activity or other fragments
        // have already placed there.
        inflater.inflate(R.menu.menu_webview, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * A non-static inner class, so each instance holds a reference to its fragment. That is how
     * executeQueryInEditor can read dbName and call the fragment's startActivity.
     */
    public class WebAppInterface {
        /**
         * Set from getActivity when onActivityCreated creates the bridge. The Intent uses it to
         * name the component to start.
         */
        Context context;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            context = c;
        }

        /**
         * Callable from page script as Android.executeQueryInEditor(text). WebView runs such calls
         * on its own background thread, not the UI thread.
         */
        @JavascriptInterface
        public void executeQueryInEditor(String query) {
            // Explicitly targets EditorMainActivity inside this app, using the stored context as
            // the package context.
            Intent intent = new Intent(context, EditorMainActivity.class);
            // The query string goes through exactly as the page passed it, and the editor reads it
            // under the key "query".
            intent.putExtra("query",query);
            // Reads dbName at call time, so it sees the path assigned at the end of
            // onActivityCreated even though the bridge was created earlier in that method.
            intent.putExtra(AppConfig.TUTORIAL_DB_NAME, dbName);
            // Resolves to the enclosing fragment's startActivity, which needs the fragment to be
            // attached to an activity. If the fragment is detached when the page calls in, the
            // support library throws an IllegalStateException.
            startActivity(intent);
        }
    }

    /**
     * Runs when the view tree is torn down, including on rotation. A retained instance outlives
     * its view, so the binding must be dropped here.
     */
    @Override
    public void onDestroyView() {
        // Clears the bound webView field so the retained fragment does not hold on to a destroyed
        // view. After this, webView is null until onCreateView binds it again.
        unbinder.unbind();
        // The superclass teardown runs after the unbind, so the fragment's view is destroyed only
        // once nothing here refers to it.
        super.onDestroyView();
    }
}
