/*
 * Gathers the server address and the relative request paths as constants; TCPClient takes its push
 * host from SERVER.
 */
package com.android.house.protocol;

/**
 * 服务器常量：地址与接口路径
 */
public class ProtocolConst {
	/** The server, scheme://host:port, from the house.server setting. */
	public static final String SERVER = System.getProperty("house.server", "http://203.0.113.10");
	/**
	 * These paths are relative and carry no leading slash.
	 */
	public static final String GET_AGNETRESER = "m/user/getAgentReser";
	public static final String GET_AGENTCOMMENT = "m/user/getAgentComment";
	public static final String CANCEL_RESER = "m/user/cancelReserAgent";
	public static final String ASK_WITHDRAWAL = "m/account/askWithdrawal";
}
