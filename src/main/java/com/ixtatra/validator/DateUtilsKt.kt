/*
 * Formats a Date by pattern using the default locale and time zone.
 */
@file:JvmName("DateUtilsKt")

package com.ixtatra.validator

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
