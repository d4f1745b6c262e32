package unnamed

/** One palette colour of the file details sheet, with the text colour of its swatch (may be null). */
class ColorItem(val color: Int, val textColor: Int?)
