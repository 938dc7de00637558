// Stand-in for Vivo push's UPSNotificationMessage: a notification.
package com.vivo.push.model;

import java.io.Serializable;
import java.util.Map;

public class UPSNotificationMessage implements Serializable {
    private final String title;
    private final String content;
    private final long msgId;
    private final Map<String, String> params;

    public UPSNotificationMessage(String title, String content, long msgId, Map<String, String> params) {
        this.title = title;
        this.content = content;
        this.msgId = msgId;
        this.params = params;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getMsgId() {
        return msgId;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
