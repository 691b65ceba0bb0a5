package app.binding

/**
 * Interface which holds information about itself.
 */
interface HostInfo {
    /**
     * Get the title of this object.
     * @return The string describing this object.
     */
    val title: String

    /**
     * Get the code of this object.
     * @return The integer describing this object.
     */
    val code: Int
}
