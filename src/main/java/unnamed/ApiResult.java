/*
 * Immutable result made only through the two factories. A success keeps its data, which may itself
 * be null, and a failure always holds null.
 */
package unnamed;

/**
 * 接口请求结果：成功时带数据
 */
public class ApiResult<T> {

    private final boolean success;
    private final T data;

    private ApiResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public static <T> ApiResult<T> success(T data) {
        return new ApiResult<>(true, data);
    }

    public static <T> ApiResult<T> failure() {
        return new ApiResult<>(false, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
