package unnamed

/** Kotlin code's name for the app's ad listener. */
typealias BaseAdListener = BaseAd
