package utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Formats times as HTTP dates, as If-Modified-Since wants them. */
object HttpDateFormatter {
    fun format(time: Long): String = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(time)
}
