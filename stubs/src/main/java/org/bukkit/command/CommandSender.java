// Paper API stand-in.
package org.bukkit.command;

import net.kyori.adventure.text.*;

public class CommandSender {
    public final String name;

    public CommandSender(String name) { this.name = name; }

    /**
     * Prints only the component's own text after the name, and a non-text component fails the
     * cast, unlike Paper, which sends any component whole.
     */
    public void sendMessage(Component message) { System.out.println(name + ": " + ((TextComponent) message).content()); }
}
