/* Stand-in for QuickSDK's GameRoleInfo (QuickSDK is not served): the player's role reported to the SDK. */
package com.quicksdk.entity;

public class GameRoleInfo {
	private String serverID;
	private String serverName;
	private String gameRoleID;
	private String gameRoleName;
	private String gameBalance;
	private String vipLevel;
	private String gameUserLevel;
	private String partyName;
	private String roleCreateTime;
	private String partyId;
	private String gameRoleGender;
	private String professionId;
	private String profession;
	private String gameRolePower;
	private String partyRoleId;
	private String partyRoleName;
	private String friendlist;

	public String getGameRoleName() {
		return gameRoleName;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setGameRoleID(String gameRoleID) {
		this.gameRoleID = gameRoleID;
	}

	public void setGameRoleName(String gameRoleName) {
		this.gameRoleName = gameRoleName;
	}

	public void setGameBalance(String gameBalance) {
		this.gameBalance = gameBalance;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setGameUserLevel(String gameUserLevel) {
		this.gameUserLevel = gameUserLevel;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public void setGameRoleGender(String gameRoleGender) {
		this.gameRoleGender = gameRoleGender;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setGameRolePower(String gameRolePower) {
		this.gameRolePower = gameRolePower;
	}

	public void setPartyRoleId(String partyRoleId) {
		this.partyRoleId = partyRoleId;
	}

	public void setPartyRoleName(String partyRoleName) {
		this.partyRoleName = partyRoleName;
	}

	public void setFriendlist(String friendlist) {
		this.friendlist = friendlist;
	}
}
