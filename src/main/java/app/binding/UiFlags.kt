package app.binding

/**
 * UI state shared between screens.
 */
object UiFlags {
    /** True while the home screen's info panel is closed. */
    @JvmField
    var infoHidden = false
}
