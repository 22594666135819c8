/*
 * Converts and compares date strings with SimpleDateFormat, creating a new formatter on each call.
 * Conversions return the input unchanged when parsing fails. convertToUTC reads the input as UTC
 * and writes it with a literal Z suffix. getDaysAgo formats and reparses both dates with the day
 * pattern, so the time of day drops out before the millisecond difference becomes whole days.
 */
package com.ixtatra.validator

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {
    const val DATE_PATTERN_LOCAL = "dd/MM/yyyy"
    const val DATE_PATTERN_UTC = "yyyy-MM-dd'T'HH:mm:ss"
    const val DATE_PATTERN_UTC_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    const val DATE_PATTERN = "yyyy-MM-dd"

    fun convertToLocal(date: String, datePattern: String = DATE_PATTERN_UTC): String {
        return try {
            // Both formatters use the default time zone, so the output shows the same clock date
            // as the input.
            val dateUtc = SimpleDateFormat(datePattern, Locale.getDefault()).parse(date)
            SimpleDateFormat(DATE_PATTERN_LOCAL, Locale.getDefault()).format(dateUtc)
        } catch (e: ParseException) {
            Log.w("convertToLocal", "Failing converting string: $date")
            date
        }
    }

    fun convertToUTC(date: String, pattern: String): String {
        return try {
            val dateLocal =
                SimpleDateFormat(pattern, Locale.getDefault()).also {
                    it.timeZone = TimeZone.getTimeZone("UTC")
                }.parse(date)
            SimpleDateFormat(
                DATE_PATTERN_UTC_Z,
                Locale.getDefault()
            ).also { it.timeZone = TimeZone.getTimeZone("UTC") }
                .format(dateLocal)
        } catch (e: ParseException) {
            Log.w("convertToUTC", "Failing converting string: $date")
            date
        }
    }

    fun Date.getDaysAgo(locale: Locale = Locale("pt", "BR")): Long {
        val format = SimpleDateFormat(DATE_PATTERN, locale)
        val startDate = runCatching {
            format.parse(
                format.format(this@getDaysAgo)
            )
        }.getOrNull()
        val todayDate = runCatching {
            format.parse(
                format.format(Date())
            )
        }.getOrNull()
        // An unparseable date counts as epoch 0. TimeUnit truncates, so 86,400,000 ms gives 1 and
        // any shorter gap gives 0.
        return TimeUnit.DAYS.convert(
            (todayDate?.time ?: 0L).minus((startDate?.time ?: 0L)),
            TimeUnit.MILLISECONDS
        )
    }

    fun isPastDate(dateStr: String, pattern: String = DATE_PATTERN_LOCAL): Boolean {
        return try {
            val sdf = SimpleDateFormat(pattern, Locale.getDefault()).apply {
                // Strict parsing rejects values like 31/02/2024 instead of rolling them into
                // March.
                isLenient = false
            }
            sdf.parse(dateStr).before(Date())
        } catch (e: ParseException) {
            println(e)
            return false
        }
    }

    fun String.toDate(
        pattern: String,
        locale: Locale = Locale("pt", "BR")
    ): Date? {
        val format = SimpleDateFormat(pattern, locale)
        // Returns null instead of throwing when the string does not fit the pattern.
        return runCatching { format.parse(this@toDate) }.getOrNull()
    }
}
