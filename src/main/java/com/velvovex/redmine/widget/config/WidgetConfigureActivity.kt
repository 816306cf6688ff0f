// SHELL: written for real by a later issue
package com.velvovex.redmine.widget.config

import androidx.appcompat.app.AppCompatActivity

class WidgetConfigureActivity : AppCompatActivity()
