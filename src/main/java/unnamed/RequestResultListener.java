/*
 * Callback that receives the RequestResult once the request finishes.
 */
package unnamed;

/**
 * 激活/预判归因请求的结果
 */
public interface RequestResultListener {

    void onResult(RequestResult result);
}
