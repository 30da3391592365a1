/*
 * Opens the terms-and-conditions page under AppConstant.BASE_URL inside the app.
 */
package com.soltaren.skcommunication

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the portal's terms and conditions page in the WebView of activity_term.
 */
class TermActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_term)
        val webView = findViewById<WebView>(R.id.webView)
        // A plain WebViewClient keeps link taps inside this WebView instead of passing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(AppConstant.BASE_URL + "terms-and-conditions")
    }
}
