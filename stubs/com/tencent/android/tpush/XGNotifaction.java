/* Stand-in for a push that the XG push service delivers. */
package com.tencent.android.tpush;

/**
 * Immutable push record of id, title and content; toString lists all three.
 */
public class XGNotifaction {
    private final int notifyId;
    private final String title;
    private final String content;

    public XGNotifaction(int notifyId, String title, String content) {
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "XGNotifaction [notifyId=" + notifyId + ", title=" + title + ", content=" + content + "]";
    }
}
