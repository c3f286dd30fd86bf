/*
 * Finds a class by walking the fragments of the identifier's package in order and returning the
 * first non-null result from a DeserializedFragment's finder; other fragment kinds are skipped,
 * and null means nothing matched.
 */
package unnamed

class ClassResolver(moduleDescriptor: ModuleFragmentProvider) : ClassFinder {
    val moduleDescriptor: FragmentProvider = moduleDescriptor

    override fun findClass(classId: ClassIdentifier): ClassInfo? {
        for (resolve in CoroutineProbes.fragmentsOf(moduleDescriptor, classId.packageName)) {
            if (resolve is DeserializedFragment) {
                val classData = resolve.classFinder.findClass(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }
}
