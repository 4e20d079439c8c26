package com.telravik.tool.network.response;

/**
 * The answer to a request to the app's server: the parsed data, or an error code and message.
 * The data is parsed into the type argument the implementing class gives.
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
