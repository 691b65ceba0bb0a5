/*
 * Job ids and extras use the ordinal, so reordering constants changes them.
 */
package delivery;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
