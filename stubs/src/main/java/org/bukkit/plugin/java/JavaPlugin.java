// Paper API stand-in.
package org.bukkit.plugin.java;

import org.bukkit.Server;

public abstract class JavaPlugin {
    public Server server;

    public abstract void onEnable();
    public Server getServer() { return server; }
    /**
     * Looks up any server command by name, unlike Paper, which returns only commands this plugin
     * owns.
     */
    public org.bukkit.command.Command getCommand(String name) { return server.commands.get(name); }
}
