/*
 * Package name lists and keywords as plain public fields, null until filled.
 */
package unnamed;

import java.util.List;

/**
 * 应用包名的白名单、黑名单与关键词
 */
public class BundleConfig {

    public List<String> whiteList;
    public List<String> blackList;
    public List<String> keywords;
}
