// SHELL: written for real by a later issue
package com.velvovex.redmine.other.wiki

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class WikiView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
