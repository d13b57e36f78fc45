package com.miletra;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Manager;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The other side of a chat in tests: a new account of the backend stand-in (password "pw") that
 * sends through chat/sendMessage and may listen on a socket of its own.
 */
public final class ChatPeer {

    public final String name;
    public final String id;
    /** "event payload" of each event this user's socket received. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public ChatPeer(String prefix) throws Exception {
        name = prefix + System.nanoTime();
        id = call("users/create", new JSONObject().put("username", name).put("password", "pw")
                .put("email", name + "@mail.test")).getJSONArray("data").getJSONObject(0).getString("id");
    }

    /** Sends to the user toUser, or to the group when toUser is "". */
    public void send(String toUser, String message) throws Exception {
        call("chat/sendMessage", new JSONObject().put("message", message).put("userId", id)
                .put("username", name).put("toUser", toUser));
    }

    /** This user's own socket, recording every event, once the server knows it. */
    public Socket connect() throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket socket = IO.socket("http://127.0.0.1:3001/", options);
        for (String event : new String[]{"CONNECTION_ESTABLISHED", "isTyping", "notTyping", "singleChat"}) {
            socket.on(event, args -> received.add(event + " " + args[0]));
        }
        socket.emit("CONNECTION_REQUEST", new JSONObject().put("userId", id));
        socket.connect();
        TestBackend.await(() -> !received.isEmpty());
        return socket;
    }

    /**
     * Drops the socket's listeners and disconnects it, waiting until a connected one is closed: the
     * app's socket outlives its application, and the next test connects it again.
     */
    public static void disconnect(Socket socket) throws InterruptedException {
        CountDownLatch closed = new CountDownLatch(socket.connected() ? 1 : 0);
        socket.io().once(Manager.EVENT_CLOSE, args -> closed.countDown());
        socket.off();
        socket.disconnect();
        closed.await(10, TimeUnit.SECONDS);
    }

    /** POSTs body as JSON, or GETs when it is null. */
    public static JSONObject call(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:3001/" + path).openConnection();
        if (body != null) {
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }
}
