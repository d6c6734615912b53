// Paper API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public GameMode gameMode = GameMode.SURVIVAL;
    public boolean allowFlight, flying, online = true;
    public float flySpeed = 0.1f;

    public Player(String name) { super(name); }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public GameMode getGameMode() { return gameMode; }
    public void setAllowFlight(boolean allow) { allowFlight = allow; flying &= allow; }
    /**
     * Sets flying even when flight is not allowed, unlike Bukkit, which throws.
     */
    public void setFlying(boolean flying) { this.flying = flying; }
    public float getFlySpeed() { return flySpeed; }
    /**
     * Accepts any value, unlike Bukkit, which rejects speeds outside -1 to 1.
     */
    public void setFlySpeed(float speed) { flySpeed = speed; }
    public boolean isOnline() { return online; }
    public String toString() { return name + " " + gameMode + " flight " + allowFlight + " flying " + flying + " speed " + flySpeed; }
}
