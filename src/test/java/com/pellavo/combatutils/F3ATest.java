/*
 * Tests the F3+A path from client key press to server report, and then the server's counting and
 * punishment. Key events are posted on the game bus while the client window state and screen are
 * varied. Later tests call CombatUtils.evidence directly, skipping the client. Reports are counted
 * by their "[F3A] Press from" lines in the mod's log.
 */
package com.pellavo.combatutils;

import static com.pellavo.combatutils.Host.config;
import static com.pellavo.combatutils.Host.join;
import static com.pellavo.combatutils.Host.read;
import static com.pellavo.combatutils.Host.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class F3ATest {
    private static int presses() throws Exception {
        // The limit of -1 keeps trailing empty pieces, so the piece count is always matches plus
        // one. For example, a log with two matches splits into 3 pieces and gives 2, and "" gives
        // 1 piece and 0.
        return read("logs/combatutils.log").split("\\[F3A\\] Press from", -1).length - 1;
    }

    private static void press(int action) {
        NeoForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_A, action));
    }

    /** Starts a server with the f3a settings, lets Alex join and reports count presses from him. */
    private static ServerPlayer alexAfter(int count, String... f3a) throws Exception {
        // Sets a threshold of 2 and adds the given f3a entries, each on its own line inside the
        // same section.
        config("f3a {\n I:f3aThreshold=2\n " + String.join("\n ", f3a) + "\n}");
        ServerPlayer alex = join(start(true), "Alex");
        for (int i = 0; i < count; i++) CombatUtils.evidence(alex);
        return alex;
    }

    @Test
    void pressOfAWithF3HeldInAWorldReachesTheServer() throws Exception {
        config();
        MinecraftServer server = start(true);
        Minecraft client = Minecraft.getInstance();
        client.connect(join(server, "Alex"));
        client.getWindow().hold(GLFW.GLFW_KEY_F3);
        press(GLFW.GLFW_PRESS);
        // The payload handlers have not been registered yet, so even a valid F3+A press logs
        // nothing.
        assertEquals(0, presses(), "the server lacks the channel");

        Host.MOD_BUS.post(new RegisterPayloadHandlersEvent());
        // Once the channel exists, none of these count: a release, a repeat, a press while a
        // screen is open and a press with F3 no longer held.
        press(GLFW.GLFW_RELEASE);
        press(GLFW.GLFW_REPEAT);
        client.screen = new Object();
        press(GLFW.GLFW_PRESS);
        client.screen = null;
        client.getWindow().release(GLFW.GLFW_KEY_F3);
        press(GLFW.GLFW_PRESS);
        assertEquals(0, presses());

        client.getWindow().hold(GLFW.GLFW_KEY_F3);
        // This press has F3 held, no screen, a connection and a channel, so it is the one that
        // logs.
        press(GLFW.GLFW_PRESS);
        assertEquals(1, presses());
    }

    @Test
    void pastTheThresholdTheConfiguredActionRuns() throws Exception {
        // Three reports pass the threshold of 2. The {player} and {count} placeholders become
        // "Alex" and "3".
        ServerPlayer alex = alexAfter(3, "S:f3aPunishmentMode=warn", "S:f3aKickMessage={player} pressed {count}");
        assertEquals(List.of("Alex pressed 3"), alex.messages);
        // After the action the count restarts, so one more report logs count=1/2.
        CombatUtils.evidence(alex);
        assertTrue(read("logs/combatutils.log").endsWith("count=1/2\n"), "the count starts again after an action");

        // No mode is given, so the default kick applies with the built-in reason.
        assertEquals("F3+A chunk reload spam detected (3 reports).", alexAfter(3).connection.disconnectReason);

        alex = alexAfter(3, "S:f3aPunishmentMode=command", "S:f3aCommand=kick {player} {count}");
        // The command runs as the server's command source, whose name prefixes the recorded entry.
        assertEquals(List.of("Server: kick Alex 3"), alex.level().getServer().getCommands().performed);
    }

    @Test
    void logOnlyUnknownOrDisabledActOnNobody() throws Exception {
        // These are the log_only mode, an unknown mode, the logOnly flag and disabled detection;
        // none may message, run a command or kick.
        for (String[] f3a : new String[][]{{"S:f3aPunishmentMode=log_only"}, {"S:f3aPunishmentMode=explode"}, {"B:f3aLogOnly=true"}, {"B:enableF3ADetection=false"}}) {
            ServerPlayer alex = alexAfter(4, f3a);
            assertTrue(alex.messages.isEmpty() && alex.level().getServer().getCommands().performed.isEmpty());
            assertNull(alex.connection.disconnectReason, f3a[0]);
        }
        // The log holds only the last run, with detection disabled, and it still counted 4 reports
        // against the threshold of 2.
        assertTrue(read("logs/combatutils.log").contains("count=4/2"), "disabled detection keeps counting");
    }

    @Test
    void reportFromAPlayerObjectNoLongerOnlineIsDropped() throws Exception {
        ServerPlayer alex = alexAfter(0);
        // A second Alex with the same UUID replaces the first in the player list, so reports
        // carrying the old object are dropped without logging or kicking.
        join(alex.level().getServer(), "Alex");
        for (int i = 0; i < 3; i++) CombatUtils.evidence(alex);
        assertEquals(0, presses());
        assertNull(alex.connection.disconnectReason);
    }
}
