package component

/**
 * A component a factory creates.
 */
interface ComponentContract
