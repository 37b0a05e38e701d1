// Stand-in for the Bukkit API (see README).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT, SHIFT_LEFT, DOUBLE_CLICK, NUMBER_KEY, SWAP_OFFHAND
}
