/*
 * Models an arithmetic run of Ints from first toward last by a non-zero step, and
 * IntProgressionIterator walks it. last is snapped to the final value the steps actually reach.
 * Every empty progression compares equal to every other and hashes to -1.
 */
package ranges

import util.Checks

public open class IntProgression(first: Int, last: Int, step: Int) : Iterable<Int> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }
    public val first: Int = first
    // Last value actually reached when stepping from first towards last
    public val last: Int = Checks.progressionLastElement(first, last, step)
    public val step: Int = step
    override fun iterator(): Iterator<Int> = IntProgressionIterator(first, last, step)
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    /**
     * Empty progressions are equal whatever their bounds, so 5..1 step 1 equals 3..0 step 2.
     */
    override fun equals(other: Any?): Boolean = other is IntProgression && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last && step == other.step)
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * (31 * first + last) + step)
    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"
}
