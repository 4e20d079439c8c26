package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A callback without arguments: Kotlin code passes a lambda {@code () -> R}, Java code implements
 * {@code Object invoke()}.
 */
public interface Action<R> extends Function0<R> {
}
