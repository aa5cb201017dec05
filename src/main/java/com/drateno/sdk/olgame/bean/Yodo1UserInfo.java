package com.drateno.sdk.olgame.bean;

/**
 * The player's role as the game submits it (all text), and the user center uid of the login.
 */
public class Yodo1UserInfo {
	private String state;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;
	private String balance;
	private String vip;
	private String partyName;

	public void set(String state, String roleId, String roleName, String roleLevel, String serverId,
			String serverName, String balance, String vip, String partyName) {
		this.state = state;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverId = serverId;
		this.serverName = serverName;
		this.balance = balance;
		this.vip = vip;
		this.partyName = partyName;
	}

	/** The user center uid of the current login, null before one. */
	public String getUcId() {
		return GameInfo.getInstance().getUserCenterUid();
	}

	public String getState() {
		return state;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getBalance() {
		return balance;
	}

	public String getVip() {
		return vip;
	}

	public String getPartyName() {
		return partyName;
	}
}
