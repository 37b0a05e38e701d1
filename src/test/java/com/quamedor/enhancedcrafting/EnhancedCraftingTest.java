/*
 * Drives the plug-in end to end as Steve through the console host: each test feeds text lines
 * (commands, hold, click, drag, close) and checks the captured printout or the open screen's
 * slots. Removing recipes.db first means each test starts with no saved recipes. In the editor,
 * slot 8 registers the grid's shape and slot 17 deletes it; slot 53 holds the result.
 */
package com.quamedor.enhancedcrafting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.ConsoleServer;

// Each test plays Steve on the console host, which loads the plug-in from plugin.yml, with a fresh recipes.db.
class EnhancedCraftingTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private ConsoleServer server;

    @BeforeEach
    void start() throws Exception {
        // Otherwise a recipe saved by an earlier test would make register() report that the recipe
        // already exists.
        new File("plugins/EnhancedCrafting/recipes.db").delete();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        server = new ConsoleServer();
    }

    @AfterEach
    void stop() {
        server.stop();
        System.setOut(console);
    }

    // Runs the lines as Steve; returns what the host printed for them.
    private String run(String... lines) {
        printed.reset();
        for (String line : lines) server.run(line);
        return printed.toString(StandardCharsets.UTF_8);
    }

    private ItemStack slot(int slot) {
        return server.steve.getOpenInventory().getTopInventory().getItem(slot);
    }

    // DIAMOND over STICK gives DIAMOND_SWORD.
    private void register() {
        // Slots 1 and 10 share a grid column one row apart, giving DIAMOND over STICK; 53 takes
        // the result and 8 is Register.
        assertTrue(run("/eeditor", "hold DIAMOND", "click 1", "hold STICK", "click 10", "hold DIAMOND_SWORD", "click 53",
            "click 8", "close").contains("[Steve] \u00a7aRecipe registered!"));
    }

    @Test
    void commandsOpenTheirScreens() {
        String rows = ". . . . . . # # #\n";
        // Each row prints nine cells: six grid columns, then gray panes as #; the last cell of row
        // six is the empty result slot 53.
        assertEquals("Workbench\n" + rows.repeat(5) + ". . . . . . # # .\ncursor: .\n", run("/eworkbench"));
        assertEquals("Editor\n. . . . . . # # GREEN_STAINED_GLASS_PANE*1\n. . . . . . # # RED_STAINED_GLASS_PANE*1\n"
            + rows.repeat(3) + ". . . . . . # # .\ncursor: .\n", run("/eeditor"));
        assertEquals("\u00a7aRegister", slot(8).getItemMeta().getDisplayName());
        assertEquals("\u00a7cDelete", slot(17).getItemMeta().getDisplayName());
    }

    @Test
    void registerRefusesAnEmptyGridAMissingResultAndASavedShape() {
        assertTrue(run("/eeditor", "click 8").contains("[Steve] Recipe can't be null!"));
        assertTrue(run("hold DIAMOND", "click 1", "click 8").contains("[Steve] Recipe Result can't be null!"));
        run("close");
        register();
        // The same shape at slots 22 and 31, with other amounts and another result, is still
        // refused as an existing recipe.
        assertTrue(run("/eeditor", "hold DIAMOND 5", "click 22", "hold STICK 3", "click 31", "hold IRON_INGOT", "click 53",
            "click 8").contains("[Steve] \u00a7cRecipe already exists!"));
    }

    @Test
    void deleteRemovesTheRecipeOfTheGrid() {
        register();
        // The shape sits at slots 3 and 12 here, not where it was registered, yet deletion finds
        // it.
        assertTrue(run("/eeditor", "hold DIAMOND", "click 3", "hold STICK", "click 12", "click 17")
            .contains("[Steve] \u00a7aRecipe deleted!"));
        assertTrue(run("click 17").contains("[Steve] \u00a7cRecipe doesn't exist!"));
        run("close", "/eworkbench", "hold DIAMOND", "click 0", "hold STICK", "click 9");
        assertNull(slot(53));
    }

    @Test
    void workbenchShowsTheResultOfASavedShapeWhereverItLies() {
        register();
        run("/eworkbench", "hold DIAMOND 3", "click 23", "hold STICK 2", "click 32");
        assertEquals("DIAMOND_SWORD*1", slot(53).toString());
        run("hold OAK_PLANKS", "click 41");
        assertNull(slot(53));
    }

    @Test
    void takingTheResultUsesOneOfEachIngredient() {
        register();
        // With two of each, one take leaves one of each, which still matches, so 53 refills; the
        // second take empties the grid and the result.
        run("/eworkbench", "hold DIAMOND 2", "click 0", "hold STICK 2", "click 9", "click 53");
        assertEquals("DIAMOND_SWORD*1", server.steve.getItemOnCursor().toString());
        assertEquals("DIAMOND*1", slot(0).toString());
        assertEquals("STICK*1", slot(9).toString());
        assertEquals("DIAMOND_SWORD*1", slot(53).toString());

        run("click 53");
        assertEquals("DIAMOND_SWORD*2", server.steve.getItemOnCursor().toString());
        assertNull(slot(0));
        assertNull(slot(53));
    }

    @Test
    void takingTheResultOntoAnotherStackIsCancelledAndUsesNothing() {
        register();
        // Holding another item makes the result click a swap with the cursor; it is cancelled
        // before any ingredient is used.
        assertTrue(run("/eworkbench", "hold DIAMOND", "click 0", "hold STICK", "click 9", "hold IRON_INGOT", "click 53")
            .contains("cancelled"));
        assertEquals("DIAMOND*1", slot(0).toString());
        assertEquals("IRON_INGOT*1", server.steve.getItemOnCursor().toString());
    }

    @Test
    void guardsCancelWhatWouldTakeTheResultWrongly() {
        register();
        assertTrue(run("/eeditor", "click 6").contains("cancelled"));
        // The shift-click back to Steve's inventory must pass; then a pane click and right,
        // off-hand, number-key and drag actions on the result must each be cancelled.
        String grid = run("close", "/eworkbench", "hold IRON_INGOT", "click 0", "click 0 SHIFT_LEFT",
            "hold DIAMOND 2", "click 0", "hold STICK 2", "click 9");
        assertFalse(grid.contains("cancelled"));
        for (String line : List.of("click 6", "click 53 RIGHT", "click 53 SWAP_OFFHAND", "click 53 NUMBER_KEY 0", "drag 2 53"))
            assertTrue(run(line).startsWith("cancelled"), line);
        run("click 53");
        // Holding the taken sword, a double click would collect similar stacks such as the
        // refilled result; cancelled, it leaves 53 intact.
        assertTrue(run("click 2 DOUBLE_CLICK").startsWith("cancelled"));
        assertEquals("DIAMOND_SWORD*1", slot(53).toString());
    }

    @Test
    void closingAScreenDropsTheGridAtThePlayer() {
        for (String screen : List.of("/eworkbench", "/eeditor"))
            assertTrue(run(screen, "hold OAK_PLANKS 4", "click 50", "close").contains("dropped OAK_PLANKS*4 at"), screen);
    }

    @Test
    void aDatabaseThatCannotOpenDisablesThePlugin() {
        // A directory at the database path cannot be opened as the file; the pane click then
        // passing uncancelled shows the plug-in no longer handles clicks.
        new File("plugins/EnhancedCrafting/recipes.db").mkdirs();
        run("/eeditor", "hold DIAMOND", "click 1", "hold STICK", "click 53", "click 8");
        assertFalse(run("click 6").contains("cancelled"));
    }

    @Test
    void firstAndContainsFindStacksPastEmptySlots() {
        // first reports index 8 as slot 11: in the six-wide grid the ninth cell is row 1, column
        // 2, so 9 + 2.
        Workbench workbench = new Workbench(null, 54);
        workbench.setItem(8, new ItemStack(Material.DIAMOND, 2));
        assertEquals(11, workbench.first(Material.DIAMOND));
        assertTrue(workbench.contains(Material.DIAMOND, 2));
        assertEquals(11, workbench.first(new ItemStack(Material.DIAMOND)));
        assertEquals(0, workbench.firstEmpty());
        assertFalse(workbench.contains(Material.STICK));
    }
}
