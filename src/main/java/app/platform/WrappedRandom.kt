/*
 * Adapts a java.util.Random to Kotlin's Random API, forwarding each draw to whatever delegate()
 * returns at that call.
 */
package app.platform

import component.ComponentContract
import kotlin.random.Random

/**
 * A Kotlin Random that draws every value from the java.util.Random [delegate] returns.
 */
abstract class WrappedRandom : Random(), ComponentContract {
    abstract fun delegate(): java.util.Random

    /**
     * Keeps the top bitCount bits; e.g. bitCount 8 yields 0..255, and for 0 the shift wraps to 0
     * while the mask is 0, giving 0.
     */
    override fun nextBits(bitCount: Int): Int = delegate().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = delegate().nextInt()

    override fun nextInt(until: Int): Int = delegate().nextInt(until)

    override fun nextLong(): Long = delegate().nextLong()

    override fun nextBoolean(): Boolean = delegate().nextBoolean()

    override fun nextDouble(): Double = delegate().nextDouble()

    override fun nextFloat(): Float = delegate().nextFloat()
}
