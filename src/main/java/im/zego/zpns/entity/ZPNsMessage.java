/*
 * Carries one push message (title, content, extras, push type, push source, the channel's raw
 * payload and a notification id) to the app's receiver, which reads it back from the
 * "zego_push_message" intent extra as a Serializable. Instances come from builder(), whose build()
 * copies every Builder field, or from the Parcel constructor, which fills only title and content;
 * all fields stay mutable through setters afterwards.
 */
package im.zego.zpns.entity;

import android.os.Parcel;

import im.zego.zpns.enums.ZPNsConstants;

import java.io.Serializable;

import push.enums.ZPNsType;

/**
 * Push message entity
 */
public class ZPNsMessage implements Serializable {
    private String title;
    private String content;

    private ZPNsType pushType;

    private ZPNsConstants.PushSource pushSource;

    /**
     * Holds the channel's own payload object; because the message is passed as a Serializable,
     * whatever is stored here must itself be serializable or writing the intent extra fails.
     */
    private Object pushMessage;


    private int notifyId;
    /**
     * Reads exactly two strings, title first and then content, so the parcel must hold them in
     * that order; pushType, pushSource, pushMessage and extras stay null and notifyId stays 0.
     */
    protected ZPNsMessage(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ZPNsType getPushType() {
        return pushType;
    }

    public void setPushType(ZPNsType pushType) {
        this.pushType = pushType;
    }

    public ZPNsConstants.PushSource getPushSource() {
        return pushSource;
    }

    public void setPushSource(ZPNsConstants.PushSource pushSource) {
        this.pushSource = pushSource;
    }

    public Object getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(Object pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    private String extras;


    /**
     * Copies all seven Builder fields, so any field not set on the builder arrives as null, or 0
     * for notifyId.
     */
    private ZPNsMessage(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.pushType = builder.pushType;
        this.pushSource = builder.pushSource;
        this.pushMessage = builder.pushMessage;
        this.extras = builder.extras;
        this.notifyId = builder.notifyId;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Each setter stores its value and returns the same Builder so calls chain, e.g.
     * ZPNsMessage.builder().title(t).content(c).notifyId(7).build(); calling a setter twice keeps
     * the last value.
     */
    public static class Builder {
        private String title;
        private String content;
        private ZPNsType pushType;
        private ZPNsConstants.PushSource pushSource;
        private Object pushMessage;
        private String extras;

        private int notifyId;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder pushType(ZPNsType pushType) {
            this.pushType = pushType;
            return this;
        }

        public Builder pushSource(ZPNsConstants.PushSource pushSource) {
            this.pushSource = pushSource;
            return this;
        }

        public Builder pushMessage(Object pushMessage) {
            this.pushMessage = pushMessage;
            return this;
        }

        public Builder extras(String extras) {
            this.extras = extras;
            return this;
        }

        public Builder notifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public ZPNsMessage build() {
            return new ZPNsMessage(this);
        }
    }

    /**
     * Unset fields print as "null".
     */
    @Override
    public String toString() {
        // Lists six fields, each value in single quotes; notifyId is left out, so two messages
        // differing only in notification id print the same.
        return "{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", extras='" + extras + '\'' +
                ", pushType='" + pushType + '\'' +
                ", pushSource='" + pushSource + '\'' +
                ", pushMessage='" + pushMessage + '\'' +
                '}';
    }
}
