/*
 * Singleton that builds the account part of upload data from values stored in PrefsUtil.
 */
package com.jalnoren.aiolos.tracking;

import com.jalnoren.aiolos.util.PrefsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：上报数据中的登录账号，来自 AccountManager2 保存的登录信息；未登录时为 null
 */
public class AccountLogic {

    private static final AccountLogic INSTANCE = new AccountLogic();

    private AccountLogic() {
    }

    public static synchronized AccountLogic getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a one-element array with aid, vty, vst and vet read from prefs. When no account is
     * stored it returns null, not an empty array, so callers must check for null.
     */
    public JSONArray readAccountCache() throws JSONException {
        long accountId = PrefsUtil.getLong("spf_key_account_id", 0L);
        // 0 serves as both the default and the no-account marker, so a stored ID of 0 is treated
        // as logged out.
        if (accountId == 0) {
            return null;
        }
        JSONObject account = new JSONObject();
        account.put("aid", accountId);
        account.put("vty", PrefsUtil.getInt(null, "spf_key_vip_type", 0));
        account.put("vst", PrefsUtil.getLong("spf_key_vip_start_time", 0L));
        account.put("vet", PrefsUtil.getLong("spf_key_vip_end_time", 0L));
        JSONArray array = new JSONArray();
        array.put(account);
        return array;
    }
}
