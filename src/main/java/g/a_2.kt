package g

import settings.Configuration

/** Where the notice shows. */
enum class a_2(private val text: String) {
    POPUP("popup"), BOTTOM("bottom");

    fun b() = text

    companion object {
        @JvmStatic
        fun d(notice: Configuration.Notice) = values().firstOrNull { it.text == notice.position } ?: POPUP
    }
}
