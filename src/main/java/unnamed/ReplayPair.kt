/*
 * Pairs two parameter descriptors, passing both unchanged to the pair base class.
 */
package unnamed

class ReplayPair(first: ParameterDescriptor, second: ParameterDescriptor) :
    ParameterPairBase(first, second)
