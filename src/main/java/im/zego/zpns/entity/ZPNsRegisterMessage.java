/*
 * Carries the outcome of a push-channel command such as registration: an error code, a message,
 * the command result, the channel, the command type and a raw payload. It is built through
 * builder() and reaches ZPNsMessageReceiver as a Serializable intent extra, where the receiver
 * replaces the command result with a push ID generated from it and the push source before calling
 * onRegistered.
 */
package im.zego.zpns.entity;

import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;

import java.io.Serializable;

/**
 * Push Registry Message Entity
 */
public class ZPNsRegisterMessage implements Serializable {
    /**
     * Defaults to SUCCESS with an empty msg, but the builder constructor overwrites both, so they
     * stay non-null only if the builder was not given null.
     */
    private ZPNsErrorCode errorCode = ZPNsErrorCode.SUCCESS;
    private String msg = "";
    private String pushID = "";
    /**
     * Holds the raw result from the channel until ZPNsMessageReceiver swaps it for the generated
     * push ID; it has no default, so it is null if never set.
     */
    private String commandResult;
    private ZPNsConstants.PushSource pushSource;
    private ZPNsConstants.PushCmdType pushCmdType;
    private Object pushMessage;


    /**
     * Field initializers run first and are then replaced by the six values copied from the
     * builder.
     */
    private ZPNsRegisterMessage(Builder builder) {
        this.errorCode = builder.errorCode;
        this.msg = builder.msg;
        this.commandResult = builder.commandResult;
        this.pushCmdType = builder.pushCmdType;
        this.pushSource = builder.pushSource;
        this.pushMessage = builder.pushMessage;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ZPNsErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ZPNsErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCommandResult() {
        return commandResult;
    }

    public void setCommandResult(String commandResult) {
        this.commandResult = commandResult;
    }

    public ZPNsConstants.PushSource getPushSource() {
        return pushSource;
    }

    public void setPushSource(ZPNsConstants.PushSource pushSource) {
        this.pushSource = pushSource;
    }

    public ZPNsConstants.PushCmdType getPushCmdType() {
        return pushCmdType;
    }

    public void setPushCmdType(ZPNsConstants.PushCmdType pushCmdType) {
        this.pushCmdType = pushCmdType;
    }

    public Object getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(Object pushMessage) {
        this.pushMessage = pushMessage;
    }

    /**
     * Defaults mirror the entity's, errorCode SUCCESS and msg empty, so
     * builder().commandResult(token).pushSource(src).build() yields a successful result without
     * naming an error code.
     */
    public static class Builder {
        private ZPNsErrorCode errorCode = ZPNsErrorCode.SUCCESS;
        private String msg = "";
        private String commandResult;
        private ZPNsConstants.PushSource pushSource;
        private Object pushMessage;
        private ZPNsConstants.PushCmdType pushCmdType;

        public Builder errorCode(ZPNsErrorCode errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder commandResult(String commandResult) {
            this.commandResult = commandResult;
            return this;
        }

        public Builder pushSource(ZPNsConstants.PushSource pushSource) {
            this.pushSource = pushSource;
            return this;
        }

        public Builder pushCmdType(ZPNsConstants.PushCmdType pushCmdType) {
            this.pushCmdType = pushCmdType;
            return this;
        }

        public Builder pushMessage(Object pushMessage) {
            this.pushMessage = pushMessage;
            return this;
        }

        public ZPNsRegisterMessage build() {
            return new ZPNsRegisterMessage(this);
        }
    }
}
