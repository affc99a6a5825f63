// Stand-in for the ReactiveNetwork library's Connectivity (no artifact carries this package): one connectivity state.
package ru.talvetro.reactivenetwork

/**
 * Whether a network is connected.
 */
data class Connectivity(val available: Boolean)
