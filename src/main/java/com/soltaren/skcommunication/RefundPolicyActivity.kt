/*
 * Opens the refund-policy page under AppConstant.BASE_URL inside the app.
 */
package com.soltaren.skcommunication

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the portal's refund policy page in the WebView of activity_refund_policy.
 */
class RefundPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_policy)
        val webView = findViewById<WebView>(R.id.webView)
        // A plain WebViewClient keeps link taps inside this WebView instead of passing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(AppConstant.BASE_URL + "refund-policy")
    }
}
