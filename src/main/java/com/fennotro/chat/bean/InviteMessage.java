package com.fennotro.chat.bean;

/**
 * A friend request, sent or received, as kept in the new_friends_msgs table. groupId is null for
 * a friend request.
 */
public class InviteMessage {
	private String from;
	private long time;
	private String reason;
	private String nick;
	private String uface;
	private String groupId;
	private InviteMesageStatus status;
	private int id;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getUface() {
		return uface;
	}

	public void setUface(String uface) {
		this.uface = uface;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The table stores the ordinal, so the order of these constants must not change.
	 */
	public enum InviteMesageStatus {
		/** 我发出的邀请 */
		INVITEED,
		/** 被邀请 */
		BEINVITEED,
		/** 对方同意了我的邀请 */
		BEAGREED,
		/** 对方申请加入群 */
		BEAPPLYED,
		/** 我同意了对方的邀请 */
		AGREED,
		/** 我拒绝了对方的邀请 */
		REFUSED
	}
}
