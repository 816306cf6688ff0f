// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import androidx.appcompat.app.AppCompatActivity

class PreviewActivity : AppCompatActivity()
