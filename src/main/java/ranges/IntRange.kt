/*
 * A progression with step 1 whose equality and hash ignore step, so EMPTY (1..0) equals any other
 * range whose start exceeds its end.
 */
package ranges

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    public companion object {
        public val EMPTY: IntRange = IntRange(1, 0)
    }
    public override fun isEmpty(): Boolean = first > last
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"
}
