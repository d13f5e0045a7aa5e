/*
 * Drives the mod through a scripted session by posting NeoForge events itself. The mod bus carries
 * construction and payload registration, and the game bus carries server start, logins, damage,
 * ticks, logouts, stops and key presses. The two server runs share state through the files under
 * config/, which the script prints between steps. The closing F3+A part needs the payload
 * registration, the client connection and the held F3 key, all set up first.
 */
import com.mojang.authlib.GameProfile;
import com.pellavo.combatutils.CombatClient;
import com.pellavo.combatutils.CombatUtils;
import com.pellavo.combatutils.config.CombatConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Plays the NeoForge host for the mod, with the stand-ins in stubs/: loads it, runs a dedicated
 * server with two players through a combat log and a restart, then an F3+A spam from a client.
 * Reads and writes config/ and logs/ in the folder it runs in.
 */
public final class ExampleServer {
    public static void main(String[] args) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        new CombatUtils(modBus);
        // Without this post the payload channel is missing, and the F3+A presses below never reach
        // the server, as F3ATest checks first.
        modBus.post(new RegisterPayloadHandlersEvent());
        // Puts the client-side key listener on the game bus, so the InputEvent.Key posts below
        // reach it.
        NeoForge.EVENT_BUS.register(CombatClient.class);

        MinecraftServer server = start();
        ServerPlayer alex = join(server, "Alex");
        ServerPlayer steve = join(server, "Steve");
        step("Alex hits Steve");
        // A player attack tags both Alex and Steve as in combat. Steve starts at 20 health, so the
        // next step prints 16.0.
        steve.hurtServer(steve.level(), alex.damageSources().playerAttack(alex), 4.0F);
        step("Steve's health: " + steve.getHealth());
        ticks(5);
        step("Steve logs out in combat");
        // Steve leaves only 5 ticks after the hit, still inside the timeout, so the mod marks him
        // in the combat log file.
        server.getPlayerList().remove(steve);
        // Twenty ticks per second, so the default 30 s gives 600 ticks, and 601 are run. Combat
        // lasts up to and including the timeout, so the extra tick lets Alex leave unmarked. The
        // long literal keeps the product in long arithmetic.
        long timeout = CombatConfig.combatTimeoutSeconds * 20L;
        ticks(timeout + 1);
        step("Alex logs out after the timeout");
        server.getPlayerList().remove(alex);
        step("config/combatutils_combatlog.json: " + Files.readString(Path.of("config/combatutils_combatlog.json")));
        step("Server stops");
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));

        // A new server object sees Steve's mark only through the combat log file saved before the
        // stop.
        server = start();
        steve = join(server, "Steve");
        // The marked player is killed on joining, so this should show health 0.0 and "(dead)"; the
        // next print should show the entry gone.
        step("Steve's health on return: " + steve.getHealth() + (steve.isDeadOrDying() ? " (dead)" : ""));
        step("config/combatutils_combatlog.json: " + Files.readString(Path.of("config/combatutils_combatlog.json")));

        alex = join(server, "Alex");
        Minecraft client = Minecraft.getInstance();
        // Makes Alex the client's player and routes the client's reports to Alex on the server.
        client.connect(alex);
        // A counts as F3+A only while F3 is held.
        client.getWindow().hold(GLFW.GLFW_KEY_F3);
        step("Alex's client presses F3+A " + (CombatConfig.f3aThreshold + 1) + " times (mode " + CombatConfig.f3aPunishmentMode + ")");
        // The loop runs from 0 through the threshold inclusive, so it posts threshold + 1 presses,
        // one past the limit, which is what triggers the configured action.
        for (int i = 0; i <= CombatConfig.f3aThreshold; i++) NeoForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_A, GLFW.GLFW_PRESS));
        // Which of these three prints is filled depends on the mode: warn sends a message, kick
        // sets the disconnect reason and command adds to the commands run.
        step("Alex's messages: " + alex.messages);
        step("Alex's kick reason: " + alex.connection.disconnectReason);
        step("Commands run: " + server.getCommands().performed);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    private static MinecraftServer start() {
        step("Dedicated server starts");
        MinecraftServer server = new MinecraftServer(true);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server;
    }

    private static ServerPlayer join(MinecraftServer server, String name) {
        step(name + " joins");
        // The UUID is derived from the name alone, so Steve on the restarted server is the same id
        // as the marked Steve.
        ServerPlayer player = new ServerPlayer(server.overworld, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /**
     * Takes a long because the timeout count above is computed as a long.
     */
    private static void ticks(long count) {
        step(count + " server ticks");
        for (long i = 0; i < count; i++) NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre());
    }

    private static void step(String text) {
        System.out.println("== " + text);
    }
}
