// Paper server stand-in: loads the plugin, then plays a tick a line; tasks run on the next.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public Map<String, Command> commands = new HashMap<>();
    public Map<String, Player> players = new HashMap<>();
    public List<Listener> listeners = new ArrayList<>();
    private List<Runnable> tasks = new ArrayList<>();

    public Server() throws Exception {
        Map<String, Map<String, ?>> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        yml.get("commands").keySet().forEach(name -> commands.put(name, new Command(name)));
        var plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.onEnable();
    }

    public Server getPluginManager() { return this; }
    public Server getScheduler() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /**
     * The plugin and the delay are ignored in this stub, and the task runs once the current input
     * line is handled, unlike Bukkit, which waits the given number of ticks.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { tasks.add(task); }

    public void line(String line) throws Exception {
        var words = line.split(" ");
        var player = players.get(words[0]);
        if (words[1].equals("join")) {
            if (player != null) player.online = false;
            players.put(words[0], player = new Player(words[0]));
            fire(new PlayerJoinEvent(player));
        } else if (words[1].equals("gamemode")) {
            fire(new PlayerGameModeChangeEvent(player));
            player.gameMode = GameMode.valueOf(words[2].toUpperCase());
            player.setAllowFlight(words[2].matches("creative|spectator"));
        } else {
            var command = commands.get(words[1].substring(1));
            command.executor.onCommand(player != null ? player : new CommandSender("console"), command, command.getName(), Arrays.copyOfRange(words, 2, words.length));
        }
        for (int due = tasks.size(); due > 0; due--) tasks.remove(0).run();
        players.values().forEach(System.out::println);
    }

    private void fire(Object event) throws Exception {
        for (var listener : listeners)
            for (var method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) method.invoke(listener, event);
    }

    public static void main(String[] args) throws Exception {
        var server = new Server();
        for (var in = new Scanner(System.in); in.hasNextLine(); ) server.line(in.nextLine());
    }
}
