/*
 * Finds classes for reflection by turning a class id into a binary name and loading it through the
 * given ClassLoader. Package creation returns a RuntimePackage, and the package check does
 * nothing.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass

class ClassFinderSource(private val classLoader: ClassLoader) : ClassSourceFinder {
    override fun findClass(request: ClassSourceFinder.Request): ReflectJavaClass? {
        val classId = request.classId
        val packageFqName = classId.packageFqName
        // Nested names use '$', so package "a.b" with relative name "Outer.Inner" gives
        // "a.b.Outer$Inner", and in the root package just "Outer$Inner".
        val fullName = classId.relativeClassName.asString().replace('.', '$')

        val className = if (packageFqName.isRoot()) fullName else packageFqName.asString() + "." + fullName
        // A class that cannot be loaded yields null instead of an exception.
        val klass = classLoader.tryLoadClass(className) ?: return null

        return ReflectJavaClass(klass)
    }

    override fun createPackage(fqName: QualifiedName) = RuntimePackage(fqName)

    override fun checkPackage(packageFqName: QualifiedName) {}
}
