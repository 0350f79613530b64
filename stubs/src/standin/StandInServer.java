// Stand-in for the server that runs plug-ins (the host's part). It loads plugins/*.jar by their plugin.yml,
// registers the WorldGuard stand-in, enables the plug-ins, hands events to @EventHandler methods by parameter
// type in priority order, runs scheduled tasks on ticks and reads its console, one step a line, from standard
// input (see README.md). It is also its one world and its console sender.
package standin;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender, World {

    private final File folder;
    private final PrintStream out;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, Body> bodies = new HashMap<>();
    private long ticks;

    private static class Handler {

        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }

    private static class Task {

        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long due;

        Task(Plugin plugin, Runnable runnable, long due, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    /** The server of the folder that holds plugins/, printing what players and the console see to out. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("."), System.out);
        server.add(new WorldGuardPlugin(), new PluginDescriptionFile("WorldGuard", "stand-in", WorldGuardPlugin.class.getName()));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                server.load(jar);
            } catch (IOException | ReflectiveOperationException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        for (JavaPlugin plugin : server.plugins.values()) {
            server.disablePlugin(plugin);
        }
    }

    /** Loads the plug-in of a jar or a classes folder by its plugin.yml. */
    public JavaPlugin load(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        add(plugin, description);
        return plugin;
    }

    public void add(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugins.put(description.getName(), plugin);
    }

    /** Enables the plug-ins not enabled yet, in the order they were added; one that fails is disabled again. */
    public void enable() {
        for (JavaPlugin plugin : new ArrayList<>(plugins.values())) {
            try {
                plugin.setEnabled(true);
            } catch (RuntimeException e) {
                e.printStackTrace(out);
                disablePlugin(plugin);
            }
        }
    }

    public Body body(String name) {
        Body body = bodies.get(name);
        if (body == null) {
            throw new IllegalArgumentException("No player or mob named " + name);
        }
        return body;
    }

    /** One console step; see README.md. Any other line is a console command. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        List<String> options = Arrays.asList(words);
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    Body player = spawn(EntityType.PLAYER, words[1], words.length > 4 ? at(words, 2) : new Location(this, 0, 64, 0));
                    callEvent(new PlayerJoinEvent(player));
                    break;
                case "quit":
                    callEvent(new PlayerQuitEvent(body(words[1])));
                    bodies.remove(words[1]);
                    break;
                case "die":
                    callEvent(new PlayerDeathEvent(body(words[1])));
                    break;
                case "op":
                    body(words[1]).op = true;
                    break;
                case "as":
                    dispatch(body(words[1]), words, 2);
                    break;
                case "spawn":
                    spawn(EntityType.valueOf(words[1].toUpperCase()), words[2], at(words, 3));
                    break;
                case "move":
                    body(words[1]).location = at(words, 2);
                    body(words[1]).onGround = !options.contains("air");
                    break;
                case "hit":
                    Body attacker = body(words[1]);
                    attacker.sprinting = options.contains("sprint");
                    attacker.itemInHand = new ItemStack(Material.AIR, 1, (short) 0);
                    attacker.itemInHand.addUnsafeEnchantment(Enchantment.KNOCKBACK, Integer.parseInt(option(words, "kb", "0")));
                    // The event is only fired: no damage or knockback follows, and cancelling it
                    // changes nothing, unlike on a Bukkit server.
                    callEvent(new EntityDamageByEntityEvent(attacker.handle, body(words[2]).handle));
                    break;
                case "eat":
                    short durability = (short) (options.contains("enchanted") ? 1 : 0);
                    callEvent(new PlayerItemConsumeEvent(body(words[1]), new ItemStack(Material.GOLDEN_APPLE, 1, durability)));
                    break;
                case "region":
                    ProtectedRegion region = new ProtectedRegion(words[1], vector(words, 2), vector(words, 5));
                    region.setPriority(Integer.parseInt(option(words, "priority", "0")));
                    flag(region, DefaultFlag.PVP, option(words, "pvp", null));
                    flag(region, DefaultFlag.INVINCIBILITY, option(words, "invincible", null));
                    WGBukkit.getPlugin().getRegionManager(this).addRegion(region);
                    break;
                case "tick":
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        tick();
                    }
                    break;
                case "look":
                    out.println(body(words[1]));
                    break;
                default:
                    dispatch(this, words, 0);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            out.println("Cannot do \"" + line + "\": " + e);
        }
    }

    private Body spawn(EntityType type, String name, Location location) throws ClassNotFoundException {
        Body body = new Body(name, type, location, out);
        bodies.put(name, body);
        return body;
    }

    private void dispatch(CommandSender sender, String[] words, int from) {
        String label = words[from].replaceFirst("^/", "").toLowerCase();
        for (JavaPlugin plugin : plugins.values()) {
            PluginCommand command = plugin.getCommand(label);
            if (plugin.isEnabled() && command != null) {
                command.execute(sender, label, Arrays.copyOfRange(words, from + 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + label);
    }

    private Location at(String[] words, int from) {
        Vector point = vector(words, from);
        return new Location(this, point.getX(), point.getY(), point.getZ());
    }

    private static Vector vector(String[] words, int from) {
        return new Vector(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    /** The value of a word NAME=VALUE, or the given default. */
    private static String option(String[] words, String name, String otherwise) {
        for (String word : words) {
            if (word.startsWith(name + "=")) {
                return word.substring(name.length() + 1);
            }
        }
        return otherwise;
    }

    private static void flag(ProtectedRegion region, StateFlag flag, String state) {
        if (state != null) {
            region.setFlag(flag, StateFlag.State.valueOf(state.toUpperCase()));
        }
    }

    /** One server tick: runs the tasks that are due. */
    public void tick() {
        ticks++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due <= ticks && tasks.contains(task)) {
                if (task.period > 0) {
                    task.due += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    e.printStackTrace(out);
                }
            }
        }
    }

    @Override
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A period of 0 runs the task once here, while a Bukkit server's scheduler treats a period
        // of 0 as every tick.
        tasks.add(new Task(plugin, task, ticks + Math.max(delay, 1), period));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, because getMethods returns only those; Bukkit also
        // registers a listener's non-public @EventHandler methods.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method, annotation.priority()));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.priority));
    }

    /** Hands the event to each handler that takes it, LOWEST first; a handler that throws is printed and the rest go on. */
    @Override
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            // Handlers are matched by instanceof on their parameter type, so a handler taking a
            // supertype of the event also runs; Bukkit dispatches through the HandlerList of the
            // event's class instead.
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace(out);
                } catch (IllegalAccessException e) {
                    e.printStackTrace(out);
                }
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Handlers and tasks are dropped before onDisable runs, so a task scheduled in onDisable
        // stays queued and events fired there skip this plug-in; Bukkit runs onDisable first and
        // unregisters afterwards.
        handlers.removeIf(handler -> handler.plugin == plugin);
        tasks.removeIf(task -> task.plugin == plugin);
        ((JavaPlugin) plugin).setEnabled(false);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
