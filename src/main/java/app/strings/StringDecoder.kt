package app.strings

/**
 * Hidden strings of the app. A hidden string is kept as an opaque token of its id: equal ids give
 * equal tokens, different ids different tokens.
 */
object StringDecoder {
    @JvmStatic
    fun decode(id: Long): String = id.toString()
}
