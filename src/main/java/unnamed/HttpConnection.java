/*
 * Declares an HTTP-style connection contract covering request setup (method, headers, long
 * properties), an execute step, access to the response code, headers and body stream, and
 * disconnect. Only the two setters return a boolean result.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {
    boolean setLongProperty(String key, long value);

    Map<String, List<String>> getResponseHeaderFields();

    void addHeader(String key, String value) ;

    boolean setRequestMethod(String method) throws ProtocolException;

    void execute() throws IOException;

    void disconnect();

    Map<String, List<String>> getRequestProperties();

    String getResponseHeaderField(String key);

    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;
}
