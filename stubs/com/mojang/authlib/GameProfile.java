// Stand-in for Mojang authlib's GameProfile, so that Explorer's Kit runs without the game.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID getId, String getName) {
}
