/*
 * Holds the server's reply as public fields that callers fill and read directly. isEmptyResult
 * counts both a null and an empty channel as "no attribution", so it is safe to call before
 * channel is set.
 */
package unnamed;

import java.util.List;

/**
 * 激活、预判归因请求的结果；code 为 200 时成功
 */
public class RequestResult {

    public int code;
    public String channel;
    public boolean newUser;
    public int attributionType;
    public boolean reportEnabled;

    public String key;
    public boolean enabled;
    public int mode;
    public int level;
    public MetaConfig meta;
    public boolean verbose;
    public String label;
    public boolean loginEnabled;
    public List<String> tags;
    public long time;
    public long elapsedTime;

    /** 服务端没有给出归因 */
    public boolean isEmptyResult() {
        return channel == null || channel.isEmpty();
    }
}
