// SHELL: written for real by a later issue
package com.velvovex.redmine.other.wiki

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class WikiEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
