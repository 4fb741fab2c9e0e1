/*
 * Connects the WebView activity's toolbar and web_view fields to views looked up in a source view,
 * and clears them again on unbind.
 */
package com.br.galrorex.mobdrivecliente.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.onecliente.R;

public class WebView_ViewBinding implements Unbinder {
  private WebView target;

  @UiThread
  public WebView_ViewBinding(WebView target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebView_ViewBinding(WebView target, View source) {
    this.target = target;

    // A required lookup throws if the view is missing or has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, com.br.galrorex.mobdrivecliente.R.id.web_view, "field 'webView'", android.webkit.WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebView target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
