/*
 * Lets a Descriptor expose a non-null type constructor from Kotlin's internal types package.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeProvider extends Descriptor {
    @NotNull
    kotlin.reflect.jvm.internal.impl.types.u5529u8c25u6275u6c96u5ce8u787du7566u8bbbu94efu5fcfu65d7 getTypeConstructor();
}
