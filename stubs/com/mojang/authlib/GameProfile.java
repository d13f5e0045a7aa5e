// Stand-in for the game (Mojang's player profile), so the mod compiles and runs without it.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
