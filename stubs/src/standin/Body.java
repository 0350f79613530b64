// Stand-in for the server's players and mobs: what the host keeps of each, with no physics. A mob is seen by
// plug-ins through a proxy of its Bukkit interface (Zombie, Horse, ...), so that instanceof works as on a server.
package standin;

import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Body implements Player, InvocationHandler {

    public final String name;
    public final EntityType type;
    /** What plug-ins are handed: this body for a player, else a proxy of the mob's interface. */
    public final Entity handle;
    public Location location;
    public Vector velocity = new Vector(0, 0, 0);
    public boolean onGround = true;
    public int maximumNoDamageTicks = 20;
    public String customName;
    public boolean op;
    public boolean sprinting;
    public ItemStack itemInHand = new ItemStack(Material.AIR, 1, (short) 0);
    private final PrintStream out;

    public Body(String name, EntityType type, Location location, PrintStream out) throws ClassNotFoundException {
        this.name = name;
        this.type = type;
        this.location = location;
        this.out = out;
        if (type == EntityType.PLAYER) {
            handle = this;
        } else {
            // ZOMBIE is org.bukkit.entity.Zombie, PIG_ZOMBIE is PigZombie.
            StringBuilder simpleName = new StringBuilder();
            for (String word : type.name().split("_")) {
                simpleName.append(word.charAt(0)).append(word.substring(1).toLowerCase());
            }
            Class<?> mob = Class.forName("org.bukkit.entity." + simpleName);
            handle = (Entity) Proxy.newProxyInstance(mob.getClassLoader(), new Class<?>[] {mob}, this);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(this, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public void setVelocity(Vector velocity) {
        // The velocity is only stored, and nothing here moves the body by it, while on a Bukkit
        // server it drives the entity's motion.
        this.velocity = velocity;
    }

    @Override
    public boolean isOnGround() {
        return onGround;
    }

    @Override
    public boolean isCustomNameVisible() {
        // This is fixed at false and there is no setter, while Bukkit reports whether the entity's
        // custom name is shown.
        return false;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        // The message is printed to the host's output with the body's name in front, rather than
        // sent to a client.
        out.println("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMaximumNoDamageTicks() {
        return maximumNoDamageTicks;
    }

    @Override
    public void setMaximumNoDamageTicks(int ticks) {
        maximumNoDamageTicks = ticks;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // This only prints the sound; the location, volume and pitch are ignored, unlike Bukkit,
        // which plays the sound to the player.
        out.println("[" + name + "] sound " + sound);
    }

    @Override
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public String toString() {
        return name + " " + type + " at " + location + " velocity " + velocity + " onGround " + onGround
                + " maximumNoDamageTicks " + maximumNoDamageTicks + " customName " + customName;
    }
}
