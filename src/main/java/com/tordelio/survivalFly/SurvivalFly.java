/*
 * Bukkit plugin that lets players toggle flight with /fly and change their fly speed with
 * /flyspeed. One in-memory set of player UUIDs records who has flight toggled on. The command
 * handler adds and removes ids, and the join and game-mode listeners read the set to grant flight
 * again.
 */
package com.tordelio.survivalFly;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public class SurvivalFly extends JavaPlugin implements CommandExecutor, Listener {

    /**
     * Ids stay in the set after logout so the join handler can restore flight, but the set is
     * rebuilt empty whenever the plugin instance is created.
     */
    private final Set<UUID> flyingPlayers = new HashSet<>();

    @Override
    public void onEnable() {
        // getCommand returns null for a command not declared in plugin.yml, so this check avoids a
        // NullPointerException.
        if (getCommand("fly") != null) {
            getCommand("fly").setExecutor(this);
        }
        if (getCommand("flyspeed") != null) {
            getCommand("flyspeed").setExecutor(this);
        }
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only players can use this command.", NamedTextColor.RED));
            return true;
        }

        if (command.getName().equalsIgnoreCase("fly")) {
            UUID id = player.getUniqueId();

            if (flyingPlayers.contains(id)) {
                flyingPlayers.remove(id);

                // Creative and spectator grant flight themselves, so flight is left on there.
                if (player.getGameMode() != GameMode.CREATIVE && player.getGameMode() != GameMode.SPECTATOR) {
                    player.setAllowFlight(false);
                    player.setFlying(false);
                }

                player.sendMessage(Component.text("Flight: OFF", NamedTextColor.RED));
            } else {
                flyingPlayers.add(id);

                player.setAllowFlight(true);
                player.setFlying(true);
                player.sendMessage(Component.text("Flight: ON", NamedTextColor.GREEN));
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("flyspeed")) {
            if (args.length == 0) {
                // Shows the internal 0–1 speed on a 0–10 scale with two decimals; for example, 0.1
                // gives 100, then 1.0.
                player.sendMessage(Component.text("Current fly speed: " + (Math.round(player.getFlySpeed() * 1000) / 100f), NamedTextColor.YELLOW));
                return true;
            }

            try {
                float input = Float.parseFloat(args[0]);
                // parseFloat accepts "NaN", which min and max would pass through unchanged, so it
                // is sent to the usage message.
                if (Float.isNaN(input)) throw new NumberFormatException();
                // Divides by 10 and clamps to 0.01–1.0; for example, 25 becomes 1.0 (shown as
                // 10.0) and 0 becomes 0.01 (shown as 0.1).
                float bukkitSpeed = Math.max(0.01f, Math.min(1.0f, input / 10.0f));
                player.setFlySpeed(bukkitSpeed);
                player.sendMessage(Component.text("Fly speed set to: " + (Math.round(bukkitSpeed * 1000) / 100f), NamedTextColor.GREEN));
            } catch (NumberFormatException e) {
                player.sendMessage(Component.text("Usage: /flyspeed <0.1 - 10>", NamedTextColor.RED));
            }
            return true;
        }

        // A false result makes Bukkit show the command's usage text.
        return false;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (flyingPlayers.contains(player.getUniqueId())) {

            // Only permits flight; the player starts flying by double-jumping.
            player.setAllowFlight(true);
        }
    }

    @EventHandler
    public void onGameModeChange(PlayerGameModeChangeEvent event) {
        Player player = event.getPlayer();

        if (flyingPlayers.contains(player.getUniqueId())) {
            // Delay fly restoration by 1 tick to avoid GameMode fight
            getServer().getScheduler().runTaskLater(this, () -> {
                // Rechecks the set because the player may have logged out or toggled flight off
                // before the task runs.
                if (player.isOnline() && flyingPlayers.contains(player.getUniqueId())) {
                    player.setAllowFlight(true);
                }
            }, 1L);
        }
    }
}
