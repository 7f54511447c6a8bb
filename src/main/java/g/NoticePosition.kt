package g

import settings.Configuration

/** Where the notice shows. */
enum class NoticePosition(private val text: String) {
    POPUP("popup"), BOTTOM("bottom");

    /** The position as text. */
    fun getText() = text

    companion object {
        /** The notice's position, popup when unknown. */
        @JvmStatic
        fun from(notice: Configuration.Notice) = values().firstOrNull { it.text == notice.position } ?: POPUP
    }
}
