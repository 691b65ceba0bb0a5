/*
 * Adds step until the value equals finalElement, so finalElement must be reachable from first, as
 * IntProgression's computed last is.
 */
package ranges

public class IntProgressionIterator(first: Int, val finalElement: Int, val step: Int) : IntIterator() {
    var hasMore: Boolean = if (step > 0) first <= finalElement else first >= finalElement

    var next = if (hasMore) first else finalElement

    override fun hasNext(): Boolean = hasMore

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        }
        else {
            next += step
        }
        return value
    }
}
