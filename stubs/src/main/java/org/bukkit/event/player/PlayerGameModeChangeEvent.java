// Paper API stand-in.
package org.bukkit.event.player;

public record PlayerGameModeChangeEvent(org.bukkit.entity.Player getPlayer) {}
