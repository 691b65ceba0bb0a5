/*
 * Each calling thread gets its own generator from ThreadLocalRandom.current().
 */
package app.random

import app.platform.WrappedRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

public class ThreadLocalRandomProvider: WrappedRandom() {
    override fun delegate(): Random {
        return ThreadLocalRandom.current()
    }
}
