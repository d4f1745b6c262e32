package unnamed

// The media grid page's names for the sectioned grid adapter and its click listener.

typealias SectionedGridAdapter = ItemClickListener

typealias MediaClickListener = SelectionListener
