package stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's push server (not part of the app): one JSON command a line. For
 * {"bi":"User","action":"waitAgentReply","parameter":{"userId":"N"}} it answers {"status":200} at
 * once and {"status":400} at once when user N holds a booked agent on the HTTP side (the app waits
 * only after booking): the agent's acceptance, whose own app is not part of the project.
 */
final class PushServer {

	private PushServer() {
	}

	static void start(int port) throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					daemon(() -> serve(s));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "house-push");
		t.setDaemon(true);
		t.start();
	}

	private static void serve(Socket s) {
		try (Socket socket = s) {
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				if (line.trim().isEmpty()) {
					continue;
				}
				synchronized (HouseServer.LOCK) {
					command(line, out);
				}
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	private static void command(String line, Writer out) throws IOException {
		try {
			JSONObject c = new JSONObject(line);
			if ("User".equals(c.optString("bi")) && "waitAgentReply".equals(c.optString("action"))) {
				int uid = c.getJSONObject("parameter").getInt("userId");
				send(out, 200);
				if (AgentApi.holdsBooking(uid)) {
					send(out, 400);
				}
				return;
			}
		} catch (JSONException e) {
			// answered below
		}
		out.write("{\"status\":300,\"msg\":\"unknown command\"}\n");
		out.flush();
	}

	private static void send(Writer out, int status) throws IOException {
		out.write("{\"status\":" + status + "}\n");
		out.flush();
	}
}
