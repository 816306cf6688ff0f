// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity.filter

import androidx.appcompat.app.AppCompatActivity

class CreateFilterActivity : AppCompatActivity()
