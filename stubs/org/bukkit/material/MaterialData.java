// Stand-in for the Bukkit API (see README).
package org.bukkit.material;

import java.io.Serializable;

import org.bukkit.Material;

public class MaterialData implements Serializable {
    private final Material type;

    public MaterialData(Material type) {this.type = type;}
}
