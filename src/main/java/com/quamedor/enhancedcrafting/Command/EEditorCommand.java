/*
 * Opens a new 54-slot Editor screen for the player who runs the command; a non-player sender gets
 * false, which Bukkit answers with the command's usage text.
 */
package com.quamedor.enhancedcrafting.Command;

import com.quamedor.enhancedcrafting.Editor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EEditorCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player))
            return false;
        Player player = (Player) sender;
        player.openInventory(new Editor(player, 54).getWorkspace());
        return true;
    }
}
