/*
 * Wipes every key in the MMKV store with the given id.
 */
package unnamed;

import com.xm.ark.base.utils.MMKVUtils;

/**
 * 注销前清掉本机保存的账号数据（登录信息、绑定状态所在的存储）
 */
public class LogoutHelper {

    public static void clearAccount(String storeId) {
        MMKVUtils.mmkvWithID(storeId).clearAll();
    }
}
