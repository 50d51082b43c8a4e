package com.ip4.stubs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the service's call server, which cannot be had here. It speaks the app's TCP
 * protocol on 127.0.0.1:5001: one line in, one reply, then the connection closes.
 * <ul>
 * <li>A call request (header(9) + own number(20) + code and number(20) + market code(20)) is
 * answered with the request's header and an access number in characters 9..19; each request
 * gets a new one.</li>
 * <li>A code request ("201025000" + own number(20) + code) is answered with "201025", a result
 * in characters 6..8 and a date (yyyyMMdd) in 9..16: "000" and today registers a new code for
 * the phone, "201" and its date for a phone already registered, "202" for a code that another
 * phone holds.</li>
 * </ul>
 * What it was told is kept in memory; every request and reply is printed.
 * Run on its own: {@code java stubs/com/ip4/stubs/CallServer.java}
 */
public class CallServer implements Runnable, Closeable {
	public static final int PORT = 5001;
	private static final String CODE_REQUEST = "201025";

	private final ServerSocket server;
	private final Map<String, String> registeredDates = new HashMap<String, String>();
	private final Map<String, String> codeOwners = new HashMap<String, String>();
	private int accessNumbers;

	public CallServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	/** Listens on PORT in a background thread until closed. */
	public static CallServer start() throws IOException {
		CallServer callServer = new CallServer(PORT);
		Thread thread = new Thread(callServer, "CallServer");
		thread.setDaemon(true);
		thread.start();
		return callServer;
	}

	@Override
	public void run() {
		System.out.println("CallServer listening on " + server.getLocalSocketAddress());
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				String request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
				String reply = reply(request == null ? "" : request);
				System.out.println("CallServer request: [" + request + "] reply: [" + reply + "]");
				OutputStream out = socket.getOutputStream();
				out.write(reply.getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				if (!server.isClosed())
					System.out.println("CallServer: " + e);
			}
		}
	}

	/** The reply to one request line; a test may also tell the server something itself. */
	public synchronized String reply(String request) {
		if (request.startsWith(CODE_REQUEST)) {
			String phone = field(request, 9, 29);
			String code = field(request, 29, request.length());
			if (registeredDates.containsKey(phone))
				return CODE_REQUEST + "201" + registeredDates.get(phone);
			if (codeOwners.containsKey(code))
				return CODE_REQUEST + "202" + "        ";
			String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
			codeOwners.put(code, phone);
			registeredDates.put(phone, today);
			return CODE_REQUEST + "000" + today;
		}
		accessNumbers++;
		return String.format("%-9s1688%07d", field(request, 0, 9), accessNumbers);
	}

	private static String field(String request, int begin, int end) {
		return request.substring(Math.min(begin, request.length()), Math.min(end, request.length())).trim();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws IOException {
		new CallServer(PORT).run();
	}
}
