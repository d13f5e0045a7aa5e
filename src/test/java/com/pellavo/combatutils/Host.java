/*
 * Acts as the NeoForge host for the tests. The mod is constructed once per JVM on a private mod
 * bus, and the client key listener is registered on the game bus. Static helpers reset the config
 * and log files, start servers, add players, post ticks and read files relative to the working
 * folder.
 */
package com.pellavo.combatutils;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Plays the NeoForge host for the tests, as example/ExampleServer does: one mod per test JVM,
 * run in target/test-run.
 */
final class Host {
    /**
     * Kept package-visible so F3ATest can post the payload registration later; the static block
     * never posts it.
     */
    static final IEventBus MOD_BUS = BusBuilder.builder().build();

    static {
        // Runs once, on the first use of Host, so every test in the JVM shares this one mod
        // instance.
        new CombatUtils(MOD_BUS);
        NeoForge.EVENT_BUS.register(CombatClient.class);
    }

    private Host() {
    }

    /** Deletes the files in config/ and logs/, then writes config/combatutils.cfg from the lines, if any. */
    static void config(String... lines) throws IOException {
        for (String dir : new String[]{"config", "logs"}) {
            // Files.walk throws on a missing folder, so a folder that does not exist is skipped.
            if (!Files.exists(Path.of(dir))) continue;
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                // The paths are collected before any deletion so the walk is not disturbed. Only
                // regular files go, and the folders stay.
                for (Path file : files.filter(Files::isRegularFile).toList()) Files.delete(file);
            }
        }
        // With no lines no config file exists, so the mod must create its defaults on start.
        if (lines.length == 0) return;
        Files.createDirectories(Path.of("config"));
        // Lines are joined with "\n" and get no trailing newline.
        Files.write(Path.of("config/combatutils.cfg"), String.join("\n", lines).getBytes());
    }

    static MinecraftServer start(boolean dedicated) {
        MinecraftServer server = new MinecraftServer(dedicated);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server;
    }

    static ServerPlayer join(MinecraftServer server, String name) {
        // The UUID comes from the name, so the same name always gives the same player id, even
        // across restarts.
        ServerPlayer player = new ServerPlayer(server.overworld, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static void ticks(int count) {
        // Each ServerTickEvent.Pre stands for one server tick, and the mod counts 20 of them per
        // second.
        for (int i = 0; i < count; i++) NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre());
    }

    static String read(String file) throws IOException {
        return Files.exists(Path.of(file)) ? Files.readString(Path.of(file)) : "";
    }
}
