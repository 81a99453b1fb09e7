/*
 * Runs the gateway socket against a StandInServer started for each test and stopped after it. The
 * first test signs in as a guest over HTTP, starts NettyClient with the host, port, token and key
 * from the login answer, then checks the validate-login answer, the validate frame the client sent
 * and a heartbeat exchange. The second starts the client with a token the server never issued and
 * expects code 401 with the client left unauthenticated. Answers reach the test through a
 * NettyEventListener that queues them, and next() polls that queue for one protocol number.
 */
package com.zenmelin.wolf.common.communication.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.MessageLite;
import com.zenmelin.oao.Screens;
import com.zenmelin.wolf.common.protocol.Auth;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Resp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The gateway session against the stand-in (job A9): after sign-in the client connects to the
 * socket the login answer names, validates its token (1003 -> 1103) and keeps a heartbeat
 * (9003 -> 9002); a token the server does not know is answered 401.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketSessionTest {

    private StandInServer server;
    /**
     * Polled with a timeout by next(), so a missing answer fails once its deadline passes instead
     * of blocking the test.
     */
    private final BlockingQueue<Resp.SResponse> received = new LinkedBlockingQueue<>();
    private NettyEventListener listener;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        listener = new NettyEventListener() {
            @Override public void onConnecting() { }
            // The cast requires every message given to this listener to be an SResponse; any other
            // type throws ClassCastException here.
            @Override public void onMessage(MessageLite msg) { received.add((Resp.SResponse) msg); }
            @Override public void onDisconnected() { }
            @Override public void onReconnected() { }
            @Override public void onStateChanged() { }
            @Override public void onLatencyUpdate(long latencyMs) { }
        };
    }

    @After
    public void tearDown() {
        // The client is disconnected and the listener taken out of NettyEventListener.listeners
        // before the server stops.
        NettyFacade.disconnect();
        NettyEventListener.listeners.remove(listener);
        server.stop();
    }

    @Test
    public void signedInClientValidatesAndHeartbeats() throws Exception {
        JsonObject login = guestLogin();
        String token = login.get("accessToken").getAsString();
        // The server field is host:port, so a value such as host:4000 splits into the host at
        // index 0 and 4000 at index 1.
        String[] gateway = login.get("server").getAsString().split(":");
        assertEquals(server.socket().port(), Integer.parseInt(gateway[1]));

        NettyClient client = NettyClient.getInstance();
        client.start(RuntimeEnvironment.getApplication(), Integer.parseInt(gateway[1]), token,
                login.get("secertKey").getAsString(), gateway[0]);

        // next discards answers with other protocol numbers, so a heartbeat answer queued first
        // does not fail this check.
        Resp.SResponse validated = next(ParseRegistryMap.SVALIDATE_LOGIN);
        assertEquals(0, validated.getCode());
        assertEquals(login.getAsJsonObject("user").get("id").getAsString(),
                Auth.SValidateLogin.parseFrom(validated.getData()).getId());
        assertTrue(client.authenticated);
        // the stand-in records a frame once it has answered it
        Screens.waitFor(() -> !server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).isEmpty());
        // Frame 0 is the first validate request recorded; its body is parsed to show that the
        // client sent the token from the login.
        Auth.CValidateLogin sent = Auth.CValidateLogin.parseFrom(
                server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).get(0).body);
        assertEquals(token, sent.getAccessToken());

        client.sendHeartbeat();
        // The heartbeat's answer is matched by SHEARTBEAT before the server's record of the
        // client's heartbeat frame is awaited.
        assertNotNull(next(ParseRegistryMap.SHEARTBEAT));
        Screens.waitFor(() -> !server.socket().frames(ParseRegistryMap.CHEARTBEAT).isEmpty());
    }

    @Test
    public void unknownTokenIsAnswered401() throws Exception {
        NettyClient client = NettyClient.getInstance();
        client.start(RuntimeEnvironment.getApplication(), server.socket().port(), "expired-token",
                "secret", "127.0.0.1");

        Resp.SResponse answer = next(ParseRegistryMap.SVALIDATE_LOGIN);
        assertEquals(401, answer.getCode());
        assertFalse(client.authenticated);
    }

    /**
     * Polls in 200 ms slices until 10 s after the call; an answer with another protocol number is
     * dropped, not put back, so a later next call never sees it.
     */
    private Resp.SResponse next(int protoNum) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Resp.SResponse r = received.poll(200, TimeUnit.MILLISECONDS);
            if (r != null && r.getProtoNum() == protoNum) return r;
        }
        throw new AssertionError("no answer " + protoNum);
    }

    private JsonObject guestLogin() throws Exception {
        // Posts a guest login as JSON with a fixed guestUniqId and returns the reply's data
        // object, which supplies the token, the gateway address, the key and the user.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v1/auth/guestLogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"guestUniqId\":\"socket-test\"}".getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so a failed login fails the
        // test here.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }
}
