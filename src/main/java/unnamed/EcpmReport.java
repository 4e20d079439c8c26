package unnamed;

/**
 * 把算出的 eCPM 累计值交出去上报
 */
public interface EcpmReport {

    void reportEcpm(String value);
}
