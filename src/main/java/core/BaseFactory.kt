/*
 * Subclasses implement createComponent to hand out a ComponentContract.
 */
package core

import component.ComponentContract

/**
 * Creates components.
 */
abstract class BaseFactory {
    abstract fun createComponent(): ComponentContract
}
