/*
 * Runs one background thread that opens a socket to the push service and starts a reader thread on
 * its input. It then checks the static command field every 100 ms and writes each value it finds
 * as one UTF-8 line. startClient creates and starts this thread only on its first call.
 */
package com.android.house.socket;

import android.util.Log;

import com.android.house.protocol.ProtocolConst;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URI;

/**
 * 推送客户端：连接推送服务（house.server 的主机，端口 house.push.port，默认 8000），
 * command 有值时把它作为一行发出并清空；服务端的回复由 TCPClientReadThread 读取
 */
public class TCPClient extends Thread {

	// 待发送的命令（JSON，一条一行）
	public static volatile String command;

	private static TCPClient client;

	/**
	 * 每个进程只启动一次
	 */
	public static synchronized void startClient() {
		if (client == null) {
			client = new TCPClient();
			client.setDaemon(true);
			client.start();
		}
	}

	@Override
	public void run() {
		try {
			String host = new URI(ProtocolConst.SERVER).getHost();
			// Integer.parseInt throws on a non-numeric house.push.port, and the catch below then
			// ends the thread.
			int port = Integer.parseInt(System.getProperty("house.push.port", "8000"));
			Socket socket = new Socket(host, port);
			TCPClientReadThread readThread = new TCPClientReadThread(socket.getInputStream());
			readThread.start();
			PrintWriter out = new PrintWriter(new OutputStreamWriter(
					socket.getOutputStream(), "UTF-8"), true);
			while (true) {
				String next = command;
				if (next != null) {
					command = null;
					out.println(next);
					Log.v("this", "推送命令：" + next);
				}
				Thread.sleep(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
