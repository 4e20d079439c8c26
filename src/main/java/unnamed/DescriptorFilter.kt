/*
 * Decides, for a class and one of its function descriptors from Kotlin reflection internals,
 * whether the function is accepted. NotAnnotatedFilter rejects functions that carry the annotation
 * named by PlatformDependentName.getPlatformDependent(). AcceptAllFilter accepts everything and
 * ignores both arguments.
 */
package unnamed

interface DescriptorFilter {
    fun accept(
        classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor,
        functionDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.u57deu585c
    ): Boolean

    object NotAnnotatedFilter : DescriptorFilter {
        override fun accept(
            classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor,
            functionDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.u57deu585c
        ): Boolean {
            // The class descriptor is not consulted; only the function's own annotations decide
            // the result.
            return !functionDescriptor
                .annotations
                .hasAnnotation(PlatformDependentName.getPlatformDependent())
        }
    }

    object AcceptAllFilter : DescriptorFilter {
        override fun accept(
            classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor,
            functionDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.u57deu585c
        ) = true
    }
}
