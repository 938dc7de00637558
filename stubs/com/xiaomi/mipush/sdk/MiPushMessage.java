// Stand-in for Xiaomi push's MiPushMessage: a pass-through message or a notification.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final String title;
    private final String content;
    private final String description;
    private final int notifyId;
    private final Map<String, String> extra;

    public MiPushMessage(String title, String content, String description, int notifyId, Map<String, String> extra) {
        this.title = title;
        this.content = content;
        this.description = description;
        this.notifyId = notifyId;
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
