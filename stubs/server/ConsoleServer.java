// Console host: stand-in for the Minecraft server (see README).
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import static org.bukkit.event.inventory.InventoryAction.*;

public class ConsoleServer {
    public final Player steve = new Player("Steve");
    private final JavaPlugin plugin;

    public ConsoleServer() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        // Only onEnable is called; the Minecraft server calls onLoad before it.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) server.run(line);
        server.stop();
    }

    public void stop() {plugin.getPluginLoader().disablePlugin(plugin);}

    // One line of input, then one tick, then the open screen is printed.
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        InventoryView view = steve.getOpenInventory();
        if (words[0].startsWith("/")) {
            String name = words[0].substring(1);
            PluginCommand command = plugin.getCommand(name);
            if (command == null) System.out.println("Unknown command");
            else command.execute(steve, name, Arrays.copyOfRange(words, 1, words.length));
        } else if (words[0].equals("hold")) {
            steve.setItemOnCursor(new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
        } else if (view != null && words[0].equals("click")) {
            click(view, words);
        } else if (view != null && words[0].equals("drag")) {
            Set<Integer> slots = new LinkedHashSet<>();
            for (int i = 1; i < words.length; i++) slots.add(Integer.parseInt(words[i]));
            InventoryDragEvent event = new InventoryDragEvent(view, steve, slots);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) System.out.println("cancelled");
            else {
                int each = steve.getItemOnCursor().getAmount() / slots.size();
                for (int slot : slots) place(view.getTopInventory(), slot, each);
            }
        } else if (view != null && words[0].equals("close")) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view, steve));
            steve.closeInventory();
        }
        // Exactly one tick passes per input line, so a task scheduled with a delay of 1 during
        // this line runs before the screen is printed; the Minecraft server ticks about twenty
        // times a second whatever the input.
        Bukkit.getScheduler().tick();
        print();
    }

    private void click(InventoryView view, String[] words) {
        Inventory top = view.getTopInventory(), own = view.getBottomInventory();
        int slot = Integer.parseInt(words[1]);
        ClickType click = words.length > 2 ? ClickType.valueOf(words[2]) : ClickType.LEFT;
        int button = click == ClickType.NUMBER_KEY ? Integer.parseInt(words[3]) : -1;
        ItemStack cursor = steve.getItemOnCursor(), current = top.getItem(slot);
        boolean holding = cursor.getType() != Material.AIR, left = click == ClickType.LEFT;
        InventoryAction action = switch (click) {
            case LEFT, RIGHT -> current == null ? (holding ? (left ? PLACE_ALL : PLACE_ONE) : NOTHING)
                : !holding ? (left ? PICKUP_ALL : PICKUP_HALF)
                : current.isSimilar(cursor) ? (left ? PLACE_ALL : PLACE_ONE) : SWAP_WITH_CURSOR;
            case SHIFT_LEFT -> current == null ? NOTHING : MOVE_TO_OTHER_INVENTORY;
            case DOUBLE_CLICK -> holding ? COLLECT_TO_CURSOR : NOTHING;
            case NUMBER_KEY -> HOTBAR_SWAP;
            case SWAP_OFFHAND -> NOTHING; // Steve has no off hand here
        };
        // The clicked inventory is always the top one; on the server, clicks in the player's own
        // inventory fire this event as well.
        InventoryClickEvent event = new InventoryClickEvent(view, top, slot, steve, click, action, button);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            System.out.println("cancelled");
            return;
        }
        switch (action) {
            case PICKUP_ALL, SWAP_WITH_CURSOR -> {
                top.setItem(slot, cursor);
                steve.setItemOnCursor(current);
            }
            case PICKUP_HALF -> {
                steve.setItemOnCursor(copy(current, (current.getAmount() + 1) / 2));
                current.setAmount(current.getAmount() / 2);
            }
            case PLACE_ALL, PLACE_ONE -> place(top, slot, action == PLACE_ALL ? cursor.getAmount() : 1);
            case MOVE_TO_OTHER_INVENTORY -> {
                // The whole stack goes to the first empty slot of Steve's inventory and is never
                // merged into a similar stack, whereas the server fills matching stacks first;
                // with no empty slot nothing moves.
                int free = Arrays.asList(own.getContents()).indexOf(null);
                if (free != -1) {
                    own.setItem(free, current);
                    top.setItem(slot, null);
                }
            }
            case HOTBAR_SWAP -> {
                top.setItem(slot, own.getItem(button));
                own.setItem(button, current);
            }
            case COLLECT_TO_CURSOR -> {
                for (Inventory inventory : List.of(top, own)) {
                    for (int i = 0; i < inventory.getSize(); i++) {
                        ItemStack item = inventory.getItem(i);
                        if (!cursor.isSimilar(item)) continue;
                        int moved = Math.min(item.getAmount(), cursor.getMaxStackSize() - cursor.getAmount());
                        cursor.setAmount(cursor.getAmount() + moved);
                        item.setAmount(item.getAmount() - moved);
                        inventory.setItem(i, item);
                    }
                }
            }
            default -> {}
        }
        top.setItem(slot, top.getItem(slot));
    }

    // Moves up to count of the cursor's stack into the slot, as far as the slot has room.
    private void place(Inventory inventory, int slot, int count) {
        ItemStack cursor = steve.getItemOnCursor(), current = inventory.getItem(slot);
        if (current != null && !current.isSimilar(cursor)) return;
        int held = current == null ? 0 : current.getAmount();
        int moved = Math.min(count, cursor.getMaxStackSize() - held);
        inventory.setItem(slot, copy(cursor, held + moved));
        cursor.setAmount(cursor.getAmount() - moved);
        steve.setItemOnCursor(cursor);
    }

    private static ItemStack copy(ItemStack item, int amount) {
        ItemStack copy = new ItemStack(item.getType(), amount);
        copy.setItemMeta(item.getItemMeta());
        return copy;
    }

    private void print() {
        InventoryView view = steve.getOpenInventory();
        if (view != null) {
            System.out.println(view.getTitle());
            Inventory top = view.getTopInventory();
            for (int row = 0; row < top.getSize() / 9; row++) {
                StringJoiner cells = new StringJoiner(" ");
                for (int slot = row * 9; slot < row * 9 + 9; slot++) {
                    ItemStack item = top.getItem(slot);
                    cells.add(item == null ? "." : item.getType() == Material.GRAY_STAINED_GLASS_PANE ? "#" : item.toString());
                }
                System.out.println(cells);
            }
        }
        ItemStack cursor = steve.getItemOnCursor();
        System.out.println("cursor: " + (cursor.getType() == Material.AIR ? "." : cursor));
    }
}
