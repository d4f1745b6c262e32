package unnamed

/**
 * One row of the folder details sheet (MediaInfoDialog): an icon, a title and its value. Header
 * and copyable rows copy their value on a long press.
 */
class MediaInfoItem(val title: String, var value: String?, val iconRes: Int, val padding: Int) {
    private var header = false
    var isCopyable = false

    val isHeader: Boolean
        get() = header

    fun setHeader(header: Boolean) {
        this.header = header
    }
}
