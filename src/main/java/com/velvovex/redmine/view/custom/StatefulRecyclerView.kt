// SHELL: written for real by a later issue
package com.velvovex.redmine.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class StatefulRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
