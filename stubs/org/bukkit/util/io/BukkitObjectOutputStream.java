// Stand-in for the Bukkit API (see README).
package org.bukkit.util.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.ObjectOutputStream;

public class BukkitObjectOutputStream extends ObjectOutputStream {
    /**
     * Plain Java serialization here; Bukkit's stream also writes ConfigurationSerializable
     * objects.
     */
    public BukkitObjectOutputStream(OutputStream stream) throws IOException {super(stream);}
}
