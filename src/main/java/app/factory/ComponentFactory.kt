package app.factory

import component.ComponentContract
import core.BaseFactory
import app.random.ThreadLocalRandomProvider

/**
 * Factory that creates a [ThreadLocalRandomProvider] as its component.
 */
open class ComponentFactory : BaseFactory() {
    /**
     * Each call returns a new ThreadLocalRandomProvider; nothing is cached here.
     */
    override fun createComponent(): ComponentContract {
        return ThreadLocalRandomProvider()
    }
}
