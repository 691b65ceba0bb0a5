package app.binding

/**
 * Interface which holds information about itself.
 */
interface HostInfo {
    /**
     * Get the title of this object.
     * @return The string describing this object.
     */
    fun getTitle(): String

    /**
     * Get the code of this object.
     * @return The integer describing this object.
     */
    fun getCode(): Int
}
