/*
 * Lets a Descriptor expose a non-null descriptor object from Kotlin's internal reflection package.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DescriptorProvider extends Descriptor {
    @NotNull
    kotlin.reflect.jvm.internal.impl.descriptors.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 getDescriptor();
}
