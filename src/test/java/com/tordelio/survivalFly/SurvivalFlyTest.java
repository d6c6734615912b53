/*
 * Drives the stub server with text lines such as "Steve join" or "Steve /fly" and checks the
 * resulting player fields and everything printed to standard output. JUnit creates a new instance
 * for each test, so each test gets a fresh server, which loads the plugin when it is constructed.
 */
package com.tordelio.survivalFly;

import static org.junit.Assert.assertTrue;

import java.io.*;
import org.bukkit.Server;
import org.junit.Test;

public class SurvivalFlyTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server = new Server();

    public SurvivalFlyTest() throws Exception {
        // All output lands here: sender messages and the player dump printed after every line.
        System.setOut(new PrintStream(out));
    }

    private org.bukkit.entity.Player steve(String... lines) throws Exception {
        for (var line : lines) server.line("Steve " + line);
        // Returns the object in the map now, which a later join replaces.
        return server.players.get("Steve");
    }

    private boolean said(String text) { return out.toString().contains(text); }

    @Test
    public void enable() {
        assertTrue(server.commands.values().stream().allMatch(command -> command.executor == server.listeners.get(0)));
    }

    @Test
    public void fly() throws Exception {
        assertTrue(steve("join", "/fly").flying && said("Flight: ON"));
        assertTrue(!steve("/fly").allowFlight && said("Flight: OFF"));
        assertTrue(steve("gamemode creative", "/fly", "/fly").flying);
    }

    @Test
    public void flySpeed() throws Exception {
        assertTrue(steve("join", "/flyspeed", "/flyspeed 5").flySpeed == 0.5f && said("speed: 1.0"));
        assertTrue(steve("/flyspeed 20").flySpeed == 1);
        // said searches everything printed during the test, not only the output of these lines.
        assertTrue(steve("/flyspeed 0", "/flyspeed x").flySpeed == 0.01f && said("Usage: /flyspeed") && said("to: 0.1\n"));
    }

    @Test
    public void console() throws Exception {
        server.line("console /fly");
        assertTrue(said("console: Only players"));
    }

    @Test
    public void rejoin() throws Exception {
        assertTrue(steve("join", "/fly", "join").allowFlight && !steve().flying);
    }

    @Test
    public void gameModeChange() throws Exception {
        // The stub clears allowFlight on adventure after firing the event, so this holds only if
        // something restores it, such as a task the server runs at the end of the line.
        assertTrue(steve("join", "/fly", "gamemode adventure").allowFlight);
    }
}
