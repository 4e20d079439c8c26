// Stand-in for DSBridge's wendu.dsbridge.CompletionHandler (no registry here serves DSBridge): how an
// asynchronous native handler answers the page. Written from the project's callers.
package wendu.dsbridge;

public interface CompletionHandler {

    /** The final answer: the page's callback gets it, then is released. */
    void complete(String retValue);

    /** The final answer without a value. */
    void complete();

    /** An intermediate answer: the page's callback gets it and stays for more. */
    void setProgressData(String value);
}
