package unnamed

/**
 * One row of the file details sheet (MediaInfoDialog2): icon, label and value. A location row
 * carries its coordinates and, once reverse-geocoded, the place text (altValue).
 */
class InfoItem(val label: String, var value: String?, val icon: Int, val padding: Int = 0) {
    var isWide = false
    var isHighlighted = false
    var isCopyable = false
    var isSelectable = false
    var isLocation = false
    var altValue: String? = null
    var coordinates: Array<Double?>? = null
}
