/*
 * Generic single-method callback that is handed one value of type T.
 */
package unnamed;

/**
 * 接收一个结果
 */
public interface ResultCallback<T> {

    void accept(T value);
}
