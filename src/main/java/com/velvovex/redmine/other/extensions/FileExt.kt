package com.velvovex.redmine.other.extensions

import java.io.File

// Function form of File.sizeInKb (AnyExt.kt), called as file.getSizeInKb()
fun File.getSizeInKb(): Double = sizeInKb
