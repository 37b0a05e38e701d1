// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_UNBREAKABLE
}
