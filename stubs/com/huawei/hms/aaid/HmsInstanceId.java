// Stand-in for Huawei HMS push's HmsInstanceId: no HMS server is reachable, so tokens are issued here.
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HmsInstanceId {
    private static final HmsInstanceId instance = new HmsInstanceId();
    private final Map<String, String> tokens = new HashMap<>();

    public static HmsInstanceId getInstance(Context context) {
        return instance;
    }

    /**
     * The token kept for this app ID, issued on first use.
     */
    public synchronized String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("app id is empty");
        }
        String token = tokens.get(appId);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(appId, token);
        }
        return token;
    }

    public synchronized void deleteToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("app id is empty");
        }
        if (tokens.remove(appId) == null) {
            throw new ApiException("no token for app id " + appId);
        }
    }
}
