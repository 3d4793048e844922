/*
 * Carries one IPC message between processes as a Parcelable: a process tag, sender and target
 * process names, a text content and two flags. A Parcel is read back by position, so writeToParcel
 * and the Parcel constructor must use the same order: four strings, then two bytes. CREATOR is
 * what the Binder stubs call to rebuild the message in the receiving process.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BBIPCMessage implements Parcelable {
    
    private String processTag;        // 标记进程名
    private String senderProcessName; // 发送者标记进程
    private String targetProcessName; // 接收者标记进程
    private String content;       // 消息内容

    /**
     * Both flags default to false in the public constructors. Each travels as one byte, 1 for true
     * and 0 for false.
     */
    private boolean async;
    private boolean isGenericReturn;

    /**
     * The string fields stay null here. Parcel.writeString accepts null and readString returns it
     * as null, so a partly filled message still round-trips.
     */
    public BBIPCMessage() {
        async = false;
        isGenericReturn = false;
    }

    public BBIPCMessage(String senderProcessName, String targetProcessName, String content) {
        this.senderProcessName = senderProcessName;
        this.targetProcessName = targetProcessName;
        this.content = content;
        async = false;
        isGenericReturn = false;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both methods, or every later field is read from the wrong bytes.
     */
    protected BBIPCMessage(Parcel in) {
        processTag = in.readString();
        senderProcessName = in.readString();
        targetProcessName = in.readString();
        content = in.readString();
        // Any non-zero byte reads as true.
        async = in.readByte() != 0;
        isGenericReturn = in.readByte() != 0;
    }

    public static final Creator<BBIPCMessage> CREATOR = new Creator<BBIPCMessage>() {
        @Override
        public BBIPCMessage createFromParcel(Parcel in) {
            return new BBIPCMessage(in);
        }

        @Override
        public BBIPCMessage[] newArray(int size) {
            return new BBIPCMessage[size];
        }
    };

    public String getProcessTag() {
        return processTag;
    }

    public String getSenderProcessName() {
        return senderProcessName;
    }

    public String getTargetProcessName() {
        return targetProcessName;
    }

    public String getContent() {
        return content;
    }

    public boolean isAsync() {
        return async;
    }

    public boolean isGenericReturn() {
        return isGenericReturn;
    }

    public void setProcessTag(String processTag) {
        this.processTag = processTag;
    }

    public void setSenderProcessName(String senderProcessName) {
        this.senderProcessName = senderProcessName;
    }

    public void setTargetProcessName(String targetProcessName) {
        this.targetProcessName = targetProcessName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setGenericReturn(boolean genericReturn) {
        isGenericReturn = genericReturn;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened message holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Content longer than 50 characters is cut: an 80-character content prints its first 50
        // characters followed by "...", while null or empty content prints as ''.
        return "BBIPCMessage{" +
                "processTag='" + processTag + '\'' +
                ", sender='" + senderProcessName + '\'' +
                ", target='" + targetProcessName + '\'' +
                ", content='" + (TextUtils.isEmpty(content) ? "" : content.length() > 50 ? (content.substring(0, 50) + "...") : content) + '\'' +
                ", async=" + async +
                ", isGenericReturn=" + isGenericReturn +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processTag);
        dest.writeString(senderProcessName);
        dest.writeString(targetProcessName);
        dest.writeString(content);
        dest.writeByte((byte) (async ? 1 : 0));
        dest.writeByte((byte) (isGenericReturn ? 1 : 0));
    }
}
